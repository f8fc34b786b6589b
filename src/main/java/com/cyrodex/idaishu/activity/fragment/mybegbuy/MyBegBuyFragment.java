/*
 * Hosts the user's beg-buy screen. It shows a ViewPager of four list fragments (all, new, claimed,
 * completed), a bottom tab row that switches pages, and a back button and a create button.
 * onCreateView binds the views and click handlers. onActivityCreated then builds the tab
 * fragments, attaches the pager adapter and wires BottomPageChangeListener, which calls back into
 * highlightTab and the banner. removeBegBuy lets other screens drop a deleted entry from the
 * cached tab lists without reloading them.
 */
package com.cyrodex.idaishu.activity.fragment.mybegbuy;

import android.content.Intent;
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
import com.cyrodex.idaishu.activity.editpro.BegBuyActivity;
import com.cyrodex.idaishu.activity.fragment.base.MyBaseDialogFragment;
import com.cyrodex.idaishu.activity.fragment.mybegbuy.adapter.MyBegBuyAdapter;
import com.cyrodex.idaishu.bean.MyBegBuy;
import com.cyrodex.idaishu.utils.ScreenUtils;
import com.cyrodex.idaishu.utils.ToastUtils;
import com.cyrodex.idaishu.widget.AdBottomRectView;

/**
 * 我的求购
 */
public class MyBegBuyFragment extends MyBaseDialogFragment implements View.OnClickListener {

    /**
     * Package-visible so that BottomPageChangeListener can move its indicator when the page
     * changes.
     */
    AdBottomRectView adBanner;

    private ViewPager viewPager;

    /**
     * Created once in onActivityCreated and handed to the pager by index. removeBegBuy reads their
     * adapters directly, so the order must match the bottom buttons and tab titles.
     */
    private MyBegBuyListCommonFragment[] fragments = new MyBegBuyListCommonFragment[4];

    /**
     * Filled from the layout after the pager is set up; highlightTab walks all four, so none may
     * be null when it runs.
     */
    private TextView[] tabTitles = new TextView[4];

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            exit();
        } else if (id == R.id.bottomBtn1) {
            viewPager.setCurrentItem(0);
        } else if (id == R.id.bottomBtn2) {
            viewPager.setCurrentItem(1);
        } else if (id == R.id.bottomBtn3) {
            viewPager.setCurrentItem(2);
        } else if (id == R.id.bottomBtn4) {
            viewPager.setCurrentItem(3);
        } else if (id == android.R.id.text1) {
            startActivity(new Intent(activity, BegBuyActivity.class));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The index order fixes which list each bottom button shows: 0 all, 1 new, 2 claimed, 3
        // completed.
        fragments[0] = new MyBegBuyListCommonFragment();
        fragments[1] = new MyBegBuyListCommonFragment();
        fragments[2] = new MyBegBuyListCommonFragment();
        fragments[3] = new MyBegBuyListCommonFragment();
        fragments[0].setArgs(MyBegBuyListCommonFragment.TYPE_ALL);
        fragments[1].setArgs(MyBegBuyListCommonFragment.TYPE_NEW);
        fragments[2].setArgs(MyBegBuyListCommonFragment.TYPE_CLAIMED);
        fragments[3].setArgs(MyBegBuyListCommonFragment.TYPE_COMPLETED);

        viewPager.setAdapter(new MyBegBuyPagerAdapter());
        // A limit above the page count of four keeps every list fragment alive, so each one keeps
        // its loaded adapter when the user switches tabs.
        viewPager.setOffscreenPageLimit(5);
        int width = ScreenUtils.getScreenWidth(activity);
        // Configures the bottom strip with the tab count, the theme color and the screen width;
        // rebuildStrip then applies these settings.
        adBanner.setParams(fragments.length, 0, getResources().getColor(R.color.style_color), 0.8f, width, 200);
        adBanner.rebuildStrip();

        viewPager.setOnPageChangeListener(new BottomPageChangeListener(this));
        tabTitles[0] = (TextView) findViewInContent(R.id.text1);
        tabTitles[1] = (TextView) findViewInContent(R.id.text2);
        tabTitles[2] = (TextView) findViewInContent(R.id.text3);
        tabTitles[3] = (TextView) findViewInContent(R.id.text4);
        // Page 0 is shown first, so its title starts highlighted; later changes arrive through
        // BottomPageChangeListener.
        highlightTab(0);
    }

    /**
     * Resets every title to the normal color, then colors only the one at position, so exactly one
     * tab stays highlighted; position must be 0 to 3.
     */
    final void highlightTab(int position) {
        int defaultColor = getResources().getColor(R.color.text_normal);
        for(TextView tv : tabTitles) {
            tv.setTextColor(defaultColor);
        }
        tabTitles[position].setTextColor(getResources().getColor(R.color.style_color));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mybegbuy_2, null);
        view.findViewById(R.id.back).setOnClickListener(this);
        view.findViewById(android.R.id.text1).setOnClickListener(this);
        view.findViewById(R.id.bottomBtn1).setOnClickListener(this);
        view.findViewById(R.id.bottomBtn2).setOnClickListener(this);
        view.findViewById(R.id.bottomBtn3).setOnClickListener(this);
        view.findViewById(R.id.bottomBtn4).setOnClickListener(this);
        adBanner = (AdBottomRectView) view.findViewById(R.id.bottom);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        return view;
    }

    /**
     * 删除我的求购
     * @param buy
     */
    public void removeBegBuy(MyBegBuy buy) {
        // Only tabs 0, 1 and 3 are searched. In each of them the first entry with the same requpid
        // is removed and that adapter is refreshed.
        MyBegBuyListCommonFragment tab1Fragment = fragments[0];
        MyBegBuyListCommonFragment tab2Fragment = fragments[1];
        MyBegBuyListCommonFragment tab4Fragment = fragments[3];
        MyBegBuyAdapter tab1Adapter = tab1Fragment.getAdapter();
        MyBegBuyAdapter tab2Adapter = tab2Fragment.getAdapter();
        MyBegBuyAdapter tab4Adapter = tab4Fragment.getAdapter();
        // The removal inside the for-each is followed right away by break, so the iterator never
        // advances after the list has changed.
        for (MyBegBuy b : tab1Adapter.getBuys()) {
            if (b.getRequpid().equals(buy.getRequpid())) {
                tab1Adapter.getBuys().remove(b);
                tab1Adapter.notifyDataSetChanged();
                // A tab left with no rows switches to its empty view through showLoadError.
                if (tab1Adapter.getBuys().isEmpty()) {
                    tab1Fragment.showLoadError();
                }
                break;
            }
        }
        for (MyBegBuy b : tab2Adapter.getBuys()) {
            if (b.getRequpid().equals(buy.getRequpid())) {
                tab2Adapter.getBuys().remove(b);
                tab2Adapter.notifyDataSetChanged();
                if (tab2Adapter.getBuys().isEmpty()) {
                    tab2Fragment.showLoadError();
                }
                break;
            }
        }
        for (MyBegBuy b : tab4Adapter.getBuys()) {
            if (b.getRequpid().equals(buy.getRequpid())) {
                tab4Adapter.getBuys().remove(b);
                tab4Adapter.notifyDataSetChanged();
                if (tab4Adapter.getBuys().isEmpty()) {
                    tab4Fragment.showLoadError();
                }
                break;
            }
        }
        // The toast shows whether or not any tab held the entry.
        ToastUtils.showLongToast("删除成功");
    }

    private class MyBegBuyPagerAdapter extends FragmentStatePagerAdapter {

        public MyBegBuyPagerAdapter() {
            // Uses the child fragment manager, so the tab fragments belong to this fragment rather
            // than to the activity.
            super(getChildFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

    }

}
