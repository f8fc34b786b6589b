/*
 * Handles back presses on the user-center root view: releasing back while the panel is open closes
 * it and consumes the event, and every other key passes through.
 */
package com.cyrodex.idaishu.activity.fragment.usercenter;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {

	final UserCenterFragment owner;
	BackKeyListener(UserCenterFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK
				&& owner.isPanelOpen()) {
			owner.togglePanel();
			return true;
		}
		return false;
	}
}
