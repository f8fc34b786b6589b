/*
 * Changes the address text when the fade-in animation starts, so the new text appears as the view
 * fades in.
 */
package com.cyrodex.idaishu.activity.fragment.userinfo;

import android.view.animation.Animation;

import com.cyrodex.idaishu.interfac.AnimationListenerAdapter;

class FadeInAnimationListener extends AnimationListenerAdapter {
	final UserInfoFragment userInfoFragment;
	private final String text;

	FadeInAnimationListener(UserInfoFragment userInfoFragment, String addr) {
		this.userInfoFragment = userInfoFragment;
		text = addr;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// Runs in onAnimationStart rather than onAnimationEnd, so the text is already in place
		// while the view becomes visible.
		userInfoFragment.addressView.setText(text);
	}
}
