/*
 * RecyclerView-based user adapter for the RV side content. Deleting a product marks its product
 * user deleted in the database by upid. It then reports the layout adapter's item count to
 * poNumberListener, if set, and writes the same count into the number text.
 */
package com.cyrodex.idaishu.view;

import android.content.Context;

import com.cyrodex.idaishu.activity.editpro.adapter.ProUserAdapterRV;
import com.cyrodex.idaishu.bean.ProductUser;
import com.cyrodex.idaishu.db.plan.ProductUserExeDao;

class SideContentLayoutRVUserAdapter extends ProUserAdapterRV {

	final SideContentLayoutRV layout;
	
	SideContentLayoutRVUserAdapter(SideContentLayoutRV layout, Context context) {
		super(context);
		this.layout = layout;
	}
	
	@Override
	public void onDeleteProduct(ProductUser productUser) {
		// The deletion is stored first; both the listener and the text then read getItemCount from
		// layout.userAdapter.
		ProductUserExeDao.markProductUserDeleted(layout.getContext(), productUser.getUpid());
        if (layout.poNumberListener != null) {
            layout.poNumberListener.onResult(layout.userAdapter.getItemCount());
        }
        layout.proNumberText.setText(new StringBuilder().append(
			layout.userAdapter.getItemCount()).toString());
	}
	
}
