/*
 * List-based user adapter for the side content. Deleting a product marks its product user deleted
 * in the database by upid, then passes the layout adapter's getCount to poNumberListener, if set,
 * and to the number text.
 */
package com.cyrodex.idaishu.view;

import android.content.Context;

import com.cyrodex.idaishu.activity.editpro.adapter.ProUserAdapter;
import com.cyrodex.idaishu.bean.ProductUser;
import com.cyrodex.idaishu.db.plan.ProductUserExeDao;

class SideContentLayoutUserAdapter extends ProUserAdapter {

	final SideContentLayout layout;
	
	SideContentLayoutUserAdapter(SideContentLayout layout, Context context) {
		super(context);
		this.layout = layout;
	}
	
	@Override
	public void onDeleteProduct(ProductUser productUser) {
		// The deletion is stored before the count is read, so both consumers see getCount after
		// the delete call.
		ProductUserExeDao.markProductUserDeleted(layout.getContext(),
			productUser.getUpid());
		if (layout.poNumberListener != null) {
			layout.poNumberListener.onResult(layout.userAdapter.getCount());
		}
		layout.proNumberText.setText(new StringBuilder().append(
				layout.userAdapter.getCount()).toString());
	}
	
}
