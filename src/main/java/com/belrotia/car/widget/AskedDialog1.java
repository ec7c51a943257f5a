package com.belrotia.car.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.belrotia.carfamily.R;

/**
 * 结果对话框：一句提示，确定与取消两个按钮（与 AskedDialog 同一布局）。按下任一按钮先关闭对话框，再通知监听器。
 */
public class AskedDialog1 extends Dialog implements View.OnClickListener {

	public interface DialogListener {
		void oncliekCancel();

		void onclickOk();
	}

	private TextView msgTxt;
	private DialogListener listener;

	public AskedDialog1(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.asked_dialog);
		msgTxt = (TextView) findViewById(R.id.asked_msg);
		findViewById(R.id.asked_ok).setOnClickListener(this);
		findViewById(R.id.asked_cancel).setOnClickListener(this);
	}

	public AskedDialog1 setMessage(String message) {
		msgTxt.setText(message);
		return this;
	}

	public void setDialogListener(DialogListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (listener == null)
			return;
		if (v.getId() == R.id.asked_ok)
			listener.onclickOk();
		else
			listener.oncliekCancel();
	}
}
