/*
 * Writes the four order counts into the user center and clears numbersLoading on every reply, so a
 * later loadFourNumbers can fetch again.
 */
package com.cyrodex.idaishu.activity.fragment.usercenter;

import android.view.View;

import com.cyrodex.idaishu.client.ResultCallback;

class FourNumbersCallback implements ResultCallback {
	
	final UserCenterFragment owner;
	FourNumbersCallback(UserCenterFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(Object res) {
		if (res instanceof int[]) {
			int[] nums = (int[]) res;
			// Index order differs from view order: {5, 2, 7, 0} shows 7 pending, 2 shipping and 5
			// receiving, and hides the review count because it is 0.
			String num1 = nums[0] + "";
			String num2 = nums[1] + "";
			String num3 = nums[2] + "";
			String num4 = nums[3] + "";
			owner.pendingCountView.setText(num3);
			owner.shippingCountView.setText(num2);
			owner.receivingCountView.setText(num1);
			if (!num4.equals("0")) {
				owner.reviewCountView.setVisibility(View.VISIBLE);
				owner.reviewCountView.setText(num4);
			} else
				owner.reviewCountView.setVisibility(View.GONE);
		}
		owner.numbersLoading = false;
	}
}
