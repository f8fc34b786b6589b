/*
 * Builds the home page parts on top of a MyBaseDialogFragment's view: sizing based on screen
 * width, the message bar, menu shortcuts, the ad banner, a three-item goods section,
 * pull-to-refresh and a first-run guide. The banner and the goods section each show data cached in
 * ObjectFileStore first and then ask ServerApi for fresh data. AdBannerCallback and
 * HomeInfoCallback show each reply and save it back on a background thread. RefreshHelper reloads
 * both sections with the cache bypassed, and the goods reply stops the refresh spinner. Every
 * constructor looks views up through fragment.getView(), so the fragment's view must exist first.
 */
package com.cyrodex.idaishu.activity.fragment.homepage;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.cyrodex.idaishu.MainActivity;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.editpro.BegBuyActivity;
import com.cyrodex.idaishu.activity.editpro.BuyForNullActivity;
import com.cyrodex.idaishu.activity.editpro.BuyForOtherActivity;
import com.cyrodex.idaishu.activity.executplan.ExecutPlanActivity;
import com.cyrodex.idaishu.activity.fragment.base.MyBaseDialogFragment;
import com.cyrodex.idaishu.activity.fragment.common.FlagStore;
import com.cyrodex.idaishu.activity.fragment.find.second.StarFragment;
import com.cyrodex.idaishu.activity.fragment.homepage.adapter.HomePageAdAdapter;
import com.cyrodex.idaishu.activity.fragment.message.MessageFragment;
import com.cyrodex.idaishu.activity.fragment.mybegbuy.MyBegBuyFragment;
import com.cyrodex.idaishu.activity.fragment.travel.InTravelSearchFragment;
import com.cyrodex.idaishu.activity.shop.RecommShopFragment;
import com.cyrodex.idaishu.bean.Advertising;
import com.cyrodex.idaishu.bean.Plan;
import com.cyrodex.idaishu.bean.SystemGoods;
import com.cyrodex.idaishu.client.ServerApi;
import com.cyrodex.idaishu.db.dao.PlanDao;
import com.cyrodex.idaishu.image.ImageDisplay;
import com.cyrodex.idaishu.utils.CommonUtils;
import com.cyrodex.idaishu.utils.DialogUtils;
import com.cyrodex.idaishu.utils.ObjectFileStore;
import com.cyrodex.idaishu.utils.ScreenUtils;
import com.cyrodex.idaishu.utils.ThreadUtils;
import com.cyrodex.idaishu.utils.TimerScheduler;
import com.cyrodex.idaishu.utils.ToastUtils;
import com.cyrodex.idaishu.utils.UserSession;
import com.cyrodex.idaishu.widget.RefreshLayout;
import com.cyrodex.idaishu.widget.ViewPagerPointsView;

import java.util.ArrayList;
import java.util.List;

public class HomePageHelpers {

    /**
     * Sets view heights as fractions of screen width so the layout scales with the device. With a
     * width of 1080, layoutTop becomes (int)(1080*0.416)=449 and the views tagged "2" and "6"
     * become 432. The views tagged "1" to "7" are found with findViewWithTag, and each one is
     * passed to setViewSize with null as the width argument.
     */
    public static class LayoutSizer {
        public LayoutSizer(MyBaseDialogFragment homePageFinalFragment) {
            int width = ScreenUtils.getScreenWidth(homePageFinalFragment.getActivity());
            CommonUtils.setViewSize(homePageFinalFragment.getView().findViewById(R.id.layoutTop),
                    null, (int) (width * 0.416));
            CommonUtils.setViewSize(homePageFinalFragment.getView().findViewWithTag("1"),
                    null, (int) (width * 0.207));
            CommonUtils.setViewSize(homePageFinalFragment.getView().findViewWithTag("2"),
                    null, (int) (width * 0.4));
            CommonUtils.setViewSize(homePageFinalFragment.getView().findViewWithTag("3"),
                    null, (int) (width * 0.244));
            CommonUtils.setViewSize(homePageFinalFragment.getView().findViewWithTag("4"),
                    null, (int) (width * 0.254));
            CommonUtils.setViewSize(homePageFinalFragment.getView().findViewWithTag("5"),
                    null, (int) (width * 0.207));
            CommonUtils.setViewSize(homePageFinalFragment.getView().findViewWithTag("6"),
                    null, (int) (width * 0.4));
            CommonUtils.setViewSize(homePageFinalFragment.getView().findViewWithTag("7"),
                    null, (int) (width * 0.207));
        }
    }

    /**
     * Wires the click on the message bar and exposes its title and icon views; the three int
     * arguments are view ids looked up in the fragment's view.
     */
    public static class MessageBar implements View.OnClickListener {
        private View messageBar;
        private TextView titleText;
        private ImageView iconView;
        private MyBaseDialogFragment fragment;

        public MessageBar(MyBaseDialogFragment fragment, int bar, int title, int icon) {
            this.fragment = fragment;
            messageBar = fragment.getView().findViewById(bar);
            titleText = (TextView) fragment.getView().findViewById(title);
            iconView = (ImageView) fragment.getView().findViewById(icon);
            messageBar.setOnClickListener(this);
        }

        public TextView getTitleText() {
            return titleText;
        }

        public ImageView getIconView() {
            return iconView;
        }

        @Override
        public void onClick(View v) {
            if (v == messageBar) {
                // Opens MessageFragment only when UserSession.checkLogin passes.
                if (UserSession.checkLogin(fragment.getActivity(), true))
                    CommonUtils.showDialogFragment(new MessageFragment(), fragment.getActivity());
            }
        }
    }

    /**
     * Hooks pull-to-refresh to both data sections; its fields are package-visible because
     * RefreshListener and StopRefreshRunnable read them.
     */
    public static class RefreshHelper {
        RefreshLayout refreshLayout;
        AdBannerHolder adBanner;
        HomeInfoSection infoSection;

        public RefreshHelper(HomeInfoSection infoSection, AdBannerHolder banner, MyBaseDialogFragment fragment) {
            this.infoSection = infoSection;
            this.adBanner = banner;
            refreshLayout = (RefreshLayout) fragment.getView().findViewById(R.id.refreshLayout);
            setupRefresh();
        }

        private void setupRefresh() {
            refreshLayout.setOnRefreshListener(new RefreshListener(this));
        }
    }

    /**
     * Shows up to three goods on the home page, and clicking an item opens its detail. init
     * inflates the views only when the first data arrives, so the container stays empty until a
     * cached or fetched list comes in.
     */
    public static class HomeInfoSection implements View.OnClickListener {

        /**
         * Guards init so the content view is inflated and set up only once.
         */
        private boolean initialized = false;
        private DisplayImageOptions imageOptions;
        private MyBaseDialogFragment fragment;
        private ViewGroup container;
        private View contentView;
        private GoodsItemHolder[] itemHolders = new GoodsItemHolder[3];
        /**
         * Holds the list last passed to showGoods, at most three long; onClick indexes into it.
         */
        private List<SystemGoods> goodsList;

        public HomeInfoSection(MyBaseDialogFragment fragment, int containerId) {
            this.fragment = fragment;
            container = (ViewGroup) fragment.getView().findViewById(containerId);
            // The first load allows the cache and passes no onDone.
            loadGoods(null, false);
        }

        /**
         * With ignoreCache false, a non-empty cached list is shown at once. The server request is
         * sent in every case, and through HomeInfoCallback its reply replaces the view and runs
         * onDone.
         */
        void loadGoods(final Runnable onDone, boolean ignoreCache) {
            if (!ignoreCache) {
                List<SystemGoods> goods = readCachedGoods();
                if (goods != null) {
                    init();
                    showGoods(goods);
                }
            }
            ServerApi.getHomepageInfo(new HomeInfoCallback(this, onDone));
        }

        /**
         * Creates the three holders, binds them to item1 to item3, makes each item clickable and
         * sets each height to 0.897 of the screen width.
         */
        final void init() {
            if (!initialized) {
                initialized = true;
                imageOptions = CommonUtils.createDisplayOptions(R.drawable.default_dmm_rect,
                        R.drawable.default_dmm_rect, Bitmap.Config.RGB_565, true, true, 0);
                contentView = View.inflate(fragment.getActivity(),
                        R.layout.sub_fragment_hompage_final_bottom_data, null);
                for (int i = 0; i < itemHolders.length; i++) {
                    itemHolders[i] = new GoodsItemHolder();
                }
                bindItemViews(itemHolders[0], contentView.findViewById(R.id.item1));
                bindItemViews(itemHolders[1], contentView.findViewById(R.id.item2));
                bindItemViews(itemHolders[2], contentView.findViewById(R.id.item3));
                contentView.findViewById(R.id.item1).setOnClickListener(this);
                contentView.findViewById(R.id.item2).setOnClickListener(this);
                contentView.findViewById(R.id.item3).setOnClickListener(this);
                // For a screen 1080 pixels wide this is (int)(1080*0.897)=968.
                int newHeight = (int) (ScreenUtils.getScreenWidth(fragment.getActivity()) * 0.897);
                CommonUtils.setViewSize(contentView.findViewById(R.id.item1), null, newHeight);
                CommonUtils.setViewSize(contentView.findViewById(R.id.item2), null, newHeight);
                CommonUtils.setViewSize(contentView.findViewById(R.id.item3), null, newHeight);
            }
        }

        /**
         * Needs init to have run first, because it uses the holders and contentView.
         */
        final void showGoods(List<SystemGoods> goods) {
            // For longer lists only the first three items are kept.
            if (goods.size() > 3)
                goods = goods.subList(0, 3);
            for (int i = 0; i < itemHolders.length; i++) {
                GoodsItemHolder holder = itemHolders[i];
                // goods.get(i) throws for an index past the end of the list, so slots with no
                // element are hidden: with two goods, item3 is set to GONE. Any other exception
                // while binding a slot also hides that slot.
                try {
                    SystemGoods goodsItem = goods.get(i);
                    holder.itemView.setVisibility(View.VISIBLE);
                    ImageDisplay.displayWithOptions(imageOptions, goodsItem.getAuthorPic(),
                            holder.headerImage);
                    ImageDisplay.displayWithOptions(imageOptions, goodsItem.getInforicon(),
                            holder.contentImage);
                    holder.titleOne.setText(goodsItem.getAuthorName());
                    holder.titleTwo.setText(goodsItem.getInfortitle());
                    holder.titleThree.setText(goodsItem.getInfortitle());
                    holder.tipText.setText(goodsItem.getInfoclient());
                } catch (Exception e) {
                    holder.itemView.setVisibility(View.GONE);
                }
            }
            // Adds the content view to the container only on the first call; later calls rebind
            // the same views.
            if (contentView.getParent() == null)
                container.addView(contentView);
            goodsList = goods;
        }

        /**
         * Stores the child views of one item layout in the holder so showGoods can fill them
         * without looking them up again.
         */
        private void bindItemViews(GoodsItemHolder holder, View container) {
            holder.headerImage = (ImageView) container.findViewById(R.id.header);
            holder.contentImage = (ImageView) container.findViewById(R.id.image);
            holder.titleOne = (TextView) container.findViewById(R.id.title1);
            holder.titleTwo = (TextView) container.findViewById(R.id.title2);
            holder.titleThree = (TextView) container.findViewById(R.id.title3);
            holder.tipText = (TextView) container.findViewById(R.id.tip);
            holder.itemView = container;
        }

        final void saveGoods(List<SystemGoods> data) {
            // Writes the cache off the UI thread through HomeInfoSaveRunnable.
            ThreadUtils.runInBackground(new HomeInfoSaveRunnable(this, data));
        }

        // An empty or unreadable cache counts as no cache.
        private List<SystemGoods> readCachedGoods() {
            Object obj = ObjectFileStore.loadObject("homepage_info");
            if (obj == null)
                return null;
            try {
                // The cast checks only that the object is a List, not its elements; an object that
                // is not a List throws and lands in the catch.
                List<SystemGoods> goods = (List<SystemGoods>) obj;
                if (!goods.isEmpty())
                    return goods;
            } catch (Exception e) {
                return null;
            }
            return null;
        }

        @Override
        public void onClick(View arg0) {
            // Does nothing until some goods have been shown; the id of the clicked item picks
            // index 0, 1 or 2.
            if (goodsList != null) {
                SystemGoods target = null;
                if (arg0.getId() == R.id.item1)
                    target = goodsList.get(0);
                else if (arg0.getId() == R.id.item2)
                    target = goodsList.get(1);
                else if (arg0.getId() == R.id.item3)
                    target = goodsList.get(2);
                CommonUtils.showGoodDetail(fragment.getActivity(), target);
            }
        }

        private class GoodsItemHolder {
            View itemView;
            ImageView headerImage;
            ImageView contentImage;
            TextView titleOne;
            TextView titleTwo;
            TextView titleThree;
            TextView tipText;
        }
    }

    /**
     * Registers itself on every id in ids and dispatches on the id of the clicked view. Most
     * entries first pass UserSession.checkLogin, while click4, click5 and click8 open their
     * screens without that check.
     */
    public static class MenuClickListener implements View.OnClickListener {
        private MyBaseDialogFragment fragment;

        public MenuClickListener(MyBaseDialogFragment fragment, int[] ids) {
            this.fragment = fragment;
            for (int id : ids) {
                fragment.getView().findViewById(id).setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.click1:
                    if (UserSession.checkLogin(fragment.getActivity(), true))
                        fragment.startActivity(new Intent(fragment.getActivity(), BuyForNullActivity.class));
                    break;
                case R.id.click2:
                    if (UserSession.checkLogin(fragment.getActivity(), true))
                        fragment.startActivity(new Intent(fragment.getActivity(), BuyForOtherActivity.class));
                    break;
                case R.id.click3:
                    // Casts the host activity to MainActivity to call openOwnProducts, so this
                    // entry needs that host.
                    if (UserSession.checkLogin(fragment.getActivity(), true))
                        ((MainActivity) fragment.getActivity()).openOwnProducts();
                    break;
                case R.id.click9:
                    if (UserSession.checkLogin(fragment.getActivity(), true)) {
                        // Opens the first current plan from PlanDao in ExecutPlanActivity, put in
                        // a Bundle under "plan" and passed as the "bundle" extra; when there are
                        // no current plans a long toast is shown instead.
                        ArrayList<Plan> plans = PlanDao.listCurrent(fragment.getActivity());
                        if (CommonUtils.isListEmpty(plans)) {
                            ToastUtils.showLongToast("无购物计划");
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("plan", plans.get(0));
                            Intent intent = new Intent(fragment.getActivity(), ExecutPlanActivity.class);
                            intent.putExtra("bundle", bundle);
                            fragment.startActivity(intent);
                        }
                    }
                    break;
                case R.id.click4:
                    CommonUtils.showDialogFragment(new RecommShopFragment(), fragment.getActivity());
                    break;
                case R.id.click5:
                    CommonUtils.showDialogFragment(new InTravelSearchFragment(), fragment.getActivity());
                    break;
                case R.id.click6:
                    if (UserSession.checkLogin(fragment.getActivity(), true))
                        fragment.startActivity(new Intent(fragment.getActivity(), BegBuyActivity.class));
                    break;
                case R.id.click7:
                    if (UserSession.checkLogin(fragment.getActivity(), true))
                        CommonUtils.showDialogFragment(new MyBegBuyFragment(), fragment.getActivity());
                    break;
                case R.id.click8:
                    CommonUtils.showDialogFragment(new StarFragment(), fragment.getActivity());
                    break;
            }
        }
    }

    /**
     * Shows ads in a ViewPager with indicator dots and advances them on a timer; the constructor
     * shows any cached ads and then requests fresh ones.
     */
    public static class AdBannerHolder {

        /**
         * Passed to TimerScheduler as both the first delay and the period for AdAutoScrollTask.
         */
        private final int autoScrollDelay = 5000;
        MyBaseDialogFragment fragment;
        public ViewPager pager;
        public ViewPagerPointsView pointsView;

        public AdBannerHolder(MyBaseDialogFragment fragment, int viewPager, int points) {
            this.fragment = fragment;
            pager = (ViewPager) fragment.getView().findViewById(viewPager);
            pointsView = (ViewPagerPointsView) fragment.getView().findViewById(points);
            loadAds(null, false);
        }

        /**
         * Each call sets a new adapter and page listener over the given list. The dots are built
         * and shown only for two or more ads; otherwise they are INVISIBLE and keep their space.
         */
        final void showAds(List<Advertising> ads) {
            pager.setAdapter(new HomePageAdAdapter(fragment.getActivity(), ads));
            pager.setOnPageChangeListener(new AdPageChangeListener(this));
            if (ads.size() > 1) {
                pointsView.setVisibility(View.VISIBLE);
                pointsView.setPageCount(ads.size())
                        .setSelectedRes(R.drawable.shape_poit_t_bg)
                        .setUnselectedRes(R.drawable.shape_poit_f_bg)
                        .setPointMargin(7).setPointSize(16).build();
            } else {
                pointsView.setVisibility(View.INVISIBLE);
            }
            if (ads.size() > 1)
                pointsView.setCurrectPoint(0);
            // Returns the pager to the first ad whenever a list is shown.
            pager.setCurrentItem(0, true);
            // Schedules AdAutoScrollTask, which moves the pager one page per period and wraps at
            // the end.
            TimerScheduler.schedule(3, new AdAutoScrollTask(this),
                    autoScrollDelay, autoScrollDelay);
        }

        void loadAds(Runnable onDone, boolean ignoreCache) {
            if (!ignoreCache) {
                // Any non-null cached object is cast to an ad list and shown before the server
                // reply; the request is made whether or not a cache exists.
                Object data = ObjectFileStore.loadObject("homepage_adv");
                if (data != null)
                    showAds((List<Advertising>) data);
            }
            ServerApi.getHomePageAd(new AdBannerCallback(this, onDone));
        }

        void saveCache(Object data, String cacheName) {
            // Writes the cache off the UI thread through CacheSaveRunnable, under the cache name
            // the caller gives.
            ThreadUtils.runInBackground(new CacheSaveRunnable(this, data, cacheName));
        }
    }

    /**
     * Runs the home page guide dialog; GuideClickListener reads and advances step.
     */
    public static class GuideHelper {
        int step = 0;
        private MyBaseDialogFragment fragment;

        public GuideHelper(MyBaseDialogFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * Reads the "has_show_guide_homepage" flag, which defaults to false, and opens the dialog
         * only while it is false.
         */
        public void show() {
            if (!FlagStore.getFlag("has_show_guide_homepage", false)) {
                showGuideDialog();
                FlagStore.setFlag("has_show_guide_homepage", false);
            }
        }

        /**
         * Opens a dialog the size of the full screen with the guide layout and shows the first two
         * guide images; the bottom buttons drive the remaining steps.
         */
        private void showGuideDialog() {
            FragmentActivity activity = fragment.getActivity();
            int width = ScreenUtils.getScreenWidth(activity), height = ScreenUtils
                    .getScreenHeight(activity);
            // By index, images 0 and 1 appear when the dialog opens, and GuideClickListener shows
            // 2, 3 and 4 on steps 0, 1 and 2.
            final int[] guideImages = {R.drawable.help_homepage_1,
                    R.drawable.help_homepage_2, R.drawable.help_homepage_3,
                    R.drawable.help_homepage_4, R.drawable.help_homepage_5};
            View guideView = View.inflate(activity, R.layout.help_homepage, null);
            final ImageView image1 = (ImageView) guideView
                    .findViewById(R.id.image1);
            final ImageView image2 = (ImageView) guideView
                    .findViewById(R.id.image2);
            View bottom1 = guideView.findViewById(R.id.bottomBtn1), bottom2 = guideView
                    .findViewById(R.id.bottomBtn2);
            AlertDialog dialog = DialogUtils.showCenterDialog(activity, guideView, 0,
                    0, width, height, false);
            // Uses the same width fractions that LayoutSizer gives layoutTop (0.416) and the view
            // tagged "1" (0.207).
            CommonUtils.setViewSize(image1, null,
                    (int) (ScreenUtils.getScreenWidth(activity) * 0.416));
            image2.setPadding(20,
                    (int) (ScreenUtils.getScreenWidth(activity) * 0.207), 0, 0);
            image2.setScaleType(ImageView.ScaleType.FIT_START);
            image1.setImageBitmap(ImageDisplay
                    .loadDrawableBitmap(guideImages[0]));
            image2.setImageBitmap(ImageDisplay
                    .loadDrawableBitmap(guideImages[1]));
            // One listener serves both bottom buttons, so a click on either one advances the same
            // step.
            GuideClickListener clickListener = new GuideClickListener(this, image1, image2,
                    guideImages, bottom1, bottom2, guideView, dialog);
            bottom1.setOnClickListener(clickListener);
            bottom2.setOnClickListener(clickListener);
        }

        /**
         * Returns a new 500 ms fade from 0.2 to full opacity on each call; fill-after keeps the
         * final alpha once the fade ends.
         */
        final AlphaAnimation createFadeInAnimation() {
            AlphaAnimation aa = new AlphaAnimation(0.2f, 1.0f);
            aa.setDuration(500);
            aa.setFillAfter(true);
            return aa;
        }
    }
}
