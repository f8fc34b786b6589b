/*
 * Switches fragments in one container in step with a RadioGroup: the radio child at index i
 * selects fragments.get(i). Only the first fragment is added at construction; others are added on
 * first selection and then shown or hidden. currentIndex tracks the visible fragment, and
 * onPause/onResume are called directly on the outgoing and incoming fragments.
 */
package com.cyrodex.idaishu.activity.editpro.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import java.util.List;

public class FragmentSwitcher implements RadioGroup.OnCheckedChangeListener {

	private FragmentActivity activity;

	private int containerId;

	/**
	 * Must line up by index with the RadioGroup's children and hold at least one fragment.
	 */
	private List<Fragment> fragments;

	private RadioGroup group;

	/**
	 * Starts at 0, matching the fragment added in the constructor.
	 */
	private int currentIndex;

	/**
	 * Optional, and only the two checked-change paths notify it; selectTab does not.
	 */
	private OnSwitchListener listener;

	public FragmentSwitcher(FragmentActivity activity,
							List<Fragment> fragments, int containerId, RadioGroup group) {
		this.fragments = fragments;
		this.group = group;
		this.activity = activity;
		this.containerId = containerId;

		FragmentTransaction ft = activity.getSupportFragmentManager()
				.beginTransaction();
		ft.add(this.containerId, fragments.get(0));
		ft.commit();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Matches children by id, so a checkedId that matches no child does nothing.
		for (int i = 0; i < this.group.getChildCount(); i++) {
			if (this.group.getChildAt(i).getId() == checkedId) {
				Fragment fragment = fragments.get(i);
				FragmentTransaction ft = beginTransaction2(i);

				// Must run before showFragment, which moves currentIndex to the target; called
				// later, it would pause the fragment being shown.
				getCurrentFragment().onPause();
				if (fragment.isAdded()) {
					fragment.onResume();
				} else {
					ft.add(containerId, fragment);
				}
				showFragment(i);
				// Commits the add after showFragment has committed its own show and hide
				// transactions.
				ft.commit();

				if (listener != null) {
					listener.onSwitched(group, checkedId, i);
				}
			}
		}
	}

	/**
	 * Switches by index from code. It takes the same steps as a radio change but notifies no
	 * listener and does not change the radio check.
	 */
	public void selectTab(int which) {
		Fragment fragment = fragments.get(which);
		FragmentTransaction ft = beginTransaction2(which);

		getCurrentFragment().onPause();// 暂停当前tab
		if (fragment.isAdded()) {
			fragment.onResume();// 启动目标tab的onResume()
		} else {
			ft.add(containerId, fragment);
		}
		showFragment(which);
		ft.commit();
	}

	/**
	 * Same steps as onCheckedChanged, but callable directly instead of as a listener.
	 */
	public void onTabChecked(RadioGroup group, int checkedId) {
		for (int i = 0; i < this.group.getChildCount(); i++) {
			if (this.group.getChildAt(i).getId() == checkedId) {
				Fragment fragment = fragments.get(i);
				FragmentTransaction ft = beginTransaction2(i);

				getCurrentFragment().onPause();// 暂停当前tab

				if (fragment.isAdded()) {
					fragment.onResume();// 启动目标tab的onResume()
				} else {
					ft.add(containerId, fragment);
				}
				showFragment(i);
				ft.commit();

				if (listener != null) {
					listener.onSwitched(group, checkedId, i);
				}
			}
		}
	}

	/**
	 * Uses one transaction per fragment, showing the one at position and hiding all others. With
	 * three fragments and position 1, fragments 0 and 2 are hidden.
	 */
	public void showFragment(int position) {
		for (int i = 0; i < fragments.size(); i++) {
			Fragment fragment = fragments.get(i);
			FragmentTransaction ft = beginTransaction2(position);
			if (position == i) {
				ft.show(fragment);
			} else {
				ft.hide(fragment);
			}
			ft.commit();
		}
		currentIndex = position;
	}

	@SuppressWarnings({"unused", "deprecation"})
	private FragmentTransaction beginTransaction2(int index) {
		FragmentManager fm = activity.getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		return ft;
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	public Fragment getCurrentFragment() {
		return fragments.get(currentIndex);
	}

	public OnSwitchListener getListener() {
		return listener;
	}

	public void setListener(OnSwitchListener listener) {
		this.listener = listener;
	}

	/**
	 * A class rather than an interface, whose onSwitched does nothing by default; subclasses
	 * override it as needed.
	 */
	public static class OnSwitchListener {
		public void onSwitched(RadioGroup radioGroup, int checkedId, int index) {
		}
	}

}
