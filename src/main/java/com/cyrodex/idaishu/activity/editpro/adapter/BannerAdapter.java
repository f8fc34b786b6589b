/*
 * Supplies a ViewPager with one ImageBannerItemLayout page per image string. It can also fill a
 * RadioGroup with one radio button per page to act as a position indicator. Each bound page gets a
 * BannerClickListener that holds this adapter and the page index, so a tap can open the whole
 * image list at that image.
 */
package com.cyrodex.idaishu.activity.editpro.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cyrodex.idaishu.view.ImageBannerItemLayout;

import java.util.ArrayList;

public class BannerAdapter extends PagerAdapter {
    Context context;
    ArrayList<String> images;

    public BannerAdapter(Context context, ArrayList<String> images) {
        this.images = images;
        this.context = context;
    }

    public BannerAdapter(Context context, RadioGroup group, ArrayList<String> images) {
        this.images = images;
        this.context = context;
        if (group != null) {
            setupIndicator(group);
        }
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so setupIndicator then adds no buttons.
        return images != null ? images.size() : 0;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ImageBannerItemLayout layout = new ImageBannerItemLayout(context);

        // Pages are bound only when the list has entries; with an empty list an unbound layout is
        // still added and returned.
        if (images.size() > 0) {
            layout.setOnClickListener(new BannerClickListener(this, position));
            layout.setlayoutData(images.get(position));
        }
        ((ViewPager) container).addView(layout, 0);
        return layout;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void setupIndicator(RadioGroup group) {
        if (group != null) {
            // Old buttons are cleared first, so calling this again after the list changes does not
            // duplicate them.
            group.removeAllViews();
            int count = getCount();
            for (int i = 0; i < count; i++) {
                RadioButton btn = new RadioButton(context);
                // Each button's id is its page index and its drawable is removed; the first button
                // is checked only when there is at least one page.
                btn.setButtonDrawable(0);
                btn.setId(i);
                group.addView(btn);
            }
            if (count > 0) {
                ((RadioButton) (group.getChildAt(0))).toggle();
            }
        }
    }
}
