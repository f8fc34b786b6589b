/*
 * ArrayAdapter of ShopAddress items whose rows use an icon-plus-text layout with the icon forced
 * visible. Items come in through the inherited ArrayAdapter methods, and getView inflates its own
 * rows, since the super constructor gets resource 0. One StringBuilder is reused for every bind,
 * so getView must run on a single thread.
 */
package com.cyrodex.idaishu.activity.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.bean.ShopAddress;

public class SreachShopAdapter extends ArrayAdapter<ShopAddress> {
	private LayoutInflater inflater;
	private StringBuilder builder;

	public SreachShopAdapter(Context context) {
		super(context, 0);
		inflater = LayoutInflater.from(context);
		builder = new StringBuilder();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchViewHolder h;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_icon_text, null);
			h = new SearchViewHolder();
			h.text = (TextView) convertView.findViewById(R.id.text);
			h.icon = (ImageView) convertView.findViewById(R.id.icon);
			// Set only on creation; recycled rows keep the visible icon.
			h.icon.setVisibility(View.VISIBLE);
			convertView.setTag(h);
		} else {
			h = (SearchViewHolder) convertView.getTag();
		}

		// Reset first so the previous row's text does not carry into this one.
		builder.setLength(0);
		builder.append("").append("      ").append("");
		h.text.setText(builder.toString());

		return convertView;
	}

	private static class SearchViewHolder {
		TextView text;
		ImageView icon;
	}
}
