/*
 * Click handler for the back view, which shows only while the panel is open, so a click closes it.
 */
package com.cyrodex.idaishu.activity.fragment.usercenter;

import android.view.View;

class PanelToggleClickListener implements View.OnClickListener {
	final UserCenterFragment owner;
	PanelToggleClickListener(UserCenterFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.togglePanel();
	}
}
