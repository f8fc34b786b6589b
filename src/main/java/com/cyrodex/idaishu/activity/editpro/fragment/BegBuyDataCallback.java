/*
 * Fills the layout's template grid when the template list arrives. It first moves the first
 * template whose name contains "简约" to the front, then restores the layout's selected index on the
 * new adapter.
 */
package com.cyrodex.idaishu.activity.editpro.fragment;

import com.cyrodex.idaishu.activity.editpro.adapter.BegBuyImageAdapter;
import com.cyrodex.idaishu.bean.BegBuyModel;
import com.cyrodex.idaishu.client.ResultCallback;

import java.util.List;

class BegBuyDataCallback implements ResultCallback {
	final BegBuyLayout layout;

	BegBuyDataCallback(BegBuyLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onResult(Object arg1) {
		if (arg1 instanceof List) {
			final List<BegBuyModel> datas = (List<BegBuyModel>) arg1;
			for (BegBuyModel data : datas) {
				String name = data.getBtName();
				// Only the first match moves, and the break ends the loop right after the list is
				// changed. Example: [A, B, C] with B matching becomes [B, A, C].
				if (name.contains("简约")) {
					datas.remove(data);
					datas.add(0, data);
					break;
				}
			}
			layout.adapter = new BegBuyImageAdapter(layout.getContext(), datas);
			layout.templateGrid.setAdapter(layout.adapter);
			// A result that is not a list leaves the grid and adapter untouched.
			layout.adapter.setSelectedPosition(layout.selectedIndex);
		}
	}
}
