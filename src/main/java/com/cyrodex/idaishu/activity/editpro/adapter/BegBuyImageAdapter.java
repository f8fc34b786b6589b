/*
 * Supplies a row view for each BegBuyModel in the list it was given, showing the model's name and
 * picture, with a check mark only on the selected row. The selection starts at -1, so no row is
 * checked until setSelectedPosition is called, and that call redraws the whole list.
 */
package com.cyrodex.idaishu.activity.editpro.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.bean.BegBuyModel;
import com.cyrodex.idaishu.image.ImageDisplay;
import com.cyrodex.idaishu.utils.CommonUtils;

import java.util.List;

public class BegBuyImageAdapter extends BaseAdapter {

	private Context context;
	private List<BegBuyModel> items;
	private DisplayImageOptions imageOptions;
	private int selectedPosition = -1;
	/**
	 * Any value that matches no row index, such as the initial -1, hides every check mark.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
		notifyDataSetChanged();
	}

	public BegBuyImageAdapter(Context context, List<BegBuyModel> items) {
		this.context = context;
		this.items = items;
		// Built once and shared by every row; RGB_565 uses half the memory per decoded bitmap
		// compared with ARGB_8888.
		this.imageOptions = CommonUtils.createDisplayOptions(0, 0,
				Bitmap.Config.RGB_565, true, true, 0);
	}
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Recycled rows keep their holder in the view tag, which saves three findViewById lookups
		// on each bind.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.list_item_img_select,
					null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.imgview);
			holder.checkView = convertView.findViewById(R.id.check);
			holder.nameView=(TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Visibility is set in both branches because a recycled row may still show the check from
		// the position it held before.
		if (position == selectedPosition) {
			holder.checkView.setVisibility(View.VISIBLE);
		} else {
			holder.checkView.setVisibility(View.GONE);
		}
		holder.nameView.setText(items.get(position).getBtName());
		ImageDisplay.displayWithOptions(imageOptions, items.get(position).getBtPic(), holder.image);

		return convertView;
	}

	private class ViewHolder {
		ImageView image;
		View checkView;
		TextView nameView;
	}

}
