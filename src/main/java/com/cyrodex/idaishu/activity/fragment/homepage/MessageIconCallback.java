/*
 * Switches the fragment's message icon between two drawables by comparing the Integer result of a
 * request with a threshold.
 */
package com.cyrodex.idaishu.activity.fragment.homepage;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.client.ResultCallback;

class MessageIconCallback implements ResultCallback {
    final HomePageFinalFragment fragment;
    private final int threshold;

    MessageIconCallback(HomePageFinalFragment fragment, int threshold) {
        this.fragment = fragment;
        this.threshold = threshold;
    }

    @Override
    public void onResult(Object result) {
        int count = (Integer) result;
        // pendingLoad records which drawable is showing, so the image changes only on a crossing:
        // with threshold 0, counts of 2 and then 5 set the gray icon once, and a later 0 restores
        // the normal icon.
        if (count > threshold && !fragment.pendingLoad) {
            fragment.pendingLoad = true;
            fragment.messageIcon.setImageResource(R.drawable.ico_message_gray);
        } else if (count <= threshold && fragment.pendingLoad) {
            fragment.pendingLoad = false;
            fragment.messageIcon.setImageResource(R.drawable.ico_message);
        }
    }
}
