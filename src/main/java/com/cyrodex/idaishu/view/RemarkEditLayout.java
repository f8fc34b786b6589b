/*
 * Remark widget that inflates layout_edit_remark and switches between two states. While empty, a
 * hint button shows an icon plus the remark_info string; while set, a remark row shows the text.
 * setText and clearRemark swap these states and track hasText, which getText consults. setInput
 * controls the clear button and whether the two frame-style setters take effect. Click handling
 * for the hint button, the row and the clear button is passed in from outside and wrapped in
 * listener classes that also receive this layout.
 */
package com.cyrodex.idaishu.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrodex.idaishu.R;

/**
 * 文本输入框
 * 
 */
public class RemarkEditLayout extends RelativeLayout {
    private final boolean expanded = false; // 是否展开图片

    // 文本输入
    private Button hintButton;
    private LinearLayout remarkLayout;
    private TextView remarkText;
    private EditText remarkEdit;
    View clearButton;

    // 是否属性可输入
    private boolean editable;

    /**
     * Set only by setText and clearRemark in this class; while it is false, getText returns an
     * empty string whatever remarkText holds.
     */
    boolean hasText = false;

    // 文本变化监听
    private TextWatcher textWatcher = new RemarkEditTextWatcher(this);

    public RemarkEditLayout(Context context) {
        super(context);
        initViews();
    }

    public RemarkEditLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();

    }

    public RemarkEditLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Called from every constructor; the inflation must come first because all findViewById
     * lookups search the children it attaches to this layout.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_edit_remark,
                this, true);
        // 文本输入区
        hintButton = (Button) findViewById(R.id.btnHintRemark);

        remarkLayout = (LinearLayout) findViewById(R.id.layoutRemark);
        remarkText = (TextView) findViewById(R.id.tvRemark);
        remarkEdit = (EditText) findViewById(R.id.etRemark);
        // Starts in the empty state: the remark row and the edit box are hidden, leaving only the
        // hint button.
        remarkLayout.setVisibility(View.GONE);

        clearButton = findViewById(R.id.btnClear);
        initHint();
        // This default clear listener is replaced if setOnClickClear is called later, because a
        // view keeps only one click listener.
        clearButton.setOnClickListener(new RemarkEditClearClickListener(this));
        remarkEdit.setVisibility(View.GONE);
    }

    /**
     * 初始化提示图标
     */
    @SuppressWarnings("deprecation")
    private void initHint() {
        Drawable d = getContext().getResources().getDrawable(
                R.drawable.input_min_icon);
        String text = getContext().getResources().getString(R.string.remark_info);

        // The two leading spaces give the image a character slot: the span covers index 0 to 1, so
        // the first space is drawn as the icon and the second separates it from the text.
        SpannableString ss = new SpannableString("  " + text);
        ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
        ss.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 必须设置bounds
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());

        // Set as a hint rather than as text, so the button shows it only while its own text is
        // empty.
        hintButton.setHint(ss);
    }

    /**
     * 设置删除按钮点击时间
     * 
     * @param listener
     */
    public void setOnClickClear(final View.OnClickListener listener) {
        // Replaces the default clear listener set in initViews; the wrapper receives both this
        // layout and the caller's listener.
        this.clearButton.setOnClickListener(new RemarkEditWrappedClickListener(
                this, listener));
    }

    /**
     * 设置点击监听
     * 
     * @param listener
     */
    public void setOnClickListe(final View.OnClickListener listener) {
        // The hint button and the remark row wrap the same caller listener in different classes,
        // so a tap in the empty state and a tap in the filled state go through different handling.
        hintButton.setOnClickListener(new RemarkEditListenerClickListener(this, listener));
        remarkLayout.setOnClickListener(new RemarkEditHideClickListener(this, listener));
    }

    /**
     * 设置是否可输入
     * 
     * @param isInputable
     */
    public void setInput(boolean isInputable) {
        // Stores the flag read by updateClearButton and both frame setters; while it is false,
        // later frame-style calls leave the backgrounds alone.
        this.editable = isInputable;
        updateClearButton();
    }

    /**
     * 更新删除按钮
     */
    private void updateClearButton() {
        // Visibility depends only on editable, not on whether any text is present.
        if (editable) {
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.GONE);
        }
    }

    /**
     * 清空单个输入框
     */
    public void clearRemark() {
        // Resetting hasText first makes getText return an empty string; the hint button then takes
        // the remark row's place.
        this.hasText = false;
        remarkText.setText("");
        remarkLayout.setVisibility(View.GONE);
        hintButton.setVisibility(View.VISIBLE);
    }

    /**
     * 设置文字
     * 
     * @param text
     */
    public void setText(String text) {
        // Null, empty and whitespace-only input such as "  " all go to clearRemark; any other text
        // is stored untrimmed.
        if (text == null || text.trim().equals("")) {
            clearRemark();
        } else {
            hasText = true;
            remarkText.setText(text);
            // 显示
            this.remarkLayout.setVisibility(View.VISIBLE);
            hintButton.setVisibility(View.GONE);

        }
    }

    /**
     * 获取文字
     * 
     * @return
     */
    public String getText() {
        // The early return keeps getText at an empty string in the empty state.
        if (!hasText) {
            return "";
        }
        return remarkText.getText().toString();
    }

    /**
     * 设置灰色边框
     */
    public void setGrayDashFrame() {
        // Applied only while input is allowed; otherwise the current backgrounds stay.
        if (editable) {
            remarkLayout.setBackgroundResource(R.drawable.shape_frame_dash_gray);
            hintButton.setBackgroundResource(R.drawable.shape_frame_dash_gray);
        }
    }

    /**
     * 设置选择样式边框
     */
    public void setSelectorFrame() {
        // Uses the same editable guard as setGrayDashFrame.
        if (editable) {
            remarkLayout.setBackgroundResource(R.drawable.selector_frame_dash_btn);
            hintButton.setBackgroundResource(R.drawable.selector_frame_dash_btn);
        }
    }

}
