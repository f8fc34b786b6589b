/*
 * Opens ShopAddrSelectActivity for a result once a brand is known, passing it the brand. Clicks
 * are dropped while titleAnimated is set.
 */
package com.cyrodex.idaishu.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.shop.ShopAddrSelectActivity;
import com.cyrodex.idaishu.utils.ToastUtils;

class InputProductAddrSelectListener implements  View.OnClickListener{

    final InputProdouctLayout layout;

    InputProductAddrSelectListener(InputProdouctLayout layout) {
        this.layout = layout;
    }
    
    @Override
    public void onClick(View v) {
        if (layout.titleAnimated) {
            return;
        }
        // A brand is known if one was picked into selectedBrand or typed into brandView. Otherwise
        // a hint toast asks for one.
        if (layout.selectedBrand == null
                && layout.brandView.getText().trim().equals("")) {
            ToastUtils.showShortToastRes(R.string.hint_input_brand);
        } else {
            Intent intent = new Intent(layout.getContext(),
                    ShopAddrSelectActivity.class);
            if (layout.selectedBrand != null) {
                // Both cases use the "brand" key: a picked brand sends getBrandEn, a typed one
                // sends its text. The context must be an Activity, and the result returns with
                // request code 30.
                intent.putExtra("brand", layout.selectedBrand.getBrandEn());
            } else {
                intent.putExtra("brand", layout.brandView.getText());
            }
            ((Activity) layout.getContext()).startActivityForResult(intent,
                    30);
        }
    }

}
