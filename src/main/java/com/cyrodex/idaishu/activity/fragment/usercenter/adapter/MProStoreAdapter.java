/*
 * Swipe-to-reveal list of plan products, grouped under a header for each plan owner. setProducts
 * sorts the incoming list with CurrentUserComparator and copies it in. generateView builds a row
 * and its ProStoreViewHolder, and fillValues binds the image, text, group header, trash button and
 * swipe listener. Trash taps go to the shared ProClickListener and swipe-opens to the shared
 * ProSwipeListener. Both read context, currentUserId, getPlanKey and getProductAt to decide
 * whether the row may be edited. A permitted delete calls the subclass's onDeleteItem and then
 * removeItem drops the row.
 */
package com.cyrodex.idaishu.activity.fragment.usercenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.daimajia.swipe.SwipeLayout;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.bean.ProductUserExe;
import com.cyrodex.idaishu.common.DisplayNames;
import com.cyrodex.idaishu.comparator.CurrentUserComparator;
import com.cyrodex.idaishu.image.ImageDisplay;
import com.cyrodex.idaishu.utils.UserSession;

import java.util.ArrayList;
import java.util.Collections;

public abstract class MProStoreAdapter extends BaseSwipeAdapter {
	private LayoutInflater inflater;

	/**
	 * Owned by the adapter: setProducts replaces its contents instead of keeping the caller's
	 * list.
	 */
	private ArrayList<ProductUserExe> products = new ArrayList<ProductUserExe>();

	/**
	 * Holds the row being generated or filled; bindTrashButton reads it, so fillValues must set it
	 * first.
	 */
	private ProStoreViewHolder currentHolder;

	/**
	 * A single listener shared by all rows; it finds its row through the Integer position tag set
	 * in bindTrashButton.
	 */
	private View.OnClickListener trashListener = new ProClickListener(this);

	/**
	 * Shared by all rows like trashListener; it reads the position tag that bindSwipeLayout puts
	 * on each SwipeLayout.
	 */
	private SwipeLayout.SwipeListener swipeListener = new ProSwipeListener(this);

	/**
	 * Captured at construction; both listeners compare it with getPlanKey, so only rows of the
	 * current user's own plan can be deleted.
	 */
	public String currentUserId;
	/**
	 * Package-private because both listeners cast it to PlanProductActivity to read netRequest, so
	 * the adapter must live in that activity when a row is tapped or swiped.
	 */
	Context context;

	/**
	 * 抽象删除方法，由子类实现该商品的删除
	 */
	public abstract void onDeleteItem(int childPosition);

	public MProStoreAdapter(Context context) {
		this.context = context;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		currentUserId = UserSession.getUserId();
	}

	/**
	 * Collections.sort reorders the caller's list in place before the copy. bindHeader shows a
	 * header only where the plan key differs from the row above, so groups are only as contiguous
	 * as this order makes them.
	 */
	public void setProducts(ArrayList<ProductUserExe> products) {
		Collections.sort(products, new CurrentUserComparator(UserSession
				.getUserId()));
		this.products.clear();
		this.products.addAll(products);
		notifyDataSetChanged();
	}

	private void removeAt(int childPosition) {
		products.remove(childPosition);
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
	 * ProClickListener calls onDeleteItem before this, so the subclass still finds the product at
	 * childPosition.
	 */
	public void removeItem(int childPosition) {
		closeAllItems();
		removeAt(childPosition);
	}

	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public Object getItem(int position) {
		return getProductAt(position);
	}

	public ProductUserExe getProductAt(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they shift whenever an item above is removed.
		return position;
	}

	@Override
	public int getSwipeLayoutResourceId(int position) {
		return R.id.layoutswipe;
	}

	@Override
	public View generateView(int position, ViewGroup parent) {
		// Passing parent with attach false gives the row the list's layout params without adding
		// it to the list.
		View view = inflater.inflate(R.layout.item_m_pro_store, parent, false);

		currentHolder = new ProStoreViewHolder();
		currentHolder.groupLayout = view.findViewById(R.id.layoutGroup);
		currentHolder.icon = (ImageView) view.findViewById(R.id.ivUserIcon);
		currentHolder.time = (TextView) view.findViewById(R.id.tvTime);
		currentHolder.priceLabel = (TextView) view
				.findViewById(R.id.tvPriceLable);
		currentHolder.brand = (TextView) view.findViewById(R.id.tvBrand);
		currentHolder.name = (TextView) view.findViewById(R.id.tvName);
		currentHolder.remark = (TextView) view.findViewById(R.id.tvRemark);
		currentHolder.price = (TextView) view.findViewById(R.id.tvPrice);
		currentHolder.quantity = (TextView) view.findViewById(R.id.tvQuantity);
		currentHolder.productImage = (ImageView) view.findViewById(R.id.ivProImg);
		currentHolder.haveBuyIcon = (ImageView) view.findViewById(R.id.ivHaveBuy);
		currentHolder.noBuyIcon = (ImageView) view.findViewById(R.id.ivNoBuy);
		currentHolder.trash = view.findViewById(R.id.trash);
		view.setTag(currentHolder);

		return view;
	}

	@Override
	public void fillValues(int position, View convertView) {
		currentHolder = (ProStoreViewHolder) convertView.getTag();

		bindImage(currentHolder, position);
		bindContent(currentHolder, position);
		bindHeader(currentHolder, position);
		// The trash button and the swipe layout both carry the position as a tag, because their
		// listeners are shared across rows.
		bindTrashButton(position);
		bindSwipeLayout(position, convertView, (SwipeLayout) convertView.findViewById(getSwipeLayoutResourceId(position)));
	}

	public void bindSwipeLayout(int position, View convertView, SwipeLayout swipeLayout) {
		swipeLayout.setTag(position);
		// Rows are bound again on every scroll, so the shared listener is added once only.
		swipeLayout.removeSwipeListener(swipeListener);
		swipeLayout.addSwipeListener(swipeListener);
	}

	private void bindTrashButton(int position) {
		currentHolder.trash.setTag(position);
		currentHolder.trash.setOnClickListener(trashListener);
	}

	private void bindContent(ProStoreViewHolder h, int position) {
		// String concatenation turns a null brand or name into the text "null" instead of
		// throwing.
		h.brand.setText(getProductAt(position).getProductUser().getBrandname() + "");
		h.name.setText(getProductAt(position).getProductUser().getUpname() + "");
		if (getProductAt(position).getProductUser().getUpnote() != null) {
			h.remark.setText(getProductAt(position).getProductUser().getUpnote() + "");
		} else {
			h.remark.setText("");
		}
		if (getProductAt(position).getProductUser().getUppriceref() != null) {
			h.priceLabel.setText(R.string.price);
			// The price label and value are shown only when a reference price exists; a null price
			// blanks both.
			h.price.setText("￥ "+ getProductAt(position).getProductUser().getUppriceref() + "");
		} else {
			h.priceLabel.setText("");
			h.price.setText("");
		}

		h.quantity.setText("x " + getProductAt(position).getProductUser().getUpnum());

		// upisbuy 1 shows the not-bought icon and 2 shows the bought icon. Any other value,
		// including 0 (the only value the listeners allow to be deleted), hides both icons.
		if (getProductAt(position).getPlanProduct().getUpisbuy() == 1) {
			h.haveBuyIcon.setVisibility(View.GONE);
			h.noBuyIcon.setVisibility(View.VISIBLE);
		} else if (getProductAt(position).getPlanProduct().getUpisbuy() == 2) {
			h.haveBuyIcon.setVisibility(View.VISIBLE);
			h.noBuyIcon.setVisibility(View.GONE);
		}else {
			h.haveBuyIcon.setVisibility(View.GONE);
			h.noBuyIcon.setVisibility(View.GONE);
		}
	}

	private void bindImage(ProStoreViewHolder holder, int position) {
		ImageDisplay.displayProductImageDefault(context, getProductAt(position)
				.getProductUser(), holder.productImage);
	}

	private void bindHeader(ProStoreViewHolder holder, int position) {
		holder.icon.setBackgroundResource(R.drawable.exe_plan_user_title_icon);
		// Rows of the current user's plan are titled with the R.string.my text instead of the
		// owner name.
		if (getPlanKey(position).equals(UserSession.getUserId())) {
			holder.time.setText(R.string.my);
		} else {
			holder.time.setText(getPlanTitle(position));
		}

		// A header shows on row 0 and wherever the plan key changes from the row above. For keys
		// A, A, B the rows get header, none, header.
		if (position == 0) {
			holder.groupLayout.setVisibility(View.VISIBLE);
		} else {
			if (getPlanKey(position).equals(getPlanKey(position - 1))) {
				holder.groupLayout.setVisibility(View.GONE);
			} else {
				holder.groupLayout.setVisibility(View.VISIBLE);
				// When the key changes, the title is set to the owner name, overwriting the
				// R.string.my text that may have been set above.
				holder.time.setText(getPlanTitle(position));
			}
		}
	}

	/**
	 * 商品所属计划的归属标识，用于与当前用户 id 比较及分组
	 */
	public String getPlanKey(int position) {
		return DisplayNames.getOwnerDisplay(getProductAt(position).getPlanProduct());
	}
	
	private String getPlanTitle(int position){
		return DisplayNames.getOwnerNameDisplay(getProductAt(position).getPlanProduct());
	}

	/**
	 * Child views of one row, stored as the row view's tag by generateView and read back in
	 * fillValues.
	 */
	private static class ProStoreViewHolder {
		View groupLayout;
		ImageView icon;

		TextView time;
		TextView priceLabel;
		TextView brand;
		TextView name;
		TextView remark;
		TextView price;
		TextView quantity;

		ImageView productImage;
		ImageView haveBuyIcon;
		ImageView noBuyIcon;

		View trash;
	}

}
