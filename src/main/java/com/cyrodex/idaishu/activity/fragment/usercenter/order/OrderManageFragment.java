/*
 * Order manager dialog with five pages in a ViewPager, each an OrderManageSubListCommonFragment,
 * plus matching tab labels and a bottom indicator bar. Page order is fixed: 0 all, 1 unpaid, 2
 * paid, 3 shipped, 4 finished. OrderListCallback and the order callbacks index subFragments by
 * these numbers. onViewCreated builds the pages and tabs; onActivityCreated then loads all orders
 * once and fills every page from that single reply.
 */
package com.cyrodex.idaishu.activity.fragment.usercenter.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.fragment.base.MyBaseDialogFragment;
import com.cyrodex.idaishu.client.ServerApi;
import com.cyrodex.idaishu.utils.ScreenUtils;
import com.cyrodex.idaishu.utils.UserSession;
import com.cyrodex.idaishu.widget.AdBottomRectView;

public class OrderManageFragment extends MyBaseDialogFragment implements
		View.OnClickListener {

	/**
	 * STATE_ALL goes to the server as "8" in loadOrders. The other four are the status codes used
	 * to sort orders onto pages.
	 */
	public static final int STATE_ALL = 8;
	public static final int STATE_UNPAID = 0;
	public static final int STATE_PAID = 1;
	public static final int STATE_SHIPPED = 2;
	public static final int STATE_FINISHED = 3;

	private ViewPager viewPager;
	/**
	 * Package-visible so OrderListCallback can write to the pages directly.
	 */
	OrderManageSubListCommonFragment[] subFragments = new OrderManageSubListCommonFragment[5];
	private TextView[] tabViews = new TextView[5];
	AdBottomRectView bottomBar;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		return inflater.inflate(R.layout.fragment_order_manage, null);
	}

	@Override
	public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		viewPager = (ViewPager) getView().findViewById(R.id.viewpager);
		bottomBar = (AdBottomRectView) getView().findViewById(R.id.bottom);
		setupTabs();
		getView().findViewById(R.id.back).setOnClickListener(this);
		getView().findViewById(R.id.text1).setOnClickListener(this);
		getView().findViewById(R.id.text2).setOnClickListener(this);
		getView().findViewById(R.id.text3).setOnClickListener(this);
		getView().findViewById(R.id.text4).setOnClickListener(this);
		getView().findViewById(R.id.text5).setOnClickListener(this);

		for (int i = 0; i < subFragments.length; i++) {
			subFragments[i] = new OrderManageSubListCommonFragment();
		}
		subFragments[0].setState(STATE_ALL);
		subFragments[1].setState(STATE_UNPAID);
		subFragments[2].setState(STATE_PAID);
		subFragments[3].setState(STATE_SHIPPED);
		subFragments[4].setState(STATE_FINISHED);
		// A limit of five keeps every page alive, so each one gets its view and adapter, and none
		// is rebuilt while swiping.
		viewPager.setOffscreenPageLimit(subFragments.length);
		viewPager.setAdapter(new OrderPagerAdapter());

		tabViews[0] = (TextView) findViewInContent(R.id.text1);
		tabViews[1] = (TextView) findViewInContent(R.id.text2);
		tabViews[2] = (TextView) findViewInContent(R.id.text3);
		tabViews[3] = (TextView) findViewInContent(R.id.text4);
		tabViews[4] = (TextView) findViewInContent(R.id.text5);
		// Runs after tabViews is filled, since highlightTab reads every entry.
		highlightTab(0);
	}
	
	/**
	 * Resets every tab to the normal colour, then colours only the selected one; position must be
	 * 0 to 4.
	 */
	final void highlightTab(int position) {
		int normal = getResources().getColor(R.color.text_normal);
		for (TextView tab : tabViews) {
			tab.setTextColor(normal);
		}
		tabViews[position].setTextColor(getResources().getColor(
				R.color.style_color));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Loaded here, after onViewCreated has filled subFragments, so the callback can index
		// them. A page whose view is not made yet keeps its list until the view is made.
		loadOrders();
		setOnDismissListener(new OrderDismissTask(this));
	}

	private void loadOrders() {
		ServerApi.getOrderListByState("8", UserSession.getToken(),
				new OrderListCallback(this));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back)
			exit();
		else if (v.getId() == R.id.text1)
			viewPager.setCurrentItem(0);
		else if (v.getId() == R.id.text2)
			viewPager.setCurrentItem(1);
		else if (v.getId() == R.id.text3)
			viewPager.setCurrentItem(2);
		else if (v.getId() == R.id.text4)
			viewPager.setCurrentItem(3);
		else if (v.getId() == R.id.text5)
			viewPager.setCurrentItem(4);
	}

	private void setupTabs() {
		int color = getResources().getColor(R.color.style_color);
		bottomBar.setParams(5, 0, color, 1.0F, ScreenUtils
				.getScreenWidth(activity), 200);
		bottomBar.rebuildStrip();
		// The listener keeps the tab colour and indicator in step with swipes. Tab taps only set
		// the current item and rely on this listener to redraw.
		viewPager.setOnPageChangeListener(new OrderPageChangeListener(this));
	}

	private class OrderPagerAdapter extends FragmentStatePagerAdapter {
		public OrderPagerAdapter() {
			// The child fragment manager is used because the pages live inside this fragment.
			super(getChildFragmentManager());
		}

		@Override
		public int getCount() {
			return subFragments.length;
		}

		@Override
		public Fragment getItem(int position) {
			return subFragments[position];
		}

	}

	public OrderManageSubListCommonFragment[] getSubFragments() {
		return subFragments;
	}
}
