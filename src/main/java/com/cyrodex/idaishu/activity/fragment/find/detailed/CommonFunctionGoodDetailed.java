/*
 * Drives the stretchable header on the goods detail screens. Pulling down at the top of the scroll
 * view enlarges two header containers, and releasing animates them back. dealHead must run first:
 * it stores the containers, derives the pixel sizes and wires the scroll and touch listeners. The
 * package-private fields are state shared with the helper classes. ScrollPositionListener writes
 * scrollY, and HeadTouchListener reads it to decide whether a drag may start. HeadAnimateBackTask
 * drives scroller1 and scroller2 on a background thread and posts runnable to the UI thread at
 * each step.
 */
package com.cyrodex.idaishu.activity.fragment.find.detailed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.cyrodex.idaishu.AppApplication;
import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.utils.ScreenUtils;
import com.cyrodex.idaishu.utils.ThreadUtils;
import com.cyrodex.idaishu.widget.MyScrollView;

public class CommonFunctionGoodDetailed {


    /**
     * 简单配置WebView
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static void initWebViewSimple(WebView webView, boolean enableJS, ResultCallback progressChanged) {
        // JavaScript is switched on or off per caller, and each page load progress value goes to
        // progressChanged through ProgressChromeClient.
        webView.getSettings().setJavaScriptEnabled(enableJS);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setWebChromeClient(new ProgressChromeClient(progressChanged));
        webView.setWebViewClient(new DetailedWebViewClient(webView));
        // Automatic image loading is on only from API 19; on older versions it is switched off.
        webView.getSettings().setLoadsImagesAutomatically(android.os.Build.VERSION.SDK_INT >= 19);
    }

    private final int pullThreshold = 480;//手指滑动像素阈值

    /**
     * 处理顶部图片部分的动作
     *
     * @param container  滚动视图
     * @param container1 头部前景容器
     * @param container2 头部底部容器
     * @param image2     模糊图
     * @param swallowers touch事件接受者
     * @param activity   上下文
     * @param scrollTopCallBack 滚动位置的回调
     * @param pull       下拉超过阈值后松手时执行
     */
    public void dealHead(MyScrollView container, View container1, View container2, final View image2, View[] swallowers, Activity activity, ResultCallback scrollTopCallBack, Runnable pull) {
        this.mContainer1 = container1;
        this.mContainer2 = container2;

        // Resting header height: 240dp in pixels, which is 720 at a density of 3.
        this.headHeight = ScreenUtils.dpToPx(240, activity);
        // Holds the screen width in pixels, which serves as the header's resting width wherever
        // statusBarHeight is used.
        this.statusBarHeight = ScreenUtils.getScreenWidth(activity);
        // Scroll distance over which the blurred image fades in; at a density of 3 it is 720 - 90
        // - 2 * 144 + 13 = 355.
        this.blurDistance = headHeight - ScreenUtils.dpToPx(30, activity) - ScreenUtils.dpToPx(48, activity) * 2 + 13;

        container.setTopYCallBack(new ScrollPositionListener(this, scrollTopCallBack, image2, container2));

        // One listener instance serves every swallower, so they all update the same drag state.
        HeadTouchListener listener = new HeadTouchListener(this, activity, pull);
        for (View swallower : swallowers) {
            swallower.setOnTouchListener(listener);
        }
    }

    View mContainer1;
    private View mContainer2;
    boolean isDrag;
    int headHeight;
    int statusBarHeight;
    int blurDistance;


    /**
     * Raw screen Y where the current drag started.
     */
    int y;
    /**
     * Set while the pull is more than 480 px, read and cleared on finger up.
     */
    boolean isReloadWeb;

    /**
     * scroller1 carries width as x and height as y; scroller2 carries left margin as x and top
     * margin as y.
     */
    Scroller scroller1 = new Scroller(AppApplication.instance);
    Scroller scroller2 = new Scroller(AppApplication.instance);
    /**
     * A single instance is reused for every frame posted to the UI thread.
     */
    Runnable runnable = new HeadLayoutUpdater(this);
    public int getBlurDistance() {
        return blurDistance;
    }


    /**
     * Last scroll offset reported by the scroll view; a drag can only start while it is below 1.
     */
    int scrollY;

    /**
     * Both containers get the same size and margins so the two header layers stay aligned; the
     * last argument sets only topMargin.
     */
    final void setHeadLayout(int width, int height, int marginLeft, int marginTopAndBottom) {
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) mContainer1.getLayoutParams();
        params1.width = width;
        params1.height = height;
        params1.leftMargin = marginLeft;
        params1.topMargin = marginTopAndBottom;

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) mContainer2.getLayoutParams();
        params2.width = width;
        params2.height = height;
        params2.leftMargin = marginLeft;
        params2.topMargin = marginTopAndBottom;

        mContainer1.setLayoutParams(params1);
        mContainer2.setLayoutParams(params2);
    }

    /**
     * Runs on a background thread because the task sleeps between frames.
     */
    final void animateHeadBack(Activity activity) {
        ThreadUtils.runInBackground(new HeadAnimateBackTask(this, activity));
    }


}
