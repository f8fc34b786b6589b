/*
 * Touch handler on the dialog root that drags the content sideways and decides on release whether
 * to dismiss it. It uses touchDownX and flungRight, which it shares with MyBaseDialogFragment and
 * FlingGestureListener, and it calls the fragment's slideOutAndDismiss or slideBack.
 */
package com.cyrodex.idaishu.activity.fragment.base;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;

import com.cyrodex.idaishu.utils.ScreenUtils;
import com.cyrodex.idaishu.view.LeftInterceptLinearLayout;

	class DragTouchListener implements View.OnTouchListener {

		final MyBaseDialogFragment fragment;
		private final GestureDetector gd;

		DragTouchListener(MyBaseDialogFragment fragment, GestureDetector gd) {
			this.fragment = fragment;
			this.gd = gd;
		}

		public boolean onTouch(View view, MotionEvent event) {
			boolean handle = true;
			// Every event goes to the detector first. A fling is reported while ACTION_UP is
			// processed here, so flungRight is already set when the UP branch checks it.
			gd.onTouchEvent(event);

			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// A press right of the threshold, or one made while slide-back is still running,
				// is not taken, so the view's own touch handling receives it.
				if (event.getX() > LeftInterceptLinearLayout.leftThreshold || fragment.animating) {
					handle = false;
				} else {
					fragment.touchDownX = (int) event.getX();
				}
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				// No duration is set and fillAfter is on, so the view is held shifted right by
				// about the finger's x position. This makes the panel follow the finger during the
				// move.
				TranslateAnimation anim = new TranslateAnimation(event.getX(), event.getX() + 1, 0, 0);
				anim.setFillAfter(true);
				fragment.getView().startAnimation(anim);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				// For example, on a 1080-pixel-wide screen the limit is 360, so a press at x 40
				// and a release at x 420 (a 380-pixel drag) dismisses the dialog.
				if (((int) event.getX() - fragment.touchDownX) > (ScreenUtils.getScreenWidth(fragment.activity) / 3)) {
					fragment.slideOutAndDismiss(event);
				} else if (fragment.flungRight) {
					fragment.slideOutAndDismiss(event);
				} else {
					fragment.slideBack(event);
				}
			} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
				// A cancelled gesture always snaps the view back, even after a long drag.
				fragment.slideBack(event);
			}

			// This is false only for a rejected ACTION_DOWN; every other action reports the event
			// as consumed.
			return handle;
		}
	}
