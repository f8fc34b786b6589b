/*
 * Shows a three-page introduction in a ViewPager with an indicator row and a pulsing next button;
 * tapping next starts MainActivity and then finishes through a delayed runnable. onActivityCreated
 * loads the page bitmaps, builds one view per page, and wires the adapter, indicator, animator and
 * page listener. onResume takes focus so a key listener gets events. onDestroy recycles the
 * bitmaps and resets the has_show_nav flag.
 */
package com.cyrodex.idaishu.activity.fragment.homepage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.cyrodex.idaishu.MainActivity;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.fragment.base.BindView;
import com.cyrodex.idaishu.activity.fragment.base.MyBaseDialogFragment;
import com.cyrodex.idaishu.activity.fragment.common.FlagStore;
import com.cyrodex.idaishu.image.ImageDisplay;
import com.cyrodex.idaishu.utils.ScreenUtils;
import com.cyrodex.idaishu.widget.ViewPagerPointsView;

public class NavigationFragment extends MyBaseDialogFragment implements View.OnClickListener {

    @BindView(viewId = R.id.viewpager)
    private ViewPager viewPager;

    @BindView(viewId = R.id.points)
    ViewPagerPointsView points;

    @BindView(viewId = R.id.next)
    private View nextButton;

    @BindView(viewId = R.id.text)
    TextView titleView;

    ObjectAnimator pulseAnimator;

    /**
     * Bitmaps and prebuilt page views are parallel arrays indexed by pager position, and their
     * shared length of three sets the page count.
     */
    Bitmap[] pages = new Bitmap[3];

    private View[] pageViews = new View[3];

    private class NavigationPagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pageViews[position]);
            return pageViews[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object obj) {
            container.removeView(pageViews[position]);
        }

        @Override
        public int getCount() {
            // Reads pages, which onDestroy sets to null, so the pager must not query the adapter
            // after destruction.
            return pages.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        pages[0] = ImageDisplay.loadBitmap("nav_page1.png");
        pages[1] = ImageDisplay.loadBitmap("nav_page2.png");
        pages[2] = ImageDisplay.loadBitmap("nav_page3.png");

        pageViews[0] = createPage(0);
        pageViews[1] = createPage(1);
        pageViews[2] = createPage(2);

        nextButton.setOnClickListener(this);
        viewPager.setAdapter(new NavigationPagerAdapter());
        // The indicator is sized to the same count as the pager before the first point is selected
        // below.
        points.setPageCount(pages.length).setSelectedRes(R.drawable.shape_poit_t_bg)
                        .setUnselectedRes(R.drawable.shape_poit_f_bg).setPointMargin(7).setPointSize(16).build();

        PropertyValuesHolder ph1 = PropertyValuesHolder.ofFloat("scaleX", 1, 1.2f, 1);
        PropertyValuesHolder ph2 = PropertyValuesHolder.ofFloat("scaleY", 1, 1.2f, 1);
        // Scales the button up to 120% and back within 600 ms; the large repeat count keeps it
        // pulsing while it runs, until onDestroy cancels it.
        pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(nextButton, ph1, ph2).setDuration(600);
        pulseAnimator.setRepeatCount(99999);

        viewPager.setOnPageChangeListener(new NavigationPageListener(this));
        points.setCurrectPoint(0);
    }

    private View createPage(int position) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setGravity(Gravity.CENTER);
        ImageView view = new ImageView(activity);
        view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        int height = ScreenUtils.getScreenHeight(activity);
        int width = ScreenUtils.getScreenWidth(activity);
        // The image area spans the screen width and two-thirds of its height. Dividing first
        // truncates: a height of 1920 gives 640 * 2 = 1280, and 1921 also gives 1280.
        layout.addView(view, new LinearLayout.LayoutParams(width, height / 3 * 2));
        view.setImageBitmap(pages[position]);
        return layout;
    }

    @Override
    public void onClick(View v) {
        if (v == nextButton) {
            startActivity(new Intent(activity, MainActivity.class));
            // Finishing is deferred 400 ms after starting MainActivity, through a runnable that
            // holds this fragment.
            handler.postDelayed(new FinishActivityRunnable(this), 400);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus is requested on each resume so the key listener attached next receives key events
        // on this view.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new NavigationKeyListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (Bitmap bitmap : pages) {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        pages = null;
        FlagStore.setFlag("has_show_nav", false);
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs at attach time, before the view is made, so the fragment shows as ordinary content
        // instead of a dialog.
        setShowsDialog(false);
        setGestureEnabled(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_navigation, null);
    }
}
