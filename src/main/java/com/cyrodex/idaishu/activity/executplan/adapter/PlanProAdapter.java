/*
 * Lists ProductUserExe entries grouped by owner. A delete control is shown only on rows owned by
 * the user whose id was read from UserSession when the adapter was built. Entries come in through
 * setItems or addItem. getView reuses a holder and binds title, click, text and image in that
 * order. bindTitle draws a header on the first row of each run of one owner and toggles connector
 * lines above and below. Nothing here sorts, so this relies on entries of one owner being
 * adjacent.
 */
package com.cyrodex.idaishu.activity.executplan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.bean.ProductUserExe;
import com.cyrodex.idaishu.common.DisplayNames;
import com.cyrodex.idaishu.image.ImageDisplay;
import com.cyrodex.idaishu.utils.UserSession;

import java.util.ArrayList;

/*
 * 计划商品列表界面的适配器
 * */
public abstract class PlanProAdapter extends BaseAdapter {

	/**
	 * Package-visible, so other classes in this package can reach the list directly.
	 */
	ArrayList<ProductUserExe> items = new ArrayList<ProductUserExe>();
	private Context context;
	private LayoutInflater inflater;

	/**
	 * Read once. A later change of session user is not seen by this adapter.
	 */
	private String currentUserId;

	public PlanProAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		currentUserId = UserSession.getUserId();
	}

	public void setItems(ArrayList<ProductUserExe> list) {
		items.clear();
		items.addAll(list);
		notifyDataSetChanged();
	}

	public void addItem(ProductUserExe item) {
		// Inserted at the top. If its owner differs from the old first row's owner, it starts a
		// group of its own.
		items.add(0, item);
		notifyDataSetChanged();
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
			view = inflater.inflate(R.layout.item_plan_pro_own, null);
			holder = new ViewHolder();
			holder.layoutGroup = view.findViewById(R.id.layoutGroup);
			holder.lineTop = view.findViewById(R.id.viewLinear);
			holder.time = (TextView) view.findViewById(R.id.tvTime);
			holder.lineBottom = view.findViewById(R.id.viewLinearMin);
			holder.title = (TextView) view.findViewById(R.id.tvTitle);
			holder.price = (TextView) view.findViewById(R.id.tvPrice);
			holder.name = (TextView) view.findViewById(R.id.tvName);
			holder.quantity = (TextView) view.findViewById(R.id.tvQuantity);
			holder.remark = (TextView) view.findViewById(R.id.tvRemark);
			holder.productImage = (ImageView) view.findViewById(R.id.ivProImg);
			holder.deleteButton = (ImageView) view.findViewById(R.id.ivDelete);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		bindTitle(holder, position);
		bindClick(holder, position);
		bindText(holder, position);
		bindImage(holder, position);
		return view;
	}

	private void bindText(ViewHolder holder, int position) {
		// String concatenation turns null fields into the text "null", not an empty string.
		holder.title.setText(getEntry(position).getProductUser().getBrandname()+"");
		holder.price.setText("￥ " + getEntry(position).getProductUser().getUppriceref());
		holder.name.setText(getEntry(position).getProductUser().getUpname()+"");
		holder.quantity.setText("x " + getEntry(position).getProductUser().getUpnum());
		holder.remark.setText(getEntry(position).getProductUser().getUpnote()+"");
		if (getOwnerKey(position).equals(currentUserId)) {
			holder.deleteButton.setVisibility(View.VISIBLE);
		} else {
			holder.deleteButton.setVisibility(View.GONE);
		}
	}

	private void bindImage(ViewHolder holder, int position) {
		ImageDisplay.displayProductImageDefault(context, getEntry(position).getProductUser(), holder.productImage);
	}

	private void bindClick(ViewHolder holder, int position) {
		// A new PlanProRemoveListener on every bind, holding this adapter and the current
		// position.
		holder.deleteButton.setOnClickListener(new PlanProRemoveListener(this, position));
	}

	/**
	 * lineTop is hidden at row 0 and on rows that continue a group, and shown on the first row of
	 * every later group. lineBottom is shown on the last row and where the next row has the same
	 * owner. For example, owners A, A, B give: row 0 with header and bottom line; row 1 with
	 * neither; row 2 with header, top line and bottom line.
	 */
	private void bindTitle(ViewHolder holder, int position) {
		String key = getOwnerKey(position);
		if (position == 0) {
			holder.layoutGroup.setVisibility(View.VISIBLE);
			holder.lineTop.setVisibility(View.GONE); // item顶部竖线
			if (key.equals(currentUserId)) {
				holder.time.setText(R.string.my); // item标题设为R.string.my
			} else {
				holder.time.setText(getEntry(position).getProductUser().getOwnerName() + "");
			}
		} else {
			if (key.equals(getOwnerKey(position - 1))) {
				holder.layoutGroup.setVisibility(View.GONE);
				holder.lineTop.setVisibility(View.GONE);
			} else {
				holder.layoutGroup.setVisibility(View.VISIBLE);
				holder.lineTop.setVisibility(View.VISIBLE);
				// Later headers always show the owner name, even for the current user. Only row 0
				// uses the "my" string.
				holder.time.setText(getEntry(position).getProductUser().getOwnerName() + "");
			}
		}
		if (position == getCount() - 1) {
			holder.lineBottom.setVisibility(View.VISIBLE);
		} else {
			if (getOwnerKey(position + 1).equals(key)) {
				holder.lineBottom.setVisibility(View.VISIBLE);
			} else {
				holder.lineBottom.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Compared with equals against neighbours and currentUserId, so it must not return null.
	 */
	public String getOwnerKey(int position) {
		return DisplayNames.getOwnerDisplay(getEntry(position).getPlanProduct());
	}

	/**
	 * Implemented by the owning screen. It receives the entry, not its position.
	 */
	public abstract void onDelete(ProductUserExe entry);

	private static class ViewHolder {
		View layoutGroup, lineTop, lineBottom;
		TextView time, title, price, name, quantity, remark;
		ImageView productImage, deleteButton;
	}
}
