/*
 * Lets the user fill in a delivery address, optionally pre-filled from an Addrschoos passed in the
 * Intent. The region is not typed: tapping the region row opens AddressChoose, and the chosen
 * province, city and district come back as an "ins_addrs_success" AddressEvent handled on the main
 * thread. The save button checks that detail, region, name and phone are not empty, in that order,
 * showing a toast for the first empty one. On success, save copies the inputs into addrschoos
 * before it is posted.
 */
package com.belrotia.car.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrotia.car.BaseActivity;
import com.belrotia.car.event.AddressEvent;
import com.belrotia.car.model.Addrschoos;
import com.belrotia.car.presenter.AddressPresenter2;
import com.belrotia.carfamily.R;

import de.greenrobot.event.EventBus;

/**
 * Form for entering or editing a receiving address. Saving copies the fields into addrschoos,
 * builds an AddressEvent with it and posts it on the default EventBus, then closes.
 */
public class Mall_Receiving_address extends BaseActivity<AddressPresenter2> {

    /**
     * Tappable row that opens the region picker; mall_place shows the chosen region text.
     */
    LinearLayout choose_place;
    EditText detailed_address, contact_way, consignee, zip_code;
    TextView mall_place;
    Button save_use;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Replaces the default instance created by the field initializer, which runs before
        // onCreate.
        addrschoos = (Addrschoos) getIntent().getSerializableExtra("addrschoos");
        detailed_address = (EditText) findViewById(R.id.mall_detailed_address);
        contact_way = (EditText) findViewById(R.id.mall_contact_way);
        consignee = (EditText) findViewById(R.id.mall_consignee);
        zip_code = (EditText) findViewById(R.id.mall_zip_code);
        save_use = (Button) findViewById(R.id.mall_save_use);
        choose_place = (LinearLayout) findViewById(R.id.mall_choose_place);
        mall_place = (TextView) findViewById(R.id.mall_place);
        if (addrschoos != null) {
            consignee.setText(addrschoos.getName());
            detailed_address.setText(addrschoos.getAddress2());
            contact_way.setText(addrschoos.getPhone());
            zip_code.setText(addrschoos.getPostalcode());
            mall_place.setText(addrschoos.getAddress1());
        }

        choose_place.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing first means the save check on the region fails until a new region comes
                // back from the picker.
                mall_place.setText("");
                Intent intent = new Intent(Mall_Receiving_address.this, AddressChoose.class);
                // type 0 is passed on to AddressChoose; its meaning is defined there.
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        });

        save_use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation stops at the first empty field, so only one toast appears per tap.
                if (detailed_address.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "请输入详细地址", Toast.LENGTH_SHORT).show();
                } else if (mall_place.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "请选择所在地区", Toast.LENGTH_SHORT).show();
                } else if (consignee.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "请输入姓名", Toast.LENGTH_SHORT).show();
                } else if (contact_way.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
                } else {
                    // save must run before posting so the event carries the fields just typed.
                    save();
                    EventBus.getDefault().post(new AddressEvent("ins_receiving_success", addrschoos));
                    finish();
                }
            }
        });

    }

    /**
     * The address being edited; shared by the Intent pre-fill, the picker event and save, each of
     * which may replace or update it.
     */
    Addrschoos addrschoos = new Addrschoos();

    /**
     * Handles the region picker's reply: the returned address replaces addrschoos, and its parts
     * are joined with spaces, e.g. province A, city B, district C gives "A B C".
     */
    public void onEventMainThread(AddressEvent event) {
        if (event.type == "ins_addrs_success") {
            addrschoos = event.address;
            mall_place.setText(addrschoos.getProvince() + " " + addrschoos.getCity() + " " + addrschoos.getDist());

        }
    }

    /**
     * Writes the form into addrschoos; address2 and detailed both receive the detailed address
     * text, and address1 takes the displayed region string.
     */
    final void save() {
        if (mall_place.getText().toString().equals("")) {
            Toast.makeText(getApplicationContext(), "请选择收货地址", Toast.LENGTH_SHORT).show();
        } else {

            addrschoos.setName(consignee.getText().toString());
            addrschoos.setPhone(contact_way.getText().toString());
            addrschoos.setAddress1(mall_place.getText().toString());
            addrschoos.setDetailed(detailed_address.getText().toString());
            addrschoos.setAddress2(detailed_address.getText().toString());
            addrschoos.setPostalcode(zip_code.getText().toString());


        }
    }

    @Override
    protected AddressPresenter2 getPresenter() {
        return null;
    }

    @Override
    protected int getlayoutResID() {
        return R.layout.addrs_details;
    }

    @Override
    protected String getTitleName() {
        return "收货地址";
    }

}
