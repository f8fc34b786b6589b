/*
 * Receives the result of loading the purchase list for a MyBuyLayout, puts a HelpBuyAdapter on its
 * list when the result is a List, and switches the layout's loading helper between hidden and the
 * error state.
 */
package com.cyrodex.idaishu.activity.editpro.fragment;

import android.app.Activity;

import com.cyrodex.idaishu.activity.fragment.buy.adapter.HelpBuyAdapter;
import com.cyrodex.idaishu.client.ResultCallback;

import java.util.List;

// 自购列表加载结果回调

class BuyListCallback implements ResultCallback {
    final MyBuyLayout layout;

    BuyListCallback(MyBuyLayout mybuylayout) {
        super();
        layout = mybuylayout;
    }

    @Override
    public void onResult(Object obj) {
        // Any result that is not a List, including null, shows the error state.
        if (obj instanceof List) {
            layout.listView.setAdapter(new HelpBuyAdapter((Activity) layout.getContext(), (List) obj));
            // An empty list also shows the error state.
            if (layout.listView.getAdapter().getCount() > 0)
                layout.loadingHelper.hideAll();
            else
                layout.loadingHelper.showError();
        } else {
            layout.loadingHelper.showError();
        }
    }

}
