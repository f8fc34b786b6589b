/*
 * A single-choice list of plans, loaded once from PlanDao in the constructor, so this instance
 * does not see plans changed later. The choice is a single index that starts at 0, so the first
 * plan counts as chosen until setSelectedPosition moves it, and getView checks only that row.
 */
package com.cyrodex.idaishu.activity.fragment.message.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.bean.Plan;
import com.cyrodex.idaishu.db.dao.PlanDao;

import java.util.ArrayList;

/**
 * The user's current plans (end date today or later), for picking the plan that claimed
 * products go into. getSelectedPlan is null while there is no plan.
 */
public class SelectPlanAdapter extends BaseAdapter {

	private final FragmentActivity activity;
	private final ArrayList<Plan> plans;
	/**
	 * Defaults to 0, and setSelectedPosition stores any value without a range check.
	 */
	private int selectedPosition;

	public SelectPlanAdapter(FragmentActivity activity) {
		this.activity = activity;
		plans = PlanDao.listCurrent(activity);
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

	public Plan getSelectedPlan() {
		// Guards the empty list: with no plans, index 0 is out of range and null is returned.
		return selectedPosition < plans.size() ? plans.get(selectedPosition) : null;
	}

	@Override
	public int getCount() {
		return plans.size();
	}

	@Override
	public Object getItem(int position) {
		return plans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.list_item_text_select, null);
			holder = new ViewHolder();
			holder.text = (TextView) convertView.findViewById(R.id.text);
			holder.check = (ImageView) convertView.findViewById(R.id.ivChack);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.check.setImageResource(position == selectedPosition ? R.drawable.list_select_true
				: R.drawable.list_select_false);
		holder.text.setText(plans.get(position).getPlantitle());
		return convertView;
	}

	private static class ViewHolder {
		TextView text;
		ImageView check;
	}
}
