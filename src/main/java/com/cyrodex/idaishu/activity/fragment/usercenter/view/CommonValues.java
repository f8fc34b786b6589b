/*
 * Holds two pixel sizes, the title area height and the edit bar height, converted from 76 dp and
 * 84 dp for the given context.
 */
package com.cyrodex.idaishu.activity.fragment.usercenter.view;

import android.content.Context;

import com.cyrodex.idaishu.utils.ScreenUtils;

public class CommonValues {
	/**顶部高度*/
	public int titleHeight;
	/**编辑栏高度*/
	public int barHeight;

	public CommonValues(Context context) {
		titleHeight = ScreenUtils.dpToPx(76.0f, context);
		barHeight = ScreenUtils.dpToPx(84.0f, context);
	}
}
