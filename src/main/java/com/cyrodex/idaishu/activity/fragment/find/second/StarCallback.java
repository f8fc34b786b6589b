/*
 * Delivers the results of StarFragment's search: a list goes to showResults and then reveals the
 * content, and anything else shows the empty state.
 */
package com.cyrodex.idaishu.activity.fragment.find.second;

import com.cyrodex.idaishu.bean.SystemGoods;
import com.cyrodex.idaishu.client.ResultCallback;

import java.util.List;

class StarCallback implements ResultCallback {
    final StarFragment fragment;

    StarCallback(StarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object result) {
        if (result instanceof List) {
            @SuppressWarnings("unchecked")
            List<SystemGoods> goods = (List<SystemGoods>) result;
            // showResults runs before showContent so the list already has its adapter when it
            // becomes visible.
            fragment.showResults(goods);
            fragment.showContent();
        } else {
            fragment.showEmpty();
        }
    }
}
