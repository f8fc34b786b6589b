/*
 * Groups app-wide constants (state numbers, preference keys, drawable IDs) with a shared
 * last-known Location, and builds time-based IDs. generateUniqueId appends a zero-padded random
 * three-digit suffix to the current epoch milliseconds. The code, token and key generators all
 * return that same kind of value.
 */
package com.cyrodex.idaishu.common;

import android.location.Location;

import java.security.SecureRandom;

import com.cyrodex.idaishu.R;

public class UniqueIds {

	public static class StateConstants {
		public static final int FIRST = 1;

		public static final int SECOND = 2;

		public static final int THIRD = 3;
	}

	public static class PrefKeys {
		public static final String HAS_LOGIN = "has_login";

		public static final String LAST_LOGOUT_USER = "last_logout_user";

		public static final String HAS_SHOW_GUIDE_HOMEPAGE = "has_show_guide_homepage";

		public static final String HAS_SHOW_NAV = "has_show_nav";

		public static final String HOMEPAGE_INFO = "homepage_info";

		public static final String HOMEPAGE_ADV = "homepage_adv";

		public static final String FINDPAGE_ADV = "findpage_adv";

		public static final String FINAPAGE_BG_URL = "finapage_bg_url";

	}

	public static class DrawableIds {
		public static final int NO_ICON = 0;

		public static final int ICON_1 = R.drawable.icon1;

		public static final int ICON_2 = R.drawable.icon2;

		/**
		 * Several icon constants resolve to the same drawable, so their values compare equal.
		 */
		public static final int ICON_3 = R.drawable.icon2;

		public static final int ICON_5 = R.drawable.icon1;

		public static final int ICON_6 = R.drawable.icon2;

		public static final int ICON_7 = R.drawable.icon2;

		public static final int ICON_8 = R.drawable.icon1;

		public static final int ICON_9 = R.drawable.btn_menu_in;

		public static final int ICON_10 = R.drawable.select_arrow;

		public static final int ICON_11 = R.drawable.icon1;

	}

	/**
	 * A mutable static shared by all callers; it stays null until some code assigns it.
	 */
	public static Location location;

	private static final SecureRandom RANDOM = new SecureRandom();

	// current time in millis followed by a zero-padded three-digit random number
	public static String generateUniqueId() {
	    int r = RANDOM.nextInt(1000);
	    String rStr = r + "";
	    // Pads the suffix to three digits: r = 7 gives "7", so temp is 2 and the suffix is "007";
	    // r = 42 gives "042"; r = 999 needs no padding. Two calls in the same millisecond differ
	    // only in this suffix.
	    int temp = 3 - rStr.length();
	    StringBuffer sb = new StringBuffer();
	    for (int i = 0; i < temp; i++) {
	        sb.append(0);
	    }
	    return System.currentTimeMillis() + sb.toString() + r;
	}

	public static String generateCode() {
	    return generateUniqueId();
	}

	public static String generateToken() {
	    return generateUniqueId();
	}

	public static String generateKey() {
	    return generateUniqueId();
	}

}
