/*
 * Result callback tied to a MessageSecondAccountFragment whose onResult ignores every result it
 * receives.
 */
package com.cyrodex.idaishu.activity.fragment.message;

import com.cyrodex.idaishu.client.ResultCallback;

class SecondAccountCallback implements ResultCallback {

	final MessageSecondAccountFragment fragment;
	
	SecondAccountCallback(MessageSecondAccountFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onResult(Object result) {
	}

}
