/*
 * Keeps the bottom tab bar in step with swipes: when the pager of MyBegBuyFragment settles on a
 * page, it moves the banner strip and recolors the tab titles to match.
 */
package com.cyrodex.idaishu.activity.fragment.mybegbuy;

import com.cyrodex.idaishu.interfac.SimpleOnPageChangeListener;

/**
 * 页面切换时更新底部指示条和标签颜色
 */
class BottomPageChangeListener extends SimpleOnPageChangeListener {

    final MyBegBuyFragment fragment;

    BottomPageChangeListener(MyBegBuyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.adBanner.setBottomPosition(position);
        fragment.highlightTab(position);
    }

}
