/*
 * Builds file URLs by using the reply's "data" string as a prefix and appending each File's name,
 * keeping list order. Any parse failure or a null response gives "error".
 */
package com.cyrodex.idaishu.client;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class FileUrlCallback implements ResultCallback {

	private final List files;
	private final ResultCallback callback;

	FileUrlCallback(List files, ResultCallback callback) {
		this.files = files;
		this.callback = callback;
	}

	@Override
	public void onResult(Object response) {
		if (response != null) {
			String json = response.toString();
			Object outcome;
			try {
				JSONObject url = new JSONObject(json);
				String fileUrl = url.getString("data");
				List<String> fileUrls = new ArrayList<String>();
				for (int i = 0; i < files.size(); i++) {
					// With data ".../upload/" and files a.jpg and b.png, the result is
					// ".../upload/a.jpg" and ".../upload/b.png"; non-File elements fail the cast
					// and give "error".
					String file = fileUrl.concat(((File) files.get(i)).getName());
					fileUrls.add(file);
				}
				outcome = fileUrls;
			} catch (Exception e) {
				outcome = "error";
			}
			callback.onResult(outcome);
		} else {
			callback.onResult("error");
		}
	}

}
