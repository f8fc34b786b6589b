/*
 * Handles the second step of picking a region: a city chosen from the list built for one province
 * is written, together with that province, into the address edit fragment, and the fragment's
 * region label is updated to match.
 */
package com.cyrodex.idaishu.activity.fragment.userinfo;

import android.content.DialogInterface;

import java.util.List;

class AddressCityClickListener implements
		DialogInterface.OnClickListener {
	/**
	 * City names shown in the dialog; the position the dialog reports indexes this list.
	 */
	private final List cities;
	final AddressRegionClickListener parent;
	private final String province;
	
	AddressCityClickListener(AddressRegionClickListener addressRegionClickListener,
			String province,
			List list) {
		parent = addressRegionClickListener;
		this.province = province;
		cities = list;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Province and city are stored only once a city is picked, so cancelling the city dialog
		// leaves the earlier choice unchanged.
		parent.addressFragment.province = province;
		parent.addressFragment.city = (String) cities
				.get(which);
		// The label is the province, a space, then the city.
		parent.addressFragment.regionText
				.setText(new StringBuilder(
						String.valueOf(parent.addressFragment.province))
						.append(" ")
						.append(parent.addressFragment.city).toString());
	}
}
