/*
 * Shows the details of one mall order: views are bound in onCreate, then the order is either taken
 * as a serialized dingdan from the Intent or requested from OrderDetailPresenter by its order
 * number. Either way notifyGetOrderSuccess fills the screen, switching rows on and off by the
 * order's sales model and status; notifyGetOrderfail only shows a toast. The product picture is
 * loaded separately from the "path" extra with the shared ImageLoader. The address-edit and cancel
 * callbacks of OrderDetailView are left empty here.
 */
package com.belrotia.car.view.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.pop.dingdan;
import com.example.pop.sp;
import com.belrotia.car.FormActivity;
import com.belrotia.car.model.RequestParam;
import com.belrotia.car.presenter.OrderDetailPresenter;
import com.belrotia.car.view.OrderDetailView;
import com.belrotia.carfamily.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;

public class Mall_Orderdetail1 extends FormActivity<OrderDetailPresenter> implements OrderDetailView {

    /**
     * Status banner image at the top, swapped per order status in notifyGetOrderSuccess.
     */
    ImageView message_top;
    ImageView message_sptp;
    TextView tv_message_spms, tv_message_jiage, tv_message_jfdanjia, tv_message_company, tv_message_logistics;
    TextView tv_message_order, tv_message_num, tv_message_money, tv_message_jfdx;
    TextView tv_message_name, tv_message_phone, tv_message_zipcode;
    TextView tv_message_city, tv_message_site, tv_message_needsc;
    TextView tv_message_creattime, tv_message_paytime, tv_message_shzt;
    LinearLayout ll_message_jfdx, ll_message_money, ll_message_danjiajf, ll_message_creattime, ll_message_paytime, ll_message_clentime, ll_message_company, ll_message_logistics, ll_message_danjia;
    TextView tv_message_clentime, tv_message_oktime;

    /**
     * Product image address from the "path" Intent extra, handed to ImageLoader in onCreate.
     */
    String path;

    /**
     * Two fixed decimals with at least one integer digit, so 3.5 renders as "3.50" and 0.5 as
     * "0.50"; used for every cash amount shown.
     */
    DecimalFormat df = new DecimalFormat("#0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        message_top = (ImageView) findViewById(R.id.img_message_top);
        message_sptp = (ImageView) findViewById(R.id.img_message_sptp);
        tv_message_spms = (TextView) findViewById(R.id.tv_message_spms);
        tv_message_jiage = (TextView) findViewById(R.id.tv_message_jiage);
        tv_message_jfdanjia = (TextView) findViewById(R.id.tv_message_jfdanjia);
        ll_message_danjia = (LinearLayout) findViewById(R.id.ll_message_danjia);
        ll_message_danjiajf = (LinearLayout) findViewById(R.id.ll_message_jfdanjia);
        tv_message_company = (TextView) findViewById(R.id.tv_message_company);
        tv_message_logistics = (TextView) findViewById(R.id.tv_message_logistics);
        tv_message_order = (TextView) findViewById(R.id.tv_message_order);
        tv_message_num = (TextView) findViewById(R.id.tv_message_num);
        ll_message_money = (LinearLayout) findViewById(R.id.ll_message_money);
        tv_message_money = (TextView) findViewById(R.id.tv_message_money);
        tv_message_jfdx = (TextView) findViewById(R.id.tv_message_jfdx);
        tv_message_needsc = (TextView) findViewById(R.id.tv_message_needsc);

        tv_message_name = (TextView) findViewById(R.id.tv_message_name);
        tv_message_phone = (TextView) findViewById(R.id.tv_message_phone);
        tv_message_zipcode = (TextView) findViewById(R.id.tv_message_zipcode);
        tv_message_city = (TextView) findViewById(R.id.tv_message_city);
        tv_message_site = (TextView) findViewById(R.id.tv_message_site);
        tv_message_creattime = (TextView) findViewById(R.id.tv_message_creattime);
        tv_message_paytime = (TextView) findViewById(R.id.tv_message_paytime);
        tv_message_shzt = (TextView) findViewById(R.id.tv_message_shzt);
        ll_message_jfdx = (LinearLayout) findViewById(R.id.ll_message_jfdx);
        ll_message_creattime = (LinearLayout) findViewById(R.id.ll_message_createtime);
        ll_message_paytime = (LinearLayout) findViewById(R.id.ll_message_paytime);
        ll_message_clentime = (LinearLayout) findViewById(R.id.ll_message_clentime);
        ll_message_company = (LinearLayout) findViewById(R.id.ll_message_company);
        ll_message_logistics = (LinearLayout) findViewById(R.id.ll_message_logistics);
        tv_message_oktime = (TextView) findViewById(R.id.tv_message_oktime);
        tv_message_clentime = (TextView) findViewById(R.id.tv_message_clentime);
        String order_num = getIntent().getStringExtra("order_num");
        path = getIntent().getStringExtra("path");

        // A caller that already holds the order passes it whole, which skips the network round
        // trip below.
        dingdan order = (dingdan) getIntent().getSerializableExtra("dingdan");
        if (order != null) {
            notifyGetOrderSuccess(order);
        } else {
            // Only reached without a "dingdan" extra, so "order_num" must be present then; the
            // result arrives later through notifyGetOrderSuccess or notifyGetOrderfail.
            presenter.loadOrder(new RequestParam("order_num", order_num));
        }
        // Runs in both branches, independent of whether the order itself is loaded yet.
        ImageLoader.getInstance().displayImage(path, message_sptp, sp
                .displayImageOptions);

    }

    /**
     * Supplies the presenter that FormActivity exposes as the presenter field used in onCreate.
     */
    @Override
    protected OrderDetailPresenter getPresenter() {
        return new OrderDetailPresenter(this, application);
    }

    @Override
    protected int getlayoutResID() {
        return R.layout.mall_ordermessage;
    }

    @Override
    protected String getTitleName() {
        // Title text meaning "order details".
        return "订单详情";
    }

    /**
     * Address editing is not offered on this screen, so this callback does nothing.
     */
    @Override
    public void notifyEditAddrSuccess() {

    }

    @Override
    public void notifyEditAddrfail() {

    }

    /**
     * Renders an order in two steps: the unit price row and contact fields first, then
     * status-specific rows. Statuses other than 2 to 5 leave the status rows as the layout defines
     * them.
     */
    @Override
    public void notifyGetOrderSuccess(dingdan order) {
        tv_message_spms.setText(order.getItem_name());
        tv_message_order.setText(order.getOrder_num());
        tv_message_num.setText(order.getQty_sum() + "件");
        // Sales models 0 and 2 show a cash unit price; any other model (such as 1) shows a points
        // unit price instead, and exactly one of the two rows stays visible.
        if (order.getSales_model() == 0 || order.getSales_model() == 2) {
            ll_message_danjia.setVisibility(View.VISIBLE);
            tv_message_jiage.setText(df.format(order.getPrice()));
            ll_message_danjiajf.setVisibility(View.GONE);
        } else {
            ll_message_danjia.setVisibility(View.GONE);
            tv_message_jfdanjia.setText(order.getScore() + "");
            ll_message_danjiajf.setVisibility(View.VISIBLE);
        }
        tv_message_name.setText(order.getName());
        tv_message_phone.setText(order.getMobile());
        tv_message_zipcode.setText(order.getPost_code());
        tv_message_city.setText(order.getAddress());
        tv_message_site.setText(order.getAddress2());
        tv_message_creattime.setText(order.getCreate_time());
        // Status 2 is the shipped state: it reveals total, courier company, tracking number and
        // payment time.
        if (order.getStatus() == 2) {
            ll_message_money.setVisibility(View.VISIBLE);
            tv_message_shzt.setText("亲,您的宝贝已发货.\n请注意查收!");
            message_top.setImageResource(R.drawable.fahuo_dingdan);
            ll_message_company.setVisibility(View.VISIBLE);
            tv_message_company.setText(order.getLogis_com());
            ll_message_logistics.setVisibility(View.VISIBLE);
            tv_message_logistics.setText(order.getLogis_num());
            ll_message_paytime.setVisibility(View.VISIBLE);
            tv_message_paytime.setText(order.getPay_time());
            // Total depends on the sales model: 0 shows cash, 1 shows points with the 积分 suffix,
            // and anything else shows cash plus an optional points row. Example: model 0 with
            // amt_sum 30 gives "￥30.00".
            if (order.getSales_model() == 0) {
                ll_message_jfdx.setVisibility(View.GONE);
                tv_message_money.setText("￥" + df.format(order.getAmt_sum()));
            } else if (order.getSales_model() == 1) {
                ll_message_jfdx.setVisibility(View.GONE);
                tv_message_money.setText(order.getScore_sum() + "积分");
            } else {
                tv_message_money.setText("￥" + df.format(order.getAmt_sum()));
                // Mixed orders only show the points-to-cash row when points were actually spent;
                // with score_sum 0 it stays hidden.
                if (order.getScore_sum() == 0) {
                    ll_message_jfdx.setVisibility(View.GONE);
                } else {
                    ll_message_jfdx.setVisibility(View.VISIBLE);
                    tv_message_jfdx.setText(df.format(order.getCash_equal()));
                    tv_message_needsc.setText(order.getScore_sum() + "");
                }
            }
        } else if (order.getStatus() == 3) {
            ll_message_money.setVisibility(View.VISIBLE);
            tv_message_shzt.setText("合作愉快!\n期待您下次购买。");
            message_top.setImageResource(R.drawable.jycg1);
            ll_message_company.setVisibility(View.VISIBLE);
            tv_message_company.setText(order.getLogis_com());
            ll_message_logistics.setVisibility(View.VISIBLE);
            tv_message_logistics.setText(order.getLogis_num());
            ll_message_paytime.setVisibility(View.VISIBLE);
            tv_message_paytime.setText(order.getPay_time());
            ll_message_clentime.setVisibility(View.VISIBLE);
            tv_message_oktime.setText("完成时间");
            tv_message_clentime.setText(order.getFinished_time());
            // Same total logic as the shipped branch.
            if (order.getSales_model() == 0) {
                ll_message_jfdx.setVisibility(View.GONE);
                tv_message_money.setText("￥" + df.format(order.getAmt_sum()));
            } else if (order.getSales_model() == 1) {
                ll_message_jfdx.setVisibility(View.GONE);
                tv_message_money.setText(order.getScore_sum() + "积分");
            } else {
                tv_message_money.setText("￥" + df.format(order.getAmt_sum()));
                if (order.getScore_sum() == 0) {
                    ll_message_jfdx.setVisibility(View.GONE);
                } else {
                    ll_message_jfdx.setVisibility(View.VISIBLE);
                    tv_message_jfdx.setText(df.format(order.getCash_equal()));
                    tv_message_needsc.setText(order.getScore_sum() + "");
                }
            }
        } else if (order.getStatus() == 4) {
            tv_message_shzt.setText("您的一笔订单已关闭!");
            message_top.setImageResource(R.drawable.close_dingdan);
            tv_message_oktime.setText("关闭时间");
            ll_message_clentime.setVisibility(View.VISIBLE);
            tv_message_clentime.setText(order.getFinished_time());
        } else if (order.getStatus() == 5) {
            tv_message_shzt.setText("您的一笔订单已取消！");
            message_top.setImageResource(R.drawable.qxdd2);
            ll_message_clentime.setVisibility(View.VISIBLE);
            tv_message_oktime.setText("取消时间");
            tv_message_clentime.setText(order.getFinished_time());
        }
    }

    /**
     * Only feedback on a failed load; the fields stay empty.
     */
    @Override
    public void notifyGetOrderfail() {
        Toast.makeText(Mall_Orderdetail1.this, "数据请求失败", Toast.LENGTH_LONG).show();
    }

    /**
     * Cancelling is not started from this screen, so this callback does nothing.
     */
    @Override
    public void notifyCancelOrderSuccess() {

    }

    @Override
    public void notifyCancelOrderfail() {

    }
}
