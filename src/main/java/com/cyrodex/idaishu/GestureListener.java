/*
 * Feeds fling detection into the edge swipe: a rightward fling marks the owning activity so
 * TouchListener closes it on release.
 */
package com.cyrodex.idaishu;

import android.view.GestureDetector;
import android.view.MotionEvent;

class GestureListener extends GestureDetector.SimpleOnGestureListener {
    
    final BaseActivity activity;
    
    GestureListener(BaseActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        // Velocity is in pixels per second and positive to the right, so leftward flings never set
        // the flag.
        if (velocityX > 1000) {
            activity.flungFast = true;
        }
        return true;
    }
}
