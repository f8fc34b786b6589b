/*
 * Shows one tab of the beg-buy list. The type passed as its argument selects which requests the
 * server returns, and loadPage fetches pages into the adapter. ListDataCallback fills the rows and
 * decides whether ListScrollListener stays attached. ListRefreshListener and the retry button both
 * restart from page 0. The loading flag keeps at most one request in flight.
 */
package com.cyrodex.idaishu.activity.fragment.mybegbuy;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.fragment.base.MyBaseDialogFragment;
import com.cyrodex.idaishu.activity.fragment.mybegbuy.adapter.MyBegBuyAdapter;
import com.cyrodex.idaishu.bean.MyBegBuy;
import com.cyrodex.idaishu.client.ServerApi;
import com.cyrodex.idaishu.utils.CommonUtils;
import com.cyrodex.idaishu.utils.UserSession;
import com.cyrodex.idaishu.widget.RefreshLayout;

import java.util.ArrayList;

public class MyBegBuyListCommonFragment extends MyBaseDialogFragment implements View.OnClickListener {

    /**
     * Type codes are sent to the server as decimal text; for example, TYPE_ALL becomes "4".
     */
    public static final int TYPE_NEW = 0;

    public static final int TYPE_CLAIMED = 2;

    public static final int TYPE_COMPLETED = 3;

    public static final int TYPE_ALL = 4;

    private static final int PAGE_SIZE = 20;

    ListView listView;

    RefreshLayout refreshLayout;

    private Integer type;

    MyBegBuyAdapter adapter;

    /**
     * Index of the last page merged in. It is set only on success, so a failed load-more is
     * retried with the same page number.
     */
    int currentPage;

    /**
     * Set when a request starts and cleared by ListDataCallback on any reply; while it is true,
     * loadPage ignores calls.
     */
    boolean loading = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShowsDialog(false);
        setGestureEnabled(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mybegbuy_list, null);
        bindViews(view, R.id.loading, R.id.refreshLayout, R.id.empty_data);
        listView = (ListView) view.findViewById(R.id.listview);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        view.findViewById(R.id.retry).setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without a type argument no query can be made, so CommonUtils is asked to dismiss the
        // fragment tagged with MyBegBuyFragment's simple name.
        type = (Integer)getArgument();
        if (type != null) {
            // The list starts empty until page 0 arrives; the flag tells the adapter whether this
            // is the all-items tab.
            listView.setAdapter(adapter =
                    new MyBegBuyAdapter(activity, new ArrayList<MyBegBuy>(0), type == TYPE_ALL));
            showLoading();
            addRefreshListener();
            loadPage(0);
        } else {
            CommonUtils.dismissFragment(MyBegBuyFragment.class.getSimpleName());
        }
    }

    final void loadPage(int pageIndex) {
        if (!loading) {
            loading = true;
            // For example, type 2 and page 1 send "2" and "1"; the callback keeps pageIndex to
            // decide whether to clear the rows first.
            ServerApi.getMyBegBuy(UserSession.getToken(), String.valueOf(type), String.valueOf(pageIndex),
                    new ListDataCallback(this, pageIndex));
        }
    }

    final void addLoadMoreListener() {
        listView.setOnScrollListener(new ListScrollListener(this));
    }

    private void addRefreshListener() {
        refreshLayout.setOnRefreshListener(new ListRefreshListener(this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.retry) {
            showLoading();
            loadPage(0);
        }
    }

    public MyBegBuyAdapter getAdapter() {
        return adapter;
    }

    public void updateEmptyView() {
        if (!isContentShown()) {
            showContent();
        }
    }

    /**
     * Shows the same empty view as a failed first page; MyBegBuyFragment calls it when a deletion
     * leaves the tab with no rows.
     */
    public void showLoadError() {
        showEmpty();
    }

}
