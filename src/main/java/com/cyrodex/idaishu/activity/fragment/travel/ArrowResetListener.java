/*
 * Resets the fragment's dropdown arrow to the white downward triangle image whenever the popup
 * window it is attached to closes.
 */
package com.cyrodex.idaishu.activity.fragment.travel;

import android.widget.PopupWindow;

import com.cyrodex.idaishu.R;

class ArrowResetListener implements PopupWindow.OnDismissListener {

    final InTravelFragment fragment;

    ArrowResetListener(InTravelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        fragment.dropdownArrow.setImageResource(R.drawable.ico_triangle_white_down);
    }
}
