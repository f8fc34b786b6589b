/*
 * Shows, hides or re-shows the soft keyboard for a given EditText, each time getting the
 * InputMethodManager from the field's own context.
 */
package com.cyrodex.idaishu.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * utils to control keyboard
 */
public class KeyboardUtils {

    /**
     * show keyboard
     *
     * @param editText
     */
    public static void showKeyboard(EditText editText) {
        // The field is made focusable and given focus first, because showSoftInput acts on the
        // view that holds input focus. An unfocused field may get no keyboard.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, 0);
    }

    /**
     * hide keyboard
     *
     * @param editText
     */
    public static void hideKeyboard(EditText editText) {
        InputMethodManager inputManager =
                (InputMethodManager) editText.getContext().
                        getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * hide and then show keyboard again
     *
     * @param editText
     */
    public static void toggleKeyboard(EditText editText) {
        InputMethodManager inputManager =
                (InputMethodManager) editText.getContext().
                        getSystemService(Context.INPUT_METHOD_SERVICE);
        // Unlike showKeyboard, this does not request focus before showing again, so the re-show
        // depends on the field already having focus.
        inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        inputManager.showSoftInput(editText, 0);
    }
}
