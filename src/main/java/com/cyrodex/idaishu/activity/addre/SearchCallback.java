package com.cyrodex.idaishu.activity.addre;

import android.view.View;

import com.cyrodex.idaishu.bean.Region;
import com.cyrodex.idaishu.db.dao.RegionDao;
import com.cyrodex.idaishu.task.Work;

import java.util.ArrayList;

/**
 * Runs a region search for the current keyword and country on a worker thread, then replaces the
 * search list's contents on the UI thread. The list is shown only when at least one match comes
 * back, and is hidden otherwise. Because it reads activity.keyword at work time, each run uses the
 * keyword set just before its task started.
 */
class SearchCallback implements Work {
    final AddreSelectActivity activity;

    SearchCallback(AddreSelectActivity activity) {
        this.activity = activity;
    }

    public void onResult(Object result) {
        showResults((ArrayList<Region>) result);
    }

    public Object work() {
        return queryRegions();

    }

    public void showResults(ArrayList<Region> regions) {
        activity.searchAdapter.clear();
        activity.searchAdapter.addAll(regions);
        if (activity.searchAdapter.getCount() > 0) {
            activity.searchList.setVisibility(View.VISIBLE);
        } else {
            activity.searchList.setVisibility(View.GONE);
        }
    }

    public ArrayList<Region> queryRegions() {
        return RegionDao.searchRegions(activity, activity.keyword, activity.countryType);
    }
}
