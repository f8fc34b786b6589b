// Stands in for com.slidingmenu.lib.SlidingMenu (the SlidingMenu library, not served): here a row
// whose content slides sideways by a horizontal drag to uncover a menu behind it, and slides back.
// Only the members the app calls.
package com.slidingmenu.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	/** The menu lies at the right; the content slides to the left to show it. */
	public static final int RIGHT = 1;
	/** A drag anywhere on the content moves it. */
	public static final int TOUCHMODE_FULLSCREEN = 1;

	public interface OnOpenedListener {
		void onOpened();
	}

	private View content;
	private View menu;
	private int mode = RIGHT;
	private int touchModeAbove = TOUCHMODE_FULLSCREEN;
	private int behindWidth;
	private float fadeDegree;
	private OnOpenedListener openedListener;

	private final int touchSlop;
	private float downX, downY, lastX;
	private boolean dragging;
	private boolean open;

	public SlidingMenu(Context context) {
		this(context, null);
	}

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setContent(View view) {
		if (content != null)
			removeView(content);
		content = view;
		addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setMenu(View view) {
		if (menu != null)
			removeView(menu);
		menu = view;
		// Index 0 keeps the menu under the content.
		addView(view, 0, menuParams());
		updateMenu();
	}

	public void setMode(int mode) {
		this.mode = mode;
		// Only RIGHT is defined; any other value puts the menu at the left like the library's LEFT
		// (0), so its two-menu LEFT_RIGHT (2) is not kept.
		if (menu != null)
			menu.setLayoutParams(menuParams());
	}

	public void setTouchModeAbove(int touchModeAbove) {
		this.touchModeAbove = touchModeAbove;
	}

	public void setBehindWidth(int behindWidth) {
		this.behindWidth = behindWidth;
		if (menu != null)
			menu.setLayoutParams(menuParams());
	}

	public void setFadeDegree(float fadeDegree) {
		this.fadeDegree = fadeDegree;
	}

	public void setOnOpenedListener(OnOpenedListener listener) {
		this.openedListener = listener;
	}

	/**
	 * Closes the menu, sliding the content back when animate is true.
	 */
	public void showContent(boolean animate) {
		open = false;
		if (content == null)
			return;
		if (animate) {
			content.animate().translationX(0).setDuration(200).withEndAction(new Runnable() {
						@Override
						public void run() {
							updateMenu();
						}
					}).start();
		} else {
			content.animate().cancel();
			content.setTranslationX(0);
			updateMenu();
		}
	}

	private LayoutParams menuParams() {
		int width = behindWidth > 0 ? behindWidth : ViewGroup.LayoutParams.MATCH_PARENT;
		return new LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT,
				mode == RIGHT ? Gravity.RIGHT : Gravity.LEFT);
	}

	/** -1 when the content slides left, 1 when it slides right. */
	private int side() {
		return mode == RIGHT ? -1 : 1;
	}

	private void updateMenu() {
		if (menu == null)
			return;
		float fraction = content == null || behindWidth == 0 ? 0
				: Math.abs(content.getTranslationX()) / behindWidth;
		menu.setVisibility(fraction > 0 ? View.VISIBLE : View.INVISIBLE);
		// The library fades by drawing black over the menu; here the menu's own alpha drops
		// instead, so it turns see-through, not dark: fadeDegree 0.35 at fraction 0 gives alpha
		// 0.65.
		menu.setAlpha(1 - fadeDegree * (1 - fraction));
	}

	private void moveContent(float offset) {
		// The content moves only between closed and open.
		float limit = behindWidth * side();
		float clamped = side() < 0 ? Math.max(limit, Math.min(0, offset)) : Math.min(limit, Math.max(0, offset));
		content.setTranslationX(clamped);
		updateMenu();
	}

	private void settle() {
		final boolean opening = Math.abs(content.getTranslationX()) > behindWidth / 2f;
		content.animate().translationX(opening ? behindWidth * side() : 0).setDuration(200)
				.withEndAction(new Runnable() {
					@Override
					public void run() {
						updateMenu();
						if (opening && !open) {
							open = true;
							if (openedListener != null)
								openedListener.onOpened();
						} else if (!opening) {
							open = false;
						}
					}
				}).start();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Only TOUCHMODE_FULLSCREEN drags here; the library's margin mode (0), which drags from
		// the screen edge, and any other value leave the content fixed.
		if (content == null || menu == null || touchModeAbove != TOUCHMODE_FULLSCREEN)
			return false;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			downY = ev.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			float dy = ev.getY() - downY;
			if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
				dragging = true;
				lastX = ev.getX();
				getParent().requestDisallowInterceptTouchEvent(true);
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (content == null || menu == null || touchModeAbove != TOUCHMODE_FULLSCREEN)
			return super.onTouchEvent(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			downY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
				dragging = true;
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			if (dragging) {
				content.animate().cancel();
				moveContent(content.getTranslationX() + ev.getX() - lastX);
				lastX = ev.getX();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				dragging = false;
				settle();
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
