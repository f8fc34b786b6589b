/*
 * Deletes the row at its bound position from ProUserAdapter's list, refreshes the list, then
 * passes the removed entry's product to onDeleteProduct.
 */
package com.cyrodex.idaishu.activity.editpro.adapter;

import android.view.View;

import com.cyrodex.idaishu.bean.ProductUserExe;

class ProUserDeleteListener implements View.OnClickListener {

    private final int position;
    final ProUserAdapter adapter;

    ProUserDeleteListener(ProUserAdapter adapter, int position) {
        this.adapter = adapter;

        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The entry is fetched before removal; afterwards that index refers to the next row or is
        // past the end.
        ProductUserExe productUserExe = adapter.getItemExe(position);
        adapter.items.remove(position);
        adapter.notifyDataSetChanged();
        adapter.onDeleteProduct(productUserExe.getProductUser());
    }
}
