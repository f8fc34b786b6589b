/*
 * Swipe list of a user's saved ProductUser items. setItems copies the given list in, generateView
 * inflates a row and caches its views in a MyProStoreViewHolder, and fillValues binds the image,
 * texts and trash click. A trash tap only reaches the subclass's onDeleteItem through
 * TrashClickListener; the row leaves the list only when removeItem is called.
 */
package com.cyrodex.idaishu.activity.fragment.usercenter.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.bean.ProductUser;
import com.cyrodex.idaishu.image.ImageDisplay;
import com.cyrodex.idaishu.utils.CommonUtils;

import java.util.ArrayList;

public abstract class MyProStoreAdapter extends BaseSwipeAdapter {
	private Context context;

	private ArrayList<ProductUser> items = new ArrayList<ProductUser>();

	/**
	 * The row being generated or filled; bindDeleteClick reads it, so fillValues sets it before
	 * binding.
	 */
	private MyProStoreViewHolder holder;

	/**
	 * Built once in the constructor and reused for every row's product image.
	 */
	private DisplayImageOptions imageOptions;

	public abstract void onDeleteItem(int childPosition);

	public MyProStoreAdapter(Context context) {
		this.context = context;
		imageOptions = CommonUtils.createDisplayOptions(
				R.drawable.default_dmm_normal, R.drawable.default_dmm_normal,
				Bitmap.Config.RGB_565, true, true, 0);
	}

	public void setItems(ArrayList<ProductUser> items) {
		this.items.clear();
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	private void removeAt(int childPosition) {
		items.remove(childPosition);
		notifyDataSetChanged();
	}

	public boolean isTrashShown() {
		// getOpenLayouts() holds every row bound so far, open or not; only a row that is not
		// closed shows its trash button.
		for (SwipeLayout layout : getOpenLayouts()) {
			if (layout.getOpenStatus() != SwipeLayout.Status.Close) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Open rows are closed before the item is removed and the list refreshed.
	 */
	public void removeItem(int childPosition) {
		closeAllItems();
		removeAt(childPosition);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	public ProductUser getItemAt(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change after a removal.
		return position;
	}

	@Override
	public int getSwipeLayoutResourceId(int position) {
		return R.id.swipe;
	}

	@Override
	public View generateView(int position, ViewGroup parent) {
		// Inflated with no parent, so the layout_ attributes on the row's root element are not
		// applied.
		View view = LayoutInflater.from(context).inflate(
				R.layout.item_pros_list, null);
		holder = new MyProStoreViewHolder();
		holder.image = (ImageView) view.findViewById(R.id.image);
		holder.title = (TextView) view.findViewById(R.id.text1);
		holder.subtitle = (TextView) view.findViewById(R.id.text2);
		holder.remark = (TextView) view.findViewById(R.id.text3);
		holder.price = (TextView) view.findViewById(R.id.txt_money);
		holder.trash = view.findViewById(R.id.trash);
		view.setTag(holder);
		return view;
	}

	@Override
	public void fillValues(int position, View convertView) {
		holder = (MyProStoreViewHolder) convertView.getTag();
		// Reads the list directly rather than through getItemAt; it has the same effect.
		ProductUser item = items.get(position);
		ImageDisplay.displayProductImage(context, item, holder.image,
				imageOptions);
		holder.title.setText(item.getBrandname());
		holder.subtitle.setText(item.getUpname());
		holder.remark.setText(item.getUpnote());
		// A missing reference price is concatenated as "￥ null".
		holder.price.setText("￥ " + item.getUppriceref());

		bindDeleteClick(position);
	}

	private void bindDeleteClick(int position) {
		// A new listener is created on every bind to capture this row's position, unlike
		// MProStoreAdapter's shared listener, which reads a view tag.
		holder.trash.setOnClickListener(new TrashClickListener(this, position));
	}

	private static class MyProStoreViewHolder {
		ImageView image;
		TextView title;
		TextView subtitle;
		TextView remark;
		TextView price;
		View trash;
	}

}
