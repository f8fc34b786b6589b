/*
 * Builds the rows for the user's own bids and routes taps on them. getView fills each recycled row
 * from a MyBegBuy. It first resets the action buttons by status, then adds the close or history
 * button for finished bids, depending on the plan's purchase flag. All clickable views share this
 * adapter as their listener and carry their row position in their tag, which onClick uses to find
 * the bid. Closing goes through a confirm dialog: its CloseBegBuyTask sets the closing flag and
 * CloseBegBuyCallback clears it. The history button fetches the account history, and
 * AccountHistoryCallback shows it.
 */
package com.cyrodex.idaishu.activity.fragment.mybegbuy.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.editpro.BegBuyActivity;
import com.cyrodex.idaishu.activity.fragment.mybegbuy.ProductDetailedFragment;
import com.cyrodex.idaishu.bean.BegBuyPlanProduct;
import com.cyrodex.idaishu.bean.MyBegBuy;
import com.cyrodex.idaishu.client.ServerApi;
import com.cyrodex.idaishu.image.ImageDisplay;
import com.cyrodex.idaishu.utils.CommonUtils;
import com.cyrodex.idaishu.utils.DialogUtils;
import com.cyrodex.idaishu.utils.ValidateUtils;

import java.util.List;

public class MyBegBuyAdapter extends BaseAdapter implements View.OnClickListener {
	private List<MyBegBuy> buys;
	/**
	 * Package-private so AccountHistoryCallback can reach it. onClick and that callback cast it to
	 * FragmentActivity or Activity, so it must be one.
	 */
	Context context;
	private DisplayImageOptions imageOptions;
	/**
	 * CloseBegBuyTask sets this and CloseBegBuyCallback clears it; while it is true, confirmClose
	 * opens no dialog.
	 */
	boolean closing = false;// 正在关闭求购中
	/**
	 * When false, the status label is always hidden.
	 */
	private boolean showStatus;

	public MyBegBuyAdapter(Context context, List<MyBegBuy> buys, boolean showStatus) {
		this.context = context;
		this.buys = buys;
		imageOptions = CommonUtils.createDisplayOptions(0, R.drawable.default_dmm_normal, Bitmap.Config.RGB_565, true, true, 0);
		this.showStatus = showStatus;
	}

	public List<MyBegBuy> getBuys() {
		return buys;
	}

	@Override
	public int getCount() {
		return buys.size();
	}

	@Override
	public Object getItem(int position) {
		return buys.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyBegBuyViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_mybegbuy, null);
			holder = new MyBegBuyViewHolder();

			holder.productImageView = (ImageView) convertView.findViewById(R.id.image);
			holder.statusIconView = (ImageView) convertView.findViewById(android.R.id.icon);
			holder.brandNameView = (TextView) convertView.findViewById(R.id.text1);
			holder.productNameView = (TextView) convertView.findViewById(R.id.text2);
			holder.productNoteView = (TextView) convertView.findViewById(R.id.text3);
			holder.productAddressView = (TextView) convertView.findViewById(R.id.text4);
			holder.productPriceView = (TextView) convertView.findViewById(R.id.text5);
			holder.productQuantityView = (TextView) convertView.findViewById(R.id.text6);
			holder.createDateView = (TextView) convertView.findViewById(R.id.date);
			holder.statusTextView = (TextView) convertView.findViewById(R.id.state);

			holder.closeButton = convertView.findViewById(R.id.bottomBtn1);
			holder.editButton = convertView.findViewById(R.id.bottomBtn2);
			holder.detailButton = convertView.findViewById(R.id.bottomBtn4);
			holder.historyButton = convertView.findViewById(R.id.bottomBtn5);
			holder.itemLayout = convertView.findViewById(android.R.id.background);

			convertView.setTag(holder);
		} else {
			holder = (MyBegBuyViewHolder) convertView.getTag();
		}

		MyBegBuy buy = buys.get(position);
		
		// This must run before the status-3 block below, which can make the close or history
		// button visible again. In the reverse order that block's buttons would be hidden again.
		applyStatusVisibility(holder, buy.getStatus());

		// Tags carry the row position, so the one shared listener works for recycled views.
		holder.closeButton.setTag(position);
		holder.editButton.setTag(position);
		holder.detailButton.setTag(position);
		holder.historyButton.setTag(position);
		holder.itemLayout.setTag(position);

		holder.closeButton.setOnClickListener(this);
		holder.editButton.setOnClickListener(this);
		holder.detailButton.setOnClickListener(this);
		holder.historyButton.setOnClickListener(this);
		holder.itemLayout.setOnClickListener(this);

		holder.brandNameView.setText(buy.getPro().getBrandname());
		holder.productNameView.setText(buy.getPro().getUpname());
		holder.productNoteView.setText(buy.getPro().getUpnote());
		holder.productAddressView.setText(buy.getPro().getUpaddrref());
		holder.productPriceView.setText("￥" + buy.getPro().getUppriceref());
		holder.productQuantityView.setText("x " + buy.getPro().getUpnum());

		// 显示创建求购的日期
		String crttm = buy.getCrttm();
		// The first 8 characters get a dash inserted at index 4 and then at index 7 of the growing
		// buffer: "12345678" becomes "1234-5678" and then "1234-56-78". A null crttm gives an
		// empty date; a value shorter than 8 characters makes substring throw.
		String date=crttm==null?"":new StringBuffer(crttm.substring(0, 8)).insert(4, "-").insert(7, "-").toString();
		holder.createDateView.setText(date);
		
		//显示状态
		if (showStatus) {
			holder.statusTextView.setVisibility(View.VISIBLE);
			// Only statuses 2, 3 and 0 get a label. Any other status leaves it INVISIBLE, which
			// still keeps its space in the layout.
			if (buy.getStatus() == 2) {//buying
				holder.statusTextView.setText("购买中");
				holder.statusTextView.setTextColor(Color.rgb(222, 11, 11));
			} else if (buy.getStatus() == 3) {
				holder.statusTextView.setText("已完成");
				holder.statusTextView.setTextColor(Color.rgb(153, 153, 153));
			} else if (buy.getStatus() == 0) {
				holder.statusTextView.setText("待认领");
				holder.statusTextView.setTextColor(context.getResources().getColor(R.color.style_color));
			} else {
				holder.statusTextView.setVisibility(View.INVISIBLE);
			}
		} else {
			holder.statusTextView.setVisibility(View.INVISIBLE);
		}

		// 购买完成的状态如果已购买,未购买状态,在图标上展示出来
		// 根据是否已购买放置图标,已购买用其他的图标些文字
		holder.statusIconView.setVisibility(View.GONE);
		// Only finished bids (status 3) show the icon. The GONE reset above is needed because a
		// recycled row may have shown it.
		if (buy.getStatus() == 3) {
			holder.statusIconView.setVisibility(View.VISIBLE);

			BegBuyPlanProduct plan = buy.getPlan();
			// Upisbuy "1" shows the not-bought icon plus the close button, and "2" shows the
			// bought icon plus the history button. A missing plan or any other value leaves the
			// icon visible with whatever image it last had.
			if (plan != null && !ValidateUtils.isEmpty(plan.getUpisbuy())) {
				if (plan.getUpisbuy().equals("1")) {
					holder.statusIconView.setImageResource(R.drawable.no_buy_icon);
					holder.closeButton.setVisibility(View.VISIBLE);
				} else if (plan.getUpisbuy().equals("2")) {
					holder.statusIconView.setImageResource(R.drawable.have_buy_icon);
					holder.historyButton.setVisibility(View.VISIBLE);
				}
			}
		}

		ImageDisplay.displayOrFallback(context, imageOptions, buy.getPro().getUppic(), holder.productImageView);

		return convertView;
	}

	/**
	 * Hides all four action buttons, then shows close and edit for status 0 and detail for status
	 * 2. Every other status leaves them hidden here.
	 */
	private void applyStatusVisibility(MyBegBuyViewHolder holder, int status) {
		// 先隐藏所有,再根据status显示
		holder.closeButton.setVisibility(View.GONE);
		holder.editButton.setVisibility(View.GONE);
		holder.detailButton.setVisibility(View.GONE);
		holder.historyButton.setVisibility(View.GONE);
		switch (status) {
		case 0:
			holder.closeButton.setVisibility(View.VISIBLE);
			holder.editButton.setVisibility(View.VISIBLE);
			break;
		case 2:
			holder.detailButton.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// The tag is the row position set in getView, used as an index into buys.
		MyBegBuy buy = buys.get((Integer) v.getTag());

		// Tapping the row background or the detail button opens the same product detail dialog.
		if (v.getId() == android.R.id.background) {
			ProductDetailedFragment fragment = new ProductDetailedFragment();
			fragment.setArgs(buy);//设置查看的产品
			CommonUtils.showDialogFragment(fragment, (FragmentActivity) context);
		} else if (v.getId() == R.id.bottomBtn1) {
			confirmClose(buy);// 关闭求购数据
		} else if (v.getId() == R.id.bottomBtn2) {
			// Sets isimport to 1 on the product before serialising it to JSON as the "product"
			// extra for BegBuyActivity. The change stays on the object in the list.
			buy.getPro().setIsimport(1);
			String json = JSON.toJSONString(buy.getPro());
			Intent intent = new Intent(context, BegBuyActivity.class);
			intent.putExtra("product", json);
			context.startActivity(intent);
		} else if (v.getId() == R.id.bottomBtn4) {
			ProductDetailedFragment fragment = new ProductDetailedFragment();
			fragment.setArgs(buy);
			CommonUtils.showDialogFragment(fragment, (FragmentActivity) context);
		} else if (v.getId() == R.id.bottomBtn5) {
			// 显示已购买信息
			if (buy.getPlan() != null) {
				// Shows a loading dialog, then requests the history by the bid's account id. A bid
				// without a plan does nothing on this tap.
				DialogUtils.showLoading((Activity) context);
				ServerApi.getAccountHistoryById(buy.getAccountId(), new AccountHistoryCallback(this));
			}

		}

	}

	// 关闭我的求购条目
	private void confirmClose(MyBegBuy buy) {
		// Taps are ignored while a close request is in flight.
		if (!closing) {
			String message = "确定要关闭该条求购物品吗?";
			DialogUtils.showConfirmDialog("提示", message, new CloseBegBuyTask(this, buy), context);
		}
	}

	/**
	 * Caches one row's views so findViewById runs only when a row is inflated.
	 */
	private class MyBegBuyViewHolder {
		ImageView productImageView;
		ImageView statusIconView;
		TextView brandNameView;
		TextView productNameView;
		TextView productNoteView;
		TextView productAddressView;
		TextView productPriceView;
		TextView productQuantityView;

		TextView createDateView;
		TextView statusTextView;

		View closeButton;
		View editButton;
		View detailButton;
		View historyButton;
		View itemLayout;
	}

}
