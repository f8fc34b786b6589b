/*
 * An image button that always finishes its activity on click through a FinishActivityListener,
 * however it is built. When inflated from XML, it can take its image from the first attribute of
 * the BackButtonView styleable.
 */
package com.cyrodex.idaishu.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.cyrodex.idaishu.R;

public class BackButtonView extends ImageButton {

    public BackButtonView(Context context) {
        super(context);

        initClick();
    }

    public BackButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(context, attrs);
    }

    public BackButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFromAttributes(context, attrs);
    }

    @SuppressLint("Recycle")
    private void initFromAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.BackButtonView);

        // Index 0 is the styleable's first attribute, and an unset attribute gives 0.
        final int resId = a.getResourceId(0, 0);
        a.recycle();

        // Only a set id other than btn_back_bg replaces the image.
        if (resId != 0 && resId != R.drawable.btn_back_bg) {
            setImageResource(resId);
        }

        initClick();
    }

    private void initClick() {
        // A listener set later by callers replaces this one, since a view keeps one
        // OnClickListener.
        setOnClickListener(new FinishActivityListener(this));

    }
}
