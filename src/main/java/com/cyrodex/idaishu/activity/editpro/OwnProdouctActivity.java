/*
 * Screen for entering a product the user owns, built on EditProdouctCommonActivity. onCreate sets
 * the layout, wires a bottom bar whose popups hold everyone's products, the user's products and a
 * plan fragment, and hooks up a side plan panel. Each UI event is handled by a small listener
 * class that keeps a reference to this activity and calls back into it. Data loading is posted to
 * bottomLayout, so it runs later on the main thread. The posted runnable loads the lists and
 * plans, then fills any product passed in the launching intent. Choosing a product can play a fly
 * animation from numberView to the side panel's mark.
 */
package com.cyrodex.idaishu.activity.editpro;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.editpro.fragment.EveryoneBuyLayout;
import com.cyrodex.idaishu.activity.editpro.fragment.MyBuyLayout;
import com.cyrodex.idaishu.activity.editpro.fragment.OwnFragment;
import com.cyrodex.idaishu.bean.Plan;
import com.cyrodex.idaishu.bean.ProductUser;
import com.cyrodex.idaishu.db.DBLoadInstence;
import com.cyrodex.idaishu.interfac.ResultCallback;
import com.cyrodex.idaishu.view.BottomPopupBaseLayout;
import com.cyrodex.idaishu.view.InputProdouctLayout;
import com.cyrodex.idaishu.view.SideContentLayout;
import com.cyrodex.idaishu.view.SideProdouctLayout;

public class OwnProdouctActivity extends EditProdouctCommonActivity {
	/**
	 * Built on the first playFlyAnimation and reused, so screen offsets are measured only once.
	 */
	private AnimatorSet flyAnimatorSet;
	/**
	 * Milliseconds. It is used for both fly axes and as the delay before numberView is hidden.
	 */
	private final int animDuration = 400;
	MyBuyLayout myBuyLayout;
	EveryoneBuyLayout everyoneBuyLayout;
	OwnFragment ownFragment;
	SideProdouctLayout sideLayout;
	View numberView;
	/**
	 * Each listener is created at field initialisation with this, so they exist before onCreate
	 * wires them.
	 */
	private Runnable hideNumberRunnable = new OwnProdouctHideRunnable(this);
	private ResultCallback tabListener = new OwnProdouctTabListener(this);

	private ResultCallback selectListener = new OwnProdouctSelectListener(this);
	private AdapterView.OnItemClickListener everyoneItemListener = new OwnProdouctEveryoneClickListener(
			this);
	private AdapterView.OnItemClickListener myItemListener = new OwnProdouctMyClickListener(
			this);
	private SideContentLayout.ContentListener sideContentListener = new OwnProdouctSideListener(
			this);
	private BottomPopupBaseLayout.BottomPopupListener popupListener = new OwnProdouctPopupListener(
			this);
	private InputProdouctLayout.EditListener inputListener = new OwnProdouctInputListener(this);

	@Override
	protected void initContent(Bundle savedInstanceState) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.initBase(savedInstanceState);
		setContentView(R.layout.activity_buy_own_pro);
		this.getActivityLayout();
		initViews();
		DBLoadInstence.getInstance(this).getReadableDb();
		// Posts a runnable rather than loading inline, so loading happens after the current
		// main-thread work.
		loadData();
	}

	protected void initViews() {
		super.setTitleText(R.string.buy_own);
		numberView = this.findViewById(R.id.tvNumberNine);
		everyoneBuyLayout = new EveryoneBuyLayout(this);
		myBuyLayout = new MyBuyLayout(this);
		ownFragment = new OwnFragment(this);

		// List clicks go to listener classes that call dismissBottomLater and fillProduct.
		everyoneBuyLayout.setOnItemClickListener(everyoneItemListener);
		myBuyLayout.setOnItemClickListener(myItemListener);
		ownFragment.setCommonActivity(this);

		bottomLayout.setPopBtnCount(2);
		bottomLayout.addPopupLayout(everyoneBuyLayout);
		bottomLayout.addPopupLayout(myBuyLayout);
		bottomLayout.addPopupLayout(ownFragment);
		bottomLayout.addBottomButton(R.drawable.pro_bug_everyone_icon,
				R.string.everyone_buy, R.color.text_gray);
		bottomLayout.addRadioTab(R.drawable.selector_buy_everyone_icon,
				R.string.everyone_buy, R.color.text_gray);
		bottomLayout.addRadioTab(R.drawable.pro_next_icon,
				R.string.next, R.color.text_gray);
		bottomLayout.addPopupButton(R.drawable.selector_buy_everyone_icon,
				R.string.everyone_buy, R.color.text_gray);
		bottomLayout.addPopupButton(R.drawable.selector_buy_mypro_icon,
				R.string.buy_my_pros, R.color.text_gray);
		bottomLayout.clearPopup();
		bottomLayout.setNoLimitNOdataNoView(true);

		sideLayout = (SideProdouctLayout) this
				.findViewById(R.id.layoutSidePro);
		sideLayout.setResProUserListener(selectListener);
		sideLayout.setShowContentListener(sideContentListener);

		// These register the popup, input and tab listeners with the base activity.
		setShowBottomListener(popupListener);
		setEditListener(inputListener);
		setRecommendationInputVisible(true);
		setOnTabListener(tabListener);
	}

	public Plan getSelectedPlan() {
		return ownFragment.getSelectPlan();
	}

	/**
	 * Shows numberView and animates it toward the side panel's mark, then plays the panel's add
	 * animation.
	 */
	public void playFlyAnimation() {
		numberView.setVisibility(View.VISIBLE);
		// Positions are captured only on the first call; later calls replay the stored offsets.
		if (flyAnimatorSet == null) {
			int[] pointA = new int[2];
			this.sideLayout.getMarkView().getLocationOnScreen(pointA);
			int[] pointB = new int[2];
			this.numberView.getLocationOnScreen(pointB);
			flyAnimatorSet = new AnimatorSet();
			AnimatorSet flySet = new AnimatorSet();
			// Translation targets are mark minus numberView on screen. For example, a mark at (40,
			// 900) and numberView at (300, 200) gives translationX -260 and translationY 700.
			ObjectAnimator flyInX = ObjectAnimator
					.ofFloat(numberView, "translationX", 0f, pointA[0] - pointB[0])
					.setDuration(animDuration);
			ObjectAnimator flyInY = ObjectAnimator
					.ofFloat(numberView, "translationY", 0f, pointA[1] - pointB[1])
					.setDuration(animDuration);
			// Only the Y axis decelerates; X keeps the default interpolator.
			flyInY.setInterpolator(new DecelerateInterpolator());
			flySet.playTogether(flyInX, flyInY);
			// The combined fly plays first, then the side layout's add animation.
			flyAnimatorSet.playSequentially(flySet, this.sideLayout.getAddAnim());
		}
		flyAnimatorSet.start();
		// numberView is hidden when the fly part ends, while the add animation may still be
		// running.
		numberView.postDelayed(hideNumberRunnable, animDuration);
	}

	public void showPlan(Plan plan) {
		sideLayout.showPlan(plan);
	}

	private void loadData() {
		bottomLayout.post(new OwnProdouctLoadRunnable(this));
	}

	// 页面跳转时要处理的
	final void handleIntentProduct() {
		// 判断跳到当前页面时，是否有传递过来的商品
		if (getIntent().hasExtra("product")) {
			// The cast assumes the extra is a ProductUser.
			ProductUser pro = (ProductUser) getIntent().getSerializableExtra(
					"product");
			// isgoods 1 gives isimport 0; any other value, such as 0 or 2, gives 1.
			pro.setIsimport(pro.getIsgoods() == 1?0:1);
			this.fillProduct(pro, true, true);
		}
	}

	/**
	 * 确认切换计划
	 */
	final void confirmSelection() {
		// The flag is cleared before showPlan, so repeated popup hides do not re-show an unchanged
		// plan.
		if (ownFragment.isPlanChanged()) {
			ownFragment.resetPlanChanged();
			showPlan(ownFragment.getSelectPlan());
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first closes the side content if it is open. Only when nothing was hidden does
			// the default back handling run.
			if (sideLayout.tryHideContent()) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Plan-related results are forwarded to the fragment after the base class has handled
		// them.
		ownFragment.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		// ownFragment is set in initViews. The check covers a destroy that happens before that
		// point.
		if (this.ownFragment != null) {
			this.ownFragment.refreshPlanSelection();
		}
		super.onDestroy();
	}
}
