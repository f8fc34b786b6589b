/*
 * Touch handler for the header pull, shared by every view passed to dealHead. A drag starts on
 * finger down only while the scroll offset is below 1, that is, at the very top. Moving below the
 * start point stretches the header. Finger up animates the header back and runs onRelease if the
 * pull went far enough.
 */
package com.cyrodex.idaishu.activity.fragment.find.detailed;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

class HeadTouchListener implements android.view.View.OnTouchListener {
    final CommonFunctionGoodDetailed detailed;
    private final Activity activity;
    private final Runnable onRelease;

    HeadTouchListener(CommonFunctionGoodDetailed detailed, Activity activity, Runnable retry) {
        this.detailed = detailed;
        this.activity = activity;
        onRelease = retry;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://按下事件
                if (detailed.scrollY < 1) {
                    detailed.y = (int) event.getRawY();
                    detailed.isDrag = true;
                } else
                    detailed.isDrag = false;
                break;
            case MotionEvent.ACTION_UP://拿开事件
                if (detailed.isDrag) {
                    detailed.animateHeadBack(activity);
                }
                // onRelease runs only for a pull that was past 480 px at release; the flag is
                // cleared on every finger up.
                if (detailed.isReloadWeb && onRelease != null)
                    onRelease.run();
                detailed.isReloadWeb = false;
                break;
            case MotionEvent.ACTION_MOVE://滑动事件
                int moveY = (int) event.getRawY();
                if (moveY > detailed.y && detailed.isDrag) {
                    // Moving 100 px down gives marginLR 50 and marginTB -25. Width and height grow
                    // by 50 while the left margin is -25, keeping the header centred. The minus
                    // applies before the shift, so 101 px gives -26.
                    int marginLR = (moveY - detailed.y) >> 1;
                    int marginTB = -(moveY - detailed.y) >> 2;
                    detailed.setHeadLayout(detailed.statusBarHeight + marginLR, detailed.headHeight + marginLR, marginTB, marginTB);
                    // Recomputed on every move, so moving back within 480 px clears it before
                    // release.
                    detailed.isReloadWeb = moveY - detailed.y > 480;//手指滑动像素阈值
                }
                break;
            default:
                break;
        }
        // Returns false so the scroll view and web view still handle the same events.
        return false;
    }
}
