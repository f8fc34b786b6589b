/*
 * Inflates an input row with a money text field and close and OK buttons, and keeps it hidden
 * until show() is called. show() empties the field, makes the row visible and then opens the soft
 * keyboard. dismiss() hides the keyboard before it hides the row. Each button listener is built
 * with this layout. The entered text is read through getTextMoney, which trims surrounding spaces.
 */
package com.cyrodex.idaishu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.interfac.ResultCallback;
import com.cyrodex.idaishu.utils.KeyboardUtils;

/**
 * An input bar for a money amount: show() opens it with the soft keyboard; confirm reports the
 * text to the result listener, close just hides it.
 */
public class InputKeyBoardLayout extends LinearLayout {

    EditText inputText;
    ResultCallback listener;

    public InputKeyBoardLayout(Context context) {
        super(context);
        initViews();
    }

    public InputKeyBoardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_keyboard_input, this, true);
        inputText = (EditText) findViewById(R.id.txt_money);
        findViewById(R.id.btnClose).setOnClickListener(new InputKeyBoardCloseListener(this));
        findViewById(R.id.ok_button).setOnClickListener(new InputKeyBoardConfirmListener(this));
        // The row starts hidden, so it takes no space until show() is called.
        setVisibility(View.GONE);
    }

    public void setInputType(int type) {
        inputText.setInputType(type);
    }

    public void setResultListener(ResultCallback listener) {
        this.listener = listener;
    }

    public String getTextMoney() {
        return inputText.getText().toString().trim();
    }

    public void show() {
        // Clearing first means each opening starts from an empty field rather than the last
        // entered amount.
        inputText.setText("");
        setVisibility(View.VISIBLE);
        KeyboardUtils.showKeyboard(inputText);
    }

    public void dismiss() {
        // The keyboard is hidden while its field is still visible, and only then is the row set to
        // GONE.
        KeyboardUtils.hideKeyboard(inputText);
        setVisibility(View.GONE);
    }
}
