// Stand-in for Alipay's PayTask (com.alipay.sdk.app.PayTask), which hands an order to the Alipay
// app and blocks until the user pays or gives up. There is no billing here, so every payment
// comes back unpaid (resultStatus 4000, 订单支付失败). Only test code sets paid, to see the app's
// handling of a payment that went through (resultStatus 9000, the order echoed with success).
package com.alipay.sdk.app;

import android.app.Activity;
import android.text.TextUtils;

public class PayTask {
	/** Set by tests alone: when true, pay() answers that the order was paid. */
	public static volatile boolean paid = false;

	public PayTask(Activity activity) {
	}

	/** Pays the signed order payInfo; the answer is resultStatus={..};memo={..};result={..}. */
	public String pay(String payInfo) {
		if (paid && !TextUtils.isEmpty(payInfo)) {
			return "resultStatus={9000};memo={};result={" + payInfo + "&success=\"true\"}";
		}
		return "resultStatus={4000};memo={订单支付失败};result={}";
	}
}
