package com.example.message;

import android.view.View;
import android.widget.Toast;

class SubmitClickListener implements View.OnClickListener {
	final dan activity;

	SubmitClickListener(dan activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Fields are checked in order, and only the first failing one is reported. Quantity is
		// rejected only when its text is exactly "0".
		if (activity.addressEdit.getText().toString().equals(""))
			Toast.makeText(activity.getApplicationContext(), "请输入详细地址", Toast.LENGTH_SHORT).show();
		else if (activity.receiverEdit.getText().toString().equals(""))
			Toast.makeText(activity.getApplicationContext(), "请输入姓名", Toast.LENGTH_SHORT).show();
		else if (activity.mobileEdit.getText().toString().equals(""))
			Toast.makeText(activity.getApplicationContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
		else if (activity.quantityEdit.getText().toString().equals("0"))
			Toast.makeText(activity.getApplicationContext(), "请选择数量", Toast.LENGTH_SHORT).show();
		else {
			activity.submitOrder();
		}
	}
}
