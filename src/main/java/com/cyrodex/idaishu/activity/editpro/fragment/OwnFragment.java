/*
 * A view built on RelativeLayout that lists the user's plans and lets the user pick one or create
 * one in CreatePlanActivity. It also submits the product being edited into the chosen plan. The
 * host activity must be set with setCommonActivity before submitting and must forward
 * onActivityResult here. Saving writes the product and its plan link to the local database and
 * raises planChanged, which callers read and reset.
 */
package com.cyrodex.idaishu.activity.editpro.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.editpro.EditProdouctCommonActivity;
import com.cyrodex.idaishu.activity.editpro.OwnProdouctActivity;
import com.cyrodex.idaishu.activity.editpro.adapter.SelectPlanAdapter;
import com.cyrodex.idaishu.activity.plan.CreatePlanActivity;
import com.cyrodex.idaishu.bean.Plan;
import com.cyrodex.idaishu.bean.PlanProduct;
import com.cyrodex.idaishu.bean.ProductUser;
import com.cyrodex.idaishu.common.UniqueIds;
import com.cyrodex.idaishu.db.dao.PlanDao;
import com.cyrodex.idaishu.db.plan.PlanProductDao;
import com.cyrodex.idaishu.db.plan.ProductUserWriter;
import com.cyrodex.idaishu.task.Tasks;
import com.cyrodex.idaishu.utils.AnalyticsUtils;
import com.cyrodex.idaishu.utils.DateUtils;
import com.cyrodex.idaishu.utils.ToastUtils;
import com.cyrodex.idaishu.utils.UserSession;

public class OwnFragment extends RelativeLayout implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Request code for CreatePlanActivity; onActivityResult acts only on this code.
	 */
	private final int requestCode = 50;
	View rootView;
	EditProdouctCommonActivity commonActivity;
	SelectPlanAdapter planAdapter;
	private Button submitButton;

	private boolean planChanged;
	private boolean planSelected;

	/**
	 * Shared by all three constructors. It inflates with attachToRoot true, so this view becomes
	 * the layout's parent.
	 */
	private void initViews() {
		rootView = LayoutInflater.from(getContext())
				.inflate(R.layout.fragment_buy_own, this, true);
		ListView listView = (ListView) findViewById(R.id.listview);
		planAdapter = new SelectPlanAdapter(getContext());
		listView.setAdapter(planAdapter);
		listView.setOnItemClickListener(this);
		findViewById(R.id.btnAddPlan).setOnClickListener(this);
		submitButton = (Button) rootView.findViewById(R.id.btnSubmit);
		submitButton.setOnClickListener(this);
	}

	public OwnFragment(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
	}

	public OwnFragment(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public OwnFragment(Context context) {
		super(context);
		initViews();
	}

	public void setCommonActivity(EditProdouctCommonActivity activity) {
		this.commonActivity = activity;
	}

	/**
	 * Only runs if the host forwards its result; an OK return from plan creation reloads the list.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == this.requestCode) {
			if (resultCode == Activity.RESULT_OK) {
				reloadPlans();
			}
		}
	}

	public void reloadPlans() {
		// Loads the plans through PlanListLoader, which Tasks.runWork runs.
		Tasks.runWork(new PlanListLoader(this));
	}

	void forwardPlan(Plan plan) {
		// Does nothing unless the host is an OwnProdouctActivity; a null host also falls through.
		if (commonActivity instanceof OwnProdouctActivity) {
			((OwnProdouctActivity) commonActivity).showPlan(plan);
		}
	}

	private void forwardSubmit() {
		if (commonActivity instanceof OwnProdouctActivity) {
			((OwnProdouctActivity) commonActivity).playFlyAnimation();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSubmit:
			// Submitting needs at least one current plan; otherwise only a toast is shown.
			if (PlanDao.countCurrent(getContext()) == 0) {
				ToastUtils.showShortToastRes(R.string.toast_null_plan);
			} else {
				AnalyticsUtils.trackEvent(getContext(), "addProductOwn");
				submitPlan();
			}
			break;
		case R.id.btnAddPlan:
			// The context must be an Activity to start CreatePlanActivity for a result.
			Activity activity = (Activity) getContext();
			Intent intent = new Intent(getContext(), CreatePlanActivity.class);
			activity.startActivityForResult(intent, requestCode);
			break;
		}
	}

	private void submitPlan() {
		ProductUser entity = commonActivity.getProductInfoDetail();
		// A null entity stops the submit before the animation and the job start.
		if (entity == null)
			return;
		forwardSubmit();

		// The job is built around this view through ProductAddCallback.
		Tasks.runJob(new ProductAddCallback(this));
	}

	/**
	 * Writes the product, then its plan link, asking the host for the product details again.
	 */
	final void saveProduct() {
		ProductUser productUser = commonActivity.getProductInfoDetail();
		ProductUserWriter.insertProductUser(getContext(), productUser);
		savePlanProduct(productUser);
	}

	private void savePlanProduct(ProductUser productUser) {
		// Looks up the link by the product's upid. A product that already has a link keeps its
		// plan, and only its update time and user change.
		PlanProduct planProduct = PlanProductDao.findPlanProduct(getContext(),
				productUser.getUpid());
		if (planProduct == null) {
			planProduct = new PlanProduct();
			planProduct.setPupid(UniqueIds.generateToken());
			// A new link goes to the plan selected in the adapter, not yet bought (upisbuy 0). Its
			// creation and update fields get the current time and user.
			planProduct.setPlanid(planAdapter.getSelectedPlan().getPlanid());
			planProduct.setUpisbuy(0);
			planProduct.setCrttm(DateUtils.currentTimestamp());
			planProduct.setCrtuser(UserSession.getUserId());
			planProduct.setOwner(productUser.getOwner());
			planProduct.setOwnerName(productUser.getOwnerName());
			planProduct.setUpdtm(DateUtils.currentTimestamp());
			planProduct.setUpduser(UserSession.getUserId());
			planProduct.setUpid(productUser.getUpid());
		} else {
			planProduct.setUpdtm(DateUtils.currentTimestamp());
			planProduct.setUpduser(UserSession.getUserId());
		}

		PlanProductDao.savePlanProduct(getContext(), planProduct);
		// Touches the plan after the link is saved, then raises planChanged for callers that check
		// isPlanChanged.
		PlanDao.touch(getContext(), planProduct.getPlanid());
		planChanged = true;
	}

	public Plan getSelectPlan() {
		return planAdapter.getSelectedPlan();
	}

	/**
	 * Resets the selection to the first plan, but only once the user has tapped a plan.
	 */
	public void refreshPlanSelection() {
		if (planSelected) {
			planAdapter.setSelectedIndex(0);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Tapping any row counts as a change, even the one already selected.
		planAdapter.setSelectedIndex(position);
		planChanged = true;
		planSelected = true;
	}

	/**
	 * Created once per view, with this view as its target.
	 */
	Runnable refreshTask = new SyncPlanTask(this);

	public boolean isPlanChanged() {
		return planChanged;
	}

	public void resetPlanChanged() {
		planChanged = false;
	}
}
