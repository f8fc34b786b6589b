/*
 * Runs on the UI thread and writes the helper's countdown, followed by a retry suffix, onto the
 * button. The value is read when the task runs, not when it was posted.
 */
package com.cyrodex.idaishu.activity.fragment.login.helper;

import android.widget.Button;

class CountdownTextUpdater implements Runnable {
    private final Button button;
    final CountdownTask task;

    CountdownTextUpdater(CountdownTask task, Button button) {
        this.task = task;
        this.button = button;
    }

    @Override
    public void run() {
        button.setText(new StringBuilder(String.valueOf(task.sendCallback.helper.countdown)).append("秒后重试")
                .toString());
    }
}
