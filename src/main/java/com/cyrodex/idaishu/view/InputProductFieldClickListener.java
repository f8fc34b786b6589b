/*
 * Handles taps on the fields of an InputProdouctLayout. A tap counts only after two checks pass:
 * titleAnimated must be clear and isValidInput must accept the tapped view. The pending input is
 * then written back with applyInputToView before beginEdit opens the tapped field. That order
 * keeps what was typed in the previous field when switching fields.
 */
package com.cyrodex.idaishu.view;

import android.view.View;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.widget.TextClearView;

class InputProductFieldClickListener implements View.OnClickListener {

    final InputProdouctLayout layout;

    InputProductFieldClickListener(InputProdouctLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (layout.titleAnimated) {
            return;
        }
        if (!layout.isValidInput(v)) {
            return;
        }
        layout.applyInputToView();
        switch (v.getId()) {
            case R.id.tcvReferAdd:
                layout.beginEdit(v);
                break;
            case R.id.tcvBrand:
                // For brand and name, a tap while editMid is set clears the field instead of
                // opening it; the cast holds only because these ids are TextClearViews.
                if (!layout.editMid) {
                    layout.beginEdit(v);
                } else {
                    ((TextClearView) v).clear();
                }
                break;
            case R.id.tcvName:
                if (!layout.editMid) {
                    layout.beginEdit(v);
                } else {
                    ((TextClearView) v).clear();
                }
                break;
            case R.id.tcvQuantity:
                layout.beginEdit(v);
                break;
            case R.id.tcvPrice:
                layout.beginEdit(v);
                break;
            case R.id.tcvRemark:
                layout.beginEdit(v);
                break;
            default:
                break;
        }

    }

}
