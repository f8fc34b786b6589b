/*
 * Waits 200 ms on a background thread, then posts ShowKeyboardTask to the EditText so the keyboard
 * is shown on the UI thread.
 */
package com.cyrodex.idaishu.utils;

import android.os.SystemClock;
import android.widget.EditText;

class DelayedFocusTask implements Runnable {

    private final EditText editText; 

    DelayedFocusTask(EditText editText) {
        super();
        this.editText = editText;
    }

    @Override
    public void run() {
        SystemClock.sleep(200);
        editText.post(new ShowKeyboardTask(this, editText));
    }

}
