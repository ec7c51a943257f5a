/*
 * Insurance booking form that collects a name, a phone number, a plate, four photo paths and two
 * codes, and sends them to AutoInsurancePresenter.submit as a sequence of CarService fields.
 * onCreate reads the company id, the qgm code and the city and province values from the launching
 * Intent, prefills the phone and plate from application.user, registers click listeners, then asks
 * the presenter for initial data. Each photo button starts SelectPicActivity with its own request
 * code (0, 1, 2 or 4), and onActivityResult stores the returned path in the matching picPath
 * field, which the view labels open and the submit button sends. Presenter results come back
 * through the AutoInsuranceView callbacks, and city and login events arrive through
 * onEventMainThread.
 */
package com.belrotia.car.view.impl;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.pop.Address;
import com.example.pop.sp;
import com.belrotia.car.FormActivity;
import com.belrotia.car.event.EventMessage;
import com.belrotia.car.model.CarService;
import com.belrotia.car.model.Insurancelist;
import com.belrotia.car.model.User;
import com.belrotia.car.model.Voucher;
import com.belrotia.car.presenter.AutoInsurancePresenter;
import com.belrotia.car.util.Logger;
import com.belrotia.car.util.Navigator;
import com.belrotia.car.view.AutoInsuranceView;
import com.belrotia.car.widget.AskedDialog;
import com.belrotia.car.widget.ProvincePlateDialog;
import com.belrotia.carfamily.R;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One instance serves as the listener for the date dialog, every click, the province dialog and
 * the presenter callbacks, so each handler below runs on this activity's state.
 */
public class AutoInsuranceActivity extends FormActivity<AutoInsurancePresenter> implements DatePickerDialog.OnDateSetListener, View.OnClickListener, AutoInsuranceView, ProvincePlateDialog.OnProvinceSelectedListener {
    private DatePickerDialog datePickerDialog;
    /**
     * Contact name, mobile number, and the part of the plate after its one-character province
     * prefix.
     */
    private EditText nameEdt, phoneEdt,plateNumEdt;
    /**
     * xym starts with the qgm extra and is sent as panic_code; inviterEdt is sent as inviter_code
     * and sits in the ly_yqm row.
     */
    private EditText xym,inviterEdt;

    /**
     * plateTxt holds the plate's province prefix; the et_ labels open a stored photo when clicked.
     */
    private TextView plateTxt, bxms, et_driv_lic, et_iden_id, et_iden_id1, et_insu_pol;
    /**
     * tijiaoBtn submits the form; each tv_ button starts photo selection for one document.
     */
    private Button tijiaoBtn, tv_driv_lic, tv_iden_id, tv_iden_id1, tv_insu_pol;
    /**
     * When checked, hides both the plate row and the old-policy row, and submit then sends an
     * empty plate.
     */
    private CheckBox notplateChb;

    /**
     * Company id taken from the "insuCom" extra and submitted under an empty field name.
     */
    String insuCom = "";
    /**
     * Photo path for request code 0, sent as driv_lic; an empty string means no photo has been
     * chosen yet.
     */
    private String picPath = "";
    /**
     * Photo path for request code 1, sent as iden_id.
     */
    private String picPath1 = "";
    /**
     * Photo path for request code 2, sent as insu_pol.
     */
    private String picPath2 = "";
    /**
     * Photo path for request code 4, sent as iden_id1.
     */
    private String picPath4 = "";
    /**
     * At submit, plateLin being GONE is what decides that the plate is sent empty.
     */
    LinearLayout plateLin, insu_pol;
    private LinearLayout driv_lic, iden_id;

    private Voucher currentInsurance;

    private LinearLayout plateProvinceLin;

    private ProvincePlateDialog plateDialog;
    /**
     * Confirmation dialog shown once after a successful submit; its buttons decide where the user
     * goes next.
     */
    private AskedDialog askedDialog;
    private AlertDialog.Builder alertDialog;
    /**
     * Values read from Intent extras, so they are null when the launcher omits them; only qgm is
     * null-checked later, and the other four are submitted as they are.
     */
    String qgm = "";
    String province_id = "";
    String city_id = "";
    String province = "";
    String city = "";
    /**
     * Row holding the inviter-code field; notifyGetInsuranceYxmSuccess shows or hides it.
     */
    private LinearLayout ly_yqm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The province dialog reports its choice to onClick(String), which sets the plate prefix.
        plateDialog = new ProvincePlateDialog(this);
        plateDialog.setOnProvinceSelectedListener(this);
        insuCom = getIntent().getStringExtra("insuCom");
        qgm = getIntent().getStringExtra("qgm");
        city = getIntent().getStringExtra("city");
        city_id = getIntent().getStringExtra("city_id");
        province = getIntent().getStringExtra("province");
        province_id = getIntent().getStringExtra("province_id");
        plateProvinceLin = (LinearLayout) findViewById(R.id.insurance_plateProvince_lin);
        plateLin = (LinearLayout) findViewById(R.id.insurance_plate_lin);
        insu_pol = (LinearLayout) findViewById(R.id.insurance_insu_pol);
        ly_yqm = (LinearLayout) findViewById( R.id.ly_yqm );
        notplateChb = (CheckBox) findViewById(R.id.insurance_notplate);
        plateTxt = (TextView) findViewById(R.id.insurance_plateProvince);
        tijiaoBtn = (Button) findViewById(R.id.insurance_tijiao);
        nameEdt = (EditText) findViewById(R.id.insurance_name);
        phoneEdt = (EditText) findViewById(R.id.insurance_phone);
        inviterEdt= (EditText) findViewById( R.id.inviter_phone);
        // Assumes a logged-in user object exists, because getMobile is called on it without a null
        // check.
        phoneEdt.setText(application.user.getMobile());
        xym = (EditText) findViewById(R.id.insurance_xym );
        xym.setText( qgm );
        plateNumEdt = (EditText) findViewById(R.id.insurance_plateNum);
        // Splits the stored plate so that its first character becomes the prefix and the rest
        // becomes the number, e.g. "A12345" gives "A" and "12345"; the empty check is evaluated
        // first, but a null plate still fails the second test and is skipped.
        if (!"".equals(application.user.getPlateNum()) && application.user.getPlateNum() != null) {
            plateTxt.setText(application.user.getPlateNum().substring(0, 1));
            plateNumEdt.setText(application.user.getPlateNum().substring(1));
        }

        tv_driv_lic = (Button) findViewById(R.id.insurance_tv_driv_lic);
        tv_iden_id = (Button) findViewById(R.id.insurance_tv_iden_id);
        tv_iden_id1 = (Button) findViewById(R.id.insurance_tv_iden_id1);
        tv_insu_pol = (Button) findViewById(R.id.insurance_tv_insu_pol);


        bxms = (TextView) findViewById(R.id.bxms);


        et_driv_lic = (TextView) findViewById(R.id.insurance_et_driv_lic);
        et_iden_id = (TextView) findViewById(R.id.insurance_et_iden_id);
        et_iden_id1 = (TextView) findViewById(R.id.insurance_et_iden_id1);
        et_insu_pol = (TextView) findViewById(R.id.insurance_et_insu_pol);


        plateProvinceLin.setOnClickListener(this);
        tijiaoBtn.setOnClickListener(this);
        tv_driv_lic.setOnClickListener(this);
        tv_iden_id.setOnClickListener(this);
        tv_iden_id1.setOnClickListener(this);
        tv_insu_pol.setOnClickListener(this);

        et_driv_lic.setOnClickListener(this);
        et_iden_id.setOnClickListener(this);
        et_iden_id1.setOnClickListener(this);
        et_insu_pol.setOnClickListener(this);
        // Built once here and only shown later, after a successful submit.
        askedDialog = new AskedDialog(this).withMessage("您已预约成功，我们的客服人员会尽快与您联系！");
        initDatePicker();
        alertDialog = new AlertDialog.Builder(this).setTitle("");
        // Toggles both rows together, so checking the box also drops the old-policy photo row from
        // view.
        notplateChb.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    plateLin.setVisibility(View.GONE);
                    insu_pol.setVisibility(View.GONE);
                } else {
                    plateLin.setVisibility(View.VISIBLE);
                    insu_pol.setVisibility(View.VISIBLE);

                }
            }
        });
        sp.add( this );
        // Initial load is requested with an empty CarService; its results arrive through the
        // callbacks below.
        presenter.loadInitialData( new CarService( "","" ) );
    }

    /**
     * Opens on today's date, with this activity serving both as the context and as the date
     * listener.
     */
    private void initDatePicker() {

        Calendar currentDate = Calendar.getInstance(Locale.CHINA);
        currentDate.setTime(new Date());
        // Calendar.MONTH is zero-based, which is what DatePickerDialog expects, so the month is
        // passed without adjustment.
        datePickerDialog = new DatePickerDialog(this, this, currentDate.get(Calendar.YEAR),
                currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Creates this screen's presenter, giving it this activity as its view and the shared
     * application object.
     */
    @Override
    protected AutoInsurancePresenter getPresenter() {
        return new AutoInsurancePresenter(this, application);
    }

    @Override
    protected int getlayoutResID() {
        return R.layout.auto_insurance_activity;
    }

    @Override
    protected String getTitleName() {
        // An empty title is returned for this screen.
        return "";
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

    }

    /**
     * Province picked in the plate dialog: it is written into the prefix label, and the dialog is
     * closed if it is still showing.
     */
    @Override
    public void onClick(String plateProvince) {
        if (plateTxt != null) {
            plateTxt.setText(plateProvince);
        }
        if (plateDialog != null && plateDialog.isShowing()) {
            plateDialog.dismiss();
        }
    }

    /**
     * Dispatches on the clicked view's id; the view cases open a stored photo, the photo cases
     * start selection, and the submit case sends the whole form.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {

            case R.id.insurance_plateProvince_lin:
                plateDialog.show();
                break;
            case R.id.insurance_et_driv_lic:
                //查看行驶证

                if (!"".equals(picPath)) {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse("file://" + picPath), "image/*");
                    startActivity(intent);
                }
                break;
            case R.id.insurance_tv_driv_lic:
                // 行驶证拍照
                intent = new Intent(this, SelectPicActivity.class);
                // Request code 0 tells onActivityResult to store the returned path in picPath.
                startActivityForResult(intent, 0);
                break;
            case R.id.insurance_et_iden_id:
                //查看证件
                if (!"".equals(picPath1)) {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse("file://" + picPath1), "image/*");
                    startActivity(intent);
                }
                break;
            case R.id.insurance_tv_iden_id:
                // 证件拍照
                intent = new Intent(this, SelectPicActivity.class);
                // Request code 1 routes the returned path into picPath1.
                startActivityForResult(intent, 1);
                break;
            case R.id.insurance_et_iden_id1:
                //查看身份证
                if (!"".equals(picPath4)) {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse("file://" + picPath4), "image/*");
                    startActivity(intent);
                }
                break;
            case R.id.insurance_tv_iden_id1:
                // 身份证拍照
                intent = new Intent(this, SelectPicActivity.class);
                // Request code 4 routes the returned path into picPath4; code 3 is not used.
                startActivityForResult(intent, 4);
                break;

            case R.id.insurance_et_insu_pol:
                //查看旧保单
                if (!"".equals(picPath2)) {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse("file://" + picPath2), "image/*");
                    startActivity(intent);
                }
                break;
            case R.id.insurance_tv_insu_pol:
                // 旧保单拍照
                intent = new Intent(this, SelectPicActivity.class);
                // Request code 2 routes the returned path into picPath2.
                startActivityForResult(intent, 2);
                break;
            case R.id.insurance_tijiao:
                //  提交
                CarService plate = new CarService("plate_num", plateTxt.getText().toString() + plateNumEdt.getText().toString(), 7);
                // With the no-plate box checked the row is GONE, so an empty plate, built without
                // the extra integer, replaces the one built above.
                if (plateLin.getVisibility() == View.GONE) {
                    plate = new CarService("plate_num", "");
                }
                // Photo paths are sent even when empty, in which case the entry for that photo
                // carries "".
                presenter.submit(
                        new CarService("cust_name", nameEdt.getText().toString(), 1).setRemark(""),
                        new CarService("cust_mobile", phoneEdt.getText().toString(), 2),
                        plate,                                                                                                  // 车牌号
                        new CarService("userid", application.user.getUserId(), 1),                                //用户id
                        new CarService("city", city ),
                        new CarService("province",province ),
                        new CarService("city_id", city_id),
                        new CarService("province_id", province_id),
                        new CarService("driv_lic", picPath, 8),    // 行驶证
                        new CarService("iden_id", picPath1, 8),    // 证件
                        new CarService("insu_pol", picPath2, 8),    // 保险投保
                        new CarService("iden_id1", picPath4, 8),    // 身份证
                        new CarService("", insuCom, 1).setRemark(""), //保险公司id
                        new CarService( "panic_code", xym.getText().toString()),
                        new CarService( "inviter_code", inviterEdt.getText().toString())
                );
                break;
            case R.id.insurance_InsuCom_btn:
                // Uses application.cityName, which updateCity keeps current.
                presenter.loadInsuranceCompanies( new CarService( "city",application.cityName ) );
                break;

        }
    }

    /**
     * Only RESULT_OK results are stored, so a cancelled selection keeps the previous path; each
     * request code maps to exactly one path field and its label.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == 0) {
            // data is assumed non-null whenever the result is OK.
            picPath = data.getStringExtra("photo_path");
            Logger.logInfo("" + picPath);
            et_driv_lic.setText("");

        }
        if (resultCode == RESULT_OK && requestCode == 1) {
            picPath1 = data.getStringExtra("photo_path");
            Logger.logInfo("" + picPath1);
            et_iden_id.setText("");

        }
        if (resultCode == RESULT_OK && requestCode == 2) {
            picPath2 = data.getStringExtra("photo_path");
            Logger.logInfo("" + picPath2);
            et_insu_pol.setText("");

        }
        if (resultCode == RESULT_OK && requestCode == 4) {
            // Unlike the other three, this path is stored without being logged.
            picPath4 = data.getStringExtra("photo_path");
            et_iden_id1.setText("");

        }
    }


    @Override
    public void notifyGetInsuranceListSuccess(List<Voucher> list) {


    }

    @Override
    public void notifyGetInsuranceListFail() {

    }

    @Override
    public void notifyGetaddsInsuranceListSuccess(List<Address> data) {
    }

    @Override
    public void notifyGetadds1InsuranceListSuccess(List<Address> data) {
    }

    @Override
    public void notifyGetaddsInsuranceListFail() {
    }

    /**
     * Posts INS_SUBMIT_SUCCESS on the default EventBus so other subscribers can react, then shows
     * the confirmation unless it is already showing.
     */
    @Override
    public void notifyAutoInsuranceSuccess(String orderIds) {
        EventBus.getDefault().post(new EventMessage(EventMessage.INS_SUBMIT_SUCCESS, ""));
        if (askedDialog != null) {
            if (!askedDialog.isShowing()) {
                askedDialog.setAskedDialogListener(new AskedDialog.AskedDialogListener() {
                    @Override
                    public void onclickOk() {
                        if (!"".equals(qgm) && qgm != null) {
                            Navigator.startAutoInsuranceListActivity(AutoInsuranceActivity.this);
                            sp.closeAll();
                        } else {
                            sp.closeAll();
                        }
                    }

                    @Override
                    public void oncliekCancel() {
                        if (!"".equals(qgm) && qgm != null) {
                            Navigator.startAutoInsuranceListActivity(AutoInsuranceActivity.this);
                            sp.closeAll();
                        } else {
                            sp.closeAll();
                        }
                    }
                });
                askedDialog.show();
            }
        }

    }

    /**
     * Maps known error codes to a toast: 402 gets a fixed message, and any other code shows an
     * empty one.
     */
    @Override
    public void notifyAutoInsuranceFail( int errorCode) {
        String message = "";
        if (errorCode == 402) {
            message = "您的车牌已经预约过车险";
        }
        // For 406 the entered code is cleared and the field made focusable, so a new code can be
        // typed before resubmitting.
        if (errorCode==406){
            message = "";
           xym.setText( "" );
            xym.setFocusable( true );
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
    private String getlocalip(){
        WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();
        if(ipAddress==0)return "";
        return ((ipAddress & 0xff)+"."+(ipAddress>>8 & 0xff)+"."+(ipAddress>>16 & 0xff)+"."+(ipAddress>>24 & 0xff));
    }

    /**
     * Sends the user to pick a city; the choice comes back as a "city" event, which
     * onEventMainThread handles.
     */
    @Override
    public void notifyNotCity() {
        Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
        Navigator.startCitySelectorActivity(this);
    }

    @Override
    public void updateCity(String cityName) {
        // Stored on the application object so that later requests, such as loading insurance
        // companies, use the new city.
        application.cityName = cityName;
    }


    @Override
    public void notifyNotCityFail() {
        // Without a city the screen cannot continue, so it closes.
        finish();
    }



    /**
     * A value of "0" hides the inviter-code row; any other value, including null, shows it.
     */
    @Override
    public void notifyGetInsuranceYxmSuccess(String data) {
        if ("0".equals( data )){
            ly_yqm.setVisibility( View.GONE );
        }else {
            ly_yqm.setVisibility( View.VISIBLE );
        }
    }

    @Override
    public void notifyGetInsuranceYxmFail() {
    }

    /**
     * Handles the events posted elsewhere: a failed login or city choice closes this screen, and a
     * chosen city is stored before the presenter reloads with it.
     */
    @Override
    public void onEventMainThread(EventMessage event) {
        if (event != null) {
            if (event.type == "login_success") {
                // nothing to do after a successful login
            } else if (event.type == "login_fail") {
                finish();
            } else if (event.type == "city") {
                updateCity(event.data);
                presenter.reload();
            } else if (event.type == "city_fail") {
                finish();
            }
        }
    }

    @Override
    public void notifyGetYyInsuranceListSuccess(List<Insurancelist> data) {

    }

    @Override
    public void notifyGetYyInsuranceListFail() {

    }

    /**
     * Opens login; a later "login_fail" event closes this screen through onEventMainThread.
     */
    @Override
    public void notifyNotLogin() {
        Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
        Navigator.startLoginActivity( this);

    }

    @Override
    public void updateForm(User user) {

    }
}
