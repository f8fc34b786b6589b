/*
 * Payment-success dialog that offers to open the order manager or to close, and flips its icon
 * each time it resumes. onResume hands a PostAnimationRunnable to a background thread. That
 * runnable waits and then posts a StartAnimationRunnable to the icon, which writes the icon's
 * width into width and starts flipAnimation. FlipAnimation reads width to centre its rotation.
 */
package com.cyrodex.idaishu.activity.fragment.find.buy;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.fragment.base.MyBaseDialogFragment;
import com.cyrodex.idaishu.activity.fragment.usercenter.order.OrderManageFragment;
import com.cyrodex.idaishu.utils.CommonUtils;
import com.cyrodex.idaishu.utils.ThreadUtils;

public class PaySuccessFragment extends MyBaseDialogFragment implements View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_pay_success, null);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		getView().findViewById(R.id.back).setOnClickListener(this);
		getView().findViewById(R.id.bottomBtn1).setOnClickListener(this);
		getView().findViewById(R.id.bottomBtn2).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.back){
			exit();
		}else if(v.getId() == R.id.bottomBtn1){
			CommonUtils.showDialogFragment(new OrderManageFragment(), activity);
			exit();
		}else if(v.getId() == R.id.bottomBtn2){
			exit();
		}
	}

	/**
	 * Icon width in pixels; it is zero until StartAnimationRunnable sets it just before the flip
	 * starts.
	 */
	int width;
	
	Animation flipAnimation = new FlipAnimation(this);
	
	@Override
	public void onResume() {
		super.onResume();
		View view3 = getView().findViewById(android.R.id.icon);
		ThreadUtils.runInBackground(new PostAnimationRunnable(this, view3));
	}
	
}
