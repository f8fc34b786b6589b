// Stand-in for the payment SDK behind PayHelper (com.alipay.sdk.app.PayTask): billing.
// It takes no money and answers unpaid (resultStatus 6001). Only a test's own call to setPaid
// makes it answer paid (9000); no main code calls setPaid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static volatile boolean paid;

	/** For tests only: what the next payments answer. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public PayTask(Activity activity) {
	}

	/** Blocks like the SDK and answers "resultStatus={code};memo={text};result={orderInfo}". */
	public String pay(String orderInfo) {
		if (paid) {
			return "resultStatus={9000};memo={PAID};result={" + orderInfo + "}";
		}
		return "resultStatus={6001};memo={UNPAID};result={}";
	}
}
