/*
 * Lists hot destinations in a paged grid. onViewCreated installs an empty adapter and requests
 * page 0. HotDestinationCallback then fills the adapter and, after a full page, calls
 * addLoadMoreListener, so scrolling runs HotDestinationRefreshTask to request the following page.
 * The loading flag and page field are shared with those two classes and keep at most one request
 * in flight.
 */
package com.cyrodex.idaishu.activity.fragment.find.second;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.fragment.base.BindView;
import com.cyrodex.idaishu.activity.fragment.base.MyBaseDialogFragment;
import com.cyrodex.idaishu.activity.fragment.common.ScrollLoadHelper;
import com.cyrodex.idaishu.activity.fragment.find.adapter.DestinationAdapter;
import com.cyrodex.idaishu.bean.HotDestination;
import com.cyrodex.idaishu.client.ServerApi;

import java.util.ArrayList;
import java.util.List;

public class HotDestinationFragment extends MyBaseDialogFragment implements View.OnClickListener {
    @BindView(viewId = R.id.gridview)
    GridView gridView;
    DestinationAdapter adapter;
    int page;
    private final int pageSize = 20;

    /**
     * Set by loadPage and cleared only by HotDestinationCallback; while it is true, further
     * loadPage calls are dropped, not queued.
     */
    boolean loading = false;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_findpage_hot_destination, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts with an empty list that the callback mutates through adapter.getDestinations().
        List<HotDestination> hots = new ArrayList<HotDestination>(0);
        adapter = new DestinationAdapter(activity, hots);
        gridView.setAdapter(adapter);
        bindViews(getView(), R.id.loading, R.id.gridview, R.id.conn_error);
        getView().findViewById(R.id.back).setOnClickListener(this);
        loadPage(0, true);
    }

    final void loadPage(final int page, boolean showLoading) {
        if (!loading) {
            loading = true;
            // Scroll-triggered loads pass false so the grid stays visible while more items arrive.
            if (showLoading) {
                showLoading();
            }
            ServerApi.getHotDestinationData(page, new HotDestinationCallback(this, page));
        }
    }

    final void addLoadMoreListener() {
        Runnable task = new HotDestinationRefreshTask(this);
        ScrollLoadHelper.attach(task, gridView);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            exit();
        }
    }
}
