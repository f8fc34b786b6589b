/*
 * Adapts a list of ProductUser wish entries to rows that show an image, brand, name, note,
 * reference price and quantity. The structure matches HelpBuyAdapter, but it uses its own row
 * layout and loads the picture through displayOrFallback. Row views are recycled, and their child
 * views are cached in a ViewHolder kept as the view's tag.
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

public class MyWishAdapter extends BaseAdapter {
	private Activity context;
	private List<ProductUser> users;
	private DisplayImageOptions imageOptions;
	
	public MyWishAdapter(Activity context, List<ProductUser> users) {
		super();
		this.context = context;
		this.users = users;
		// Options are created once and shared by every row this adapter binds.
		imageOptions = CommonUtils.createDisplayOptions(0, R.drawable.default_dmm_normal, Bitmap.Config.RGB_565, true, true, 0);
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they are not stable across changes to the list.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		// A null view means no recycled row is available, so the layout is inflated and its
		// children are looked up once into a new holder.
		if (view == null) {
			holder = new ViewHolder();
			view = View.inflate(context, R.layout.item_begbuy_mywish_list, null);
			holder.image = (ImageView) view.findViewById(R.id.image);
			holder.brandText = (TextView) view.findViewById(R.id.text1);
			holder.nameText = (TextView) view.findViewById(R.id.text2);
			holder.noteText = (TextView) view.findViewById(R.id.text3);
			holder.priceText = (TextView) view.findViewById(R.id.txt_money);
			holder.countText = (TextView) view.findViewById(R.id.txt_num);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		// Every field is set on each call, because a recycled row still holds the previous item's
		// values.
		ProductUser user = users.get(position);
		ImageDisplay.displayOrFallback(context, imageOptions, user.getUppic(), holder.image);
		holder.brandText.setText(user.getBrandname());
		holder.nameText.setText(user.getUpname());
		holder.noteText.setText(user.getUpnote());
		// For example, a quantity of 2 is rendered as "x 2", and the price carries a currency-sign
		// prefix.
		holder.priceText.setText("\uffe5"+user.getUppriceref());
		holder.countText.setText("x "+user.getUpnum());
		return view;
	}
	
	private class ViewHolder{
		ImageView image;
		TextView brandText;
		TextView nameText;
		TextView noteText;
		TextView priceText;
		TextView countText;
	}

}
