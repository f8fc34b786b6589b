/*
 * Shows a full-screen overlay: a dimmed background, plus a content panel that slides up from the
 * bottom. The panel holds a row of tab buttons and a frame that shows one page at a time. Callers
 * register pages with addPageLayout and buttons with addPopButton, and may add a trailing custom
 * view through createAddLayout or addAddLayoutView. show fades in the background, slides the panel
 * up by fragmentHeight and calls showPage. Each button or custom view takes the next id from
 * nextBtnId, so its id equals its index in btnViews, and pages and buttons are matched by that
 * index. updateDragProgress and settleDrag move and fade the same two views while dragging.
 */
package com.cyrodex.idaishu.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.bean.ProductUser;
import com.cyrodex.idaishu.image.ImageDisplay;
import com.cyrodex.idaishu.utils.ScreenUtils;
import com.cyrodex.idaishu.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部按钮弹窗的基类
 */
public class BottomPopupBaseLayout extends RelativeLayout {
    /**
     * Animation length in ms for every fade and slide. HIDE_DELAY has the same value, so the
     * posted hide task runs once the slide-out has had time to finish; it also serves as the fling
     * time window in settleDrag.
     */
    private final static int ANIM_DURATION = 200;
    private final static int HIDE_DELAY = 200;

    private int popBtnCount;
    /**
     * Distance in px that the content panel travels when sliding in or out, read from
     * R.dimen.fragment_height. It is also the drag distance at which the background becomes fully
     * transparent.
     */
    float fragmentHeight;
    /**
     * Next id to hand out. It starts at 0 and grows by one for each entry added to btnViews, so
     * each view's id equals its index there.
     */
    private int nextBtnId;
    private LinearLayout contentLayout;
    private FrameLayout tabContentLayout;
    private View backgroundView;
    private LayoutInflater layoutInflater;
    private boolean addLayoutAdded;
    private View addLayout;
    public static int sharedCount;
    private CircleImageView proImageView;
    private TextView proNameView;
    private View roundFrameView;
    private TextView brandView;
    private View nullPorView;
    private View titleBackView;
    /**
     * Optional; show skips the callback when this is null.
     */
    BottomPopupListener bottomListener;

    public BottomPopupBaseLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public BottomPopupBaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BottomPopupBaseLayout(Context context) {
        super(context);
        initView();
    }

    /**
     * Runs after the field initializers, so touchListener, btnViews and pageLayouts already exist
     * when the background listener is attached and buttons are added.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_bottom_popup_base, this, true);
        titleBackView = findViewById(R.id.titleBack);
        contentLayout = (LinearLayout) findViewById(R.id.layoutContent);
        backgroundView = findViewById(R.id.viewBackGround);
        backgroundView.setOnTouchListener(touchListener);
        Resources resources = getContext().getResources();
        fragmentHeight = resources.getDimension(R.dimen.fragment_height);

        initChildViews();
    }

    /**
     * 初始化子视图
     */
    public void initChildViews() {
        // addPopButton and createAddLayout depend on the inflater and the button bar found here.
        layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        btnGroupLayout = (LinearLayout) findViewById(R.id.groupLayout);
        tabContentLayout = (FrameLayout) findViewById(R.id.tabContent);

    }

    /**
     * 设置标题背景高度
     *
     * @param addHeight 增加的图片高度
     */
    public int setTitleBackHeight(int addHeight) {
        // Example: a base dimension of 150 px plus addHeight 60 gives 210, which becomes the title
        // background's layout height and is returned.
        int backHeight = (int) getContext().getResources().getDimension(R.dimen.pro_deal_title_bg_add_h) + addHeight;
        titleBackView.getLayoutParams().height = backHeight;
        return backHeight;
    }

    /**
     * 添加底部按钮
     */
    public void addPopButton(int drawableId, int labelId, int colorId, View.OnClickListener onClickListener) {
        // Button width splits the screen evenly among popBtnCount buttons, or among the registered
        // pages when popBtnCount is 0. For example, a 1080 px screen with 3 pages gives 360 px per
        // button, so pages are added before buttons.
        int pageCount = pageLayouts.size();
        int btnCount = popBtnCount == 0 ? pageCount : popBtnCount;
        int popWidth = ScreenUtils.getScreenWidth(getContext()) / btnCount;
        RelativeLayout.LayoutParams relativeParams = new LayoutParams(popWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        RadioButton rab = (RadioButton) layoutInflater.inflate(R.layout.view_botton_rb, null);

        // Taking the id from nextBtnId keeps it equal to this button's index in btnViews, which
        // showPage compares against.
        rab.setId(nextBtnId);
        rab.setCompoundDrawablesWithIntrinsicBounds(0, drawableId, 0, 0);
        rab.setText(labelId);
        rab.setTextColor(colorId);
        rab.setOnClickListener(onClickListener);
        rab.setLayoutParams(relativeParams);
        btnViews.add(rab);
        btnGroupLayout.addView(rab);
        nextBtnId++;
    }

    public int getPopBtnCount() {
        return popBtnCount;
    }

    public void setPopBtnCount(int popBtnCount) {
        this.popBtnCount = popBtnCount;
    }

    /**
     * Returns -1 when createAddLayout has not run; a view passed straight to addAddLayoutView is
     * not stored in addLayout.
     */
    public int getAddLayoutId() {
        return addLayout != null ? addLayout.getId() : -1;
    }

    public boolean hasAddLayout() {
        return addLayoutAdded;
    }

    /**
     * Needs createAddLayout to have run first, because every view touched here is created there. A
     * null user resets to the placeholder image with empty texts.
     */
    public void setProductUser(boolean outLink, ProductUser user) {
        if (user == null) { // 重置为 默认商品
            brandView.setText("");
            proNameView.setText("");
            roundFrameView.setVisibility(View.GONE);
            proImageView.setImageResource(R.drawable.null_por_img);
            return;
        }

        // A blank picture path counts as none and shows the placeholder drawable with the round
        // frame hidden.
        if (user.getUppic() == null || user.getUppic().trim().equals("")) {
            // 默认图片
            roundFrameView.setVisibility(View.GONE);
            proImageView.setImageResource(R.drawable.null_por_img);
        } else {
            roundFrameView.setVisibility(View.VISIBLE);
            // 加载用户图片
            ImageDisplay.displayProductImageDefault(getContext(), user, proImageView);
        }

        // Brand and name are shown only when note, brand and name are all non-null; if any one is
        // missing, both labels are blanked.
        if (user.getUpnote() == null || user.getBrandname() == null || user.getUpname() == null) {
            brandView.setText("");
            proNameView.setText("");
            // 名称为空，肯定也是默认商品
        } else {
            brandView.setText(user.getBrandname());
            proNameView.setText(user.getUpname());

            // With complete texts but no picture, the round frame is shown and the image loader is
            // still called for this user.
            if (user.getUppic() == null || user.getUppic().trim().equals("")) {
                // 显示默认圆边
                roundFrameView.setVisibility(View.VISIBLE);
                // 图片为空
                ImageDisplay.displayProductImageDefault(getContext(), user, proImageView);
            }
        }
    }

    /**
     * 加个加号 按钮，可根据需要 个性化加号按钮
     */
    public void createAddLayout() {
        // Inflated with no parent and not added to btnGroupLayout here, only to btnViews; it
        // appears in the bar when showPage selects its index.
        addLayout = layoutInflater.inflate(R.layout.view_bom_popup_btn, null);
        proImageView = (CircleImageView) addLayout.findViewById(R.id.ivProImg);
        proNameView = (TextView) addLayout.findViewById(R.id.tvProName);
        brandView = (TextView) addLayout.findViewById(R.id.tvbrand);
        roundFrameView = addLayout.findViewById(R.id.ivRoundFrame);
        nullPorView = addLayout.findViewById(R.id.tvNullPor);
        nullPorView.setVisibility(View.GONE);

        addAddLayoutView(addLayout);
    }

    /**
     * 设置底部按钮的标签
     *
     * @param isNull true 设置为空 ，否则
     */
    public void setTvNullPor(boolean isNull) {
        if (isNull)
            nullPorView.setVisibility(View.VISIBLE);
        else
            nullPorView.setVisibility(View.GONE);
    }
    // last view

    public void addAddLayoutView(View addLayout) {
        // Takes the next id and index, so it sits at the end of btnViews only if it is added after
        // all regular buttons. Setting addLayoutAdded switches showPage to its add-layout
        // branches.
        addLayout.setId(nextBtnId);
        btnViews.add(addLayout);
        nextBtnId++;
        addLayoutAdded = true;
    }

    /**
     * 页面布局集合
     */
    public List<RelativeLayout> pageLayouts = new ArrayList<RelativeLayout>();

    public void addPageLayout(RelativeLayout pageLayout) {
        pageLayouts.add(pageLayout);
    }

    /**
     * click 了 切换到相应的 page
     */
    public void showPage(int index) {
        // Only one page is in the frame at a time; the selected page replaces whatever was there.
        if (tabContentLayout != null) { // 要跟随的话，先移除所有的 page
            tabContentLayout.removeAllViews();
        }

        RelativeLayout pageLayout = pageLayouts.get(index);
        tabContentLayout.addView(pageLayout);
        if (addLayoutAdded) { // 有 add 按钮一起显示

            // With popBtnCount 0, the bar shows only the view for the current page, and a button
            // is checked only for index 0.
            if (popBtnCount == 0) { // 全显示
                btnGroupLayout.removeAllViews();
                // 跟随
                View btnView = btnViews.get(index);

                btnGroupLayout.addView(btnView);

                if (index == 0)
                    checkPopBtn(index);
            } else { // 固定显示
                // Fixed mode: indexes below popBtnCount show the full row of regular buttons. The
                // row is rebuilt only when the first child is not btnViews[0], for example after
                // the add layout was shown alone. With popBtnCount 3 and the add layout at index
                // 3, showPage(3) shows just the add layout; then showPage(1) restores the three
                // buttons and checks the second.
                if (index < popBtnCount) { // 在前
                    if (btnGroupLayout.getChildAt(0).getId() != btnViews.get(0).getId()) {
                        btnGroupLayout.removeAllViews();
                        // 重新加回去
                        for (int i = 0; i < popBtnCount; i++) {
                            btnGroupLayout.addView(btnViews.get(i));
                        }
                    }
                    checkPopBtn(index);
                } else { // 在 后

                    btnGroupLayout.removeAllViews();
                    btnGroupLayout.addView(btnViews.get(index));
                }
            }

        } else { // 无 add 按钮

            // Without an add layout the bar keeps every button, so child index equals page index.
            checkPopBtn(index);
        }
    }

    public void checkPopBtn(int index) {
        // Casts the child at this index to RadioButton. RadioButton.toggle only checks an
        // unchecked button, so it never unchecks the current one.
        RadioButton rb = (RadioButton) btnGroupLayout.getChildAt(index);
        rb.toggle();
    }

    // ------------------ ------------------ ------------------ ------------------ ------------------ ------------------
    // -- 以下项目跟 BottomScrollLayout 雷同
    // ------------------ ------------------ ------------------ ------------------ ------------------ ------------------
    private ArrayList<View> btnViews = new ArrayList<View>();

    /**
     * Built during field initialization, before the constructor calls initView, which attaches it
     * to the background.
     */
    private View.OnTouchListener touchListener = new BottomPopupBaseLayoutTouchListener(this);
    private LinearLayout btnGroupLayout;

    void updateDragProgress(float progress) {
        // The background fades linearly with drag distance: with fragmentHeight 400 and progress
        // 100, alpha is 0.75 and the panel is shifted 100 px down.
        float alpha = 1 - 1F / fragmentHeight * progress;
        ViewHelper.setAlpha(backgroundView, alpha);
        ViewHelper.setTranslationY(contentLayout, progress);
    }

    /**
     * Drag distance past which a release always hides the popup.
     */
    private float hideThreshold = 200;

    /**
     * timeElapsed is a timestamp subtracted from the current time. A drag past hideThreshold, or a
     * release within HIDE_DELAY ms of it, hides the popup; otherwise a positive offset animates
     * back. Examples: progress 120 after 150 ms hides as a fling, progress 120 after 500 ms snaps
     * back, and progress 0 after 500 ms does nothing.
     */
    void settleDrag(float progress, long timeElapsed) {
        // Fling, speedy enough
        if (progress > hideThreshold || System.currentTimeMillis() - timeElapsed < HIDE_DELAY) {
            hideWithDelay();
        } else if (progress > 0) {
            ViewPropertyAnimator.animate(backgroundView).setDuration(ANIM_DURATION).alpha(1F);
            ViewPropertyAnimator.animate(contentLayout).setDuration(ANIM_DURATION).translationY(0F);
        }
    }

    /**
     * @param selectedIndex 选中的是第几个
     */
    public void show(int selectedIndex) {
        // Acts only when hidden, so repeated calls while visible neither replay the animation nor
        // switch page.
        if (getVisibility() != VISIBLE) {
            if (bottomListener != null) {
                bottomListener.onBeforeShow();
            }
            setVisibility(VISIBLE);
            animateIn();

            showPage(selectedIndex);
        }
    }

    private void animateIn() {
        // Start values are set before animating, so each show begins fully transparent and one
        // fragmentHeight below its resting place.
        ViewHelper.setAlpha(backgroundView, 0);
        ViewPropertyAnimator.animate(backgroundView).setDuration(ANIM_DURATION).alpha(1F);
        ViewHelper.setTranslationY(contentLayout, fragmentHeight);
        ViewPropertyAnimator.animate(contentLayout).setDuration(ANIM_DURATION).translationY(0);
    }

    private void animateOut() {
        ViewPropertyAnimator.animate(backgroundView).setDuration(ANIM_DURATION).alpha(0F);
        ViewPropertyAnimator.animate(contentLayout).setDuration(ANIM_DURATION).translationY(fragmentHeight);
    }

    /**
     * Returns whether the popup was visible and a hide was started.
     */
    public boolean hideIfVisible() {
        if (getVisibility() == VISIBLE) {
            hideWithDelay();
            return true;
        } else {
            return false;
        }
    }

    private void hideWithDelay() {
        animateOut();
        // Visibility is not changed here. The posted BottomPopupBaseLayoutHideTask runs HIDE_DELAY
        // ms later, once the equally long slide-out has run.
        postDelayed(new BottomPopupBaseLayoutHideTask(this), HIDE_DELAY);
    }

    public BottomPopupListener getBottomListener() {
        return bottomListener;
    }

    public void setBottomListener(BottomPopupListener bottomListener) {
        this.bottomListener = bottomListener;
    }

    /**
     * 出现 与 隐藏事件接口
     */
    public interface BottomPopupListener {

        void onBeforeShow();

        void onHide();
    }
}
