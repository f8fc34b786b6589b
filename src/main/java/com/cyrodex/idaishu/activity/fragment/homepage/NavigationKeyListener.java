/*
 * Consumes every key event it receives by returning true from onKey, so a view carrying this
 * listener never passes key presses on to default handling.
 */
package com.cyrodex.idaishu.activity.fragment.homepage;

import android.view.KeyEvent;
import android.view.View;

class NavigationKeyListener implements View.OnKeyListener{
	final NavigationFragment navigationFragment;

	NavigationKeyListener(NavigationFragment navigationFragment) {
		this.navigationFragment = navigationFragment;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		//禁止按键
		return true;
	}
}
