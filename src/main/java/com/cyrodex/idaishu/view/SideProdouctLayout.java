/*
 * Side badge for selected products: a mark with a bag icon, count text and progress bar, plus a
 * full-size SideContentLayoutRV panel added as a child in code. Clicking the mark shows the panel.
 * showPlan shows the progress bar and asks the panel to load; the panel reports the count through
 * onResult, which hides the progress bar and updates the number. The remaining methods pass
 * loading, refresh, listener and hide calls through to the panel.
 */
package com.cyrodex.idaishu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.bean.Plan;
import com.cyrodex.idaishu.interfac.ResultCallback;

/**
 * 用户selecte的总产品
 * 
 */
public class SideProdouctLayout extends RelativeLayout implements
		View.OnClickListener, ResultCallback {

	private View bagIcon;
	private ProgressBar progressBar;
	private View markLayout;
	private TextView proNumberText;
	/**
	 * Built in code rather than from the layout file, and registered with this view as its number
	 * listener.
	 */
	private SideContentLayoutRV contentLayout;

	private AnimatorSet addAnim;

	public SideProdouctLayout(Context context) {
		super(context);
		initView();
	}

	public SideProdouctLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public SideProdouctLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.layout_side_product,
				this, true);
		progressBar = (ProgressBar) findViewById(R.id.pbSideMark);
		markLayout = findViewById(R.id.layoutSideMark);
		bagIcon = findViewById(R.id.ivShappingBag);
		markLayout.setOnClickListener(this);

		proNumberText = (TextView) findViewById(R.id.tvProNumber);
		contentLayout = new SideContentLayoutRV(getContext());
		// Lets the loaded product count reach onResult.
		contentLayout.setResPorNumberListener(this);
		contentLayout.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(contentLayout);
		// Through the panel's setVisibility override, GONE only marks it hidden and moves its
		// content off-screen.
		contentLayout.setVisibility(View.GONE);
		// 添加产品到购物车动画
		startBagAnimation();
	}

	/**
	 * 创建添加产品到购物车时购物袋的缩放动画
	 */
	public void startBagAnimation() {
		// Builds the animation without starting it; callers start it through getAddAnim. Each axis
		// scales 1, then 2, then 1 over 300 ms, so the icon doubles and then shrinks back.
		addAnim = new AnimatorSet();
		ObjectAnimator x = ObjectAnimator.ofFloat(bagIcon, "scaleX", 1, 2, 1)
				.setDuration(300);
		ObjectAnimator y = ObjectAnimator.ofFloat(bagIcon, "scaleY", 1, 2, 1)
				.setDuration(300);
		addAnim.playTogether(x, y);
	}

	public AnimatorSet getAddAnim() {
		return addAnim;
	}

	/**
	 * 得到mark
	 * 
	 * @return
	 */
	public View getMarkView() {
		return markLayout;
	}

	/**
	 * 延时刷新内容
	 */
	public void refreshContent() {
		contentLayout.refreshDelayed();
	}

	/**
	 * 正在加载中
	 */
	public void showLoading() {
		contentLayout.showLoading();
	}

	/**
	 * 设置产品用户监听
	 * 
	 * @param listener
	 */
	public void setResProUserListener(ResultCallback listener) {
		contentLayout.setResProUserListener(listener);
	}

	/**
	 * 设置产品数量
	 * 
	 * @param number
	 */
	public void updateNumber(int number) {
		// Any count ends the loading state started by showPlan.
		progressBar.setVisibility(View.GONE);

		// A count of 0 hides the text instead of showing "0".
		if (number == 0) {
			proNumberText.setVisibility(View.GONE);
		} else {
			proNumberText.setText(number + "");
			proNumberText.setVisibility(View.VISIBLE);
		}

	}

	public void showPlan(final Plan plan) {
		// Stays visible until the panel's count arrives through onResult.
		progressBar.setVisibility(View.VISIBLE);
		contentLayout.showPlan(plan);
	}

	public void setShowContentListener(SideContentLayout.ContentListener contentListener) {
		contentLayout.setContentListener(contentListener);
	}

	/**
	 * 显示mark
	 */
	public void showMark() {
		markLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏mark
	 */
	public void hideMark() {
		markLayout.setVisibility(View.GONE);
	}

	/**
	 * 隐藏content
	 * 
	 * @return 是否隐藏成功
	 */
	public boolean tryHideContent() {
		return contentLayout.tryHide();
	}

	@Override
	public void onClick(View v) {
		// markLayout is the only view given this listener here, so a tap on the mark opens the
		// panel.
		contentLayout.show();
	}

	@Override
	public void onResult(Object result) {
		// result must be a non-null Integer; null fails when unboxed.
		updateNumber((Integer) result);

	}

}
