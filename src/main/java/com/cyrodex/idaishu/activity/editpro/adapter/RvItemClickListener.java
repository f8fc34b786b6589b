/*
 * Forwards a row tap to ProUserAdapterRV's item listener. It passes the position as both position
 * and id, with null as the parent AdapterView.
 */
package com.cyrodex.idaishu.activity.editpro.adapter;

import android.view.View;

class RvItemClickListener implements View.OnClickListener {
    final ProUserAdapterRV adapter;

    RvItemClickListener(ProUserAdapterRV adapter) {
        this.adapter = adapter;
    }

    @Override public void onClick(View view) {
        // The tag must be the Integer set in onBindViewHolder.
        int position = (Integer) view.getTag();
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(null, view, position, position);
        }
    }
}
