/*
 * List adapter that shows exchange rates as rows of a code and a Chinese name. The owner fills it
 * through replaceRates, which copies a list, drops one entry and refreshes the view.
 */
package com.cyrodex.idaishu.activity.executplan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.bean.ExchangeRate;

import java.util.ArrayList;

public class UnitAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<ExchangeRate> rates = new ArrayList<ExchangeRate>();

	public UnitAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Copies datas and then removes erate by equality, or the first entry when erate is null. With
	 * a null erate and an empty datas, remove(0) throws IndexOutOfBoundsException.
	 */
	public void replaceRates(ArrayList<ExchangeRate> datas, ExchangeRate erate) {
		rates.clear();
		rates.addAll(datas);
		// erate is an object, so this calls remove(Object), while the else branch calls
		// remove(int) by index.
		if (erate != null)
			rates.remove(erate);
		else
			rates.remove(0);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Rows are recycled: a new view is inflated and its holder is stored as the tag only when
		// no convertView is offered.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_currency, null);
			holder = new ViewHolder();
			holder.cnText = (TextView) convertView.findViewById(R.id.textCN);
			holder.enText = (TextView) convertView.findViewById(R.id.textEN);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		holder.cnText.setText(getRate(position).getMcode() + "");
		holder.enText.setText(getRate(position).getNnamecn());
		return convertView;
	}

	@Override
	public int getCount() {
		return rates.size();
	}

	@Override
	public Object getItem(int position) {
		return getRate(position);
	}

	public ExchangeRate getRate(int position) {
		return rates.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private static class ViewHolder {
		TextView cnText;
		TextView enText;
	}
}
