/*
 * Advances the pager one page for each message it handles, but only when its adapter holds at
 * least two pages.
 */
package com.cyrodex.idaishu.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class AutoScrollHandler extends Handler {
	final MDViewPager pager;

	AutoScrollHandler(MDViewPager pager, Looper looper) {
		super(looper);
		this.pager = pager;
	}

	@Override
	public void handleMessage(Message msg) {
		if (this.pager.getAdapter() != null
				&& this.pager.getAdapter().getCount() > 1) {
			int count = this.pager.getAdapter().getCount();
			// index holds the next page to show. Past the last page it restarts at 0; for example,
			// with count 3 and index 3 it shows page 0 and leaves index at 1.
			if (this.pager.index >= count) {
				this.pager.index = 0;
				this.pager.setCurrentItem(this.pager.index++);
			} else {
				int temp;
				temp = this.pager.index++;
				this.pager.setCurrentItem(temp);
			}
		}
	}
}
