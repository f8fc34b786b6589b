/*
 * Shows a bill: a header with title, text and time, then the bought products with their total.
 * Before it is attached it receives a JMessage through setMessage, an AccountHistory through
 * setAccountHistory, or both, and with neither it exits. A preset history is bound at once.
 * Otherwise the history is fetched by the message's request id, and AccountHistoryCallback either
 * calls bindProducts or shows the empty state. A message with status "0" is also reported to
 * setHasReadMessage.
 */
package com.cyrodex.idaishu.activity.fragment.message;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.fragment.base.MyBaseDialogFragment;
import com.cyrodex.idaishu.activity.fragment.message.adapter.AccountAdapter;
import com.cyrodex.idaishu.bean.Account;
import com.cyrodex.idaishu.bean.AccountHistory;
import com.cyrodex.idaishu.bean.JMessage;
import com.cyrodex.idaishu.client.ServerApi;
import com.cyrodex.idaishu.image.ImageDisplay;
import com.cyrodex.idaishu.utils.CommonUtils;
import com.cyrodex.idaishu.utils.DateUtils;
import com.cyrodex.idaishu.utils.ToastUtils;

public class MessageSecondAccountFragment extends MyBaseDialogFragment implements OnClickListener {

	private JMessage message;

	private TextView dateView;

	private TextView contentView2;

	private TextView titleView;

	private ImageView imageView;

	private TextView totalView;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_message_account, null);

		bindViews(view, R.id.loading, R.id.listview, R.id.conn_error);
		view.findViewById(R.id.back).setOnClickListener(this);

		dateView = (TextView) view.findViewById(R.id.date);
		contentView2 = (TextView) view.findViewById(R.id.text);
		titleView = (TextView) view.findViewById(R.id.title);
		imageView = (ImageView) view.findViewById(android.R.id.background);
		totalView = (TextView) view.findViewById(R.id.total);

		ImageView ivIcon = (ImageView) view.findViewById(R.id.image);
		ImageDisplay.displayWithOptions(CommonUtils.createDisplayOptions(0, 0, Bitmap.Config.RGB_565, false, false, 0),
				"drawable://" + R.drawable.bg_message_account_title, ivIcon);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Both the header and the products read from these inputs, so at least one is required.
		if (message == null && accountHistory == null) {
			exit();
			return;
		}
		// The header is filled from local data first, and showLoading then covers the list until
		// bindProducts calls showContent.
		bindHeader();
		showLoading();

		markAsRead();
		// Only a missing history needs a server round-trip, and that path reads
		// message.getRequestId().
		if (accountHistory == null) {
			loadAccountHistory();
		} else {
			bindProducts();
		}
	}

	private void bindHeader() {
		Bitmap bitmap = ImageDisplay.loadBitmap("bg_message.png");
		imageView.setImageBitmap(bitmap);

		// Without a message a fixed bill text is shown, and the leading spaces indent the first
		// line like a paragraph.
		contentView2.setText(message == null ? "        以下物品已买到,这是账单" : ("        " + message.getMessContent()));

		titleView.setText(message == null ? "账单" : message.getCrtUserName());
		// Without a message the time is the history's crttm parsed as epoch milliseconds; with a
		// message it is the message's crttime. A crttm in yyyy-MM-dd HH:mm:ss form fails parseLong
		// and reaches the catch.
		try {
			long time;
			if (message == null) {
				time = Long.parseLong(accountHistory.getCrttm());
			} else {
				time = message.getCrttime();
			}
			dateView.setText(DateUtils.formatDateWith(time, "yyyy-MM-dd   HH:mm"));
		} catch (Exception e) {
			// The second attempt parses crttm with the formatted-date pattern, and if that also
			// fails the date shows a fixed error text.
			try {
				long time = DateUtils.parseDateToMillisSafe(accountHistory.getCrttm(), "yyyy-MM-dd HH:mm:ss");
				dateView.setText(DateUtils.formatDateWith(time, "yyyy-MM-dd   HH:mm"));
			} catch (Exception e1) {
				dateView.setText("获取时间失败");
			}
		}
	}

	/**
	 * Either preset by setAccountHistory or filled by AccountHistoryCallback before bindProducts
	 * runs.
	 */
	AccountHistory accountHistory;

	private void loadAccountHistory() {
		ServerApi.getAccountHistoryById(message.getRequestId(), new AccountHistoryCallback(this));
	}

	final void bindProducts() {
		ListView listView = (ListView) getView().findViewById(R.id.listview);
		listView.setAdapter(new AccountAdapter(accountHistory.getProductList(), activity, true));
		// Sums getMyAccountPrice over all products. Null prices are skipped, and each non-numeric
		// price shows a toast without stopping the loop. For example, prices "12.5", null and "7"
		// give 19.5, displayed as "19.50".
		double sum = 0;
		for (Account item : accountHistory.getProductList()) {
			try {
				String myPrice = item.getMyAccountPrice();
				if (myPrice != null) {
					double price = Double.parseDouble(myPrice);
					sum += price;
				}
			} catch (NumberFormatException e) {
				ToastUtils.showLongToast("商品的价格错误 : 非数字");
			}
		}
		// %.2f rounds to two decimals, and String.format uses the default locale, so the decimal
		// separator may be a comma.
		totalView.setText("￥ :  " + String.format("%.2f", sum));
		showContent();
	}

	private void markAsRead() {
		// Only a message whose status is "0" is sent to setHasReadMessage, and the history-only
		// case has no message to send.
		if (message != null && "0".equals(message.getStatus())) {
			ServerApi.setHasReadMessage(message.getMessId(), new SecondAccountCallback(this));
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			exit();
		}
	}

	/**
	 * Must be called before onActivityCreated, which decides from this field whether to fetch.
	 */
	public void setAccountHistory(AccountHistory accountHistory) {
		this.accountHistory = accountHistory;
	}

	public void setMessage(JMessage message) {
		this.message = message;
	}

}
