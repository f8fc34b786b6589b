package com.cyrodex.idaishu.activity.fragment.find.buy.pay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.cyrodex.idaishu.task.Tasks;
import com.cyrodex.idaishu.task.Work;

/**
 * Pays one order through the payment SDK. The SDK call blocks, so it runs on a pool thread; its
 * answer picks one of the three callbacks on the main thread: 9000 paid, 8000 still being
 * confirmed, anything else unfinished.
 */
public class PayHelper implements Work<String> {

	private Runnable successCallback;
	private Runnable pendingCallback;
	private Runnable unfinishedCallback;
	private Activity activity;
	private String orderInfo;

	public void setCallbacks(Runnable success, Runnable pending, Runnable unfinished) {
		this.successCallback = success;
		this.pendingCallback = pending;
		this.unfinishedCallback = unfinished;
	}

	public void pay(Activity activity, String name, String note, String price, String orderNo) {
		this.activity = activity;
		this.orderInfo = "out_trade_no=\"" + formatOrderNo(orderNo) + "\"&subject=\"" + name
				+ "\"&body=\"" + note + "\"&total_fee=\"" + price + "\"";
		Tasks.runWork(this);
	}

	public void startPay(Activity activity, String name, String note, String price, String orderNo) {
		pay(activity, name, note, price, orderNo);
	}

	/** The order number as shown and sent for payment: padded with zeros to ten digits. */
	public static String formatOrderNo(String orderNo) {
		StringBuilder sb = new StringBuilder(orderNo);
		while (sb.length() < 10) {
			sb.insert(0, '0');
		}
		return sb.toString();
	}

	@Override
	public String work() {
		return new PayTask(activity).pay(orderInfo);
	}

	@Override
	public void onResult(String result) {
		String status = resultStatus(result);
		if ("9000".equals(status)) {
			successCallback.run();
		} else if ("8000".equals(status)) {
			pendingCallback.run();
		} else {
			unfinishedCallback.run();
		}
	}

	private static String resultStatus(String result) {
		String key = "resultStatus={";
		int start = result == null ? -1 : result.indexOf(key);
		if (start < 0) {
			return "";
		}
		start += key.length();
		return result.substring(start, result.indexOf('}', start));
	}
}
