/*
 * Click handler fixed to one row position: a tap is forwarded to the adapter's
 * createBillClickListener as a group click, with a null parent and child id 0.
 */
package com.cyrodex.idaishu.activity.executplan.adapter;

import android.view.View;

class BillButtonClickListener implements View.OnClickListener {
    final BillListAdapter adapter;
    private final int position;

    BillButtonClickListener(BillListAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.createBillClickListener.onGroupClick(null, v, position, 0);
    }
}
