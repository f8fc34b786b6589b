/*
 * Lists the products of a beg-buy with their claim state and lets the user tick rows to act on.
 * Two parallel lists are read by the same index, so begBuys needs at least as many entries as
 * products, while getCount follows products alone. isSelectable gates the shown tick, a tap and
 * selectAll alike, so a row with status 2 or 3 never enters the selection. Callers map ticked
 * positions back through getProducts and getBegBuys.
 */
package com.cyrodex.idaishu.activity.fragment.message.adapter;

import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.bean.MyBegBuy;
import com.cyrodex.idaishu.bean.ProductUser;
import com.cyrodex.idaishu.image.ImageDisplay;
import com.cyrodex.idaishu.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Products of a beg-buy message, row i pairing products[i] with begBuys[i]. In selection mode a
 * tap ticks or unticks a row; selected ids are row positions. A beg-buy that is being bought (2)
 * or done (3) is not selectable.
 */
public class ProductUserAdapter extends BaseAdapter implements View.OnClickListener {

	private final FragmentActivity activity;
	private final List<ProductUser> products;
	private final List<MyBegBuy> begBuys;
	private final List<Integer> selectedIds = new ArrayList<Integer>();
	private final DisplayImageOptions imageOptions;
	private boolean selectionMode;

	public ProductUserAdapter(FragmentActivity activity, List<ProductUser> products, List<MyBegBuy> begBuys) {
		this.activity = activity;
		this.products = products;
		this.begBuys = begBuys;
		imageOptions = CommonUtils.createDisplayOptions(R.drawable.default_dmm_normal, R.drawable.default_dmm_normal,
				Bitmap.Config.RGB_565, true, true, 0);
	}

	/**
	 * Ticked positions are kept when the mode changes; only selectAll resets them.
	 */
	public void setSelectionMode(boolean selectionMode) {
		this.selectionMode = selectionMode;
		notifyDataSetChanged();
	}

	/**
	 * Rebuilds the selection from scratch: e.g. statuses 1, 2, 1 give the selection [0, 2].
	 */
	public void selectAll() {
		selectedIds.clear();
		for (int i = 0; i < getCount(); i++) {
			if (isSelectable(i)) {
				selectedIds.add(i);
			}
		}
		notifyDataSetChanged();
	}

	public List<Integer> getSelectedIds() {
		return selectedIds;
	}

	public List<ProductUser> getProducts() {
		return products;
	}

	public List<MyBegBuy> getBegBuys() {
		return begBuys;
	}

	private boolean isSelectable(int position) {
		// begBuys is read with the product row index.
		int status = begBuys.get(position).getStatus();
		return status != 2 && status != 3;
	}

	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public Object getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.item_product_detail_list, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.brand = (TextView) convertView.findViewById(R.id.text1);
			holder.name = (TextView) convertView.findViewById(R.id.text2);
			holder.note = (TextView) convertView.findViewById(R.id.text3);
			holder.price = (TextView) convertView.findViewById(R.id.txt_money);
			holder.num = (TextView) convertView.findViewById(R.id.txt_num);
			holder.state = (TextView) convertView.findViewById(R.id.state);
			holder.check = (ImageView) convertView.findViewById(R.id.check);
			convertView.setTag(holder);
			convertView.setOnClickListener(this);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.position = position;

		ProductUser product = products.get(position);
		ImageDisplay.displayProductImage(activity, product, holder.image, imageOptions);
		holder.brand.setText(product.getBrandname());
		holder.name.setText(product.getUpname());
		holder.note.setText(product.getUpnote() == null ? "" : product.getUpnote());
		// A missing reference price leaves the field empty rather than showing the currency sign
		// alone.
		holder.price.setText(product.getUppriceref() == null ? "" : "￥ " + product.getUppriceref());
		holder.num.setText("x " + product.getUpnum());
		int status = begBuys.get(position).getStatus();
		// Statuses 2 and 3 have their own labels; any other status shows the unclaimed label.
		holder.state.setText(status == 2 ? "购买中" : status == 3 ? "已认领" : "待认领");

		// A row that cannot be selected hides its tick even in selection mode.
		holder.check.setVisibility(selectionMode && isSelectable(position) ? View.VISIBLE : View.GONE);
		holder.check.setImageResource(selectedIds.contains(position) ? R.drawable.ico_checked_message
				: R.drawable.ico_unchecked_message);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		int position = ((ViewHolder) v.getTag()).position;
		// Taps outside selection mode, or on rows that cannot be selected, do nothing and skip the
		// redraw.
		if (selectionMode && isSelectable(position)) {
			// remove(Object) removes the position by value; on a false return the position was not
			// ticked and is added.
			if (!selectedIds.remove(Integer.valueOf(position))) {
				selectedIds.add(position);
			}
			notifyDataSetChanged();
		}
	}

	private static class ViewHolder {
		int position;
		ImageView image;
		TextView brand;
		TextView name;
		TextView note;
		TextView price;
		TextView num;
		TextView state;
		ImageView check;
	}
}
