/*
 * Click handler fixed to one row position: a tap is forwarded to the adapter's itemClickListener
 * as a group click, with a null parent and child id 0.
 */
package com.cyrodex.idaishu.activity.executplan.adapter;

import android.view.View;

class BillAdapterClickListener implements View.OnClickListener {
    final BillListAdapter adapter;
    private final int position;

    BillAdapterClickListener(BillListAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.itemClickListener.onGroupClick(null, v, position, 0);
    }
}
