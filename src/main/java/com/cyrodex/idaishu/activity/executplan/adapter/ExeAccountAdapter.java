/*
 * Shows Account rows in a list, where one sort mode decides both the order of the rows and how
 * they are grouped under headers. setAccounts, addAccount, updateAccount and removeAccount change
 * the adapter's own list and then call notifyDataSetChanged. getView reuses a ViewHolder and fills
 * it through bindImage, bindText, bindTitle and bindClick. sortMode is state shared by these
 * methods: sortBy sets it and sorts, setSortMode only records it, and bindTitle and bindClick read
 * it each time a row is drawn. A header is drawn by comparing a row's key with the previous row's
 * key, so each group is shown once only when the list is sorted by that same key.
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
import com.cyrodex.idaishu.activity.executplan.helper.RateConverter;
import com.cyrodex.idaishu.bean.Account;
import com.cyrodex.idaishu.comparator.AccountSortComparator;
import com.cyrodex.idaishu.comparator.AddressComparator;
import com.cyrodex.idaishu.comparator.BrandComparator;
import com.cyrodex.idaishu.common.DisplayNames;
import com.cyrodex.idaishu.image.ImageDisplay;
import com.cyrodex.idaishu.utils.CommonUtils;
import com.cyrodex.idaishu.utils.UserSession;

import java.util.ArrayList;
import java.util.Collections;

public abstract class ExeAccountAdapter extends BaseAdapter {
	/**
	 * Starts as SORT_DEFAULT (0). bindTitle and bindClick read it on every getView.
	 */
	private int sortMode = 0;
	/**
	 * The adapter's own list: setAccounts copies the caller's elements into it and never keeps the
	 * caller's list.
	 */
	private ArrayList<Account> accounts = new ArrayList<Account>();
	private Context context;
	private LayoutInflater inflater;
	private DisplayImageOptions imageOptions;
	/**
	 * Instance constants, not static. They can still serve as switch case labels because each is
	 * final and set from a constant expression.
	 */
	public final int SORT_DEFAULT = 0;
	public final int SORT_BY_USER = 1;
	public final int SORT_BY_ADDRESS = 2;
	public final int SORT_BY_BRAND = 3;

	public ExeAccountAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Built once here and reused for every row's product image.
		imageOptions = CommonUtils.createDisplayOptions(R.drawable.default_dmm_normal,
				R.drawable.default_dmm_normal, Bitmap.Config.RGB_565, true, true, 0);
	}

	/**
	 * Replaces the contents, not the list reference. An empty list leaves the adapter empty, and a
	 * null list throws NullPointerException from addAll.
	 */
	public void setAccounts(ArrayList<Account> list, int sortMode) {
		accounts.clear();
		accounts.addAll(list);
		// SORT_BY_USER, SORT_BY_ADDRESS and SORT_BY_BRAND sort and refresh the list. With
		// SORT_DEFAULT or an unknown mode, the new data keeps its incoming order, and the
		// list is refreshed here in every mode.
		sortBy(sortMode);
		notifyDataSetChanged();
	}

	/**
	 * The mode is recorded before the switch, so even an unknown mode changes how later rows are
	 * grouped and whether buttons get wired. Collections.sort is stable, so accounts that compare
	 * equal keep their earlier relative order. The user comparator receives the session user id as
	 * it is when sortBy runs.
	 */
	public void sortBy(int sortMode) {
		this.sortMode = sortMode;
		switch (sortMode) {
		case SORT_BY_USER:
			Collections.sort(accounts, new AccountSortComparator(UserSession.getUserId()));
			notifyDataSetChanged();
			break;
		case SORT_BY_ADDRESS:
			Collections.sort(accounts, new AddressComparator());
			notifyDataSetChanged();
			break;
		case SORT_BY_BRAND:
			Collections.sort(accounts, new BrandComparator());
			notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	public void addAccount(Account account) {
		// Inserts at the top whatever sortMode is, and the list is not sorted again, so the new
		// row heads the list until sortBy is called.
		accounts.add(0, account);
		notifyDataSetChanged();
	}

	/**
	 * Copies only the real price, currency id, currency name, real quantity and real note onto the
	 * existing account, in place. Other fields, including currencymf, which bindText uses for
	 * conversion, stay unchanged, and the list is not sorted again.
	 */
	public void updateAccount(int position, Account upAccount) {
		accounts.get(position).setRealprice(upAccount.getRealprice());
		accounts.get(position).setCurrencyid(upAccount.getCurrencyid());
		accounts.get(position).setCurrencyname(upAccount.getCurrencyname());
		accounts.get(position).setRealnum(upAccount.getRealnum());
		accounts.get(position).setRealnote(upAccount.getRealnote());
		notifyDataSetChanged();
	}

	public void removeAccount(int position) {
		// Later rows shift up one place. An out-of-range position throws
		// IndexOutOfBoundsException.
		accounts.remove(position);
		notifyDataSetChanged();
	}

	public int getSortMode() {
		return sortMode;
	}

	/**
	 * Changes only how rows are drawn. The list is not sorted again, so a header can appear more
	 * than once when the order does not match the mode.
	 */
	public void setSortMode(int sortMode) {
		this.sortMode = sortMode;
	}

	@Override
	public int getCount() {
		return accounts.size();
	}

	@Override
	public Object getItem(int position) {
		return getAccount(position);
	}

	public Account getAccount(int position) {
		return accounts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change after any insert, removal or sort.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.item_exe_account, null);
			holder = new ViewHolder();
			holder.layoutGroup = view.findViewById(R.id.layoutGroup);
			holder.userIcon = (ImageView)view.findViewById(R.id.ivUserIcon);
			holder.time = (TextView)view.findViewById(R.id.tvTime);
			holder.priceLabel = (TextView)view.findViewById(R.id.tvPriceLable);
			holder.brand = (TextView)view.findViewById(R.id.tvBrand);
			holder.name = (TextView)view.findViewById(R.id.tvName);
			holder.remark = (TextView)view.findViewById(R.id.tvRemark);
			holder.address = (TextView)view.findViewById(R.id.tvAddr);
			holder.price = (TextView)view.findViewById(R.id.tvPrice);
			holder.quantity = (TextView)view.findViewById(R.id.tvQuantity);
			holder.editBuyButton = (TextView)view.findViewById(R.id.tvEditBuy);
			holder.deleteButton = (TextView)view.findViewById(R.id.tvDel);
			holder.userMark = (TextView)view.findViewById(R.id.tvUserMark);
			holder.productImage = (ImageView)view.findViewById(R.id.ivProImg);
			holder.haveBuyIcon = (ImageView)view.findViewById(R.id.ivHaveBuy);
			holder.noBuyIcon = (ImageView)view.findViewById(R.id.ivNoBuy);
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
		holder.brand.setText(getAccount(position).getBrandname() == null ? "" : getAccount(position).getBrandname());
		holder.name.setText(getAccount(position).getUpname() == null ? "" : getAccount(position).getUpname());
		
		// The real-purchase note wins. A null or empty real note falls back to the planned note.
		if(getAccount(position).getRealnote() == null || getAccount(position).getRealnote().equals("")){
			holder.remark.setText(getAccount(position).getUpnote() == null ? "" : getAccount(position).getUpnote());
		} else {
			holder.remark.setText(getAccount(position).getRealnote() == null ? "" : getAccount(position).getRealnote());
		}

		// With no real price, the label is the plain price string and the planned reference price
		// is shown. Otherwise the real price is shown. When currencyid is set and currencymf is
		// nonzero, the label becomes "(" + currency id + " " +
		// RateConverter.divideByRate(realprice, currencymf) + ")". For example, currency id X,
		// realprice 100 and currencymf 5 give "(X " followed by what divideByRate returns for 100
		// and 5, then ")".
		if(getAccount(position).getRealprice() == null || getAccount(position).getRealprice().equals("")){
			holder.priceLabel.setText(R.string.price);
			holder.price.setText("￥ " + getAccount(position).getUppriceref());
		} else {
			if(getAccount(position).getCurrencyid() == null || getAccount(position).getCurrencymf() == 0) {
				holder.priceLabel.setText(R.string.real_buy_price);				
			} else {
				String price = "("+getAccount(position).getCurrencyid()+" "+ 
						RateConverter.divideByRate(getAccount(position).getRealprice(), getAccount(position).getCurrencymf())+")";
				holder.priceLabel.setText(price);				
			}
			holder.price.setText("￥ " + getAccount(position).getRealprice());				
		}
		
		if(getAccount(position).getRealnum() == 0) {
			holder.quantity.setText("x " + getAccount(position).getRealnum());
		} else {
			holder.quantity.setText("x " + getAccount(position).getRealnum());
		}

		// A null addreshop selects the free-text upaddrref. Otherwise the shop address is shown.
		if(getAccount(position).getAddreshop() == null) {
			holder.address.setText(getAccount(position).getUpaddrref() == null ? "" : getAccount(position).getUpaddrref());			
		} else {
			holder.address.setText(getAccount(position).getShopAddr() == null ? "" : getAccount(position).getShopAddr());				
		}
		
		// The owner display key is compared with the session user id, and a match shows the "my"
		// string. A null owner name shows as the text "null" because of the string concatenation.
		if (getOwnerKey(position).equals(UserSession.getUserId())) {
			holder.userMark.setText(R.string.my);
		} else {
			holder.userMark.setText(getAccount(position).getOwnerName()+"");
		}
		
		// upisbuy equal to 1 shows the no-buy icon and hides the have-buy icon. Any other value
		// does the reverse.
		if(getAccount(position).getUpisbuy() == 1){
			holder.haveBuyIcon.setVisibility(View.GONE);
			holder.noBuyIcon.setVisibility(View.VISIBLE);
		} else {
			holder.haveBuyIcon.setVisibility(View.VISIBLE);
			holder.noBuyIcon.setVisibility(View.GONE);			
		}
	}

	private void bindImage(ViewHolder holder, int position) {
		ImageDisplay.displayProductImage(context, getAccount(position), holder.productImage, imageOptions);
	}

	/**
	 * Every known mode binds the same way: a new listener is made on each bind and holds this
	 * adapter and the current position. An unknown mode leaves the buttons with whatever the
	 * reused view had before.
	 */
	private void bindClick(ViewHolder holder, int position) {
		switch (sortMode) {
		case SORT_DEFAULT:
		case SORT_BY_USER:
		case SORT_BY_ADDRESS:
		case SORT_BY_BRAND:
			holder.editBuyButton.setVisibility(View.VISIBLE);
			holder.deleteButton.setVisibility(View.VISIBLE);
			holder.editBuyButton.setOnClickListener(new ExeAccountClickListener(this, position));
			holder.deleteButton.setOnClickListener(new ExeAccountActionListener(this, position));
			break;
		default:
			break;
		}
	}

	/**
	 * In the three sort modes, the header (layoutGroup) is shown at row 0 and wherever a row's key
	 * differs from the previous row's key. For example, keys A, A, B show headers on rows 0 and 2.
	 * SORT_DEFAULT hides every header and shows the per-row owner mark instead. User mode puts the
	 * owner in the header, so it hides the mark.
	 */
	private void bindTitle(ViewHolder holder, int position) {
		switch (sortMode) {
		case SORT_DEFAULT:
			holder.layoutGroup.setVisibility(View.GONE);
			holder.userMark.setVisibility(View.VISIBLE);
			break;
		case SORT_BY_USER:
			holder.userIcon.setBackgroundResource(R.drawable.exe_plan_user_title_icon);
			holder.userMark.setVisibility(View.GONE);
			if (getOwnerKey(position).equals(UserSession.getUserId())) {
				holder.time.setText(R.string.my);
			} else {
				holder.time.setText(getOwnerTitle(position));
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
			break;
		case SORT_BY_ADDRESS:
			holder.userIcon.setBackgroundResource(R.drawable.exe_plan_addr_title_icon);
			holder.userMark.setVisibility(View.VISIBLE);
			holder.time.setText(getAddressKey(position));
			if(position == 0) {
				holder.layoutGroup.setVisibility(View.VISIBLE);
			} else {
				// Compares the header text just written, which holds this row's address key, with
				// the previous row's key.
				if (holder.time.getText().toString().equals(getAddressKey(position-1))) {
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
	 * These keys are compared with equals against neighbours and the session id, so they must not
	 * be null.
	 */
	private String getOwnerKey(int position){
		return DisplayNames.getOwnerDisplay(getAccount(position));
	}

	private String getOwnerTitle(int position){
		return DisplayNames.getOwnerNameDisplay(getAccount(position));
	}

	private String getAddressKey(int position) {
		return DisplayNames.getShopDisplayName(getAccount(position));
	}
	
	private String getBrandKey(int position) {
		return DisplayNames.getBrandDisplayName(getAccount(position));
	}
	
	/**
	 * Implemented by the owning screen. The row listeners made in bindClick receive this adapter
	 * and the row position.
	 */
	public abstract void onEdit(int position);
	public abstract void onDelete(int position);

	/**
	 * Cached child views, stored as the row view's tag so that reused rows skip findViewById.
	 */
	private static class ViewHolder {
		View layoutGroup;
		TextView time;
		ImageView userIcon;
		TextView priceLabel;
		TextView brand;
		TextView name;
		TextView remark;
		TextView address;
		TextView price;
		TextView quantity;
		TextView editBuyButton;
		TextView deleteButton;
		TextView userMark;
		ImageView productImage;
		ImageView haveBuyIcon;
		ImageView noBuyIcon;
	}

}
