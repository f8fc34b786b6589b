/*
 * Gives every screen an edge swipe that closes it, plus lifecycle hooks. On each resume it clears
 * local push notifications and resumes analytics, and it attaches a TouchListener to the view with
 * id activityLayout if the layout has one. The GestureListener marks fast flings and the
 * TouchListener tracks the drag. On release the TouchListener calls animateSlideOut, which
 * finishes the screen through SlideOutListener, or animateSlideBack, which toggles the animating
 * flag through SlideBackListener. Those helpers share the package-private fields downX, animating
 * and flungFast.
 */
package com.cyrodex.idaishu;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;

import cn.jpush.android.api.JPushInterface;

import com.cyrodex.idaishu.utils.AnalyticsUtils;
import com.cyrodex.idaishu.utils.ScreenUtils;

public class BaseActivity extends FragmentActivity {
    
    /**
     * Cached layout root; it stays null when the layout has no activityLayout id, and then the
     * swipe is off.
     */
    private View mActivityLayout;
    
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // gestureListener is a field initialised at construction, so it already exists here; the
        // detector must exist before onResume attaches the TouchListener that feeds it.
        gestureDetector = new GestureDetector(this, gestureListener);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // A fresh TouchListener replaces the previous one on each resume.
        attachTouchListener();
        JPushInterface.clearLocalNotifications(AppApplication.instance);
        AnalyticsUtils.resumeAnalytics(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsUtils.pauseAnalytics(this);
    }
    
    /**
     * Repeats the lookup while the result is null, so a call made before setContentView does not
     * cache a miss.
     */
    View getActivityLayout() {
        if (mActivityLayout == null) {
            mActivityLayout = findViewById(R.id.activityLayout);
        }
        return mActivityLayout;
    }
    
    private void attachTouchListener() {
        if (getActivityLayout() != null) {
            getActivityLayout().setOnTouchListener(new TouchListener(this));
        }
    }
    
    GestureDetector gestureDetector;
    
    /**
     * The x position where a drag started near the left edge; TouchListener writes it on
     * ACTION_DOWN.
     */
    int downX;
    
    /**
     * True while the slide-back animation runs; TouchListener ignores new drags meanwhile.
     */
    boolean animating = false;
    
    /**
     * Set by GestureListener on a fast rightward fling; it turns a short drag into a close.
     */
    boolean flungFast = false;
    
    GestureDetector.SimpleOnGestureListener gestureListener = new GestureListener(
            this);
    
    /**
     * Moves the layout from the touch x to the screen width in 150 ms; fillAfter keeps it
     * off-screen until SlideOutListener finishes the activity.
     */
    void animateSlideOut(MotionEvent e) {
        TranslateAnimation anim;
        anim = new TranslateAnimation(e.getX(), ScreenUtils.getScreenWidth(this), 0,
                0);
        anim.setDuration(150);
        anim.setFillAfter(true);
        anim.setAnimationListener(new SlideOutListener(this));
        getActivityLayout().startAnimation(anim);
    }
    
    /**
     * Returns the layout to offset 0 in 150 ms; SlideBackListener then clears the held animation.
     */
    void animateSlideBack(MotionEvent e) {
        TranslateAnimation anim;
        anim = new TranslateAnimation(e.getX(), 0, 0, 0);
        anim.setDuration(150);
        anim.setFillAfter(true);
        anim.setAnimationListener(new SlideBackListener(this));
        getActivityLayout().startAnimation(anim);
    }
    
}
