/*
 * A yes/no dialog whose text and confirm label are set through chainable setters, several of them
 * other names for the same setter. Its one listener is told which button was pressed.
 */
package com.belrotia.car.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.belrotia.carfamily.R;

/**
 * 询问对话框：一句提示，确定与取消两个按钮。按下任一按钮先关闭对话框，再通知监听器。
 */
public class AskedDialog extends Dialog implements View.OnClickListener {

	public interface AskedDialogListener {
		void oncliekCancel();

		void onclickOk();
	}

	/** AskedDialogListener 的另一个名字。 */
	public interface DialogListener extends AskedDialogListener {
	}

	private TextView msgTxt;
	private Button okBtn;
	/**
	 * Only one listener is held, and each of the four setters replaces it.
	 */
	private AskedDialogListener listener;

	public AskedDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.asked_dialog);
		msgTxt = (TextView) findViewById(R.id.asked_msg);
		okBtn = (Button) findViewById(R.id.asked_ok);
		okBtn.setOnClickListener(this);
		findViewById(R.id.asked_cancel).setOnClickListener(this);
	}

	public AskedDialog setMessage(String message) {
		msgTxt.setText(message);
		return this;
	}

	public AskedDialog withMessage(String message) {
		return setMessage(message);
	}

	public AskedDialog setPromptText(String message) {
		return setMessage(message);
	}

	public AskedDialog setConfirmText(String text) {
		okBtn.setText(text);
		return this;
	}

	public void setListener(AskedDialogListener listener) {
		this.listener = listener;
	}

	public void setDialogListener(AskedDialogListener listener) {
		setListener(listener);
	}

	public void setAskedDialogListener(AskedDialogListener listener) {
		setListener(listener);
	}

	public void setClickListener(AskedDialogListener listener) {
		setListener(listener);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		// With no listener set, either button only closes the dialog.
		if (listener == null)
			return;
		// Any clicked view other than the OK button, which means the cancel button, counts as
		// cancel.
		if (v.getId() == R.id.asked_ok)
			listener.onclickOk();
		else
			listener.oncliekCancel();
	}
}
