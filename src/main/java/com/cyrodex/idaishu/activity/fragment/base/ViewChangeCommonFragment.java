/*
 * Switches among a loading, an empty and a content view found by id, and fades the content view in
 * when it is shown. Each show or hide method acts only after bindViews has found all three views.
 * Otherwise it does nothing.
 */
package com.cyrodex.idaishu.activity.fragment.base;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.cyrodex.idaishu.R;

/**
 * 展示三种状态的view<br/>
 * emptyView 没有数据时显示的view<br/>
 * loadingView 正在加载数据时显示的view<br/>
 * contentView 加载完数据时，显示的view，例如ListView<br/>
 * 
 * 显示contentView时会有渐现动画效果
 * 
 *
 */
public class ViewChangeCommonFragment extends BaseCountFragment {
	protected View firstActionView;
	protected View secondActionView;
	
	/**
	 * This is loaded once in onAttach and reused by every showContent call.
	 */
	private Animation fadeInAnimation;
	
	/**
	 * These stay null until bindViews runs. An id missing from the layout also leaves its view
	 * null, which turns every show or hide call into a no-op.
	 */
	protected View emptyView,contentView,loadingView;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		fadeInAnimation = AnimationUtils.loadAnimation(activity, R.anim.fade_in_long);
	}
	
	/**
	 * 绑定三种状态（loading,empty,content）的view
	 */
	protected void bindViews(View root, int loadingId, int contentId, int emptyId) {
		emptyView     = root.findViewById(emptyId);
		contentView   = root.findViewById(contentId);
		loadingView   = root.findViewById(loadingId);
	}
	
	/**
	 * 绑定两个操作view
	 */
	protected void bindActionViews(View root, int firstId, int secondId) {
		firstActionView   = root.findViewById(firstId);
		secondActionView  = root.findViewById(secondId);
	}
	
	
	public void showContent() {
		if (isReady()) {
			emptyView.setVisibility(View.GONE);
			loadingView.setVisibility(View.GONE);
			// The fade starts before the view is made visible, so the content appears through the
			// animation.
			contentView.startAnimation(fadeInAnimation);
			contentView.setVisibility(View.VISIBLE);
		}
	}

	protected void showLoading() {
		if (isReady()) {
			loadingView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			contentView.setVisibility(View.GONE);
		}
	}
	
	public void showEmpty() {
		if (isReady()) {
			loadingView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			contentView.setVisibility(View.GONE);
		}
	}
	
	protected void hideAll() {
		if (isReady()) {
			loadingView.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
			contentView.setVisibility(View.GONE);
		}
	}
	
	
	public boolean isContentShown() {
		// This checks only the content view, so it works even when the other two views were never
		// bound.
		return contentView != null && contentView.getVisibility() == View.VISIBLE;
	}

	/**
	 * All three views must be bound; a single missing one blocks every state change.
	 */
	private boolean isReady() {
		return emptyView != null && loadingView != null
				&& contentView != null;
	}

	

	
}
