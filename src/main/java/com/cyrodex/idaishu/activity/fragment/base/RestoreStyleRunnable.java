/*
 * Posted by MyBaseDialogFragment.onResume with a 300 ms delay. It reapplies the window animation
 * style that onPause cleared.
 */
package com.cyrodex.idaishu.activity.fragment.base;

import com.cyrodex.idaishu.R;

	class RestoreStyleRunnable implements Runnable {
		final MyBaseDialogFragment fragment;

		RestoreStyleRunnable(MyBaseDialogFragment fragment) {
			this.fragment = fragment;
		}

		public void run() {
			fragment.setWindowAnimations(R.style.fragment_anim_style);
		}
	}
