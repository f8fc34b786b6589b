/*
 * A labelled text field built from view_common_text: a TextView showing the value, a hidden
 * EditText kept in step with it, and a clear button. setText writes both views and records in
 * textChanged whether the text is non-blank, and hasText reports that flag. clearText resets the
 * flag, empties both views and hides the clear button.
 */
package com.cyrodex.idaishu.widget;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrodex.idaishu.R;

public class CommonTextView extends RelativeLayout {

    private final boolean enabled = false;

    private TextView titleView;
    EditText editText;
    ImageButton clearButton;

    /**
     * Both start empty, and setTag sets them together.
     */
    String tagPrefix = "";
    String tagValue = "";

    /**
     * True after setText(String) gets non-blank text or after setTextHash(true). setText(int)
     * leaves it as it was.
     */
    boolean textChanged = false;

    private TextWatcher textWatcher = new PrefixTextWatcher(this);

    public CommonTextView(Context context) {
        super(context);
        initViews();
    }

    public CommonTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CommonTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_common_text,
                this, true);
        titleView = (TextView) this.findViewById(R.id.btnCOName);
        editText = (EditText) this.findViewById(R.id.etCOName);
        clearButton = (ImageButton) this.findViewById(R.id.btnClear);

        clearButton.setOnClickListener(new ClearClickListener(this));

        // getText reads the TextView, while both setText overloads still write the EditText too.
        editText.setVisibility(View.GONE);
    }

    public String getTagPrefix() {
        return tagPrefix;
    }

    public void setTag(String tagPrefix, String tagValue) {
        this.tagPrefix = tagPrefix;
        this.tagValue = tagValue;
    }

    public void setInputType(int type) {
        this.editText.setInputType(type);
    }

    public void setHint(int txtHint) {
        this.titleView.setHint(txtHint);
        this.editText.setHint(txtHint);
    }

    public void setText(String txtName) {
        // A null argument changes nothing. Text of only spaces is shown, but textChanged stays
        // false.
        if (txtName != null) {
            this.titleView.setText(txtName);
            this.editText.setText(txtName);
            textChanged = !txtName.trim().equals("");
        }
    }

    public void setText(int resId) {
        this.titleView.setText(resId);
        this.editText.setText(resId);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
    }

    public void setOnClickClear(OnClickListener l) {
        // Replaces the ClearClickListener from initViews with a wrapper built from this view and
        // the caller's listener.
        clearButton.setOnClickListener(new ClearWrapperListener(this, l));
    }

    final void clearText() {
        textChanged = false;
        this.setText("");
        clearButton.setVisibility(GONE);
    }

    public String getText() {
        return titleView.getText().toString();
    }

    /**
     * 是否有输入
     */
    public boolean hasText() {
        return textChanged;
    }

    public void setTextHash(boolean hash) {
        // Sets the flag directly without touching either view.
        this.textChanged = hash;
    }

}
