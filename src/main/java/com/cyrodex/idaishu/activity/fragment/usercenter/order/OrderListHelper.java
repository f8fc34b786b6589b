/*
 * List adapter for one order page that is also the click handler for every row. getView binds an
 * Order to a recycled row, shows the buttons that fit its status and tags each clickable view with
 * the row position. onClick reads that tag to cancel, pay, confirm receipt or open the detail
 * dialog. The task callbacks call back into removeOrder, updateOrderStatus and findManageFragment.
 * The context is cast to Activity and FragmentActivity, so it must be both.
 */
package com.cyrodex.idaishu.activity.fragment.usercenter.order;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.fragment.find.buy.pay.PayHelper;
import com.cyrodex.idaishu.bean.Order;
import com.cyrodex.idaishu.bean.ProductSysItem;
import com.cyrodex.idaishu.image.ImageDisplay;
import com.cyrodex.idaishu.utils.CommonUtils;
import com.cyrodex.idaishu.utils.DialogUtils;
import com.cyrodex.idaishu.utils.ToastUtils;

import java.util.List;

public class OrderListHelper extends BaseAdapter implements View.OnClickListener {

	/**
	 * Package-visible so the order tasks can show their loading dialog on it.
	 */
	Context context;

	public OrderListHelper(Context context, List<Order> orders) {
		super();
		this.context = context;
		this.orders = orders;
		displayOptions = CommonUtils.createDisplayOptions(0,
				R.drawable.default_dmm_normal, Bitmap.Config.RGB_565, true, true, 0);
	}

	private List<Order> orders;
	private DisplayImageOptions displayOptions;

	public void setData(List<Order> orders) {
		this.orders = orders;
		notifyDataSetChanged();
	}

	public List<Order> getData() {
		return orders;
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_order_manage,
					null);
			holder = new ViewHolder();
			bindHolder(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Order order = orders.get(position);
		holder.brandText.setText(order.getProduct().getBrandname());
		holder.nameText.setText(order.getProduct().getPname());
		holder.priceText.setText("￥  " + order.getOprice());
		holder.orderNoText.setText("订单号 : "
				+ PayHelper.formatOrderNo(String.valueOf(order.getOid())));
		ImageDisplay.displayOrFallback(context, displayOptions, order.getProduct()
				.getPpic(), holder.imageView);
		// updateButtons compares the status as text, so the int is turned into a string here.
		updateButtons(order.getOstatus() + "", holder);
		// Positions are stored as Integer tags and unboxed in onClick to find the order in this
		// adapter's list.
		holder.clickArea.setTag(Integer.valueOf(position));
		holder.cancelButton.setTag(Integer.valueOf(position));
		holder.payButton.setTag(Integer.valueOf(position));
		holder.thirdButton.setTag(Integer.valueOf(position));
		holder.receiveButton.setTag(Integer.valueOf(position));
		holder.detailButton.setTag(Integer.valueOf(position));
		holder.clickArea.setOnClickListener(this);
		holder.cancelButton.setOnClickListener(this);
		holder.payButton.setOnClickListener(this);
		holder.thirdButton.setOnClickListener(this);
		holder.receiveButton.setOnClickListener(this);
		holder.detailButton.setOnClickListener(this);

		// The row number is 1-based: position 0 shows "num : 1".
		holder.numberText.setText("num : " + (position + 1));
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// Every branch relies on the tag set in getView. The row area and the detail button both
		// open the detail dialog.
		if (v.getId() == R.id.click) {
			int position = (Integer) v.getTag();
			showDetail(position);

		} else if (v.getId() == R.id.bottomBtn1) {
			cancelOrder((Integer) v.getTag());

		} else if (v.getId() == R.id.bottomBtn2) {
			int position = (Integer) v.getTag();
			payOrder(position);

		} else if (v.getId() == R.id.bottomBtn3) {
		} else if (v.getId() == R.id.bottomBtn4)
			confirmReceipt((Integer) v.getTag());

		else if (v.getId() == R.id.bottomBtn5) {
			int position = (Integer) v.getTag();
			showDetail(position);
		}
	}

	private void cancelOrder(int position) {
		int orderId = orders.get(position).getOid();
		DialogUtils.showConfirmDialog("提示", "确定要关闭该条订单吗?",
				new CancelOrderTask(this, orderId), context);

	}

	private void confirmReceipt(int position) {
		int orderId = orders.get(position).getOid();
		Order order = orders.get(position);
		DialogUtils.showConfirmDialog("提示", "确定要确认收货该商品吗?",
				new ConfirmReceiptTask(this, orderId, order), context);
	}

	/**
	 * Removes the first order with this id from the given list, which may be another page's list
	 * rather than this adapter's. Later duplicates stay, and a missing id changes nothing. The
	 * break right after remove stops the for-each before its iterator advances, which would
	 * otherwise throw ConcurrentModificationException.
	 */
	void removeOrder(List<Order> orders, int orderId) {
		for (Order o : orders) {
			if (o.getOid() == orderId) {
				orders.remove(o);
				break;
			}
		}
	}

	/**
	 * Sets the status on the first order with this id. The Order object itself changes, so any
	 * other list holding the same object sees the change too.
	 */
	final void updateOrderStatus(List<Order> orders, int orderId,
			int orderStatus) {
		for (Order o : orders) {
			if (o.getOid() == orderId) {
				o.setOstatus(orderStatus);
				break;
			}
		}
	}

	/**
	 * Returns null when no OrderManageFragment is cached under its simple class name; both
	 * callbacks check for that.
	 */
	final OrderManageFragment findManageFragment() {
		OrderManageFragment f = (OrderManageFragment) CommonUtils
				.getCachedFragment(OrderManageFragment.class.getSimpleName());
		return f;
	}

	private void showDetail(int position) {
		OrderDetailedFragment fragment = new OrderDetailedFragment();
		fragment.setProductAndAddress(orders.get(position).getProduct(),
				orders.get(position).getUserAddr());
		CommonUtils.showDialogFragment(fragment, (FragmentActivity) context);
	}

	private void payOrder(int position) {
		Order o = orders.get(position);
		// An id of zero or below is rejected with a toast before any loading dialog or payment
		// starts.
		if (o.getOid() <= 0) {
			ToastUtils.showLongToast("商品信息错误,请稍后重试");
			return;
		}

		DialogUtils.showLoading((Activity) context);
		PayHelper dialog = new PayHelper();
		// Callbacks built from this helper are handed to PayHelper before startPay; the first one
		// also gets the order.
		dialog.setCallbacks(new PayRefreshTask(this, o), new PayPendingTask(this),
				new PayUnfinishedTask(this));
		ProductSysItem p = o.getProduct();
		dialog.startPay((Activity) context, p.getPname(), p.getPnote(),
				p.getPprice(), String.valueOf(o.getOid()));
	}

	private class ViewHolder {
		TextView numberText;
		TextView brandText;
		TextView nameText;
		TextView priceText;
		TextView orderNoText;
		View cancelButton;
		View payButton;
		View thirdButton;
		View receiveButton;
		View detailButton;
		ImageView imageView;
		View clickArea;

	}

	private void updateButtons(String state, ViewHolder holder) {
		// Every button is hidden first because a recycled row keeps the visibility set for its
		// previous order.
		holder.cancelButton.setVisibility(View.GONE);
		holder.payButton.setVisibility(View.GONE);
		holder.thirdButton.setVisibility(View.GONE);
		holder.receiveButton.setVisibility(View.GONE);
		holder.detailButton.setVisibility(View.GONE);

		// Status 0 shows cancel and pay, and 2 shows the third and receive buttons. Statuses 1 and
		// 3 show the detail button, and any other value leaves all buttons hidden.
		if (state.equals("0")) {
			holder.cancelButton.setVisibility(View.VISIBLE);
			holder.payButton.setVisibility(View.VISIBLE);
		} else if (state.equals("2")) {
			holder.thirdButton.setVisibility(View.VISIBLE);
			holder.receiveButton.setVisibility(View.VISIBLE);
		} else if (state.equals("3")) {
			holder.detailButton.setVisibility(View.VISIBLE);
		} else if (state.equals("1")) {
			holder.detailButton.setVisibility(View.VISIBLE);
		}

	}

	private void bindHolder(ViewHolder holder, View view) {
		holder.numberText = (TextView) view.findViewById(R.id.text1);
		holder.brandText = (TextView) view.findViewById(R.id.text2);
		holder.nameText = (TextView) view.findViewById(R.id.text3);
		holder.priceText = (TextView) view.findViewById(R.id.text4);
		holder.orderNoText = (TextView) view.findViewById(R.id.num);
		holder.cancelButton = view.findViewById(R.id.bottomBtn1);
		holder.payButton = view.findViewById(R.id.bottomBtn2);
		holder.thirdButton = view.findViewById(R.id.bottomBtn3);
		holder.receiveButton = view.findViewById(R.id.bottomBtn4);
		holder.detailButton = view.findViewById(R.id.bottomBtn5);
		holder.imageView = (ImageView) view.findViewById(R.id.image);
		holder.clickArea = view.findViewById(R.id.click);

	}
}
