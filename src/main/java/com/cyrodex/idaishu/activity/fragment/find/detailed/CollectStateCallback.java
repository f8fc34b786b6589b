/*
 * Applies the collection state fetched for the product to the fragment, then reveals the collect
 * button. If the result is not an int array, nothing changes and the button keeps its current
 * visibility.
 */
package com.cyrodex.idaishu.activity.fragment.find.detailed;

import android.view.View;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.client.ResultCallback;

/**
 * Receive the collection state and update the collection button.
 */
class CollectStateCallback implements ResultCallback {
	
	final GoodDetailedFragment fragment;

	CollectStateCallback(GoodDetailedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(Object res) {
		if (res instanceof int[]) {
			int[] state = (int[]) res;
			
			// state[0] is the flag, and state[1] is read only when the flag is 1. A one-element
			// array is therefore accepted for any other flag, and in that case collectionId keeps
			// its previous value.
			fragment.collectionState = state[0];
			if (fragment.collectionState == 1) {
				fragment.collectionId = state[1];
			}

			fragment.collectButton.setImageResource(
					fragment.collectionState == 1
					? R.drawable.ico_saved
					: R.drawable.icon_save);
			
			fragment.collectButton.setVisibility(View.VISIBLE);
		}
	}

}
