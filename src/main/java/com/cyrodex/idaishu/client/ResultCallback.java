/*
 * Receives one result object whose type depends on the wrapper delivering it.
 */
package com.cyrodex.idaishu.client;

public interface ResultCallback {
	void onResult(Object result);
}
