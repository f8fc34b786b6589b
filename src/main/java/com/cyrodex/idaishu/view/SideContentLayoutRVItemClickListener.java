/*
 * Handles row taps in the RV side list. The row's product user goes to proUserListener only when
 * the row's product key equals cityName; any other row shows the edit-refused toast.
 */
package com.cyrodex.idaishu.view;

import android.view.View;
import android.widget.AdapterView;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.utils.ToastUtils;

class SideContentLayoutRVItemClickListener implements AdapterView.OnItemClickListener {

	final SideContentLayoutRV layout;
	
	SideContentLayoutRVItemClickListener(SideContentLayoutRV layout) {
		this.layout = layout;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// cityName must be non-null, because equals is called on it.
		if (layout.cityName.equals(layout.userAdapter.getProductKey(position))) {
			if (layout.proUserListener != null) {
				layout.proUserListener.onResult(layout.userAdapter
					.getItemExe(position).getProductUser());
			}
		} else {
			ToastUtils.showLongToastRes(R.string.toast_edit_pro);
		}
	}
	
}
