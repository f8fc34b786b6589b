/*
 * Lists the people who claimed a bid, one row each with name, avatar and status icon, and tracks
 * one selected row. getView builds rows with a cached view holder. setSelectedPosition stores the
 * choice and redraws the list, so every visible row checks its icon again. While nothing is
 * selected (-1), every row shows the unchecked icon. Once a row is chosen, that row alone shows
 * the checked icon and the others show a transparent drawable.
 */
package com.cyrodex.idaishu.activity.fragment.mybegbuy.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.bean.BegBuyClaimPerson;
import com.cyrodex.idaishu.image.ImageDisplay;
import com.cyrodex.idaishu.utils.CommonUtils;
import com.cyrodex.idaishu.utils.ValidateUtils;

import java.util.List;

public class ClaimPersonAdapter extends BaseAdapter {

	private Context context;
	private List<BegBuyClaimPerson> claimPersons;
	/**
	 * -1 means nothing is selected. Any other value is only compared with row positions in getView
	 * and is not range-checked.
	 */
	private int selectedPosition = -1;
	private int uncheckedIconRes = R.drawable.check_not_transparent;
	private int checkedIconRes = R.drawable.checked_pink;
	/**
	 * One transparent drawable is shared by every unselected row to blank out its icon while a
	 * selection exists.
	 */
	private ColorDrawable transparentDrawable = new ColorDrawable(Color.TRANSPARENT);
	private DisplayImageOptions imageOptions;
	private String anonymousName = "匿名用户";

	public ClaimPersonAdapter(Context context, List<BegBuyClaimPerson> claimPersons) {
		this.context = context;
		this.claimPersons = claimPersons;
		imageOptions = CommonUtils.createDisplayOptions(R.drawable.head_regist, R.drawable.head_regist, Bitmap.Config.RGB_565, true, true, 0);
	}

	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
		// The redraw is needed because recycled rows keep their old icon until getView runs for
		// them again.
		notifyDataSetChanged();
	}
	
	public int getSelectedPosition() {
		return selectedPosition;
	}

	@Override
	public int getCount() {
		return claimPersons.size();
	}

	@Override
	public Object getItem(int position) {
		return claimPersons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ClaimPersonViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_my_begbuy_claim_person, null);
			holder = new ClaimPersonViewHolder();
			holder.nameView = (TextView) convertView.findViewById(android.R.id.text1);
			holder.productImageView = (ImageView) convertView.findViewById(android.R.id.icon1);
			holder.statusIconView = (ImageView) convertView.findViewById(android.R.id.icon2);
			convertView.setTag(holder);
		} else {
			holder = (ClaimPersonViewHolder) convertView.getTag();
		}

		BegBuyClaimPerson person = claimPersons.get(position);

		// A name that ValidateUtils.isEmpty rejects is shown as the anonymous label.
		holder.nameView.setText(ValidateUtils.isEmpty(person.getUserName()) ? anonymousName : person.getUserName());

		// This runs on every bind, recycled views included, so each row's avatar is set from its
		// own person.
		ImageDisplay.displayWithOptions(imageOptions, person.getUserImg(), holder.productImageView);

		if (selectedPosition == -1) {
			holder.statusIconView.setImageResource(uncheckedIconRes);
		} else {
			if (selectedPosition == position) {
				holder.statusIconView.setImageResource(checkedIconRes);
			} else {
				holder.statusIconView.setImageDrawable(transparentDrawable);
			}
		}

		return convertView;
	}

	private class ClaimPersonViewHolder {
		ImageView productImageView;
		ImageView statusIconView;
		TextView nameView;
	}

}
