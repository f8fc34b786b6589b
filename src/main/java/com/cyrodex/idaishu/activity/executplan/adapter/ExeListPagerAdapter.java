/*
 * Pages through a list of ExeListFragment instances given by the caller: getItem returns the
 * fragment at a position, and getCount returns the list size, or zero when the list is null. The
 * list is kept by reference, so later changes to it show up here.
 */
package com.cyrodex.idaishu.activity.executplan.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cyrodex.idaishu.activity.executplan.layout.ExeListFragment;

import java.util.ArrayList;

public class ExeListPagerAdapter extends FragmentPagerAdapter {
	private ArrayList<ExeListFragment> fragments;

	public ExeListPagerAdapter(FragmentManager fm, ArrayList<ExeListFragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return this.fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments != null ? fragments.size() : 0;
	}

}
