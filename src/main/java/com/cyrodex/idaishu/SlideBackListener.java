/*
 * Tracks the slide-back animation so the edge swipe cannot restart in the middle of it.
 */
package com.cyrodex.idaishu;

import android.view.animation.Animation;

import com.cyrodex.idaishu.interfac.AnimationListenerAdapter;

class SlideBackListener extends AnimationListenerAdapter {
    
    final BaseActivity activity;
    
    SlideBackListener(BaseActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onAnimationStart(Animation animation) {
        // While this flag is set, TouchListener ignores a new ACTION_DOWN.
        activity.animating = true;
    }
    
    @Override
    public void onAnimationEnd(Animation animation) {
        // clearAnimation removes the fillAfter transform, so the layout sits at its real position
        // again.
        activity.animating = false;
        activity.getActivityLayout().clearAnimation();
    }
}
