package com.belrotia.car.util;

import android.content.Context;

/**
 * Builds and signs the order string that the payment SDK (PayTask) takes. The merchant's partner
 * id, seller account and RSA private key (PKCS#8, Base64) are settings: the system properties
 * carfamily.alipay.partner, carfamily.alipay.seller and carfamily.alipay.rsa_private. Unset, they
 * are the payment stand-in's own sandbox values below, which belong to no merchant.
 */
public class PayHelper {
	private static final String SANDBOX_PARTNER = "2088000000000000";
	private static final String SANDBOX_SELLER = "seller@sandbox.invalid";
	private static final String SANDBOX_RSA_PRIVATE = "MIICeAIBADANBgkqhkiG9w0BAQEFAASCAmIwggJeAgEAAoGBAMSVEix5jzOVj4QktmAKsX5JnTAUc2t5uX47KarRkalWQ0tFelL6"
			+ "BGqpqEOuNhupi8Ma/CzP5u/BgHAiD9/26zNkvz3VuOn36Xk2vsq17H9lJhl4MJ1oqlUU653WN/OJZeApmDT6sCur5vq+Tqy49SwT"
			+ "tCVKtKdAnDz4j1QybcsdAgMBAAECgYBVUES03ISTZIMGXFBx2fIx1ozLQvTcXdVsvQxWP+ExVmiaECsIO80S5VJLHR4KX0hyghGS"
			+ "+R9GSfoNsBqnnidwQHJvNqOtwGOSeWdTaOSNd6vJFGTIsPswvLx5ma9/eDZP7/8jn9Sz1Hquicx49fYHoQeXxBdeIhv3/G2sgu8R"
			+ "WQJBAPvO9DxJnRSWZwkdvlRauwQtUHLDuuHAH+q/lfMU5cQfKijH7HC9pubL5AO+1hzKZa7ae4J3WtGs+Fh9+o7RLTsCQQDH2sdZ"
			+ "NxiTK3EcD7btAn1THgqr1TZKUp6CrLiI9RFD+Rrc8eCt4B/FR/5VE/sYYwiTezOx46q2T1LOkZ7nUcOHAkEA4cQI2LDLpHTBBrxj"
			+ "NHBwsusJ8QuqV9ORCkEh6WL4KqIig5PUWrS/mrh9xBnrEL8q8d2z1SK8C7hApd61siy7lwJBAIxddzeMv8DVeQq5asPJxNW0us/2"
			+ "3ruSjWu//ZeLb8Xq1lgptaDJUecQamu8rdVx8NsMY8Fj4klLKyCUHCPhRE8CQQCQuT5XiwegcULwa4MdOSvAg69+N6VbJi17x1y+"
			+ "dZfBpFNM98oxShumbuH3SLl9AbA8wjIO+eMKG/j6LEXAM3gc";

	private String partner;
	private String seller;
	private String rsaPrivate;

	public PayHelper(Context context) {
		partner = System.getProperty("carfamily.alipay.partner", SANDBOX_PARTNER);
		seller = System.getProperty("carfamily.alipay.seller", SANDBOX_SELLER);
		rsaPrivate = System.getProperty("carfamily.alipay.rsa_private", SANDBOX_RSA_PRIVATE);
	}

	/** The order for subject and body at price (yuan), under the trade number tradeNo. */
	public String buildOrderInfo(String subject, String body, String price, String tradeNo) {
		String orderInfo = "partner=" + "\"" + partner + "\"";
		orderInfo += "&seller_id=" + "\"" + seller + "\"";
		orderInfo += "&out_trade_no=" + "\"" + tradeNo + "\"";
		orderInfo += "&subject=" + "\"" + subject + "\"";
		orderInfo += "&body=" + "\"" + body + "\"";
		orderInfo += "&total_fee=" + "\"" + price + "\"";
		orderInfo += "&service=\"mobile.securitypay.pay\"";
		orderInfo += "&payment_type=\"1\"";
		orderInfo += "&_input_charset=\"utf-8\"";
		orderInfo += "&it_b_pay=\"30m\"";
		return orderInfo;
	}

	/** The order's RSA signature (SHA1withRSA, Base64) under the merchant's key. */
	public String sign(String content) {
		return RsaSigner.sign(content, rsaPrivate);
	}

	public String getSignType() {
		return "sign_type=\"RSA\"";
	}
}
