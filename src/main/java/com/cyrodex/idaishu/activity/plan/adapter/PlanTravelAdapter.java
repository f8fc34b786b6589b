/*
 * Backs a single-choice list of plans, showing each plan title with a check image chosen by
 * comparing its row with the selected position. The adapter keeps its own copy of the plans. The
 * selected index and selected plan are static, so every instance shares them, and getSelectedPlan
 * can read them without an instance. Callers load the list with setPlans and move the selection
 * with setSelectedPosition; both refresh the list.
 */
package com.cyrodex.idaishu.activity.plan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.bean.Plan;

import java.util.ArrayList;

public class PlanTravelAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<Plan> plans = new ArrayList<Plan>();
	/**
	 * Because this is static, a new adapter starts from whatever index an earlier instance left,
	 * not from 0.
	 */
	private static int selectedPosition = 0;
	private static Plan selectedPlan;
	
	public PlanTravelAdapter(Context context){
		inflater = LayoutInflater.from(context);
	}

	public static Plan getSelectedPlan()
	{
		return selectedPlan;
	}
	/**
	 * 设置被选中的索引
	 * @param index
	 */
	public void setSelectedPosition(int index){
		// The index is stored before the lookup, so an index at or past the list size makes
		// ArrayList.get throw while selectedPosition has already changed.
		selectedPosition = index;
		selectedPlan = getPlan(selectedPosition);
		notifyDataSetChanged();
	}
	/**
	 * 设置计划列表
	 * @param plans
	 */
	public void setPlans(ArrayList<Plan> plans){
		this.plans.clear();
		this.plans.addAll(plans);
		// The selected plan is refreshed only when the kept index still fits. With index 2 and two
		// new plans, it keeps its earlier value while getCurrentPlan returns null.
		if(plans.size() > selectedPosition)
			selectedPlan = getPlan(selectedPosition);
		notifyDataSetChanged();
	}

	public int getSelectedPosition(){
		return selectedPosition;
	}
	/**
	 * 获取当前被选中的计划
	 * @return
	 */
	public Plan getCurrentPlan(){
		if(selectedPosition >= plans.size())
			return null;
		return getPlan(selectedPosition);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_text_select, null);
			viewHolder=new ViewHolder();
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.text);
			viewHolder.titleView.setTextColor(Color.WHITE);
			viewHolder.checkView = (ImageView) convertView.findViewById(R.id.ivChack);
			viewHolder.checkView.setVisibility(View.GONE);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder)convertView.getTag();
		}
		if(selectedPosition == position)
			viewHolder.checkView.setImageResource(R.drawable.list_select_true);
		else
			viewHolder.checkView.setImageResource(R.drawable.list_select_false);
		viewHolder.titleView.setText(getPlan(position).getPlantitle());
		return convertView;
	}
	private static class ViewHolder {
		public TextView titleView;
		public ImageView checkView;
	}

	@Override
	public int getCount() {
		return plans.size();
	}

	@Override
	public Object getItem(int position) {
		return getPlan(position);
	}
	public Plan getPlan(int position) {
		return plans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
