/*
 * Creates a new shopping plan, or edits one passed in the intent, collecting a title, a date
 * range, a default flag and a set of destination regions. It then saves the plan through PlanDao
 * and returns it as the result. Regions live in the regions map keyed by id: AddreSelectActivity
 * results add them, LoadRegionsTask and RegionLoadCallback load them in edit mode, and
 * RegionRemoveListener removes them. Dates are shown in a display format and converted to yyyyMMdd
 * by the date dialog before they are checked and stored. onCreate reads the intent before building
 * the layout, because the layout depends on editMode and plan.
 */
package com.cyrodex.idaishu.activity.plan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyrodex.idaishu.BaseActivity;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.addre.AddreSelectActivity;
import com.cyrodex.idaishu.activity.addre.layout.AddRegionLayout;
import com.cyrodex.idaishu.bean.Plan;
import com.cyrodex.idaishu.bean.Region;
import com.cyrodex.idaishu.common.UniqueIds;
import com.cyrodex.idaishu.db.DBLoadInstence;
import com.cyrodex.idaishu.db.dao.PlanDao;
import com.cyrodex.idaishu.dialog.DateSelectDialog;
import com.cyrodex.idaishu.interfac.ResultCallback;
import com.cyrodex.idaishu.service.ProPlanSyncService;
import com.cyrodex.idaishu.service.SyncMaxService;
import com.cyrodex.idaishu.task.Tasks;
import com.cyrodex.idaishu.utils.DateUtils;
import com.cyrodex.idaishu.utils.ToastUtils;
import com.cyrodex.idaishu.utils.UserSession;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 
 * 新建计划
 *
 */
public class CreatePlanActivity extends BaseActivity implements View.OnClickListener {

	private CheckBox defaultCheck;
	private TextView nameEdit;
	TextView startTimeView, endTimeView;
	AddRegionLayout regionLayout;
	DateSelectDialog dateDialog;
	/**
	 * Set just before the date dialog opens so PlanDateDialog knows which field to fill.
	 */
	boolean pickingStartDate;
	/**
	 * Package-visible because RegionLoadCallback reads its stored region names.
	 */
	Plan plan;
	private boolean editMode;
	
	/**
	 * Its key set becomes the saved region string, and keying by id stops the same region from
	 * being added twice.
	 */
	HashMap<Long, Region> regions = new HashMap<Long, Region>();
	private ResultCallback regionListener = new RegionRemoveListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_create_plan);
		attachTouchListener();
		initDateDialog();
		getActivityLayout();
		DBLoadInstence.getInstance(this).getReadableDb();
	}

	/**
	 * Edit mode takes the serialized plan from the intent's "bundle" extra. Otherwise a new plan
	 * gets a generated id, a creator and a creation time. Both paths then stamp the updater and
	 * the update time.
	 */
	private void attachTouchListener() {
		if (getIntent().hasExtra("EditPlan")) {
			editMode = getIntent().getBooleanExtra("EditPlan", false);
			Bundle bundle=getIntent().getBundleExtra("bundle");
			plan=(Plan) bundle.getSerializable("plan");
		} else {
			plan = new Plan();
			plan.setPlanid(UniqueIds.generateCode());
			plan.setCrtuser(UserSession.getUserId());
			plan.setCrttm(DateUtils.currentTimestamp());
		}
		plan.setUpduser(UserSession.getUserId());
		plan.setUpdtm(DateUtils.currentTimestamp());
	}

	protected void getActivityLayout() {

		defaultCheck = (CheckBox) findViewById(R.id.cbDef);

		nameEdit = (TextView) findViewById(R.id.etName);
		
		startTimeView = (TextView) findViewById(R.id.tvSTime);
		endTimeView = (TextView) findViewById(R.id.tvETime);
		
		regionLayout = (AddRegionLayout) findViewById(R.id.layoutAddr);
		regionLayout.setOnTextClick(regionListener);

		findViewById(R.id.btnSubmit).setOnClickListener(this);
		findViewById(R.id.ivSTime).setOnClickListener(this);
		findViewById(R.id.ivETime).setOnClickListener(this);

		// In edit mode the title and regions are locked, and the fields are filled from the stored
		// plan, with yyyyMMdd dates converted to the display format.
		if (editMode) {
			regionLayout.setNoEdit(true);
			((TextView) findViewById(R.id.tvTitle))
					.setText(R.string.title_edit_shop_plan);
			defaultCheck.setChecked(plan.getStatus() == 1 ? true : false);
			nameEdit.setText(plan.getPlantitle());
			startTimeView.setText(DateUtils.convertDateFormat(plan
					.getPlandatefrom(), "yyyyMMdd", getString(R.string.select_date_format)));
			endTimeView.setText(DateUtils.convertDateFormat(plan
					.getPlandateto(), "yyyyMMdd", getString(R.string.select_date_format)));
			
			nameEdit.setFocusable(false);
			nameEdit.setFilterTouchesWhenObscured(false);
			
			findViewById(R.id.ivAddr).setVisibility(View.INVISIBLE);
			
			// Region loading is queued on the layout's message queue, and the database query
			// itself is handed to Tasks.runWork.
			regionLayout.post(new LoadRegionsTask(this));
		} else {
			// Only new plans can pick regions, and both dates start as today.
			findViewById(R.id.trAddr).setOnClickListener(this);
			
			startTimeView.setText(dateDialog.getTodayText());
			endTimeView.setText(dateDialog.getTodayText());
		}
	}

	final void loadRegions() {
		Tasks.runWork(new RegionLoadCallback(this));
	}

	private void initDateDialog() {
		// 选择时间dialog
		dateDialog = new PlanDateDialog(this, this);
	}

	private void showStartDatePicker() {
		pickingStartDate = true;
		dateDialog.show();
	}

	private void showEndDatePicker() {
		pickingStartDate = false;
		dateDialog.show();
	}

	@Override
	public void onClick(View view) {
		
		switch (view.getId()) {
		case R.id.trAddr:
		case R.id.layoutAddr:
			startActivityForResult(new Intent(this, AddreSelectActivity.class).putExtra("countryType", "0"), 0);
			break;
		case R.id.ivSTime:
		case R.id.tvSTime:
			showStartDatePicker();
			break;
		case R.id.ivETime:
		case R.id.tvETime:
			showEndDatePicker();
			break;
		case R.id.btnSubmit:
			submitPlan();
			break;
		}
	}

	private void submitPlan() {
		String stime = dateDialog.toStorageFormat(startTimeView.getText()
				.toString());
		String etime = dateDialog.toStorageFormat(endTimeView.getText()
				.toString());
		// Checks run in order and stop at the first failure: the title, then at least one region,
		// then the start date, then an end not before the start.
		if (nameEdit.getText().toString().trim().equals("")) {
			ToastUtils.showShortToast("请填写计划名称");
			return;
		}

		if(regions.size()==0){
			ToastUtils.showShortToast("请选择目的地");
			return;
		}
		
		
		// An empty start is always rejected. A start before today is accepted only when it is the
		// edited plan's saved start.
		if (stime.equals("") || (Long.parseLong(stime) < DateUtils.todayAsLong()
				&& !(editMode && stime.equals(plan.getPlandatefrom())))) {
			ToastUtils.showShortToast("计划开始日期不正确");
			return;
		}

		// Numeric comparison of yyyyMMdd values matches calendar order. An empty end counts as 0,
		// so it is always rejected here.
		if ((etime.equals("") ? 0 : Long.parseLong(etime)) < (stime.equals("") ? 0
				: Long.parseLong(stime))) {
			ToastUtils.showShortToast("计划结束日期不正确");
			return;
		}
		savePlan();
	}

	private void savePlan() {
		StringBuilder sb = new StringBuilder();
		int i = 0;
		// Region ids are joined with ";" in the HashMap's iteration order; for example, ids 12 and
		// 40 give either "12;40" or "40;12".
		for (Iterator iter = regions.entrySet().iterator(); iter.hasNext();) {
			Map.Entry entry = (Map.Entry) iter.next();
			if (i != 0) {
				sb.append(";");
			}
			sb.append(entry.getKey());
			i++;
		}
		plan.setRegionname(sb.toString());

		// When checked, PlanDao.resetStatus is called before this plan's status is set to 1. When
		// unchecked, the status an edited plan already had is kept.
		if (defaultCheck.isChecked()) {
			PlanDao.resetStatus(getApplicationContext());
			plan.setStatus(1);
		}
		plan.setPlantitle(nameEdit.getText().toString().trim());
		plan.setPlandatefrom(dateDialog.toStorageFormat(startTimeView.getText()
				.toString()));
		plan.setPlandateto(dateDialog.toStorageFormat(endTimeView.getText()
				.toString()));
		if (!editMode) {
			PlanDao.insert(getApplicationContext(), plan);
			
		} else {
			PlanDao.update(getApplicationContext(), plan);
		}

		ToastUtils.showLongToastRes(R.string.hint_create_plan_success);
		
		// The saved plan goes back to the caller. The sync calls after finish still run, because
		// finish only schedules the close.
		Intent intent = new Intent();
		intent.putExtra("plan", plan);
		setResult(Activity.RESULT_OK, intent);
		finish();

		// 数据同步
		ProPlanSyncService.startProductSync(getApplicationContext());
		
		// Region sync is started only for new plans, since edit mode does not allow the regions to
		// change.
		if(!editMode){
			SyncMaxService
					.startRegionSync(getApplicationContext(), plan.getRegionname());
		}
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is not checked: any OK result carrying a region adds that region once,
		// keyed by its id.
		if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("region")) {
			Region region = (Region) data.getSerializableExtra("region");
			if (!regions.containsKey(region.getRegionId())) {
				regions.put(region.getRegionId(), region);
				regionLayout.addRegion(region);
			}
		}
	}
}
