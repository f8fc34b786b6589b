/*
 * Click handler that removes the entry at its stored position from a PlanProAdapter.
 */
package com.cyrodex.idaishu.activity.executplan.adapter;

import android.view.View;

class PlanProRemoveListener implements View.OnClickListener {
    final PlanProAdapter adapter;
    private final int position;

    PlanProRemoveListener(PlanProAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // onDelete is called before the item leaves items, and notifyDataSetChanged then rebinds
        // rows so other positions stop being stale.
        adapter.onDelete(adapter.getEntry(position));
        adapter.items.remove(position);
        adapter.notifyDataSetChanged();
    }
}
