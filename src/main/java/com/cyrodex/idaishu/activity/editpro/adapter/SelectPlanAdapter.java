/*
 * Shows Plan titles as a single-choice list: the row at selectedIndex gets the checked image and
 * the others get the unchecked one. Selecting a row or loading plans copies the selected plan's
 * region name into the static selectedRegion. That field is shared by all instances and outlives
 * any one adapter.
 */
package com.cyrodex.idaishu.activity.editpro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.bean.Plan;

import java.util.ArrayList;

public class SelectPlanAdapter extends BaseAdapter {
    /**
     * Static, so the last value written by any instance is what other code sees.
     */
    public static String selectedRegion;

    private LayoutInflater inflater;

    /**
     * Starts at 0 and is not reset by setPlans, so the same index is kept across reloads.
     */
    private int selectedIndex;
    private ArrayList<Plan> plans = new ArrayList<>();

    public SelectPlanAdapter(Context context) {
        inflater = LayoutInflater.from(context);

    }

    public void setSelectedIndex(int position) {
        selectedIndex = position;
        // getSelectedPlan indexes plans directly, so the position must be within the current list.
        selectedRegion = getSelectedPlan().getRegionname();
        this.notifyDataSetChanged();
    }

    public void setPlans(ArrayList<Plan> lists) {
        plans.clear();
        plans.addAll(lists);
        // The region updates only when the index still fits. With selectedIndex 3 and two new
        // plans, selectedRegion keeps its old value and no row is checked.
        if (lists.size() > selectedIndex) {
            selectedRegion = getSelectedPlan().getRegionname();
        }
        this.notifyDataSetChanged();
    }

    public Plan getSelectedPlan() {
        return getPlan(selectedIndex);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PlanViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_text_select, null);
            viewHolder = new PlanViewHolder();
            viewHolder.text = (TextView) convertView.findViewById(R.id.text);
            viewHolder.check = (ImageView) convertView.findViewById(R.id.ivChack);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PlanViewHolder) convertView.getTag();
        }

        // Both branches set an image, so recycled rows never keep a stale check mark.
        if (selectedIndex == position) {
            viewHolder.check.setImageResource(R.drawable.list_select_true);
        } else {
            viewHolder.check.setImageResource(R.drawable.list_select_false);
        }

        viewHolder.text.setText(getPlan(position).getPlantitle());
        return convertView;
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

    // **********************************************************
    private static class PlanViewHolder {
        TextView text;
        ImageView check;
    }
}
