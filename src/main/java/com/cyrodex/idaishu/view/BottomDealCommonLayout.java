/*
 * Bottom control area made of a row of bottom buttons, a title bar of radio tabs, and a full-size
 * BottomPopupBaseLayout overlay in which pages are shown. init inflates the layout, stacks the
 * hidden popup over it and binds the tab views. Tab and button widths divide the screen width by
 * the popup's page count or pop button count, so pages (or, for tabs, the count) must exist before
 * items are added, or the division throws. The select, check and data methods cast the context to
 * EditProdouctCommonActivity on some paths, so the host must be that activity or a subclass. After
 * the first tab and after the first button, a task given that row view is posted when
 * resultListener is set.
 */
package com.cyrodex.idaishu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.editpro.BuyForOtherActivity;
import com.cyrodex.idaishu.activity.editpro.EditProdouctCommonActivity;
import com.cyrodex.idaishu.interfac.ResultCallback;
import com.cyrodex.idaishu.utils.ScreenUtils;

public class BottomDealCommonLayout extends RelativeLayout {

    private LayoutInflater inflater;

    LinearLayout bottomLayout;

    /**
     * Added last in init, so it draws above the inflated content when visible.
     */
    BottomPopupBaseLayout popupLayout;

    private View viewLinear;

    private View contentTitle;

    private View titleBack;

    private RadioGroup radioGroup;

    /**
     * Number of tabs added so far; each tab takes the current value as its id, so ids run 0, 1, 2
     * in the order they are added.
     */
    private int radioCount;

    /**
     * Same counting for bottom buttons, whose ids also start at 0.
     */
    private int bottomBtnCount;

    /** 为true时跳过无数据时回到第一项的限制 **/
    private boolean noLimitNoData;

    public BottomDealCommonLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public BottomDealCommonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BottomDealCommonLayout(Context context) {
        super(context);
        init();
    }

    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.layout_bottom_deal_comm, this,true);
        viewLinear = findViewById(R.id.view_Linear);
        bottomLayout = (LinearLayout) findViewById(R.id.layoutBottom);

        popupLayout = new BottomPopupBaseLayout(getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        popupLayout.setLayoutParams(lp);
        addView(popupLayout);
        popupLayout.setVisibility(View.GONE);

        // Used to inflate every tab and button from view_botton_rb.
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        bindRadioViews();
    }

    private void bindRadioViews() {
        radioGroup = (RadioGroup)findViewById(R.id.layoutBottomBo);
        contentTitle = findViewById(R.id.layoutContentTitleBo);
        titleBack = findViewById(R.id.titleBackBo);
    }

    /**
     * Changes the existing params in place; the new height applies at the next layout pass.
     */
    public void setTitleBackHeight(int h){
        ViewGroup.LayoutParams lp = titleBack.getLayoutParams();
        lp.height = h;
    }
    /**
     * 添加一个选项
     */
    public void addRadioTab(int iconResId, int textResId, int textColor) {
        insertRadioTab(iconResId, textResId, textColor, radioClickListener);
    }

    public void addRadioTabWith(int iconResId, int textResId, int textColor, OnClickListener listener){
        insertRadioTab(iconResId, textResId, textColor, listener);
    }

    public void insertRadioTab(int iconResId, int textResId, int textColor, OnClickListener listener) {
        contentTitle.setVisibility(View.VISIBLE);
        // Width divisor: the pop button count if set, else the page count. Example: a screen width
        // of 1080 and 3 pages gives tabs 360 px wide. With 0 pages and no count, the division
        // throws ArithmeticException.
        int size = popupLayout.pageLayouts.size();
        if(popupLayout.getPopBtnCount() != 0){
            size = popupLayout.getPopBtnCount();
        }

        int bw = ScreenUtils.getScreenWidth(getContext()) /size;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(bw, LayoutParams.WRAP_CONTENT);
        // Inflated with a null parent, so the layout params set below are the only ones it has.
        RadioButton radio = (RadioButton) inflater.inflate(R.layout.view_botton_rb, null);
        radio.setId(radioCount);
        radio.setCompoundDrawablesWithIntrinsicBounds(0, iconResId, 0, 0);
        radio.setText(textResId);
        radio.setTextColor(textColor);
        radio.setOnClickListener(listener);
        radio.setLayoutParams(lp);
        radioGroup.addView(radio);
        radioCount ++;
        // radioCount is 1 only after the first tab, so only that tab posts the task.
        postResultIfReady(radioGroup, radioCount);
        // Each added tab checks tab 0 again, so the first tab stays selected.
        checkRadio(0);
    }

    /**
     * 设置指定radio的文字
     * @param which
     * @param strId
     */
    public void setRadioText(int which, int strId){
        // which is a child index; one past the last tab gives a null child, and setText then
        // throws.
        RadioButton r = (RadioButton)radioGroup.getChildAt(which);
        r.setText(strId);
    }

    /**
     * 选择一个选项
     */
    public void checkRadio(int which) {
        // Does nothing when there are no tabs; otherwise which must be a valid index.
        if (radioGroup.getChildCount() > 0) {
            RadioButton radio = (RadioButton) radioGroup.getChildAt(which);
            radio.setChecked(true);
        }
    }

    /**
     * 显示顶部title部分
     */
    public void showRadioTitle() {
        if (radioGroup.getChildCount() > 0) {
            contentTitle.setVisibility(View.VISIBLE);
        }
    }

    public void hideRadioTitle() {
        if (radioGroup.getChildCount() > 0) {
            contentTitle.setVisibility(View.GONE);
        }
    }

    public void setShowBottomListener(BottomPopupBaseLayout.BottomPopupListener listener){
        popupLayout.setBottomListener(listener);
    }

    public void addBottomButton(int drawableRes, int textResId, int textColor){
        insertBottomButton(drawableRes, textResId, textColor, bottomClickListener);
    }

    public void addBottomButtonWith(int iconResId, int textResId, int textColor, OnClickListener listener){
        insertBottomButton(iconResId, textResId, textColor, listener);
    }

    public void insertBottomButton(int iconResId, int textResId, int textColor, OnClickListener listener){
        // Divides by the page count only, unlike tabs, and throws when no pages exist.
        int bw = ScreenUtils.getScreenWidth(getContext()) / popupLayout.pageLayouts.size();
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(bw, LayoutParams.WRAP_CONTENT);
        Button radio = (Button) inflater.inflate(R.layout.view_botton_rb, null);
        radio.setId(bottomBtnCount);
        radio.setCompoundDrawablesWithIntrinsicBounds(0, iconResId, 0, 0);
        radio.setText(textResId);
        radio.setTextColor(textColor);
        radio.setOnClickListener(listener);
        radio.setLayoutParams(lp);
        bottomLayout.addView(radio);
        bottomBtnCount ++;
        // Only the first button posts the title-height task and the row task; both run later on
        // the UI thread.
        if (bottomBtnCount == 1) {
            bottomLayout.post(new BottomDealCommonLayoutTitleHeightTask(this));
            postResultIfReady(bottomLayout, bottomBtnCount);
        }
    }

    /**
     * Set by setmResultBottomH; while it is null, no tasks are posted by postResultIfReady.
     */
    ResultCallback resultListener;
    /**
     * which is the new item count; the task is posted on radioGroup and given the row view.
     */
    private void postResultIfReady(View view, int which) {
        if (resultListener != null && which == 1) {
            radioGroup.post(new BottomDealCommonLayoutHeightTask(this, view));
        }
    }

    public void addPopupButtonWith(int iconResId, int textResId, int textColor, OnClickListener listener){
        popupLayout.addPopButton(iconResId, textResId, textColor, listener);
    }

    /**
     * 添加popup中的按钮
     */
    public void addPopupButton(int iconResId, int textResId, int textColor){
        popupLayout.addPopButton(iconResId, textResId, textColor, defaultClickListener);
    }

    /**
     * 设置底部字体个数
     */
    public void setPopBtnCount(int count){
        // Once nonzero, this count sets tab widths and bounds the indexes the select and check
        // methods accept.
        popupLayout.setPopBtnCount(count);
    }

    public void clearPopup(){
        popupLayout.createAddLayout();
    }

    public void setTvNullPor(boolean isDemand){
        popupLayout.setTvNullPor(isDemand);
    }

    /**
     * 往空布局中添加view
     * @param view
     */
    public void addPopupView(View view){
        popupLayout.addAddLayoutView(view);
    }

    public void addPopupLayout(RelativeLayout layout){
        popupLayout.addPageLayout(layout);
    }

    public void setNoLimitNOdataNoView (boolean flag){
        noLimitNoData = flag;
    }

    /**
     * 默认显示第一项->硬性规定 如果没有就默认显示第一项
     */
    public void selectBottomItem(int which) {
        if (!noLimitNoData) {
            // Falls back to pop button 0 when which is nonzero, no count is set or which reaches
            // it, and getProductFromEdit returns null; its argument is true unless the host is
            // BuyForOtherActivity. Example: count 2, which 3, no product: button 0 is checked
            // instead of page 3.
            if (which != 0 && (popupLayout.getPopBtnCount() == 0 || which >= popupLayout.getPopBtnCount())
                    && ((EditProdouctCommonActivity) getContext()).getProductFromEdit
                    (!getContext().getClass().equals(BuyForOtherActivity.class)) == null) {
                popupLayout.checkPopBtn(0);
            } else {
                popupLayout.showPage(which);
                setBottomData(which);
            }
        } else {
            // With the limit turned off, any index is shown directly.
            popupLayout.showPage(which);
            setBottomData(which);
        }
    }

    /**
     * 显示底部的popup中的item
     * @param which
     */
    public void showPopupItem(int which){
        popupLayout.show(which);
    }

    /**
     * 默认显示第一项->硬性规定 如果没有就默认显示第一项
     */
    public void checkBottomItem(int which) {
        if (!noLimitNoData) {
            // Same rule as selectBottomItem, but falls back by checking tab 0, and otherwise calls
            // show instead of showPage.
            if (which != 0 && (popupLayout.getPopBtnCount() == 0 || which >= popupLayout.getPopBtnCount())
                    && ((EditProdouctCommonActivity) getContext()).getProductFromEdit(!getContext().getClass().equals(BuyForOtherActivity.class)) == null) {
                checkRadio(0);
            } else {
                popupLayout.show(which);
                setBottomData(which);
            }
        } else {
            popupLayout.show(which);
            setBottomData(which);
        }
    }

    public void setBottomData(int which) {

        // Product info reaches the popup only when it has an add layout whose id equals which; the
        // flag tells whether the host is BuyForOtherActivity, compared by simple class name.
        if (popupLayout.hasAddLayout()) {
            if (popupLayout.getAddLayoutId() != -1 && popupLayout.getAddLayoutId() == which) {
                popupLayout.setProductUser(this.getContext().getClass().getSimpleName().equals(
                        BuyForOtherActivity.class.getSimpleName()), ((EditProdouctCommonActivity) getContext()).getProductInfo());
            }
        }
    }

    /**
     * 隐藏下方菜单
     */
    public void hideBottom() {
        viewLinear.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        // hideRadioTitle acts only when tabs exist, so with none the title bar keeps its state.
        hideRadioTitle();
    }

    /**
     * 显示下方菜单
     */
    public void showBottom() {
        viewLinear.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        showRadioTitle();
    }

    public boolean isPopupShowing() {
        return popupLayout.hideIfVisible();
    }

    public void setmResultBottomH(ResultCallback listener) {
        this.resultListener = listener;
    }

    ResultCallback tabListener;
    public void setOnTabListener(ResultCallback listener){
        this.tabListener = listener;
    }

    /**
     * Field initializers run before the constructor body calls init, so these default listeners
     * exist before any add method uses them.
     */
    private OnClickListener defaultClickListener = new BottomDealCommonLayoutClickListener(this);

    private OnClickListener bottomClickListener = new BottomDealCommonLayoutActionClickListener(this);

    private OnClickListener radioClickListener = new BottomDealCommonLayoutSecondActionClickListener(this);
}
