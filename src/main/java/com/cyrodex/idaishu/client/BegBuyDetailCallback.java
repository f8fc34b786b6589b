/*
 * Wraps a ResultCallback and splits the reply's "result" object into two lists. Comments come from
 * its "评论" array as BegBuyComment beans. Claimants come from its "认领人" array as BegBuyClaimPerson
 * beans.
 */
package com.cyrodex.idaishu.client;

import android.util.SparseArray;

import com.cyrodex.idaishu.bean.BegBuyClaimPerson;
import com.cyrodex.idaishu.bean.BegBuyComment;

import java.util.List;

import org.json.JSONObject;

class BegBuyDetailCallback implements ResultCallback {
    private final ResultCallback callback;
    BegBuyDetailCallback( final ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            Object outcome;
            try {
                final JSONObject jsonObject = new JSONObject(result.toString());
                final JSONObject successJson = jsonObject.getJSONObject("result");

                final String commentJson = successJson.getJSONArray("评论").toString();
                final String claimPersonJson = successJson.getJSONArray("认领人").toString();

                final List<BegBuyComment> commentList = JsonUtil.parseList(commentJson, BegBuyComment.class);
                final List<BegBuyClaimPerson> claimPersonList = JsonUtil
                        .parseList(claimPersonJson, BegBuyClaimPerson.class);

                // The keys are fixed positions the receiver reads back: 0 holds the comment list
                // and 1 the claimant list. No emptiness check is made, so either list may be
                // empty.
                final SparseArray<List<?>> detailLists = new SparseArray<List<?>>();
                detailLists.put(0, commentList);
                detailLists.put(1, claimPersonList);

                outcome = detailLists;
            } catch (final Exception e) {
                outcome = "error";
        }
            callback.onResult(outcome);
        } else {
            callback.onResult("error");
        }

    }
}
