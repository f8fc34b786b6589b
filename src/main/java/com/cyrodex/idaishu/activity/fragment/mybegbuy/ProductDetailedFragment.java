/*
 * Shows one beg-buy request: a product header at the top, then a horizontal list of claim persons
 * and a list of comments fetched from the server. onActivityCreated hides both areas and shows a
 * loading line before it sends the request. ClaimDataCallback later reveals the areas that
 * received data and calls updateEmptyState to set the status line. The request needs the MyBegBuy
 * passed as the argument; without it the fragment exits.
 */
package com.cyrodex.idaishu.activity.fragment.mybegbuy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.fragment.base.MyBaseDialogFragment;
import com.cyrodex.idaishu.activity.fragment.mybegbuy.adapter.ClaimPersonAdapter;
import com.cyrodex.idaishu.bean.BegBuyClaimPerson;
import com.cyrodex.idaishu.bean.BegBuyPlanProduct;
import com.cyrodex.idaishu.bean.MyBegBuy;
import com.cyrodex.idaishu.client.ServerApi;
import com.cyrodex.idaishu.utils.UserSession;
import com.cyrodex.idaishu.view.EditProdouctLayout;
import com.cyrodex.idaishu.view.HorizontalListView;

import java.util.List;

/**
 * 产品详情页
 */
public class ProductDetailedFragment extends MyBaseDialogFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Package-visible, like claimListView and planAdapter, so that ClaimDataCallback can attach
     * adapters and set the selected plan.
     */
    HorizontalListView planListView;

    ListView claimListView;

    /**
     * Containers toggled together with their lists; updateEmptyState reads their visibility to
     * know whether any data arrived.
     */
    private View planContainer, claimContainer;

    /**
     * A single status line reused for the loading, failure and no-data messages.
     */
    private TextView statusText;

    private MyBegBuy myBegBuy;

    ClaimPersonAdapter planAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateView(inflater);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        myBegBuy = (MyBegBuy)getArgument();
        if (myBegBuy != null) {
            initTopView();
            // Both areas start hidden, so updateEmptyState later sees GONE for any list that
            // received no data.
            hidePlanArea();
            hideClaimArea();
            showLoading2();
            loadClaimDetails();
        } else {
            exit();
        }
    }

    private void initTopView() {
        // getView() is available here because onCreateView has already returned; the header
        // receives the product and routes back clicks to onClick.
        EditProdouctLayout layout = (EditProdouctLayout) getView().findViewById(R.id.id_stickynavlayout_topview);
        layout.setProductUser(myBegBuy.getPro(), false);
        layout.setClickBack(this);
        layout.setEditMid(true);
    }

    private void loadClaimDetails() {
        ServerApi.getClaimDetailed(myBegBuy.getReqid(), UserSession.getToken(), new ClaimDataCallback(this));
    }

    final boolean isSelectionEnabled() {
        // Always false, so ClaimDataCallback always preselects the matching plan.
        return false;
    }

    /**
     * Returns the position of the claim person whose plan id equals the request's plan id, or -1
     * when no plan is set or none matches; for example, a match at the third entry gives 2.
     */
    int findPlanIndex(List<BegBuyClaimPerson> datas) {
        BegBuyPlanProduct plan = myBegBuy.getPlan();
        if (plan != null) {
            for (int i = 0; i < datas.size(); ++i) {
                if (plan.getPlanid().equals(datas.get(i).getPlanid())) {
                    return i;
                }
            }
        }
        return -1;
    }

    private View inflateView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_product_detailed, null);
        planListView = (HorizontalListView) view.findViewById(R.id.hlistview);
        claimListView = (ListView) view.findViewById(R.id.listview);
        planContainer = view.findViewById(android.R.id.button1);
        claimContainer = view.findViewById(android.R.id.button2);
        statusText = (TextView) view.findViewById(android.R.id.text1);
        planListView.setOnItemClickListener(this);
        return view;
    }

    private void hidePlanArea() {
        planContainer.setVisibility(View.GONE);
        planListView.setVisibility(View.GONE);
    }

    private void hideClaimArea() {
        claimContainer.setVisibility(View.GONE);
        claimListView.setVisibility(View.GONE);
    }

    final void showPlanArea() {
        planContainer.setVisibility(View.VISIBLE);
        planListView.setVisibility(View.VISIBLE);
    }

    final void showClaimArea() {
        claimContainer.setVisibility(View.VISIBLE);
        claimListView.setVisibility(View.VISIBLE);
    }

    private void showLoading2() {
        statusText.setVisibility(View.VISIBLE);
        statusText.setText("信息加载中...");
    }

    final void showLoadError() {
        statusText.setVisibility(View.VISIBLE);
        statusText.setText("信息加载失败...");
    }

    final void updateEmptyState() {
        // Both containers being GONE means neither branch of the callback found data, so the
        // no-data message replaces the loading text; otherwise the status line is hidden.
        if (planContainer.getVisibility() == View.GONE &&
                claimContainer.getVisibility() == View.GONE) {
            statusText.setVisibility(View.VISIBLE);
            statusText.setText("暂无认领人及评论信息");
        } else {
            statusText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the header's back button is handled; its clicks arrive here through setClickBack.
        if (v.getId() == R.id.backButton) {
            exit();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        if (!isSelectionEnabled()) {
        }
    }

}
