/*
 * Handles the first step of picking a region. A chosen province either becomes the whole region,
 * when it has no cities, or opens a second dialog listing its cities. That second dialog is
 * handled by AddressCityClickListener.
 */
package com.cyrodex.idaishu.activity.fragment.userinfo;

import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.List;

class AddressRegionClickListener implements
		DialogInterface.OnClickListener {
	private final List regions;
	final AddressChangeFragment addressFragment;

	AddressRegionClickListener(AddressChangeFragment addressChangeFragment,
			List list) {
		addressFragment = addressChangeFragment;
		regions = list;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String province = (String) regions.get(which);
		// The fragment supplies the cities for the chosen province.
		List cities = addressFragment.getCities(province);
		// An empty city list means the province alone is the region: city is set to "" and the
		// label shows only the province.
		if (cities.isEmpty()) {
			addressFragment.province = province;
			addressFragment.city = "";
			addressFragment.regionText.setText(addressFragment.province);
		} else {
			// The list is passed by reference so the city listener can map the index it receives
			// back to the same names.
			new AlertDialog.Builder(addressFragment.activity).setTitle("选择市区")
					.setItems((CharSequence[]) cities
							.toArray(new String[cities.size()]),
							new AddressCityClickListener(this, province, cities))
					.show();
		}
	}
}
