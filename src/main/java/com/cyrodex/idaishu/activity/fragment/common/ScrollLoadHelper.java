/*
 * Installs a BottomScrollListener on the list, replacing any scroll listener set on it before.
 */
package com.cyrodex.idaishu.activity.fragment.common;

import android.widget.AbsListView;

public class ScrollLoadHelper {
	public static void attach(Runnable runnable, AbsListView listView) {
		listView.setOnScrollListener(new BottomScrollListener(listView, runnable));
	}
}
