package com.cyrodex.idaishu.receiver;

import com.cyrodex.idaishu.MainActivity;

/**
 * Runs after a delay, when MainActivity may be gone or still paused, so both are checked before
 * opening the messages.
 */
class DelayedResumeTask implements Runnable{
    final MessageReceiver receiver;

    DelayedResumeTask(MessageReceiver receiver){
        this.receiver=receiver;
    }
    @Override
    public void run() {
        if (MainActivity.instance != null && MainActivity.instance.isActivityResumed()) {
            MainActivity.instance.showMessages();
        }
    }
}
