/*
 * Loads the wish-product list: a List reply is handed to the adapter as an ArrayList and the
 * loading view is hidden, and any other reply shows its error state.
 */
package com.cyrodex.idaishu.activity.fragment.usercenter;

import com.cyrodex.idaishu.client.ResultCallback;

import java.util.ArrayList;
import java.util.List;

class WishListCallback implements ResultCallback
{
    final MyWishProductFragment owner;

    WishListCallback(MyWishProductFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onResult(Object res)
    {
        if (res instanceof List)
        {
            owner.adapter.setItems((ArrayList) res);
            owner.loadingView3.hideAll();
        }
        else
        {
            owner.loadingView3.showError();
        }
    }
}
