/*
 * Runs on the UI thread after DelayedFocusTask's delay. It asks the input method manager to show
 * the soft keyboard for the EditText, then moves the cursor to the end of the text.
 */
package com.cyrodex.idaishu.utils;

import android.content.Context;
import android.text.Editable;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.cyrodex.idaishu.AppApplication;

class ShowKeyboardTask implements Runnable {

    final DelayedFocusTask task;

    private final EditText editText; 

    ShowKeyboardTask(DelayedFocusTask task, EditText editText) {
        super();
        this.task = task;
        this.editText = editText;
    }

    @Override
    public void run() {
        InputMethodManager m = (InputMethodManager)AppApplication.instance
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        m.showSoftInput(editText, 0);
        Editable etext = editText.getText();
        // The text length places the cursor after the last character, for example "abc" gives 3.
        int position = etext.toString().length();
        editText.setSelection(position);
    }

}
