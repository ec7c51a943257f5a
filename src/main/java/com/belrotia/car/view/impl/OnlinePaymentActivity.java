/*
 * Shows the amount to pay and, on submit, builds and signs an order and sends it to the Alipay
 * SDK's PayTask on a worker thread. The raw result comes back as a Message to mHandler on the main
 * thread. The handler parses it and posts an EventBus event; which event depends on whether an
 * Insurancelist extra was passed or plain string extras were used. For insurance orders it also
 * writes entries into the sp maps, then shows a dialog whose OK button finishes the activity.
 * Payable, productDesc and insurance are filled in onCreate and only read afterwards by the
 * listener and the handler.
 */
package com.belrotia.car.view.impl;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.example.pop.sp;
import com.belrotia.car.BaseActivity;
import com.belrotia.car.event.AddressEvent;
import com.belrotia.car.event.EventMessage;
import com.belrotia.car.model.Insurancelist;
import com.belrotia.car.presenter.BasePresenter;
import com.belrotia.car.util.PayHelper;
import com.belrotia.car.util.PayResult;
import com.belrotia.car.widget.AskedDialog1;
import com.belrotia.carfamily.R;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class OnlinePaymentActivity extends BaseActivity<BasePresenter> {

	/**
	 * SDK_PAY_FLAG tags messages whose obj is PayTask's raw result string; a SDK_CHECK_FLAG
	 * message only has its obj shown in a toast.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;
	AskedDialog1 askedDialog;
	Button select_submit;
	TextView payment_need;
	Insurancelist insurance;
	String  productDesc;
	double Payable;
	String  productName;
	@Override
	protected int getlayoutResID() {
		return R.layout.select_payment;
	}
	
	@Override
	protected String getTitleName() {
		return "";
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Payable falls back to 0 when the extra is missing and is shown by plain double
		// concatenation, so 120 displays as "120.0".
		Payable = getIntent().getDoubleExtra("Payable", 0);
		insurance = (Insurancelist) getIntent().getSerializableExtra("insurance");
		// With no insurance extra the description comes from the "Spms" extra; order statuses 2, 3
		// and 4 give an empty description, and any other status leaves productDesc at its field
		// default of null.
		if (insurance == null) {
			productDesc = getIntent().getStringExtra("Spms");
		} else if (insurance.getOrderstatus() == 2) {
			productDesc = "";
		} else if(insurance.getOrderstatus() == 3){
			productDesc = "";
		} else if(insurance.getOrderstatus() == 4){
			productDesc = "";
		}
		// The one PayHelper instance is handed to the listener, so building and signing the order
		// use the same helper.
		PayHelper payHelper = new PayHelper(this);
		select_submit = (Button) findViewById(R.id.select_submit);
		payment_need = (TextView) findViewById(R.id.payment_need);
		payment_need.setText(Payable+"");
		select_submit.setOnClickListener(new PaymentListener(payHelper));
	}

	@Override
	protected BasePresenter getPresenter() {
		return null;
	}
	
	
	private class PaymentListener implements View.OnClickListener{
		 private PayHelper payHelper;
		 
		public PaymentListener(PayHelper payHelper){
			this.payHelper = payHelper;
		}

		@Override
		public void onClick(View v) {
			// 订单
			 String orderInfo = payHelper.buildOrderInfo("", productDesc, Payable+"",insurance == null ? getIntent().getStringExtra("Ddh") : insurance.getRemNum());
			 // The order number is the "Ddh" extra when there is no insurance, otherwise
			 // insurance.getRemNum(). The sign is computed over exactly this orderInfo string, so
			 // orderInfo must not change after this point.
			 String sign = payHelper.sign(orderInfo);      
	         try {   
	             // 仅需对sign 做URL编码       
	             sign = URLEncoder.encode(sign, "UTF-8");   
	         } catch (UnsupportedEncodingException e) {       
	             // If UTF-8 encoding throws, the unencoded sign is still used below.
	             e.printStackTrace();  
	         }
	         // Result has the form orderInfo&sign="<encoded sign>"& followed by the helper's
	         // sign-type string.
	         final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + payHelper.getSignType();
	         Runnable payRunnable = new Runnable() {
	                @Override
	                public void run() {
	                    // pay() returns only when the payment flow ends, which is why it runs on
	                    // payThread and reports back through mHandler rather than touching views
	                    // here.
	                    PayTask alipay = new PayTask(OnlinePaymentActivity.this);
	                    String result = alipay.pay(payInfo);
	                    Message msg = new Message();  
	                    msg.what = SDK_PAY_FLAG;  
	                    msg.obj = result;  
	                    mHandler.sendMessage(msg);  
	                }
	           };
	           // 在子线程中调用支付
	           Thread payThread = new Thread(payRunnable);  
	           payThread.start();  
		}
	}
	
	/**
	 * Created during construction on the main thread, so handleMessage runs there and may show
	 * dialogs and finish the activity.
	 */
	Handler mHandler = new Handler() {  
        public void handleMessage(Message msg) {  
            switch (msg.what) {  
                case SDK_PAY_FLAG: {  
                    // parse() must run before getResultStatus(), which reads the parsed status.
                    PayResult payResult = new PayResult((String) msg.obj);    
                    payResult.parse();//支付结果解析        
                    String resultStatus = payResult.getResultStatus();          
                    // 判断resultStatus 为“9000”则代表支付成功         
                    if (TextUtils.equals(resultStatus, "9000")) {
                    	// Plain orders post AddressEvent "order_pay_success". Insurance orders
                    	// post EventMessage "ins_pay_success" and write map entries keyed by
                    	// appoint_id.
                    	if (insurance == null) {
                    		EventBus.getDefault().post(new AddressEvent("order_pay_success", null));
                    	} else {
         				EventBus.getDefault().post(new EventMessage("ins_pay_success", ""));
         				// sp.map1 always gets the order status; sp.map gets the payable amount
         				// only for statuses 2, 3 and 4.
         				sp.map1.put(insurance.getAppoint_id(), insurance.getOrderstatus()+"");
         				if (insurance.getOrderstatus() == 2) {
         					sp.map.put(insurance.getAppoint_id(), insurance.getPayable()+"");
         				} else if(insurance.getOrderstatus() == 3){
         					sp.map.put(insurance.getAppoint_id(), insurance.getPayable()+"");
         				} else if(insurance.getOrderstatus() == 4){
         					sp.map.put(insurance.getAppoint_id(), insurance.getPayable()+"");
         				}
                    	}
         				// A new dialog is built for each result; OK finishes the activity and
         				// cancel does nothing.
         				askedDialog = new AskedDialog1(OnlinePaymentActivity.this).setMessage("第三方支付成功！");
         				if (askedDialog != null && !askedDialog.isShowing()) {
         					askedDialog.setDialogListener(new AskedDialog1.DialogListener() {

         						@Override
         						public void oncliekCancel() {
         							
         						}

								@Override
         						public void onclickOk() {
									finish();
         						}
         					});
         					askedDialog.show();
         				}
                    } else {
                    	 // "8000" takes the branch whose dialog says the result is still being
                    	 // confirmed; any other non-success code falls to the failure dialog
                    	 // below.
                    	 if (TextUtils.equals(resultStatus, "8000")) {
                    		 if (insurance != null) {
                    		 EventBus.getDefault().post(new EventMessage("ins_pay_fail", "0"));
         					// For insurance orders the pending result posts "ins_pay_fail" and
         					// stores "0" under the appoint_id.
         					sp.map.put(insurance.getAppoint_id(), "0");
                    		 }
         					
         					askedDialog = new AskedDialog1(OnlinePaymentActivity.this).setMessage("第三方支付结果确认中，如有疑问可以联系我们的客服人员！");
         					if (askedDialog != null && !askedDialog.isShowing()) {
         						askedDialog.setDialogListener(new AskedDialog1.DialogListener() {

         	         						@Override
         							public void oncliekCancel() {
         								
         							}

         								@Override
         							public void onclickOk() {
         									finish();
         							}
         						});
         						askedDialog.show();
         				}
                    		 
         				 } else {	
         					 
         					 askedDialog = new AskedDialog1(OnlinePaymentActivity.this).setMessage("第三方支付失败！");
         					 if (askedDialog != null && !askedDialog.isShowing()) {
         		         						askedDialog.setDialogListener(new AskedDialog1.DialogListener() {

         		         	         						@Override
         		         							public void oncliekCancel() {
         		         								
         		         							}

         		         								@Override
         		         							public void onclickOk() {
         		         									finish();
         		         							}
         		         						});
         		         						askedDialog.show();
         		         				}
         				 }        
                    }         				
                    break;     
                }    
                case SDK_CHECK_FLAG: {         
                    // Only reached for SDK_CHECK_FLAG messages; the toast appends msg.obj to the
                    // fixed prefix.
                    Toast.makeText(OnlinePaymentActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();         
                break;     
                }
                default:         
                break;
            }
        };
    };

}
