/*
 * Fragment holding a single ListView. The host calls bindAdapter to supply the adapter and the
 * item click handler.
 */
package com.cyrodex.idaishu.activity.executplan.layout;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cyrodex.idaishu.R;

/**
 * ******************************
 * 自定义一个fragment
 * ******************************
 */
public class ExeListFragment extends Fragment {
    private ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.view_listview, container, false);
        bindViews(root);
        return root;
    }

    private void bindViews(View root) {
        listView = (ListView) root.findViewById(R.id.id_stickynavlayout_innerscrollview);
    }

    /**
     * Must run after onCreateView. Before that, listView is still null and this call throws
     * NullPointerException.
     */
    public void bindAdapter(ListAdapter adapter, AdapterView.OnItemClickListener listener) {
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(listener);
    }
}
