/*
 * Handles the claim-detail reply for ProductDetailedFragment. A SparseArray reply holds comments
 * under key 0 and claim persons under key 1. Each list that has data fills its list view and
 * reveals its area, and then the status line is settled. Any other reply shows the load-error text
 * instead.
 */
package com.cyrodex.idaishu.activity.fragment.mybegbuy;

import android.util.SparseArray;

import com.cyrodex.idaishu.activity.fragment.mybegbuy.adapter.ClaimPersonAdapter;
import com.cyrodex.idaishu.activity.fragment.mybegbuy.adapter.CommentAdapter;
import com.cyrodex.idaishu.bean.BegBuyClaimPerson;
import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.utils.CommonUtils;

import java.util.List;

/**
 * 求购认领详情回调，包含认领人列表和评论
 */
class ClaimDataCallback implements ResultCallback {

    final ProductDetailedFragment fragment;

    ClaimDataCallback(ProductDetailedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object result) {
        if (result instanceof SparseArray) {
            SparseArray<List<?>> response = (SparseArray<List<?>>) result;
            List comments = response.get(0);
            if (!CommonUtils.isListEmpty(comments)) {
                fragment.claimListView.setAdapter(new CommentAdapter(fragment.activity, comments));
                fragment.showClaimArea();
            }
            List datas = response.get(1);
            if (!CommonUtils.isListEmpty(datas)) {
                // The new adapter is also stored on the fragment, so the selection step below can
                // reach it.
                fragment.planListView.setAdapter(fragment.planAdapter = new ClaimPersonAdapter(fragment.activity, datas));
                if (!fragment.isSelectionEnabled()) {
                    // Marks the claim person whose plan id matches the request's plan;
                    // findPlanIndex gives -1 when there is no plan or no match.
                    fragment.planAdapter.setSelectedPosition(fragment.findPlanIndex((List<BegBuyClaimPerson>) datas));
                }
                fragment.showPlanArea();
            }
            // Runs after both areas are decided, so the no-data message appears only when neither
            // list received rows.
            fragment.updateEmptyState();
        } else {
            fragment.showLoadError();
        }
    }

}
