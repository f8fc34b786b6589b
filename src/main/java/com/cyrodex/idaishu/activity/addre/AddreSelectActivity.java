/*
 * Lets the user pick a region and returns it to the caller as the "region" extra with RESULT_OK.
 * After onCreate, a posted LoadRunnable shows the loading state and starts a data sync. The sync
 * result reaches UiHandler on the main thread, and on success HotRegionsCallback loads regions in
 * the background and fills the main list and its header. Typing runs a background search through
 * SearchCallback into a second list. The helper classes read and write the package-private fields
 * directly, so the views must exist before any of them runs.
 */
package com.cyrodex.idaishu.activity.addre;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.cyrodex.idaishu.BaseActivity;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.addre.adapter.SreachRegionAdapter;
import com.cyrodex.idaishu.activity.addre.layout.HotRegionLayout;
import com.cyrodex.idaishu.bean.Region;
import com.cyrodex.idaishu.interfac.ResultCallback;
import com.cyrodex.idaishu.service.syncdata.DataSyncManager;
import com.cyrodex.idaishu.task.Tasks;
import com.cyrodex.idaishu.task.Work;
import com.cyrodex.idaishu.task.WorkTask;
import com.cyrodex.idaishu.view.StatusViewHolder;

import java.util.ArrayList;

public class AddreSelectActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, ResultCallback {

    ListView searchList;

    ListView resultList;

    private EditText searchInput;

    String keyword;

    HotRegionLayout hotRegion;

    private WorkTask<ArrayList<Region>> searchTask;

    private TextWatcher textWatcher = new SearchTextWatcher(this);

    private Work<ArrayList<Region>> searchCallback = new SearchCallback(this);

    SreachRegionAdapter searchAdapter;

    /**
     * Filled by HotRegionsCallback on a worker thread and read on the UI thread to fill the
     * header; null until then.
     */
    ArrayList<Region> regions;
    /**
     * Stays null when the intent has no countryType extra; passed as is to every region query.
     */
    String countryType;

    StatusViewHolder loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addre_select);
        // Views must exist before the posted load below, which touches loadingView and resultList.
        getActivityLayout();
        if (getIntent() != null && getIntent().hasExtra("countryType"))
            countryType = getIntent().getStringExtra("countryType");

        // post queues the load on the main thread, so it runs after onCreate returns rather than
        // inside it.
        resultList.post(new LoadRunnable(this));
    }

    private void getActivityLayout() {
        loadingView = new StatusViewHolder(this);
        searchInput = (EditText) findViewById(R.id.editSearchInput);
        searchInput.addTextChangedListener(textWatcher);

        resultList = (ListView) findViewById(R.id.listview);
        searchList = (ListView) findViewById(R.id.listviewSreach);
        hotRegion = new HotRegionLayout(this);

        resultList.setOnItemClickListener(this);
        hotRegion.setOnTextClick(this);
        searchAdapter = new SreachRegionAdapter(this);

        searchList.setAdapter(searchAdapter);
        searchList.setOnItemClickListener(this);
    }

    final void attachTouchListener() {
        loadingView.showLoading();
        // Bound to the main looper so the sync result is handled on the UI thread, where views can
        // be touched.
        UiHandler handler = new UiHandler(this, Looper.getMainLooper());
        DataSyncManager.startSync(AddreSelectActivity.this, handler);
    }

    final void loadHotRegions() {
        Tasks.runWork(new HotRegionsCallback(this));
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.listviewSreach:
                finishWithRegion(searchAdapter.getItem(position));
                break;

            case R.id.listview:
                // position 0 is the hot-region header view
                if (position != 0) {
                    finishWithRegion((Region) resultList.getAdapter().getItem(position));
                }
                break;
        }
    }


    @Override
    public void onResult(Object result) {
        finishWithRegion((Region) result);
    }

    private void finishWithRegion(Region region) {
        Intent intent = new Intent();
        intent.putExtra("region", region);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    void searchRegions(String keyword) {
        // Single and double quotes are stripped, e.g. O'Neil becomes ONeil; SearchCallback reads
        // this field later on a worker thread.
        this.keyword = keyword.replaceAll("'|\"", "");
        if (searchTask != null) {
            // A cancelled task never calls onResult, so only the newest keyword's results reach
            // the list.
            searchTask.abort();
        }
        searchTask = null;
        searchTask = new WorkTask<ArrayList<Region>>(searchCallback);
        searchTask.start();
    }

    @Override
    protected void onDestroy() {
        // A load still running is aborted, so it cannot reach the closed screen.
        if (searchTask != null) {
            searchTask.abort();
        }
        super.onDestroy();
    }
}
