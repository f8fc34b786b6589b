/*
 * Shows a fixed list of labels read once from the pro_seq string array, each in a reused
 * single-TextView row. getItem and getLabel return the label, ids equal positions, and getCount is
 * the array length, which nothing here changes.
 */
package com.cyrodex.idaishu.activity.executplan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyrodex.idaishu.R;

public class SeqProAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private String[] labels;

	public SeqProAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		labels = context.getResources().getStringArray(R.array.pro_seq);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.list_item_text, null);
			holder = new ViewHolder();
			holder.text = (TextView)view.findViewById(R.id.text);
			view.setTag(holder);
		} else {
			holder = (ViewHolder)view.getTag();
		}
		holder.text.setText(getLabel(position));
		return view;
	}

	@Override
	public int getCount() {
		return labels.length;
	}

	@Override
	public Object getItem(int position) {
		return getLabel(position);
	}

	public String getLabel(int position) {
		return labels[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private static class ViewHolder {
		TextView text;
	}
}
