/*
 * Hosts the bill screen: three tab titles over a ViewPager whose pages are a buy-plan list, a
 * received-bill list and a sent-bill list, with an indicator strip under the titles. Tapping a
 * title sets the pager page. Each page change, from a tap or a swipe, goes through
 * BillPageListener, which moves the strip and recolours the titles via highlightTab. The three
 * page fragments are created once with the host and handed out by the pager adapter. The two bill
 * lists get their type through setArgs before the adapter is attached.
 */
package com.cyrodex.idaishu.activity.fragment.bill;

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
import com.cyrodex.idaishu.utils.ScreenUtils;
import com.cyrodex.idaishu.widget.AdBottomRectView;

public class MyBillFragment extends MyBaseDialogFragment implements View.OnClickListener {
	/**
	 * These are created with this fragment, and the pager adapter returns the same instances on
	 * every request.
	 */
	private SubBuyPlanFragment buyPlanFragment = new SubBuyPlanFragment();
	private SubBillListCommonFragment receivedBillFragment = new SubBillListCommonFragment();
	private SubBillListCommonFragment sentBillFragment = new SubBillListCommonFragment();
	
	private ViewPager pager;
	AdBottomRectView adRectView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
	
		View root = inflater.inflate(R.layout.fragment_my_bill, null);
		root.findViewById(R.id.back).setOnClickListener(this);

		root.findViewById(R.id.text1).setOnClickListener(this);
		root.findViewById(R.id.text2).setOnClickListener(this);
		root.findViewById(R.id.text3).setOnClickListener(this);

		adRectView = (AdBottomRectView) root.findViewById(R.id.bottom);

		pager = (ViewPager) root.findViewById(R.id.viewpager);
		
		int style_color = activity.getResources().getColor(R.color.style_color);
    	
    	final int w = ScreenUtils.getScreenWidth(activity);

    	adRectView.setParams(3, 0, style_color, .8f, w, 200);
		adRectView.rebuildStrip();

		// Each list reads this type back in onActivityCreated, and without it the list dismisses
		// this fragment instead of loading.
		receivedBillFragment.setArgs(SubBillListCommonFragment.TYPE_RECEIVED);
		sentBillFragment.setArgs(SubBillListCommonFragment.TYPE_SENT);
		
		pager.setAdapter(new BillPagerAdapter());
		// A limit of 3 covers every other page from any position, so no page fragment has its view
		// torn down while switching tabs.
		pager.setOffscreenPageLimit(3);
		
		pager.setOnPageChangeListener(new BillPageListener(this));
		
		// tabTitles must be filled before highlightTab runs below, because it walks all
		// three entries and a null entry would throw.
		tabTitles[0] = (TextView) root.findViewById(R.id.text1);
		tabTitles[1] = (TextView) root.findViewById(R.id.text2);
		tabTitles[2] = (TextView) root.findViewById(R.id.text3);
		
		highlightTab(0);

		return root;
	}

	// highlights the tab title at pos, resets the others
	final void highlightTab(int pos) {
		int text_normal_color = getResources().getColor(R.color.text_normal);
		for(TextView tt:tabTitles)tt.setTextColor(text_normal_color);
		int text_selected_color = getResources().getColor(R.color.style_color);
		tabTitles[pos].setTextColor(text_selected_color);
	}
	
	/**
	 * One entry per tab, filled in onCreateView, and each index matches its pager page.
	 */
	private TextView[] tabTitles = new TextView[3];
	
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			exit();
		}  else if (v.getId() == R.id.text1) {
			pager.setCurrentItem(0);
		} else if (v.getId() == R.id.text2) {
			pager.setCurrentItem(1);
		} else if (v.getId() == R.id.text3) {
			pager.setCurrentItem(2);
		}
	}

	private class BillPagerAdapter extends FragmentStatePagerAdapter {
		public BillPagerAdapter() {
			super(getChildFragmentManager());
		}

		@Override
		public Fragment getItem(int pos) {
			if (pos == 0) {
				return buyPlanFragment;
			} else if (pos == 1) {
				return receivedBillFragment;
			} else if (pos == 2) {
				return sentBillFragment;
			}
			// Not reached, because getCount limits positions to 0 through 2.
			return null;
		}

		@Override
		public int getCount() {
			return 3;
		}
	}

}
