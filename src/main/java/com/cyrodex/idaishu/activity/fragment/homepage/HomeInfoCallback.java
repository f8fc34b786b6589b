/*
 * Handles the home goods reply: a List is laid out in the info section and saved in the
 * background, and then the optional onDone runs, which is a StopRefreshRunnable during a
 * pull-to-refresh.
 */
package com.cyrodex.idaishu.activity.fragment.homepage;

import com.cyrodex.idaishu.bean.SystemGoods;
import com.cyrodex.idaishu.client.ResultCallback;

import java.util.List;

class HomeInfoCallback implements ResultCallback {
    final HomePageHelpers.HomeInfoSection infoSection;
    private final Runnable onDone;

    HomeInfoCallback(HomePageHelpers.HomeInfoSection infoSection, Runnable onDone) {
        this.infoSection = infoSection;
        this.onDone = onDone;
    }

    @Override
    public void onResult(Object result) {
        if (result instanceof List) {
            List<SystemGoods> goods = (List<SystemGoods>) result;
            // init must come before showGoods because it creates the item holders and content
            // view; after its first call it does nothing.
            infoSection.init();
            infoSection.showGoods(goods);
            infoSection.saveGoods(goods);
        }
        if (onDone != null)
            onDone.run();
    }
}
