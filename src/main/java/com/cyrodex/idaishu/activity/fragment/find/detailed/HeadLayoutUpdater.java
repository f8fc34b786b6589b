/*
 * Posted to the UI thread for each animation frame; it copies scroller1's current width and height
 * and scroller2's current margins into both header containers.
 */
package com.cyrodex.idaishu.activity.fragment.find.detailed;

class HeadLayoutUpdater implements Runnable {
    final CommonFunctionGoodDetailed detailed;

    HeadLayoutUpdater(CommonFunctionGoodDetailed detailed) {
        this.detailed = detailed;
    }
    @Override
    public void run() {
        detailed.setHeadLayout(detailed.scroller1.getCurrX(), detailed.scroller1.getCurrY(),
                detailed.scroller2.getCurrX(), detailed.scroller2.getCurrY());
    }
}
