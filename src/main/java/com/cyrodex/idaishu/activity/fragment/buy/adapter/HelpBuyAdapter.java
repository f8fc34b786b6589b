/*
 * Adapts a list of ProductUser records to list rows that show an image, brand, name, note,
 * reference price and quantity. Rows are recycled: a layout is inflated only when no reusable view
 * is passed in. Its child views are then cached in a ViewHolder stored as the view's tag. The list
 * is kept by reference, so the caller's later changes to it are what getCount and getView read.
 */
package com.cyrodex.idaishu.activity.fragment.buy.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.bean.ProductUser;
import com.cyrodex.idaishu.image.ImageDisplay;
import com.cyrodex.idaishu.utils.CommonUtils;

import java.util.List;

public class HelpBuyAdapter extends BaseAdapter {

	private Activity context;
	private DisplayImageOptions imageOptions;
	private List<ProductUser> users;

	public HelpBuyAdapter(Activity context, List<ProductUser> users) {
		this.context = context;
		this.users = users;
		// Built once in the constructor so every getView call reuses the same options rather than
		// creating them per row.
		imageOptions = CommonUtils.createDisplayOptions(0,
				R.drawable.default_dmm_normal, Bitmap.Config.RGB_565, true, true, 0);
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return getProductUser(position);
	}

	/**
	 * Typed accessor behind getItem; like List.get, it throws IndexOutOfBoundsException for a
	 * position outside the list.
	 */
	public ProductUser getProductUser(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		// Only a fresh row pays for inflation and the findViewById lookups; a recycled row takes
		// its holder back from the tag.
		if (view == null) {
			holder = new ViewHolder();
			view = View.inflate(context, R.layout.item_helpbuy_pros_list, null);
			holder.image = (ImageView) view.findViewById(R.id.image);
			holder.brandText = (TextView) view.findViewById(R.id.text1);
			holder.nameText = (TextView) view.findViewById(R.id.text2);
			holder.noteText = (TextView) view.findViewById(R.id.text3);
			holder.countText = (TextView) view.findViewById(R.id.txt_num);
			holder.priceText = (TextView) view.findViewById(R.id.txt_money);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		ProductUser user = users.get(position);
		// Unlike MyWishAdapter, this adapter loads the picture through displayFirstImage with the
		// shared options.
		ImageDisplay.displayFirstImage(context, user.getUppic(), holder.image, imageOptions);
		holder.brandText.setText(user.getBrandname());
		holder.nameText.setText(user.getUpname());
		holder.noteText.setText(user.getUpnote());
		// Price gets a currency-sign prefix and count an "x " prefix, so a quantity of 3 shows as
		// "x 3".
		holder.priceText.setText("\uffe5"+user.getUppriceref());
		holder.countText.setText("x "+user.getUpnum());
		return view;
	}

	private class ViewHolder {
		ImageView image;
		TextView brandText;
		TextView nameText;
		TextView noteText;
		TextView priceText;
		TextView countText;
	}

}
