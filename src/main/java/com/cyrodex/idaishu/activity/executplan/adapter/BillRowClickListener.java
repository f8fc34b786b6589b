/*
 * Click handler for one row that forwards to the adapter's editClickListener as a group click at
 * the stored position.
 */
package com.cyrodex.idaishu.activity.executplan.adapter;

import android.view.View;

class BillRowClickListener implements View.OnClickListener {
    final BillListAdapter adapter;
    private final int position;
    private final BillListAdapter.GroupHolder row;

    BillRowClickListener(BillListAdapter adapter, BillListAdapter.GroupHolder row, int position) {
        super();
        this.adapter = adapter;
        this.row = row;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The row's edit view is passed instead of the tapped view v, so the receiver sees the
        // same view whichever part of the row was clicked.
        adapter.editClickListener.onGroupClick(null, row.edit, position, 0);
    }
}
