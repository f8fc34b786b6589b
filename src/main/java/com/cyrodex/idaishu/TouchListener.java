/*
 * Drives the edge swipe. Every event first goes to the activity's gesture detector so flings are
 * seen. A down press beyond LeftInterceptLinearLayout.leftThreshold, or one made during the
 * slide-back animation, is not taken; a press inside the threshold records downX. Each move shifts
 * the layout with the finger, and on release the page slides out or returns depending on the drag
 * distance or a fast fling.
 */
package com.cyrodex.idaishu;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;

import com.cyrodex.idaishu.utils.ScreenUtils;
import com.cyrodex.idaishu.view.LeftInterceptLinearLayout;

// 从左侧边缘右滑关闭当前页面
class TouchListener implements View.OnTouchListener {
    
    final BaseActivity activity;
    
    TouchListener(BaseActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector sees every event, even ones this listener does not take, so GestureListener
        // can set flungFast.
        activity.gestureDetector.onTouchEvent(event);
        boolean consume = true;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Returning false hands the down event on to the view's own handling instead of
            // starting a swipe.
            if (event.getX() > LeftInterceptLinearLayout.leftThreshold
                    || activity.animating) {
                consume = false;
            } else {
                activity.downX = (int)event.getX();
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // A new animation with no duration set jumps to, and holds, an offset of about the
            // finger's x, so the page follows the finger.
            TranslateAnimation anim = new TranslateAnimation(event.getX(),
                    event.getX() + 1, 0, 0);
            anim.setFillAfter(true);
            activity.getActivityLayout().startAnimation(anim);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            int diff = (int)event.getX() - activity.downX;
            // On a 1080 px screen the limit is 360: a drag from 20 to 400 gives 380, so the page
            // slides out, while a drag to 300 gives 280 and slides out only after a fast fling.
            if (diff > ScreenUtils.getScreenWidth(activity) / 3) {
                activity.animateSlideOut(event);
            } else if (activity.flungFast) {
                activity.animateSlideOut(event);
            } else {
                activity.animateSlideBack(event);
            }
        }
        // Move and up events are always taken; only a down press can return false.
        return consume;
    }
}
