/*
 * Stores one-way boolean flags in either user or global preferences. A flag reads true only when
 * the stored value is exactly "1", and setFlag only ever writes "1".
 */
package com.cyrodex.idaishu.activity.fragment.common;

import com.cyrodex.idaishu.utils.PrefsUtils;

public class FlagStore {
	public static boolean getFlag(final String key, final boolean useUser) {
		return "1".equals(
				useUser ? PrefsUtils.getUserPref(key) : PrefsUtils.getGlobalPref(key));
	}

	public static void setFlag(final String key, final boolean useUser) {
		if (useUser) {
			PrefsUtils.saveUserPref(key, "1");
		} else {
			PrefsUtils.saveGlobalPref(key, "1");
		}
	}
}
