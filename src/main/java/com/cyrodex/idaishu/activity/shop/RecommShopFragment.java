/*
 * Shows recommended shops in a two-page pager, one page of shops and one of brands, with tab
 * titles, a bottom strip and two bottom buttons that switch pages. A location, or a region picked
 * on the address screen, is pushed to the title button and to both pages. Views are found in
 * onCreateView. The pages, adapter and listeners are built in onActivityCreated, which also
 * applies the host's current location; the host activity must be a MainActivity.
 */
package com.cyrodex.idaishu.activity.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cyrodex.idaishu.MainActivity;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.addre.AddreSelectActivity;
import com.cyrodex.idaishu.activity.fragment.base.MyBaseDialogFragment;
import com.cyrodex.idaishu.activity.shop.layout.RecommShopBrandLayout;
import com.cyrodex.idaishu.activity.shop.layout.RecommShopLayout;
import com.cyrodex.idaishu.bean.Region;
import com.cyrodex.idaishu.gps.MLocation;
import com.cyrodex.idaishu.utils.ScreenUtils;
import com.cyrodex.idaishu.widget.AdBottomRectView;

public class RecommShopFragment extends MyBaseDialogFragment implements
		View.OnClickListener {

	/**
	 * Both arrays hold one slot per pager page; the pager count and the bottom strip's segment
	 * count come from pages.length.
	 */
	private MyBaseDialogFragment[] pages = new MyBaseDialogFragment[2];
	private ViewPager viewPager;
	private TextView[] tabTitles = new TextView[2];
	private Region region;
	private Button rightButton;
	AdBottomRectView adView;

	/**
	 * Null input is ignored. The region is created from the location's country only when none
	 * exists, so a region the user already chose is kept. Button and page updates are skipped
	 * while those are not yet built.
	 */
	public void applyLocation(MLocation l) {
		if (l != null) {
			if(region == null)
			{
				region = new Region();
				region.setCountryCn(l.getCountry());
			}

			if (rightButton != null)
				rightButton.setText(l.getCountry());
			if (pages[0] != null)
				((RecommShopLayout) pages[0]).showLocation(l);
			if (pages[1] != null)
				((RecommShopBrandLayout) pages[1]).showLocation(l);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_recomm_shop_address,
				null);
		rootView.findViewById(R.id.back).setOnClickListener(this);
		rightButton = (Button) rootView.findViewById(R.id.btnRight);
		rightButton.setOnClickListener(this);
		rootView.findViewById(R.id.bottomBtn1).setOnClickListener(this);
		rootView.findViewById(R.id.bottomBtn2).setOnClickListener(this);
		adView = (AdBottomRectView) rootView.findViewById(R.id.bottom);
		viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setupPager();

	}

	private void setupPager() {
		tabTitles[0] = (TextView) findViewInContent(R.id.text1);
		tabTitles[1] = (TextView) findViewInContent(R.id.text2);
		highlightTab(0);
		pages[0] = new RecommShopLayout();
		pages[1] = new RecommShopBrandLayout();
		viewPager.setAdapter(new RecommPagerAdapter());
		// A limit of 5 exceeds the two pages, so both stay alive while the other is shown.
		viewPager.setOffscreenPageLimit(5);
		int maxWidth = ScreenUtils.getScreenWidth(activity);
		adView.setParams(pages.length, 0, getResources().getColor(
				R.color.style_color), 0.8f, maxWidth, 200);
		adView.rebuildStrip();
		viewPager.setOnPageChangeListener(new RecommPageChangeListener(this));
		applyLocation(((MainActivity) activity).location);
	}

	/**
	 * 高亮指定页的标题，其余标题恢复普通颜色
	 * 
	 * @param position
	 */
	final void highlightTab(int position) {
		// Every title is reset before the chosen one is colored, so exactly one stays highlighted.
		// The position must be 0 or 1, and setupPager must already have filled tabTitles.
		int normaColor = getResources().getColor(R.color.text_normal);
		for (int i = 0; i < tabTitles.length; i++) {
			tabTitles[i].setTextColor(normaColor);
		}
		tabTitles[position].setTextColor(getResources().getColor(
				R.color.style_color));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			exit();
		} else if (v.getId() == R.id.btnRight) {
			// Uses request code 0. The result is read in onActivityResult below, which does not
			// check the code.
			startActivityForResult(
					new Intent(getActivity(), AddreSelectActivity.class)
							.putExtra("countryType", "0"), 0);
		} else if (v.getId() == R.id.bottomBtn1) {
			viewPager.setCurrentItem(0);
		} else if (v.getId() == R.id.bottomBtn2) {
			viewPager.setCurrentItem(1);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any OK result that carries a region replaces the current one. The button shows the city
		// name, or the country name when the city is null or empty, and both pages receive the
		// region.
		if (resultCode == Activity.RESULT_OK && data != null) {
			if (data.hasExtra("region")) {
				region = (Region) data.getSerializableExtra("region");
				String name = region.getCityCn();
				if(name ==null || name.equals(""))
					name = region.getCountryCn();
				rightButton.setText(name);
				((RecommShopLayout)pages[0]).onRegionSelected(region);
				((RecommShopBrandLayout)pages[1]).onRegionSelected(region);
			}
		}
	}

	private class RecommPagerAdapter extends FragmentStatePagerAdapter {
		public RecommPagerAdapter() {
			super(getChildFragmentManager());
		}

		@Override
		public Fragment getItem(int position) {
			return pages[position];
		}

		@Override
		public int getCount() {
			return pages.length;
		}

	}
}
