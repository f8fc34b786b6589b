/*
 * Handed to ServerApi.reToken by ClientResponseHandler; reports status -1 with null headers, body
 * and cause.
 */
package com.cyrodex.idaishu.client;

class ClientFailureRunnable implements Runnable {

	final ClientResponseHandler outer;

	ClientFailureRunnable(ClientResponseHandler outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		outer.onFailure(-1, null, null, null);
	}
}
