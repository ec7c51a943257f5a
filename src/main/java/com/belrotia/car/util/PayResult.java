package com.belrotia.car.util;

/**
 * The answer of the payment SDK (PayTask.pay), in its form
 * resultStatus={9000};memo={...};result={...}: 9000 paid, 8000 being confirmed, else not paid.
 */
public class PayResult {
	private String rawResult;
	private String resultStatus;

	public PayResult(String rawResult) {
		this.rawResult = rawResult;
	}

	/** Reads the fields of the raw answer; a missing answer leaves them null. */
	public void parse() {
		if (rawResult == null || rawResult.length() == 0)
			return;
		for (String resultParam : rawResult.split(";")) {
			if (resultParam.startsWith("resultStatus")) {
				resultStatus = getValue(resultParam, "resultStatus");
			}
		}
	}

	private String getValue(String content, String key) {
		String prefix = key + "={";
		return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
