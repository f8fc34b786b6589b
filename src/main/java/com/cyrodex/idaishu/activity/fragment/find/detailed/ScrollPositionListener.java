/*
 * Scroll callback that dealHead registers with MyScrollView. It stores each offset in the shared
 * scrollY and forwards it. It also fades in the blurred image and shifts the header bottom
 * container for a parallax effect. "head" is the blurred image and "bottom" the bottom container,
 * in the order dealHead passes them.
 */
package com.cyrodex.idaishu.activity.fragment.find.detailed;

import android.view.View;
import android.view.animation.TranslateAnimation;

import com.cyrodex.idaishu.client.ResultCallback;

class ScrollPositionListener implements ResultCallback {
    private final ResultCallback callback;
    private final View head;
    final CommonFunctionGoodDetailed detailed;
    private final View bottom;

    ScrollPositionListener(CommonFunctionGoodDetailed commonFunctionGoodDetailed, ResultCallback scrollVisibilityCallback, View container2, View container3) {
        detailed = commonFunctionGoodDetailed;
        callback = scrollVisibilityCallback;
        head = container2;
        bottom = container3;
    }

    @Override
    public void onResult(Object result) {
        Integer y = (Integer) result;
        callback.onResult(detailed.scrollY = y);
        float progress = 1F * detailed.scrollY / detailed.blurDistance;
        // Alpha is 1.2 times the offset over blurDistance; with blurDistance 355, an offset of 177
        // gives about 0.6. Past blurDistance the alpha keeps its last value.
        if (progress <= 1)
            head.setAlpha(1.2F * progress);
        if (detailed.scrollY <= detailed.headHeight) {
            // The bottom moves at half the scroll speed: offset 100 gives -50, and the 1 px
            // animation with fillAfter holds it there. Updates stop once the offset passes
            // headHeight.
            int top = -detailed.scrollY >> 1;
            TranslateAnimation animation = new TranslateAnimation(0, 0, top, top - 1);
            animation.setFillAfter(true);
            bottom.startAnimation(animation);
        }
    }
}
