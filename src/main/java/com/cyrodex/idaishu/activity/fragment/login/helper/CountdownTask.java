/*
 * Background loop for the resend button that shares the helper's countdown and sending fields
 * through the send callback. Each tick posts a text update to the UI thread, and the final step
 * posts a button reset.
 */
package com.cyrodex.idaishu.activity.fragment.login.helper;

import android.app.Activity;
import android.os.SystemClock;
import android.widget.Button;

class CountdownTask implements Runnable {
    final SendCodeCallback sendCallback;
    private final Activity activity;
    private final Button button;

    CountdownTask(SendCodeCallback sendCallback, Activity activity, Button button) {
        this.sendCallback = sendCallback;
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void run() {
        // Ticks once per second until the counter runs out, then resets it and re-enables the button.
        while (true) {
            // This is a post-decrement. Starting from 60, remaining runs from 60 down to 1, giving
            // 60 one-second ticks, while the posted updater reads 59 down to 0. When remaining is
            // 0 the counter has dropped to -1, just before it is reset to 60.
            int remaining = sendCallback.helper.countdown--;
            if (remaining >= 1) {
                activity.runOnUiThread(new CountdownTextUpdater(this, button));
                SystemClock.sleep(1000);
            } else {
                // Clearing sending lets VerifyCodeHelper.sendCode request a new code again.
                sendCallback.helper.sending = false;
                sendCallback.helper.countdown = 60;
                activity.runOnUiThread(new ResendButtonResetTask(this, button));
                return;
            }
        }
    }
}
