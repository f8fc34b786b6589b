/*
 * Keeps one "upid_productid" record per mode, beg-buy or buy-for-other, in ObjectFileStore. The
 * key is SHARE_KEY followed by "true" or "false".
 */
package com.cyrodex.idaishu.activity.editpro.fragment;

import com.cyrodex.idaishu.utils.ObjectFileStore;

import java.io.File;

public class ShareDataStore {
	private static final String SHARE_KEY = "not_share_data";

	public static void save(String upid, String productid, boolean isBegBuy) {
		StringBuilder value = new StringBuilder();
		value.append(upid).append("_");
		value.append(productid);
		// Overwrites any earlier record for the same mode.
		ObjectFileStore.saveObject(value.toString(), SHARE_KEY + isBegBuy,
				false);
	}

	public static String[] load(boolean isBegBuy) {
		Object value = ObjectFileStore
				.loadObject(SHARE_KEY + isBegBuy, false);
		String[] result = null;
		if (value != null) {
			try {
				// Splits on "_": "u1_p9" gives ["u1", "p9"], and an id containing "_" gives more
				// parts. The result stays null when nothing is stored.
				result = value.toString().split("_");
			} catch (Exception e) {
			}
		}
		return result;
	}

	public static void clear(boolean isBegBuy) {
		File file = ObjectFileStore.getFile(SHARE_KEY + isBegBuy, false);
		// Skips the delete when getFile returns null.
		if (file != null) {
			file.delete();
		}
	}
}
