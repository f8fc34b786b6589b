/*
 * Lists buy plans for the plan page and routes taps by plan state. The constructor drops plans
 * that start after today, tells the fragment to show its empty state if none remain, and sorts the
 * rest by creation date. getView labels each plan by month and as ongoing or ended, and tags the
 * title with its position and ended flag. onClick opens an ongoing plan through PlanBillLauncher,
 * and for an ended plan it requests the bill, which AccountByPlanCallback shows.
 */
package com.cyrodex.idaishu.activity.fragment.bill.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.fragment.bill.SubBuyPlanFragment;
import com.cyrodex.idaishu.activity.fragment.common.PlanBillLauncher;
import com.cyrodex.idaishu.bean.Plan;
import com.cyrodex.idaishu.client.ServerApi;
import com.cyrodex.idaishu.utils.DateUtils;
import com.cyrodex.idaishu.utils.DialogUtils;
import com.cyrodex.idaishu.utils.UserSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PlanListAdapter extends BaseAdapter implements View.OnClickListener {
	
	private List<Plan> plans;
	/**
	 * Formatting the current time as yyyyMMdd and parsing it back gives the start of today, so
	 * comparisons with plan dates, which carry no time, work day by day.
	 */
	private long today = DateUtils.parseDateToMillisSafe(
			DateUtils.formatDateWith(System.currentTimeMillis(), "yyyyMMdd"), "yyyyMMdd");
	Context context;
	
	private boolean noPlans = false;
	
	public PlanListAdapter(List<Plan> result,Context context, SubBuyPlanFragment fragment) {
		this.plans = result;
		this.context = context;
		
		// drop plans that start after today
		List<Plan> removeAll = new ArrayList<Plan>(0);
		for(Plan p:plans){
			long fd = DateUtils.parseDateToMillisSafe(p.getPlandatefrom(), "yyyyMMdd");
			if(fd>today){
				removeAll.add(p);
			}
		}
		plans.removeAll(removeAll);
		// noPlans lets BuyPlanCallback skip showContent after refreshPlans has shown the empty
		// state.
		if(plans.isEmpty()){
			fragment.refreshPlans();
			noPlans = true;
		}
		
		Collections.sort(plans, new PlanComparator());
	}
	
	public boolean getNoPlans(){
		return noPlans;
	}
	
	public List<Plan> getPlans(){
		return plans;
	}
	
	@Override
	public int getCount() {
		return plans.size();
	}

	@Override
	public Object getItem(int arg0) {
		return plans.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PlanViewHolder holder = null;
		
		if(convertView == null){
			holder = new PlanViewHolder();
			convertView = View.inflate(context, R.layout.item_mybill_buyplan_list, null);
			holder.monthText = (TextView) convertView.findViewById(R.id.date);
			holder.statusText = (TextView) convertView.findViewById(R.id.text1);
			holder.titleText = (TextView) convertView.findViewById(R.id.text2);
			
			convertView.setTag(holder);
		} else {
			holder = (PlanViewHolder) convertView.getTag();
		}
		
		Plan plan = plans.get(position);
		
		// Characters 4 and 5 of a yyyyMMdd date are the month, and a leading zero is dropped, so
		// 07 becomes 7 and 12 stays 12.
		String date = plan.getPlandatefrom().substring(4, 6);
		if(date.startsWith("0")){
			date = date.substring(1);
		}
		holder.monthText.setText(date+"月");
		
		//判断是否已经结束
		boolean isExpired = false;
		long endTime = DateUtils.parseDateToMillisSafe(plan.getPlandateto(), "yyyyMMdd");
		// A plan that ends today is still ongoing; only an end day before today counts as ended.
		if(endTime<today){
			isExpired = true;
			holder.statusText.setTextColor(context.getResources().getColor(R.color.style_color));
			holder.statusText.setText("已结束");
		} else {
			holder.statusText.setTextColor(Color.RED);
			holder.statusText.setText("进行中");
		}
		
		String fromDate = DateUtils.formatDateWith(DateUtils.parseDateToMillisSafe(plan.getPlandatefrom(),
				"yyyyMMdd"), "yyyy年M月d日");
		String toDate = DateUtils.formatDateWith(endTime, "yyyy年M月d日");
		holder.titleText.setText(plan.getPlantitle()+"\n"+fromDate+"~"+toDate);
		// tag holds "position_isExpired"
		holder.titleText.setTag(position+"_"+isExpired);
		holder.titleText.setOnClickListener(this);
		
		return convertView;
	}
	
	private class PlanViewHolder{
		private TextView monthText;
		private TextView statusText;
		private TextView titleText;
	}
	
	@Override
	public void onClick(View v) {
		// The tag is split at the underscore, so 3_true gives position 3 and an ended plan.
		String[] strs = v.getTag().toString().split("_");
		String pos = strs[0];
		boolean isExpired = Boolean.parseBoolean(v.getTag().toString().split("_")[1]);
		if(isExpired){
			// The loading dialog is shown over the context cast to Activity while the plan's bill
			// is fetched.
			DialogUtils.showLoading((Activity) context);
			String planId = plans.get(Integer.parseInt(pos)).getPlanid();
			ServerApi.getAccountByPlanId(UserSession.getToken(), planId, new AccountByPlanCallback(this));
		} else {
			PlanBillLauncher.launch(context, plans.get(Integer.parseInt(pos)));
		}
	}
	
	private class PlanComparator implements Comparator<Plan>{

		@Override
		public int compare(Plan lhs, Plan rhs) {
			return compareCreateTime(lhs, rhs);
		}
		
		public int compareCreateTime(Plan lhs, Plan rhs){
			long lhsTime = DateUtils.parseDateToMillisSafe(lhs.getCrttm(),"yyyyMMdd");
			long rhsTime = DateUtils.parseDateToMillisSafe(rhs.getCrttm(), "yyyyMMdd");
			// Sorts ascending by creation date, so the earliest created plan is listed first.
			return lhsTime > rhsTime ? 1 : (lhsTime < rhsTime ? -1 : 0);
		}
		
	}
}
