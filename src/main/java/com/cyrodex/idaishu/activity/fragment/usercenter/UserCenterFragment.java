/*
 * Builds the user-center screen: profile header, order and shortcut buttons, four order counts and
 * a collapsible shopping-plan panel. Each resume refetches plans through getAllBuyPlan, whose
 * BuyPlanCallback calls showPlans, and counts through getFourNumbers, whose FourNumbersCallback
 * fills the count views; without a login the activity is finished instead. togglePanel flips touch
 * flags, fades the top view and shows backView, whose visibility is the open state, then a
 * background PanelScrollAnimator steps the shared scroller and posts scrollRunnable to move
 * containerView. setupViews must run before togglePanel or onClick, since it creates the scroller.
 */
package com.cyrodex.idaishu.activity.fragment.usercenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.Scroller;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.fragment.base.MyBaseDialogFragment;
import com.cyrodex.idaishu.activity.fragment.bill.MyBillFragment;
import com.cyrodex.idaishu.activity.fragment.message.MessageFragment;
import com.cyrodex.idaishu.activity.fragment.message.badge.MessageBadge;
import com.cyrodex.idaishu.activity.fragment.mybegbuy.MyBegBuyFragment;
import com.cyrodex.idaishu.activity.fragment.setting.SettingFragment;
import com.cyrodex.idaishu.activity.fragment.usercenter.adapter.PlanListAdapter;
import com.cyrodex.idaishu.activity.fragment.usercenter.order.OrderManageFragment;
import com.cyrodex.idaishu.activity.fragment.usercenter.view.InterceptFrameLayout;
import com.cyrodex.idaishu.activity.fragment.usercenter.view.PlanListListView;
import com.cyrodex.idaishu.activity.fragment.usercenter.view.PlanListScrollView;
import com.cyrodex.idaishu.activity.fragment.userinfo.UserInfoFragment;
import com.cyrodex.idaishu.activity.plan.CreatePlanActivity;
import com.cyrodex.idaishu.bean.Plan;
import com.cyrodex.idaishu.bean.UserInfo;
import com.cyrodex.idaishu.client.ServerApi;
import com.cyrodex.idaishu.image.ImageDisplay;
import com.cyrodex.idaishu.utils.CommonUtils;
import com.cyrodex.idaishu.utils.ScreenUtils;
import com.cyrodex.idaishu.utils.ThreadUtils;
import com.cyrodex.idaishu.utils.UserSession;
import com.cyrodex.idaishu.utils.ValidateUtils;
import com.cyrodex.idaishu.widget.CircleImageView;

import java.util.List;

/**
 * Silences lint for the inflate call in onCreateView, which passes a null parent.
 */
@SuppressLint("InflateParams")
public class UserCenterFragment extends MyBaseDialogFragment implements
        View.OnClickListener
{
    /**
     * Created in setupViews; while its scroll is unfinished, togglePanel and onClick return
     * without acting, so a panel move cannot be restarted or overlapped by navigation.
     */
    Scroller scroller;
    /**
     * A vertical length despite its name: screen height minus status bar minus 64dp, set in
     * onCreateView and reused by PanelScrollAnimator for its 44% offsets.
     */
    int contentWidth;
    /**
     * Stays null until showPlans gets its first non-empty list, then is reused; togglePanel and
     * AdapterPositionCallback read it.
     */
    PlanListAdapter planAdapter;
    /**
     * Set by loadFourNumbers and cleared by FourNumbersCallback on any reply, so a resume and a
     * refresh task arriving together send one count request.
     */
    boolean numbersLoading = false;

    private DisplayImageOptions avatarOptions;
    private TextView usernameView, noticeView, titleView;
    private CircleImageView headView;
    View containerView;
    private View topView;
    /**
     * Filled by FourNumbersCallback; reviewCountView is hidden when its count is zero.
     */
    TextView pendingCountView, shippingCountView,
             receivingCountView, reviewCountView;
    private PlanListScrollView bottomScrollView;
    private PlanListListView planListView;
    /**
     * Its visibility is the panel state: VISIBLE means open, as read by isPanelOpen and flipped by
     * togglePanel.
     */
    private View backView;
    private InterceptFrameLayout interceptLayout;

    /**
     * One instance posted repeatedly by PanelScrollAnimator; each run applies the scroller's
     * current Y.
     */
    Runnable scrollRunnable = new ScrollSyncTask(this);

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // Makes the fragment display inside the activity layout rather than as a dialog window.
        setShowsDialog(false);
        setGestureEnabled(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_usercenter2, null);

        // 订单块
        view.findViewById(android.R.id.button1).setOnClickListener(this);
        view.findViewById(android.R.id.button2).setOnClickListener(this);

        // 用户块
        usernameView = (TextView) view.findViewById(R.id.username);

        ImageView imageView = (ImageView) view.findViewById(R.id.image);
        Bitmap blurBitmap = ImageDisplay.loadBitmap("bg_user_center.png");
        imageView.setImageBitmap(blurBitmap);

        headView = (CircleImageView) view.findViewById(R.id.head);
        headView.setOnClickListener(this);

        Bitmap avatarBitmap = ImageDisplay
                .loadDrawableBitmap(R.drawable.ico_user_center);
        headView.setImageBitmap(avatarBitmap);

        // Options kept for refreshUserInfo's avatar load; both drawable arguments are the default
        // avatar already set above.
        avatarOptions = CommonUtils.createDisplayOptions(
                R.drawable.ico_user_center,
                R.drawable.ico_user_center, Bitmap.Config.RGB_565, true,
                true, 0);
        view.findViewById(R.id.message).setOnClickListener(this);
        view.findViewById(R.id.setting).setOnClickListener(this);
        noticeView = (TextView) view.findViewById(R.id.notice); // 消息数量

        planListView = (PlanListListView) view.findViewById(R.id.listview);

        pendingCountView = (TextView) view.findViewById(R.id.text1);
        shippingCountView = (TextView) view.findViewById(R.id.text2);
        receivingCountView = (TextView) view.findViewById(R.id.text3);
        reviewCountView = (TextView) view.findViewById(R.id.text4);

        // 下部块
        view.findViewById(R.id.bottomBtn1).setOnClickListener(this);
        view.findViewById(R.id.bottomBtn2).setOnClickListener(this);
        view.findViewById(R.id.bottomBtn3).setOnClickListener(this);
        view.findViewById(R.id.bottomBtn4).setOnClickListener(this);
        view.findViewById(android.R.id.edit).setOnClickListener(this);

        // 布局设置
        contentWidth = ScreenUtils.getScreenHeight(activity) - ScreenUtils.getStatusBarHeight()
                - ScreenUtils.dpToPx(64f, activity);
        // The top section is 44% of contentWidth, the same factor PanelScrollAnimator uses, so the
        // two must change together. Example: a 1920px screen, a 75px status bar and 64dp = 192px
        // at density 3 give contentWidth 1653 and titleWidth 727.
        int titleWidth = (int) (contentWidth * 0.44);
        // The bottom scroll area gets contentWidth minus the title bar height, e.g. 1653 − 144 =
        // 1509 with a 144px bar, and the intercept layer below is made 5px taller than that.
        int height = (int) (contentWidth - getResources().getDimension(
                R.dimen.title_bar_height));

        containerView = view.findViewById(R.id.container);
        topView = view.findViewById(R.id.top);
        bottomScrollView = (PlanListScrollView) view
                .findViewById(R.id.bottom);

        CommonUtils.setViewSize(topView, null, titleWidth);
        CommonUtils.setViewSize(bottomScrollView, null, height);

        backView = view.findViewById(R.id.back);
        interceptLayout = (InterceptFrameLayout) view
                .findViewById(R.id.interceptView);
        CommonUtils.setViewSize(interceptLayout, null, height + 5);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        // The calls below need the views from onCreateView: refreshUserInfo writes headView and
        // usernameView, and setupViews looks up the title through getView(), which is null until
        // onCreateView returns.
        super.onActivityCreated(savedInstanceState);
        refreshUserInfo();
        MessageBadge.refreshBadges(false);

        // 安装计划
        setupViews();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // 加载计划数据
        loadBuyPlans();
        // Plans, loaded just above, and counts are refetched on every resume, so coming back from
        // CreatePlanActivity shows fresh data.
        loadFourNumbers();
        // Focus in touch mode lets the root view receive key events, which BackKeyListener needs
        // to close an open panel on back; a new listener is set on each resume.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new BackKeyListener(this));
    }

    // 加载计划数据
    private void loadBuyPlans()
    {
        // Without a login, no request is sent and the host activity is finished.
        if (UserSession.isLoggedIn())
        {
            ServerApi.getAllBuyPlan(UserSession.getToken(),
                    new BuyPlanCallback(this));
        }
        else
        {
            activity.finish();
        }
    }

    // 显示计划列表
    void showPlans(List<Plan> plans)
    {
        // A list that isListEmpty rejects hides the plan list with INVISIBLE, which keeps its
        // space; togglePanel then refuses to open the panel.
        if (!CommonUtils.isListEmpty(plans))
        {
            // The adapter is built once, and later lists replace its data through setPlans.
            if (planAdapter == null)
            {
                planAdapter = new PlanListAdapter(plans, activity);
                planListView.setAdapter(planAdapter);
            }
            else
            {
                planAdapter.setPlans(plans);
            }
            planListView.setVisibility(View.VISIBLE);
        }
        else
        {
            planListView.setVisibility(View.INVISIBLE);
        }
    }

    // 安装计划，操作事件
    private void setupViews()
    {
        // Eased interpolation for the 350 ms panel scroll that PanelScrollAnimator drives.
        scroller = new Scroller(activity, new AccelerateDecelerateInterpolator());
        // Starts closed: the intercept layer takes touches so plan rows are not edited, its tap
        // result reaches AdapterPositionCallback and then planAdapter.openPlan, and an upward
        // scroll toggles the panel.
        interceptLayout.setIntercept(true);
        titleView = (TextView) getView().findViewById(R.id.title);
        bottomScrollView.setListenerTop(false);
        interceptLayout.setOnScrollUp(new PanelToggleTask(this));

        backView.setOnClickListener(new PanelToggleClickListener(this));
        interceptLayout.setClickRun(new AdapterPositionCallback(this));
        // Scrolling down in either the bottom area or the plan list closes an open panel; neither
        // can open it.
        bottomScrollView.setOnScrollDown(new ScrollViewCollapseTask(this));
        planListView.setOnScrollDown(new PlanListCollapseTask(this));
    }

    final void togglePanel()
    {
        // Calls made during a running scroll are dropped, so rapid taps cannot start two
        // animations.
        if (scroller.isFinished())
        {
            boolean isopen = isPanelOpen();// 是否打开，之前的状态
            // Closing is always allowed, but opening needs a visible list whose adapter has at
            // least one row; with zero plans the panel stays shut.
            if (isopen || (planListView.getVisibility() == View.VISIBLE
                    && (planAdapter != null && planAdapter.getCount() != 0)))
            {
                // 如果打开，则把删除按钮恢复到之前的状态
                if (isopen && planAdapter != null)
                {
                    // A row left with its delete menu open is reset before the panel closes.
                    planAdapter.closeOpenedMenu();
                }

                // 是否滚动到了顶部，是否监听内容触摸事件，都和打开状态相反
                bottomScrollView.setListenerTop(!isopen);
                // These flags take the opposite of the old state: an opening panel listens for top
                // and list scrolls and stops intercepting, and a closing one does the reverse.
                planListView.setListen(!isopen);
                // 如果打开，则拦截事件，不编辑内部了
                interceptLayout.setIntercept(isopen);
                // 动画
                titleView.setText(isopen ? "" : "购物计划管理");
                // The bottom area resets to its top before either move.
                bottomScrollView.scrollTo(0, 0);
                // Opening fades the top view from 1 to 0 and closing from 0 to 1, over the same
                // 350 ms as the scroll; fillAfter keeps the final alpha.
                AlphaAnimation animation2 = new AlphaAnimation(isopen ? 0f
                        : 1f, isopen ? 1f : 0f);
                animation2.setDuration(350);
                animation2.setFillAfter(true);
                topView.startAnimation(animation2);
                // Flipping backView here changes isPanelOpen at once, before the scroll ends; the
                // background animator then gets the old state.
                backView.setVisibility(isopen ? View.GONE : View.VISIBLE);

                // 线程把整个内容移动到指定的位置
                ThreadUtils.runInBackground(new PanelScrollAnimator(this,
                        isopen));
            }
        }
    }

    final boolean isPanelOpen()
    {
        // Reads the state from backView rather than from a field, so the two cannot disagree.
        return backView.getVisibility() == View.VISIBLE;
    }

    // 用户中心，事件处理
    @Override
    public void onClick(View v)
    {
        // Navigation needs a passing login check and no running panel scroll; otherwise the click
        // is dropped.
        if (UserSession.checkLogin(activity, true)
                && scroller.isFinished())
        {
            // Each id opens its own dialog fragment, except edit, which starts CreatePlanActivity;
            // unmatched ids do nothing.
            if (v.getId() == android.R.id.button1) // 我的订单块
                CommonUtils.showDialogFragment(new MyBegBuyFragment(),
                        getActivity());
            else if (v.getId() == android.R.id.button2) // 我的订单块
                CommonUtils.showDialogFragment(new MyBillFragment(),
                        activity);
            else if (v.getId() == R.id.message) // 消息
                CommonUtils.showDialogFragment(new MessageFragment(),
                        activity);
            else if (v.getId() == R.id.setting) // 设置
                CommonUtils.showDialogFragment(new SettingFragment(),
                        activity);
            else if (v.getId() == android.R.id.edit) // 新计划编辑
                startActivity(
                        new Intent(activity, CreatePlanActivity.class));
            else if (v.getId() == R.id.bottomBtn1) // 个人收藏夹
                CommonUtils.showDialogFragment(new PCollectionFragment(),
                        activity);
            else if (v.getId() == R.id.bottomBtn2) // 我的心愿商品
                CommonUtils.showDialogFragment(new MyWishProductFragment(),
                        getActivity());
            else if (v.getId() == R.id.bottomBtn3) // 我的专柜商品
                CommonUtils.showDialogFragment(new MyProStoreFragment(),
                        getActivity());
            else if (v.getId() == R.id.bottomBtn4) // 订单管理
                CommonUtils.showDialogFragment(new OrderManageFragment(),
                        activity);
            else if (v.getId() == R.id.head) // 点击头像
                CommonUtils.showDialogFragment(new UserInfoFragment(),
                        activity);
        }
    }

    // 刷新用户信息
    public void refreshUserInfo()
    {
        // With no user, the avatar is loaded from an empty URL and the name shows the logged-out
        // label.
        UserInfo userInfo = UserSession.getUser();
        boolean valid = userInfo != null;
        ImageDisplay.displayWithOptions(avatarOptions,
                valid ? userInfo.getUserImage() : "",
                headView);
        usernameView.setText(valid ? UserSession.getUserName() : "未登录");
        String imageurl = userInfo == null ? "" : UserSession.getUser()
                .getUserImage();
        // A border appears only when the user has an image URL: alpha 153 of 255, about 60% white,
        // at width 4.
        if (!ValidateUtils.isEmpty(imageurl))
        {
            headView.setBorderColor(Color.argb(153, 255, 255, 255));
            headView.setBorderWidth(4);
        }
        else
        {
            headView.setBorderWidth(0);
        }
    }

    // 加载四个数量
    public void loadFourNumbers()
    {
        // Public so ProStoreRefreshTask and WishRefreshTask can call it on the cached fragment;
        // without a login, the activity is finished.
        if (UserSession.isLoggedIn())
        {
            // Skipped while a request is out; FourNumbersCallback clears the flag.
            if (!numbersLoading)
            {
                numbersLoading = true;
                ServerApi.getFourNumbers(UserSession.getToken(),
                        new FourNumbersCallback(this));
            }
        }
        else
        {
            activity.finish();
        }
    }

    /**
     * Exposes the message-count TextView found in onCreateView; this class never sets its text.
     */
    public TextView getNoticeView()
    {
        return noticeView;
    }
}
