/*
 * Binds a list of Account rows to a ListView, recycling row views through a tag-held ViewHolder so
 * the findViewById lookups run once per inflated row. Each getView call reads the Account at its
 * position and fills the image, brand, name, note, quantity and optional price. The list is stored
 * by reference, so the owner changes it and then calls notifyDataSetChanged to redraw.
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
import com.cyrodex.idaishu.bean.Account;
import com.cyrodex.idaishu.image.ImageDisplay;
import com.cyrodex.idaishu.utils.CommonUtils;

import java.util.List;

/**
 * Rows of a bill: the bought products with the buyer's note, quantity and, when showPrice is set,
 * the billed price.
 */
public class AccountAdapter extends BaseAdapter {

	private final List<Account> accounts;
	private final FragmentActivity activity;
	private final boolean showPrice;
	private final DisplayImageOptions imageOptions;

	public AccountAdapter(List<Account> accounts, FragmentActivity activity, boolean showPrice) {
		this.accounts = accounts;
		this.activity = activity;
		this.showPrice = showPrice;
		// Built once in the constructor and shared by every row, rather than rebuilt on each
		// getView call.
		imageOptions = CommonUtils.createDisplayOptions(R.drawable.default_dmm_normal, R.drawable.default_dmm_normal,
				Bitmap.Config.RGB_565, true, true, 0);
	}

	@Override
	public int getCount() {
		return accounts.size();
	}

	@Override
	public Object getItem(int position) {
		return accounts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are plain positions, so they do not stay with an Account if the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no recycled row is available; otherwise the holder comes from
		// the tag set when that row was first inflated.
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.item_exe_account_child, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.ivProImg);
			holder.brand = (TextView) convertView.findViewById(R.id.tvBrand);
			holder.name = (TextView) convertView.findViewById(R.id.tvName);
			holder.remark = (TextView) convertView.findViewById(R.id.tvRemark);
			holder.price = (TextView) convertView.findViewById(R.id.tvPrice);
			holder.quantity = (TextView) convertView.findViewById(R.id.tvQuantity);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Account account = accounts.get(position);
		ImageDisplay.displayProductImage(activity, account, holder.image, imageOptions);
		holder.brand.setText(account.getBrandname());
		holder.name.setText(account.getUpname());
		// Every field is set on every bind, because a recycled row still shows whatever its
		// previous row set.
		holder.remark.setText(account.getMyRealNote() == null ? "" : account.getMyRealNote());
		// The real quantity wins when it is above zero; otherwise the requested one is shown, e.g.
		// realnum 0 and upnum 3 give "x 3".
		holder.quantity.setText("x " + (account.getRealnum() > 0 ? account.getRealnum() : account.getUpnum()));
		// The else branch hides the price again on a recycled row that showed one, when prices are
		// off or this row has none.
		if (showPrice && account.getMyAccountPrice() != null) {
			holder.price.setVisibility(View.VISIBLE);
			holder.price.setText("￥ " + account.getMyAccountPrice());
		} else {
			holder.price.setVisibility(View.GONE);
		}
		return convertView;
	}

	private static class ViewHolder {
		ImageView image;
		TextView brand;
		TextView name;
		TextView remark;
		TextView price;
		TextView quantity;
	}
}
