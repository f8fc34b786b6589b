/*
 * Handles taps on a product row in the side list. The row's product user goes to proUserListener
 * only when the row's product key equals the layout's cityName; other rows show an edit-refused
 * toast.
 */
package com.cyrodex.idaishu.view;

import android.view.View;
import android.widget.AdapterView;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.utils.ToastUtils;

class SideContentLayoutItemClickListener implements AdapterView.OnItemClickListener {

	final SideContentLayout layout;
	
	SideContentLayoutItemClickListener(SideContentLayout layout) {
		this.layout = layout;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// cityName must be non-null, because equals is called on it.
		if (layout.cityName.equals(layout.userAdapter.getProductKey(position))) {
			if (layout.proUserListener != null) {
				layout.proUserListener.onResult(layout.userAdapter.getItemExe(
						position).getProductUser());
			}
		} else {
			ToastUtils.showLongToastRes(R.string.toast_edit_pro);
		}
	}
	
}
