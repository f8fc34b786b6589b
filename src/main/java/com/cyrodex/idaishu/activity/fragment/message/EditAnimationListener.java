/*
 * Drives the edit panel's collapse animation in MessageFragment. The panel is visible while the
 * animation plays and is set to GONE when it ends.
 */
package com.cyrodex.idaishu.activity.fragment.message;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

class EditAnimationListener implements AnimatorListener {

	final MessageFragment fragment;

	EditAnimationListener(MessageFragment messageFragment) {
		fragment = messageFragment;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		fragment.editPanel.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// Without this the panel would stay in the layout at scale 0 and keep taking space after
		// hideEditPanel.
		fragment.editPanel.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

}
