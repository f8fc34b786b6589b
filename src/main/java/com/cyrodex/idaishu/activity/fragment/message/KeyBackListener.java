/*
 * Makes the Back key leave message selection mode instead of closing the screen. A Back press
 * during selection hides the edit panel and consumes the event.
 */
package com.cyrodex.idaishu.activity.fragment.message;

import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnKeyListener;

class KeyBackListener implements OnKeyListener {

	final MessageFragment fragment;

	KeyBackListener(MessageFragment messageFragment) {
		fragment = messageFragment;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {

			if (fragment.messageAdapter != null && fragment.messageAdapter.isSelectionMode()) {
				fragment.hideEditPanel();
				return true;
			}
		}
		// Returning false for key-up events and every other case leaves the default Back handling
		// to the system.
		return false;
	}

}
