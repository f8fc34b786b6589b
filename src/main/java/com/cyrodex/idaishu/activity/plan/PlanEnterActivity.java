/*
 * Offers a choice between creating a plan and going on without one, over a background image loaded
 * from assets. Creating opens CreatePlanActivity, and an OK result from it opens
 * OwnProdouctActivity and closes this screen. Skipping returns OK to this screen's caller.
 */
package com.cyrodex.idaishu.activity.plan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.cyrodex.idaishu.BaseActivity;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.editpro.OwnProdouctActivity;
import com.cyrodex.idaishu.image.ImageDisplay;
import com.cyrodex.idaishu.utils.CommonUtils;

/**
 * 提示新建计划页面
 */
public class PlanEnterActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_plan_enter);
		
		findViewById(R.id.btnCreatePlan).setOnClickListener(this);
		findViewById(R.id.btnNoPlan).setOnClickListener(this);
		
		ImageDisplay.displayWithOptions(CommonUtils.createDisplayOptions(0, 0, Bitmap.Config.ARGB_8888, false, false, 0),
				CommonUtils.getAssetImageUri("plan_enter_bg.jpg"), (ImageView)findViewById(R.id.ivImg));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnCreatePlan:
			startActivityForResult(new Intent(this, CreatePlanActivity.class), 0);
			break;
		case R.id.btnNoPlan:
			setResult(RESULT_OK);
			finish();
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is not checked. A cancelled plan creation leaves this screen open with
		// both buttons still available.
		if (resultCode == RESULT_OK) {
			startActivity(new Intent(this, OwnProdouctActivity.class));
			finish();
		}
	}
}
