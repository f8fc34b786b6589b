/*
 * Shows a plan-creation entry screen over the asset background image. The back button exits. The
 * text view starts CreatePlanActivity with request code 50 through startActivityForResult, then
 * exits the fragment right after launching it. onActivityResult has an empty body, so the result
 * of that request causes no change here.
 */
package com.cyrodex.idaishu.activity.fragment.travel;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.fragment.base.MyBaseDialogFragment;
import com.cyrodex.idaishu.activity.plan.CreatePlanActivity;
import com.cyrodex.idaishu.image.ImageDisplay;
import com.cyrodex.idaishu.utils.CommonUtils;

public class SelectPlanFragment extends MyBaseDialogFragment implements View.OnClickListener{

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return createContentView(inflater);
	}


	private View createContentView(LayoutInflater inflater) {
		View bodyView = inflater.inflate(R.layout.activity_select_plan, null);
		ImageView background = (ImageView) bodyView.findViewById(android.R.id.background);
		ImageDisplay.displayWithOptions(
				CommonUtils.createDisplayOptions(0, 0, Bitmap.Config.ARGB_8888, false,false, 0),
				CommonUtils.getAssetImageUri("bg_in_travel.jpg"), background);

		bodyView.findViewById(R.id.btnBack).setOnClickListener(this);
		bodyView.findViewById(R.id.textView).setOnClickListener(this);

		return bodyView;
	}


	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btnBack) {
			exit();
		}else if(v.getId() == R.id.textView) {
			Intent intent = new Intent(getActivity(), CreatePlanActivity.class);
			startActivityForResult(intent, 50);
			exit();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

}
