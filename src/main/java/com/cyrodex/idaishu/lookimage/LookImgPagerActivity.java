/*
 * Full-screen pager for browsing images given as a list in the intent extra multiImage, starting
 * at the extra position. Each page is a zoomable PhotoView filled by ImageDisplay, and a text
 * counter shows the 1-based page over the total. The pager's locked flag is saved with the
 * instance state and restored on recreation.
 */
package com.cyrodex.idaishu.lookimage;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.image.ImageDisplay;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.view.HackyViewPager;

public class LookImgPagerActivity extends FragmentActivity implements ViewPager.OnPageChangeListener {


    private TextView numberText;
    private static final String LOCKED_KEY = "isLocked";

    private ArrayList<String> images;
    private ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this list no layout is set, so the pager and the counter stay null.
        images = getIntent().getStringArrayListExtra("multiImage");

        if (images != null)
            setupViews(savedInstanceState, images);
    }

    private void setupViews(Bundle savedInstanceState, ArrayList<String> images) {

        setContentView(R.layout.activity_look_image);

        // Defaults to the first page when the extra is missing.
        int id = getIntent().getIntExtra("position", 0);
        numberText = (TextView) findViewById(R.id.tvNumber);

        viewPager = (HackyViewPager) findViewById(R.id.view_pager);
        viewPager.setOnPageChangeListener(this);
        viewPager.setAdapter(new ImagePagerAdapter(images));

        if (savedInstanceState != null) {
            // Restores the flag written by onSaveInstanceState.
            boolean isLocked = savedInstanceState.getBoolean(LOCKED_KEY, false);
            ((HackyViewPager) viewPager).setLocked(isLocked);
        }

        viewPager.setCurrentItem(id);

        // Shows the 1-based index: position 2 of 5 images reads 3/5.
        numberText.setText(++id+"/"+images.size());
    }


    @SuppressWarnings("ConstantConditions")
    private boolean hasHackyPager() {
        // viewPager is null when onCreate got no image list, so saving state then skips the lock
        // flag.
        return viewPager != null && viewPager instanceof HackyViewPager;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (hasHackyPager()) {
            boolean isLocked = ((HackyViewPager) viewPager).isLocked();
            outState.putBoolean(LOCKED_KEY, isLocked);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Same 1-based counter as at setup, refreshed on each page change.
        numberText.setText((position + 1) + "/" + images.size());
    }

    /**
     * Builds pages on demand from the image list, and an absent list gives zero pages.
     */
    class ImagePagerAdapter extends PagerAdapter {

        private ArrayList<String> images;

        public ImagePagerAdapter(ArrayList<String> images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            return images == null ? 0 : images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPage(container, position);
        }

        /**
         * Each page is a new PhotoView added to the container at full size and returned as the
         * page key.
         */
        public View createPage(ViewGroup container, int position) {
            PhotoView view = new PhotoView(container.getContext());

            ImageDisplay.displayUrlDefault(LookImgPagerActivity.this,images.get(position),
                    view);
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Pages are keyed by their own view, so identity matches the object returned from
         * instantiateItem.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
