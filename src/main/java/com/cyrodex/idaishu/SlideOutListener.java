/*
 * Closes the activity once the slide-out animation ends, while fillAfter still holds the page
 * off-screen.
 */
package com.cyrodex.idaishu;

import android.view.animation.Animation;

import com.cyrodex.idaishu.interfac.AnimationListenerAdapter;

class SlideOutListener extends AnimationListenerAdapter {
    
    final BaseActivity activity;
    
    SlideOutListener(BaseActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onAnimationEnd(Animation animation) {
        activity.finish();
    }
}
