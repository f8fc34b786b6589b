/*
 * List adapter showing the title of each plan, one text row per plan, with rows reused through a
 * view holder. It keeps its own copy of the plan list. Callers replace that copy wholesale with
 * setPlans and read plans back by position with getPlan.
 */
package com.cyrodex.idaishu.activity.fragment.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.bean.Plan;

import java.util.ArrayList;

public class RegionSelectAdapter extends BaseAdapter {

	private ArrayList<Plan> plans = new ArrayList<Plan>();
	private LayoutInflater inflater;

	public RegionSelectAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setPlans(ArrayList<Plan> plans) {
		// Copies into its own list, so later changes to the caller's list do not show until
		// setPlans is called again. A null argument throws in addAll.
		this.plans.clear();
		this.plans.addAll(plans);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PlanViewHolder holder;
		// Inflates and looks up the text view only for a new row; recycled rows take the holder
		// from their tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_text, null);
			holder = new PlanViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.text);
			convertView.setTag(holder);
		} else {
			holder = (PlanViewHolder) convertView.getTag();
		}
		Plan plan = getPlan(position);
		holder.title.setText(plan.getPlantitle());
		return convertView;
	}

	@Override
	public int getCount() {
		return plans.size();
	}

	public Plan getPlan(int position) {
		return plans.get(position);
	}

	@Override
	public Object getItem(int position) {
		return getPlan(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they do not identify a plan across setPlans calls.
		return position;
	}

	private static class PlanViewHolder {
		TextView title;
	}

}
