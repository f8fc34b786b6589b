/*
 * Buy-plan page of the bill screen: it shows the loading state, requests all plans for the session
 * token and passes the root view to BuyPlanCallback, which fills the list.
 */
package com.cyrodex.idaishu.activity.fragment.bill;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.fragment.base.MyBaseDialogFragment;
import com.cyrodex.idaishu.client.ServerApi;
import com.cyrodex.idaishu.utils.UserSession;

public class SubBuyPlanFragment extends MyBaseDialogFragment {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setShowsDialog(false);
		setGestureEnabled(false);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_mybill_sub_buy_plan, null);
		bindViews(root, R.id.loading, android.R.id.background, R.id.empty_data);
		showLoading();
		// The request starts each time the view is created, so a recreated view fetches again.
		ServerApi.getAllBuyPlan(UserSession.getToken(), new BuyPlanCallback(this,root));
		return root;
	}
	
	/**
	 * PlanListAdapter calls this when no plan survives its start-date filter.
	 */
	public void refreshPlans() {
		showEmpty();
	}
	
}
