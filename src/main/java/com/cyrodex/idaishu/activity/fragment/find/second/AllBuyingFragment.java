/*
 * Shows a fixed grid of twelve shopping categories plus three ranking buttons, and opens a
 * SearchFragment for whichever one is tapped. onCreateView inflates the layout and calls
 * bindAnnotatedViews, which fills the labels and icons, sizes each cell and tags it with its
 * 1-based position. onClick maps the tapped view back to a search keyword. The categories array is
 * read both when labelling and when clicking, so its order must match the item1..item12 views.
 */
package com.cyrodex.idaishu.activity.fragment.find.second;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.fragment.base.MyBaseDialogFragment;
import com.cyrodex.idaishu.activity.fragment.find.SearchFragment;
import com.cyrodex.idaishu.image.ImageDisplay;
import com.cyrodex.idaishu.utils.CommonUtils;
import com.cyrodex.idaishu.utils.ScreenUtils;

public class AllBuyingFragment extends MyBaseDialogFragment implements View.OnClickListener {
    /**
     * Number of category cells. itemViews and categories both hold this many, while imageViews and
     * icons hold one fewer, so the last cell gets no icon from this code.
     */
    private final int itemCount = 12;

    private View[] itemViews = new View[itemCount];

    private ImageView[] imageViews = new ImageView[itemCount - 1];

    /**
     * Category labels: index i is shown in text(i+1) and is also used verbatim as the search
     * keyword when item(i+1) is tapped.
     */
    String[] categories = {
                    "美妆",
                    "箱包",
                    "婴幼品",
                    "保健非处方药品",
                    "服饰",
                    "手表",
                    "珠宝饰品",
                    "电器",
                    "家居日用",
                    "伴手特产",
                    "烟酒",
                    "其他"
    };

    /**
     * Icon resources for the first eleven cells, matched by index to imageViews; its length must
     * stay at least imageViews.length or the icon loop reads past the end.
     */
    private int[] icons = {
                    R.drawable.find_ab_1,
                    R.drawable.find_ab_2,
                    R.drawable.find_ab_3,
                    R.drawable.find_ab_4,
                    R.drawable.find_ab_5,
                    R.drawable.find_ab_6,
                    R.drawable.find_ab_7,
                    R.drawable.find_ab_8,
                    R.drawable.find_ab_9,
                    R.drawable.find_ab_a,
                    R.drawable.find_ab_b,
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_findpage_allbuying, null);

        bindAnnotatedViews(rootView);
        // Makes the back button available as firstActionView, the view onClick checks first to
        // close the fragment.
        bindActionViews(rootView, R.id.back, 0);
        firstActionView.setOnClickListener(this);
        rootView.findViewById(R.id.total).setOnClickListener(this);
        rootView.findViewById(R.id.man).setOnClickListener(this);
        rootView.findViewById(R.id.woman).setOnClickListener(this);

        return rootView;
    }

    private void bindAnnotatedViews(View root) {
        itemViews[0] = root.findViewById(R.id.item1);
        itemViews[1] = root.findViewById(R.id.item2);
        itemViews[2] = root.findViewById(R.id.item3);
        itemViews[3] = root.findViewById(R.id.item4);
        itemViews[4] = root.findViewById(R.id.item5);
        itemViews[5] = root.findViewById(R.id.item6);
        itemViews[6] = root.findViewById(R.id.item7);
        itemViews[7] = root.findViewById(R.id.item8);
        itemViews[8] = root.findViewById(R.id.item9);
        itemViews[9] = root.findViewById(R.id.item10);
        itemViews[10] = root.findViewById(R.id.item11);
        itemViews[11] = root.findViewById(R.id.item12);

        imageViews[0] = (ImageView) root.findViewById(R.id.image1);
        imageViews[1] = (ImageView) root.findViewById(R.id.image2);
        imageViews[2] = (ImageView) root.findViewById(R.id.image3);
        imageViews[3] = (ImageView) root.findViewById(R.id.image4);
        imageViews[4] = (ImageView) root.findViewById(R.id.image5);
        imageViews[5] = (ImageView) root.findViewById(R.id.image6);
        imageViews[6] = (ImageView) root.findViewById(R.id.image7);
        imageViews[7] = (ImageView) root.findViewById(R.id.image8);
        imageViews[8] = (ImageView) root.findViewById(R.id.image9);
        imageViews[9] = (ImageView) root.findViewById(R.id.image10);
        imageViews[10] = (ImageView) root.findViewById(R.id.image11);

        TextView[] texts = {
                        (TextView) root.findViewById(R.id.text1),
                        (TextView) root.findViewById(R.id.text2),
                        (TextView) root.findViewById(R.id.text3),
                        (TextView) root.findViewById(R.id.text4),
                        (TextView) root.findViewById(R.id.text5),
                        (TextView) root.findViewById(R.id.text6),
                        (TextView) root.findViewById(R.id.text7),
                        (TextView) root.findViewById(R.id.text8),
                        (TextView) root.findViewById(R.id.text9),
                        (TextView) root.findViewById(R.id.text10),
                        (TextView) root.findViewById(R.id.text11),
                        (TextView) root.findViewById(R.id.text12)
        };

        // The loop is driven by categories.length, so texts must have at least as many entries;
        // here both have twelve.
        for (int i = 0; i < categories.length; i++) {
            texts[i].setText(categories[i]);
        }
        for (int i = 0; i < imageViews.length; i++) {
            imageViews[i].setImageBitmap(ImageDisplay.loadDrawableBitmap(icons[i]));
        }

        // Three square items per row
        int marginTotal = ScreenUtils.dpToPx(24.0F, activity);
        // Screen width less the 24dp horizontal margin, split three ways; e.g. a 1080 px screen
        // where 24dp comes to 72 px gives (1080 - 72) / 3 = 336 px per cell, with integer division
        // dropping any remainder.
        int width = (ScreenUtils.getScreenWidth(activity) - marginTotal) / 3;

        for (View item : itemViews) {
            CommonUtils.setViewSize(item, width, width);
        }

        for (int i = 0; i < itemViews.length; i++) {
            // Tags are 1-based Integers and onClick subtracts one to index categories, so item 3
            // carries tag 3 and searches categories[2].
            itemViews[i].setTag(i + 1);
            itemViews[i].setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // Branches are checked by identity first, then by id; any other view reaching this
        // listener is treated as a category cell.
        if (view == firstActionView) {
            exit();
        } else if (view.getId() == R.id.total) {
            // Each ranking button opens a fresh SearchFragment preset with its fixed ranking
            // keyword.
            SearchFragment mf = new SearchFragment();
            mf.setKeyword("袋鼠总榜");
            CommonUtils.showDialogFragment(mf, activity);
        } else if (view.getId() == R.id.man) {
            SearchFragment mf = new SearchFragment();
            mf.setKeyword("男人榜");
            CommonUtils.showDialogFragment(mf, activity);
        } else if (view.getId() == R.id.woman) {
            SearchFragment mf = new SearchFragment();
            mf.setKeyword("女人榜");
            CommonUtils.showDialogFragment(mf, activity);
        } else {
            SearchFragment mf = new SearchFragment();
            // Relies on the Integer tag set in bindAnnotatedViews; a view without that tag would
            // fail the cast or unboxing here.
            mf.setKeyword(categories[(Integer) view.getTag() - 1]);
            CommonUtils.showDialogFragment(mf, activity);
        }
    }
}
