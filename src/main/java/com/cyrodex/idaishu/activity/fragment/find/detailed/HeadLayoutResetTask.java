/*
 * Final UI-thread step of the back animation: it snaps both header containers to the screen width,
 * headHeight and zero margins, so the layout ends exactly at rest whatever the last frame was.
 */
package com.cyrodex.idaishu.activity.fragment.find.detailed;

class HeadLayoutResetTask implements Runnable {
    final HeadAnimateBackTask task;

    HeadLayoutResetTask(HeadAnimateBackTask headAnimateBackTask) {

        task = headAnimateBackTask;
    }
    @Override
    public void run() {
        task.detailed.setHeadLayout(task.detailed.statusBarHeight,
                task.detailed.headHeight, 0, 0);
    }
}
