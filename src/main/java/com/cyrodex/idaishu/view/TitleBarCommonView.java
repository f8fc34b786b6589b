/*
 * Title bar inflated from common_title_bar whose text comes from the titleBar attribute set on it
 * in XML.
 */
package com.cyrodex.idaishu.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyrodex.idaishu.R;

/**
 * 通用TitleBar
 * 
 */
public class TitleBarCommonView extends FrameLayout{

    public TitleBarCommonView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.common_title_bar, this, true);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.titleBar);
        // Index 0 is the first attribute of the titleBar styleable; the array is recycled right
        // after this read.
        String title = typedArray.getString(0);
        typedArray.recycle();
        
        // A missing attribute yields null, which is shown as empty text.
        if(title == null) {
        	title = "";
        }

        TextView titleTextView = (TextView) findViewById(R.id.titleBarTitle);
        titleTextView.setText(title);
    }


}
