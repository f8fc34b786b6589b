/*
 * Shows a single list of goods found by a fixed search keyword, with a back button and a retry
 * button. onCreateView binds the views and styles the list. onActivityCreated shows the loading
 * state and starts the search, and StarCallback passes the results to showResults. Retry repeats
 * the same search.
 */
package com.cyrodex.idaishu.activity.fragment.find.second;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.fragment.base.MyBaseDialogFragment;
import com.cyrodex.idaishu.bean.SystemGoods;
import com.cyrodex.idaishu.client.ServerApi;
import com.cyrodex.idaishu.activity.fragment.find.adapter.StarAdapter;

import java.util.List;

public class StarFragment extends MyBaseDialogFragment implements View.OnClickListener {
    private ListView listView;
    private StarAdapter adapter;

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            exit();
        } else if (view.getId() == R.id.retry) {
            showLoading();
            loadStars(0);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showLoading();
        loadStars(0);
    }

    private void loadStars(int page) {
        ServerApi.search("红人资讯", new StarCallback(this));
    }

    void showResults(List<SystemGoods> goods) {
        // The first result wraps the given list in a new adapter; any later result, such as one
        // after a retry, is appended to it rather than replacing it.
        if (adapter == null) {
            adapter = new StarAdapter(activity, goods);
            listView.setAdapter(adapter);
        } else {
            adapter.getGoods().addAll(goods);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_findpage_big_item_common, null);
        // onCreateView runs before onActivityCreated, so listView and these bound views exist
        // before any search starts.
        bindViews(rootView, R.id.loading, R.id.listview, R.id.conn_error);
        bindActionViews(rootView, R.id.back, R.id.retry);
        ((TextView) rootView.findViewById(R.id.title)).setText("红人频道");
        firstActionView.setOnClickListener(this);
        secondActionView.setOnClickListener(this);

        listView = (ListView) rootView.findViewById(R.id.listview);
        // The divider is gray 153,153,153 at alpha 102 of 255, about 40% opacity, and two pixels
        // high.
        listView.setDivider(new ColorDrawable(Color.argb(102, 153, 153, 153)));
        listView.setDividerHeight(2);
        return rootView;
    }
}
