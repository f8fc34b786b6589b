/*
 * Posted to the UI thread when the countdown ends. It restores the button's request-code label and
 * re-enables it, undoing the disable done in SendCodeCallback.
 */
package com.cyrodex.idaishu.activity.fragment.login.helper;

import android.widget.Button;

class ResendButtonResetTask implements Runnable {
    final CountdownTask task;
    private final Button button;

    ResendButtonResetTask(CountdownTask task, Button button) {
        this.task = task;
        this.button = button;
    }

    @Override
    public void run() {
        button.setText("获取验证码");
        button.setEnabled(true);
    }
}
