/*
 * Background task that animates the header back to rest after a pull. scroller1 moves width and
 * height from their current values to the screen width and headHeight. scroller2 moves both
 * margins to 0. Each scroller runs over 300 ms.
 */
package com.cyrodex.idaishu.activity.fragment.find.detailed;

import android.app.Activity;
import android.os.SystemClock;
import android.widget.LinearLayout;

class HeadAnimateBackTask implements Runnable {
    final CommonFunctionGoodDetailed detailed;
    private final Activity activity;

    HeadAnimateBackTask(CommonFunctionGoodDetailed commonFunctionGoodDetailed, Activity activity) {
        detailed = commonFunctionGoodDetailed;
        this.activity = activity;
    }

    @Override
    public void run() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) detailed.mContainer1.getLayoutParams();
        // Targets are set first so getFinalX and getFinalY supply them for the deltas below; width
        // 1130 returning to 1080 gives a dx of -50.
        detailed.scroller1.setFinalX(detailed.statusBarHeight);
        detailed.scroller1.setFinalY(detailed.headHeight);
        detailed.scroller2.setFinalX(0);
        detailed.scroller2.setFinalY(0);
        detailed.scroller1.startScroll(params.width, params.height,
                detailed.scroller1.getFinalX() - params.width, detailed.scroller1.getFinalY
                        () - params.height, 300);
        detailed.scroller2.startScroll(params.leftMargin, params.topMargin, -params.leftMargin, -params.topMargin, 300);
        // Each step posts the shared HeadLayoutUpdater and sleeps 2 ms. The loop stops once a
        // scroller finishes or the width or height is no longer above rest, so an unstretched
        // header runs no frames.
        while (detailed.scroller1.computeScrollOffset() && detailed.scroller2.computeScrollOffset() && detailed.scroller1.getCurrX() > detailed.statusBarHeight && detailed.scroller1.getCurrY() > detailed.headHeight) {
            activity.runOnUiThread(detailed.runnable);
            SystemClock.sleep(2);
        }
        // The final exact reset always runs, however the loop ended.
        activity.runOnUiThread(new HeadLayoutResetTask(this));
    }
}
