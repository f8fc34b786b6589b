/*
 * Lists plans to pick from over a bundled background image. After the list is laid out,
 * SelectPlanInitRunnable calls getActivityLayout, which hands loading to SelectPlanCallback only
 * while the adapter is empty. Tapping a plan opens InTravelFragment as a dialog with
 * SelectPlanFinisher as its dismiss listener; the text button opens CreatePlanActivity with
 * request code 50, and a RESULT_OK for that code calls getActivityLayout again.
 */
package com.cyrodex.idaishu.activity.executplan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.cyrodex.idaishu.BaseActivity;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.fragment.travel.InTravelFragment;
import com.cyrodex.idaishu.activity.plan.CreatePlanActivity;
import com.cyrodex.idaishu.activity.plan.adapter.PlanTravelAdapter;
import com.cyrodex.idaishu.bean.Plan;
import com.cyrodex.idaishu.image.ImageDisplay;
import com.cyrodex.idaishu.task.Tasks;
import com.cyrodex.idaishu.utils.CommonUtils;

/** 计划列表 */
public class SelectPlanActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	
    /**
     * Created in attachTouchListener; its row count decides whether getActivityLayout loads
     * anything.
     */
    PlanTravelAdapter planAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_plan);

        ImageView backgroundImageView = (ImageView) findViewById(android.R.id.background);
        ImageDisplay.displayWithOptions(CommonUtils.createDisplayOptions(0, 0, Bitmap.Config.ARGB_8888, false, false, 0),
                CommonUtils.getAssetImageUri("bg_in_travel.jpg"), backgroundImageView);
        
        attachTouchListener();
    }

    /**
     * Sets the adapter and click listeners before posting the first load, so the loaded plans land
     * in an adapter already attached to the list.
     */
    private void attachTouchListener() {
        findViewById(R.id.textView).setOnClickListener(this);
        ListView listView = (ListView) findViewById(R.id.listview);
        planAdapter = new PlanTravelAdapter(this);
        listView.setAdapter(planAdapter);
        listView.setOnItemClickListener(this);
        listView.post(new SelectPlanInitRunnable(this));
    }

    public void getActivityLayout() {
        // Returns early once the adapter has any rows, so after a new plan is created the list is
        // loaded again only if it was empty.
        if (planAdapter.getCount() > 0) {
            return;
        }
        
        Tasks.runWork(new SelectPlanCallback(this));
    }

    /**
     * The plan is set on the fragment before it is shown, and the dismiss listener is attached
     * after showDialogFragment.
     */
    final void showPlanDetail(Plan plan) {
        InTravelFragment inTravelFragment = new InTravelFragment();
        inTravelFragment.setArgs(plan);

        CommonUtils.showDialogFragment(inTravelFragment, this);
        
        inTravelFragment.setOnDismissListener(new SelectPlanFinisher(this));
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        showPlanDetail(planAdapter.getPlan(position));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.textView :
            	startActivityForResult(new Intent(this, CreatePlanActivity.class), 50);
                break;
            default :
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 50, the plan creator, triggers a reload, and only on RESULT_OK.
        if (requestCode == 50) {
            if (resultCode == Activity.RESULT_OK) {
                getActivityLayout();
            }
        }
    }
}
