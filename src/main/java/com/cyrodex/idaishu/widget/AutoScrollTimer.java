/*
 * Each time the countdown finishes, sends one message to the pager's handler, which turns the
 * page, and then asks the pager to start auto scrolling again; ticks are ignored.
 */
package com.cyrodex.idaishu.widget;

import android.os.CountDownTimer;

class AutoScrollTimer extends CountDownTimer {
	final MDViewPager pager;

	AutoScrollTimer(MDViewPager pager, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.pager = pager;
	}

	@Override
	public void onFinish() {
		this.pager.handler.sendMessage(this.pager.handler
				.obtainMessage());
		this.pager.startAutoScroll();
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}
}
