/*
 * Lists ProductUserExe entries. Each entry pairs a product-user record (brand, name, price,
 * remaining quantity, address) with a plan-product record (owner). setItems, removeItem,
 * removeIfSoldOut and updateQuantity change the list, and each of them calls notifyDataSetChanged.
 * getView reuses a ViewHolder and runs bindImage, bindText, bindTitle and bindClick. sortMode, set
 * by sortBy or setSortMode, controls the order, how headers group rows, and whether the have-buy
 * and no-buy buttons get wired. A header is drawn by comparing a row's key with the previous row's
 * key, so each group is shown once only when the list is sorted by that key.
 */
package com.cyrodex.idaishu.activity.executplan.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.bean.ProductUserExe;
import com.cyrodex.idaishu.comparator.BrandComparator2;
import com.cyrodex.idaishu.comparator.AddressComparator2;
import com.cyrodex.idaishu.comparator.CurrentUserComparator;
import com.cyrodex.idaishu.common.DisplayNames;
import com.cyrodex.idaishu.image.ImageDisplay;
import com.cyrodex.idaishu.utils.CommonUtils;
import com.cyrodex.idaishu.utils.UserSession;

import java.util.ArrayList;
import java.util.Collections;

/*
 * 执行计划
 * 三种模式：按用户，按地址，按品牌
 * */
public abstract class ExePlanAdapter extends BaseAdapter {
	/**
	 * Starts at 0, which matches none of the negative modes, so neither headers nor buttons are
	 * bound until a mode is set.
	 */
	private int sortMode = 0;
	private ArrayList<ProductUserExe> items = new ArrayList<ProductUserExe>();
	private Context context;
	private LayoutInflater inflater;
	private DisplayImageOptions imageOptions;
	/**
	 * Negative values. Any other value, including 0, is left unhandled by sortBy, bindTitle and
	 * bindClick.
	 */
	public final int SORT_BY_USER = -1;
	public final int SORT_BY_ADDRESS = -2;
	public final int SORT_BY_BRAND = -3;

	public ExePlanAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageOptions = CommonUtils.createDisplayOptions(R.drawable.default_dmm_normal,
				R.drawable.default_dmm_normal, Bitmap.Config.RGB_565, true, true, 0);
	}
	
	/**
	 * Keeps the incoming order and the current sortMode. The list is not sorted again, even when a
	 * sort mode is set.
	 */
	public void setItems(ArrayList<ProductUserExe> list) { // 默认排序
		items.clear();
		items.addAll(list);
		notifyDataSetChanged();
	}

	public void setItems(ArrayList<ProductUserExe> list, int sortMode) {
		items.clear();
		items.addAll(list);
		// Only the three negative modes sort. Any other value just records the mode; the list is
		// refreshed either way.
		sortBy(sortMode);
		notifyDataSetChanged();
	}

	public void removeItem(int position) {
		items.remove(position);
		notifyDataSetChanged();
	}
	
	public void sortBy(int sortMode) {
		// The mode is recorded before the switch, so the draw methods use it even when it matches
		// no sort. Collections.sort is stable, so entries that compare equal keep their earlier
		// order. The user comparator receives the session user id as it is when sortBy runs.
		this.sortMode = sortMode;
		switch (sortMode) {
		case SORT_BY_USER:
			Collections.sort(items, new CurrentUserComparator(UserSession.getUserId()));
			notifyDataSetChanged();
			break;
		case SORT_BY_ADDRESS:
			Collections.sort(items, new AddressComparator2());
			notifyDataSetChanged();
			break;
		case SORT_BY_BRAND:
			Collections.sort(items, new BrandComparator2());
			notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	public int getSortMode() {
		return sortMode;
	}

	/**
	 * 手动设置默认排序方式，但不对数据集排序，
	 */
	public void setSortMode(int sortMode) {
		this.sortMode = sortMode;
	}

	/**
	 * Removes the row once its product-user's renum is zero or less. For example, renum 0 or -1
	 * removes the row, while 1 keeps it and only redraws.
	 */
	public void removeIfSoldOut(int position) {
		if (items.get(position).getProductUser().getRenum() <= 0) {
			this.removeItem(position);
		} else {
			notifyDataSetChanged();
		}
	}
	
	/**
	 * The quantity is written to renum. A non-positive quantity then removes the row; otherwise the
	 * row is redrawn with the new renum.
	 */
	public void updateQuantity(int position, long quantity) {
		// The value is written before any removal, so the entry object keeps the new renum even
		// after it leaves the list.
		items.get(position).getProductUser().setRenum(quantity);
		if (quantity <= 0) {
			this.removeItem(position);
		} else {
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getEntry(position);
	}

	public ProductUserExe getEntry(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.item_exe_plan, null);
			holder = new ViewHolder();
			holder.layoutGroup = view.findViewById(R.id.layoutGroup);
			holder.userIcon = (ImageView)view.findViewById(R.id.ivUserIcon);
			holder.time = (TextView)view.findViewById(R.id.tvTime);
			holder.brand = (TextView)view.findViewById(R.id.tvBrand);
			holder.name = (TextView)view.findViewById(R.id.tvName);
			holder.remark = (TextView)view.findViewById(R.id.tvRemark);
			holder.address = (TextView)view.findViewById(R.id.tvAddr);
			holder.price = (TextView)view.findViewById(R.id.tvPrice);
			holder.quantity = (TextView)view.findViewById(R.id.tvQuantity);
			holder.haveBuyButton = (TextView)view.findViewById(R.id.tvHaveBuy);
			holder.noBuyButton = (TextView)view.findViewById(R.id.tvNoBuy);
			holder.userMark = (TextView)view.findViewById(R.id.tvUserMark);
			holder.productImage = (ImageView)view.findViewById(R.id.ivProImg);
			view.setTag(holder);
		} else {
			holder = (ViewHolder)view.getTag();
		}
		bindImage(holder, position);
		bindText(holder, position);
		bindTitle(holder, position);
		bindClick(holder, position);
		return view;
	}

	private void bindText(ViewHolder holder, int position) {
		holder.brand.setText(getEntry(position).getProductUser().getBrandname() == null ? "" : getEntry(position).getProductUser().getBrandname());
		holder.name.setText(getEntry(position).getProductUser().getUpname() == null ? "" : getEntry(position).getProductUser().getUpname());
		holder.remark.setText(getEntry(position).getProductUser().getUpnote() == null ? "" : getEntry(position).getProductUser().getUpnote());
		// Shows only planned values: the reference price and the remaining quantity renum.
		holder.price.setText("￥ " + getEntry(position).getProductUser().getUppriceref());
		holder.quantity.setText("x " + getEntry(position).getProductUser().getRenum());
		// A null addreshop selects the free-text upaddrref. Otherwise the shop name is shown.
		if(getEntry(position).getProductUser().getAddreshop() == null) {
			holder.address.setText(getEntry(position).getProductUser().getUpaddrref() == null ? "" : getEntry(position).getProductUser().getUpaddrref());				
		} else {
			holder.address.setText(getEntry(position).getProductUser().getShopName() == null ? "" : getEntry(position).getProductUser().getShopName());					
		}
		// The owner key comes from the plan-product record and is compared with the session user
		// id.
		if (getOwnerKey(position).equals(UserSession.getUserId())) {
			holder.userMark.setText(R.string.my);
		} else {
			holder.userMark.setText(getEntry(position).getPlanProduct().getOwnerName() == null ? "" : getEntry(position).getPlanProduct().getOwnerName());
		}
	}

	private void bindImage(ViewHolder holder, int position) {
		ImageDisplay.displayProductImage(context, getEntry(position).getProductUser(), holder.productImage, imageOptions);
	}

	/**
	 * haveBuy gets ExePlanActionListener and noBuy gets ExePlanClickListener. Each is new on every
	 * bind and holds this adapter and the row position. An unknown mode leaves whatever the reused
	 * view had before.
	 */
	private void bindClick(ViewHolder holder, int position) {
		switch (sortMode) {
		case SORT_BY_USER:
		case SORT_BY_ADDRESS:
		case SORT_BY_BRAND:
			holder.haveBuyButton.setVisibility(View.VISIBLE);
			holder.noBuyButton.setVisibility(View.VISIBLE);
			holder.haveBuyButton.setOnClickListener(new ExePlanActionListener(this, position));
			holder.noBuyButton.setOnClickListener(new ExePlanClickListener(this, position));
			break;
		default:
			break;
		}
	}

	/**
	 * The header is shown at row 0 and wherever a row's key differs from the previous row's key.
	 * For example, brands A, A, B show headers on rows 0 and 2. User mode puts the owner in the
	 * header, so it hides the per-row mark.
	 */
	private void bindTitle(ViewHolder holder, int position) {
		switch (sortMode) {
		case SORT_BY_USER:
			holder.userIcon.setBackgroundResource(R.drawable.exe_plan_user_title_icon);
			holder.userMark.setVisibility(View.GONE);
			if (getOwnerKey(position) != "") {
				if (getOwnerKey(position).equals(UserSession.getUserId())) {
					holder.time.setText(R.string.my);
				} else {
					holder.time.setText(DisplayNames.getOwnerNameDisplay(getEntry(position).getPlanProduct()));
				}
				if(position == 0) {
					holder.layoutGroup.setVisibility(View.VISIBLE);
				} else {
					if (getOwnerKey(position).equals(getOwnerKey(position-1))) {
						holder.layoutGroup.setVisibility(View.GONE);
					} else {
						holder.layoutGroup.setVisibility(View.VISIBLE);
					}
				}
			}
			break;
		case SORT_BY_ADDRESS:
			holder.userIcon.setBackgroundResource(R.drawable.exe_plan_addr_title_icon);
			holder.userMark.setVisibility(View.VISIBLE);
			holder.time.setText(getAddressKey(position));
			if(position == 0) {
				holder.layoutGroup.setVisibility(View.VISIBLE);
			} else {
				if(getAddressKey(position).equals(getAddressKey(position-1))) {
					holder.layoutGroup.setVisibility(View.GONE);
				} else {
					holder.layoutGroup.setVisibility(View.VISIBLE);
				}
			}
			break;
		case SORT_BY_BRAND:
			holder.userIcon.setBackgroundResource(R.drawable.exe_plan_br_title_icon);
			holder.userMark.setVisibility(View.VISIBLE);
			holder.time.setText(getBrandKey(position));
			if(position == 0) {
				holder.layoutGroup.setVisibility(View.VISIBLE);
			} else {
				if (getBrandKey(position).equals(getBrandKey(position-1))) {
					holder.layoutGroup.setVisibility(View.GONE);
				} else {
					holder.layoutGroup.setVisibility(View.VISIBLE);
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * The owner key comes from the plan-product record, while the address and brand keys come from
	 * the product-user record. All three are compared with equals, so they must not be null.
	 */
	private String getOwnerKey(int position) {
		return DisplayNames.getOwnerDisplay(getEntry(position).getPlanProduct());
	}

	private String getAddressKey(int position) {
		return DisplayNames.getShopDisplayName(getEntry(position).getProductUser());
	}
	
	private String getBrandKey(int position) {
		return DisplayNames.getBrandDisplayName(getEntry(position).getProductUser());
	}
	
	public abstract void onEdit(int position);
	public abstract void onDelete(int position);

	private static class ViewHolder {
		View layoutGroup;
		TextView time;
		ImageView userIcon;
		TextView brand;
		TextView name;
		TextView remark;
		TextView address;
		TextView price;
		TextView quantity;
		TextView haveBuyButton;
		TextView noBuyButton;
		TextView userMark;
		ImageView productImage;
	}

}
