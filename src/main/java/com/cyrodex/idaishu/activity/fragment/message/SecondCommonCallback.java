/*
 * Result callback tied to a MessageSecondCommonFragment whose onResult ignores every result it
 * receives.
 */
package com.cyrodex.idaishu.activity.fragment.message;

import com.cyrodex.idaishu.client.ResultCallback;

class SecondCommonCallback implements ResultCallback {
	
	final MessageSecondCommonFragment fragment;
	
	SecondCommonCallback(MessageSecondCommonFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onResult(Object result) {
	}

}
