/*
 * Builds the home page by wiring a set of HomePageHelpers objects to the inflated layout in
 * onViewCreated. It then loads icon bitmaps, hooks the scroll view to a callback given the top
 * area's height, and refreshes the message badges. The info section and ad banner are both handed
 * to one refresh helper. On the first resume only, a guide runnable is posted after a short delay,
 * and onDestroy cancels a scheduled timer.
 */
package com.cyrodex.idaishu.activity.fragment.homepage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.fragment.base.MyBaseDialogFragment;
import com.cyrodex.idaishu.activity.fragment.message.badge.MessageBadge;
import com.cyrodex.idaishu.image.ImageDisplay;
import com.cyrodex.idaishu.utils.TimerScheduler;
import com.cyrodex.idaishu.widget.MyScrollView;

/**
 * Home page assembled from HomePageHelpers helpers, each built with this fragment.
 */
public class HomePageFinalFragment extends MyBaseDialogFragment {

    /**
     * Ensures the guide is posted only on the first onResume, not on later returns to this
     * fragment.
     */
    private boolean firstResume = true;

    /**
     * Package-visible; filled from the message bar in onViewCreated.
     */
    ImageView messageIcon;

    private TextView messageText;

    boolean pendingLoad = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // No reference is kept to helpers built this way, so whatever they do must happen when
        // they are constructed.
        new HomePageHelpers.LayoutSizer(this);
        // The message bar supplies the title text and icon views stored in fields, the text being
        // exposed through getMessageText.
        HomePageHelpers.MessageBar messageBar = new HomePageHelpers.MessageBar(this, R.id.message, R.id.messageConnt, R.id.icon);
        messageText = messageBar.getTitleText();
        messageIcon = messageBar.getIconView();
        new HomePageHelpers.MenuClickListener(this,
                        new int[] {
                        R.id.click1, R.id.click2, R.id.click3,
                        R.id.click4, R.id.click5, R.id.click6,
                        R.id.click7, R.id.click8, R.id.click9,
                        });
        HomePageHelpers.HomeInfoSection infoSection = new HomePageHelpers.HomeInfoSection(this, R.id.container);
        HomePageHelpers.AdBannerHolder bannerHolder = new HomePageHelpers.AdBannerHolder(this, R.id.viewpager, R.id.points);
        new HomePageHelpers.RefreshHelper(infoSection, bannerHolder, this);
        setupIcons();
        setupScrollListener();
        MessageBadge.refreshBadges(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstResume) {
            // Posted 300 ms later on the fragment's handler rather than run inline.
            handler.postDelayed(new GuideRunnable(this), 300);
        }
        firstResume = false;
    }

    private void setupScrollListener() {
        // Uses the declared layout height of layoutTop, so that height must be a fixed size;
        // MATCH_PARENT or WRAP_CONTENT would yield -1 or -2.
        int h1 = findViewInContent(R.id.layoutTop).getLayoutParams().height;
        MyScrollView scrollView = (MyScrollView) findViewInContent(R.id.scrollview);
        scrollView.setTopYCallBack(new MessageIconCallback(this, h1));
    }

    private void setupIcons() {
        ImageView icon1 = (ImageView) findViewInContent(R.id.icon1);
        ImageView icon2 = (ImageView) findViewInContent(R.id.icon2);
        ImageView icon3 = (ImageView) findViewInContent(R.id.icon3);
        ImageView icon4 = (ImageView) findViewInContent(R.id.icon4);
        ImageView icon5 = (ImageView) findViewInContent(R.id.icon5);
        icon1.setImageBitmap(ImageDisplay.loadDrawableBitmap(R.drawable.home_commo_get_icon));
        icon2.setImageBitmap(ImageDisplay.loadDrawableBitmap(R.drawable.home_commo_recommend_icon));
        icon3.setImageBitmap(ImageDisplay.loadDrawableBitmap(R.drawable.home_commo_own_icon));
        icon4.setImageBitmap(ImageDisplay.loadDrawableBitmap(R.drawable.home_commo_request_icon));
        icon5.setImageBitmap(ImageDisplay.loadDrawableBitmap(R.drawable.home_request_progress_icon));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_homepage_final, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TimerScheduler.cancel(3);
    }

    public TextView getMessageText() {
        return messageText;
    }
}
