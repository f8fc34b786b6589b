/*
 * Both constructors inflate the layout into this view and look up its two children. showLoading
 * and showMessage then make the layout visible with exactly one child shown, and hide sets it to
 * GONE so it takes no space.
 */
package com.cyrodex.idaishu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrodex.idaishu.R;

/**
 * Stands in for a list while it has nothing to show: either a loading indicator or a message.
 */
public class EmptyDataLayout extends LinearLayout {

    private View loadingView;
    private TextView messageText;

    public EmptyDataLayout(Context context) {
        super(context);
        initViews();
    }

    public EmptyDataLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_empty_data, this, true);
        // The inflated layout must contain views with the ids loading and tvMessage. If either is
        // absent, its field stays null and the show methods throw NullPointerException.
        loadingView = findViewById(R.id.loading);
        messageText = (TextView) findViewById(R.id.tvMessage);
    }

    public void showLoading() {
        setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        messageText.setVisibility(View.GONE);
    }

    public void showMessage(String message) {
        setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        messageText.setText(message);
        messageText.setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
