package com.cyrodex.idaishu.activity.addre;

import com.cyrodex.idaishu.activity.addre.adapter.HotRegionAdapter;
import com.cyrodex.idaishu.bean.Region;
import com.cyrodex.idaishu.db.dao.RegionDao;
import com.cyrodex.idaishu.task.Work;

import java.util.ArrayList;

/**
 * Loads the main list in the background, then shows it. work() runs on a worker thread: it stores
 * the country's regions in activity.regions for the header and returns the ordered list. onResult
 * runs on the UI thread. An empty ordered list shows the error state and adds no header. Otherwise
 * the header is added before setAdapter, so it becomes position 0 of the list.
 */
class HotRegionsCallback implements Work {
    final AddreSelectActivity activity;

    HotRegionsCallback(AddreSelectActivity activity) {
        this.activity = activity;
    }

    public void onResult(Object result) {
        showHotRegions((ArrayList<Region>) result);
    }

    public Object work() {
        return queryHotRegions();
    }

    public ArrayList<Region> queryHotRegions() {
        activity.regions = RegionDao.queryCountryRegions(activity.getApplication(), activity.countryType);

        return RegionDao.queryRegionsOrdered(activity.getApplication(), activity.countryType);

    }

    public void showHotRegions(ArrayList<Region> regions) {
        if (regions.size() == 0) {
            activity.loadingView.showError();
        } else {
            activity.loadingView.hideAll();
            activity.hotRegion.addRegions(activity.regions);
            activity.resultList.addHeaderView(activity.hotRegion);
            activity.resultList.setAdapter(new HotRegionAdapter(activity, regions));
        }
    }
}
