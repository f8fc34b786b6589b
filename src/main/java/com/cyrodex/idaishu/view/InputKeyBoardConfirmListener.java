/*
 * Confirms the price typed into an InputKeyBoardLayout. Blank or decimal text goes to the layout's
 * listener and the layout closes. Any other text shows a price error toast and stays open.
 */
package com.cyrodex.idaishu.view;

import android.view.View;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.utils.ToastUtils;
import com.cyrodex.idaishu.utils.ValidateUtils;

class InputKeyBoardConfirmListener implements View.OnClickListener {

    final InputKeyBoardLayout layout;

    InputKeyBoardConfirmListener(InputKeyBoardLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {

        // Blank input counts as valid, so the listener gets whatever getTextMoney returns for
        // empty text.
        if (layout.inputText.getText().toString().trim().equals("")
                || ValidateUtils.isDecimal(layout.inputText.getText().toString()
                        .trim())) {
            if (layout.listener != null) {
                layout.listener.onResult(layout.getTextMoney());
            }
            layout.dismiss();
        } else {
            ToastUtils.showShortToastRes(R.string.toast_price_error);
        }

    }

}
