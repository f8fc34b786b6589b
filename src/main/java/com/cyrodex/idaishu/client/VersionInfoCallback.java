/*
 * Parses the reply's "result" object into a VersionInfo for the callback. Failures never reach the
 * callback: any exception runs errorRunnable and a null response runs emptyRunnable. Either
 * runnable may be null, and then nothing is reported at all.
 */
package com.cyrodex.idaishu.client;

import com.cyrodex.idaishu.bean.VersionInfo;

import org.json.JSONObject;

class VersionInfoCallback implements ResultCallback {

	private final ResultCallback callback;
	private final Runnable errorRunnable;
	private final Runnable emptyRunnable;

	VersionInfoCallback(ResultCallback callback, Runnable errorRunnable,
			Runnable emptyRunnable) {
		this.callback = callback;
		this.errorRunnable = errorRunnable;
		this.emptyRunnable = emptyRunnable;
	}

	@Override
	public void onResult(Object response) {
		if (response != null) {
			try {
				JSONObject jsonResponse = new JSONObject(response.toString());
				JSONObject resultJson = jsonResponse.getJSONObject("result");
				String resultString = resultJson.toString();
				Object result = JsonUtil.parseBean(resultString,
						VersionInfo.class);
				callback.onResult(result);
			} catch (Exception e) {
				if (errorRunnable != null) {
					errorRunnable.run();
				}
			}
		} else {
			if (emptyRunnable != null) {
				emptyRunnable.run();
			}
		}
	}

}
