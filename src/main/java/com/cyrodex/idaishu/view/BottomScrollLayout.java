/*
 * Provides a bottom sheet overlay like BottomPopupBaseLayout, but with caller-supplied content:
 * setContentView adds views to the panel, and the PlaybackControl methods drive it. pause calls
 * the listener, makes the sheet visible and starts the slide-in. start fades the background in and
 * slides the panel from baseTranslation to 0, and stop does the reverse. resume, and isPlaying
 * when visible, hide the sheet by running stop and posting a hide task after HIDE_DELAY.
 * applyDragOffset and settleDrag handle dragging and release.
 */
package com.cyrodex.idaishu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.interfac.PlaybackControl;

/**
 * 底部弹窗的基类
 */
public class BottomScrollLayout extends RelativeLayout implements PlaybackControl {
	private final static int ANIM_DURATION = 200;
	private final static int HIDE_DELAY = 200;

	private LinearLayout contentLayout;
	private View backgroundView;
	float baseTranslation;
	BottomScrollListener bottomListener;

	public BottomScrollLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public BottomScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public BottomScrollLayout(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.layout_bottom_scroll, this, true);
		contentLayout = (LinearLayout) findViewById(R.id.layoutContent);
		backgroundView = findViewById(R.id.viewBackGround);
		backgroundView.setOnTouchListener(touchListener);

		// getDefaultTranslation returns 0 here, so baseTranslation stays 0 until
		// setBaseTranslation sets the slide distance.
		baseTranslation = getDefaultTranslation();
	}

	public float getDefaultTranslation() {
		return 0;
	}

	public void setBaseTranslation(float baseTranslation) {
		this.baseTranslation = baseTranslation;
	}

	public void setContentView(int layoutId) {
		View contentView = LayoutInflater.from(getContext()).inflate(layoutId, null);
		contentLayout.addView(contentView);
	}

	public void setContentView(View contentView) {
		contentLayout.addView(contentView);
	}

	/**
	 * Created in field initialization, which runs before initView attaches it to the background.
	 */
	private View.OnTouchListener touchListener = new BottomScrollLayoutTouchListener(this);

	final void applyDragOffset(float progress) {
		// Alpha drops linearly with drag: baseTranslation 300 and progress 75 give 0.75.
		float alpha = 1 - 1F / baseTranslation * progress;
		ViewHelper.setAlpha(backgroundView, alpha);
		ViewHelper.setTranslationY(contentLayout, progress);
	}

	/**
	 * A drag past 200 px, or a release within HIDE_DELAY ms of the timeElapsed timestamp, hides
	 * through resume; a slower, shorter positive drag animates back to rest.
	 */
	final void settleDrag(float progress, long timeElapsed) {
		// Fling, speedy enough
		if (progress > 200F || System.currentTimeMillis() - timeElapsed < HIDE_DELAY) {
			resume();
		} else if (progress > 0) {
			ViewPropertyAnimator.animate(backgroundView).setDuration(ANIM_DURATION).alpha(1F);
			ViewPropertyAnimator.animate(contentLayout).setDuration(ANIM_DURATION).translationY(0F);
		}
	}

	/**
	 * Unlike BottomPopupBaseLayout.show, this runs even when already visible, so the listener
	 * fires and the slide-in replays each time.
	 */
	@Override
	public void pause() {
		if (bottomListener != null) {
			bottomListener.onBeforeShow();
		}
		setVisibility(VISIBLE);
		start();
	}

	@Override
	public void start() {
		ViewHelper.setAlpha(backgroundView, 0);
		ViewPropertyAnimator.animate(backgroundView).setDuration(ANIM_DURATION).alpha(1F);
		ViewHelper.setTranslationY(contentLayout, baseTranslation);
		ViewPropertyAnimator.animate(contentLayout).setDuration(ANIM_DURATION).translationY(0);
	}

	@Override
	public void stop() {
		ViewPropertyAnimator.animate(backgroundView).setDuration(ANIM_DURATION).alpha(0F);
		ViewPropertyAnimator.animate(contentLayout).setDuration(ANIM_DURATION).translationY(baseTranslation);
	}

	@Override
	public boolean isPlaying() {
		// Returns whether the sheet was visible, and if so starts hiding it.
		if (getVisibility() == VISIBLE) {
			resume();
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void resume() {
		stop();
		postDelayed(new BottomScrollLayoutHideTask(this), HIDE_DELAY);
	}

	public BottomScrollListener getBottomListener() {
		return bottomListener;
	}

	public void setBottomListener(BottomScrollListener bottomListener) {
		this.bottomListener = bottomListener;
	}

	/**
	 * 出现 与 隐藏事件接口
	 */
	public interface BottomScrollListener {

		void onBeforeShow();

		void onHide();
	}

}
