/*
 * Deletes the row at its bound position from ProUserAdapterRV's list, refreshes all rows, then
 * passes the removed entry's product to onDeleteProduct.
 */
package com.cyrodex.idaishu.activity.editpro.adapter;

import android.view.View;

import com.cyrodex.idaishu.bean.ProductUserExe;

class RvDeleteListener implements View.OnClickListener {

    private final int position;
    final ProUserAdapterRV adapter;

    RvDeleteListener(ProUserAdapterRV adapter, int position) {
        this.adapter = adapter;

        this.position = position;
    }

    @Override public void onClick(View v) {
        // The entry is read before removal, because afterwards the index points to a different
        // row.
        ProductUserExe productUserExe = adapter.getItemExe(position);
        adapter.items.remove(position);
        adapter.notifyDataSetChanged();
        adapter.onDeleteProduct(productUserExe.getProductUser());
    }
}
