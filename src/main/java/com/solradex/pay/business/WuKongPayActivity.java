/*
 * onCreate reads the SPayModel extra, hands it to a WukongPayPresenter and fills the order name,
 * price and balance labels; onClick sends each pay-method tap to the matching presenter call. The
 * presenter answers through the callbacks here: showToast for messages, showSetPWSDialog for a
 * balance payment without a pay password, and onPaySuccess to close the page.
 */
package com.solradex.pay.business;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.base.util.ToastUtil;
import com.solradex.pay.R;
import com.solradex.pay.base.CashUtil;
import com.solradex.pay.base.IPayResult;
import com.solradex.pay.base.PayConstant;
import com.solradex.pay.business.iui.WukongPayUI;
import com.solradex.pay.business.presenter.WukongPayPresenter;
import com.solradex.plug.core.model.pay.SPayModel;

/**
 * <p><b>describe</b>：支付页面</p>
 * The order PayService hands on (PayConstant.PAY_REQUEST_BUNDLE) is paid by balance, Alipay or
 * WeChat; the balance, pay password and security code pages come up over it in
 * R.id.wu_kong_pay_activity. A payment made ends the page with RESULT_OK.
 */
public class WuKongPayActivity extends LFBaseActivity implements WukongPayUI, IPayResult, View.OnClickListener {

    private WukongPayPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_activity_wukong_pay);
        // The labels below read this model's fields directly, so the page relies on the extra
        // being present.
        SPayModel payModel = (SPayModel) getIntent().getSerializableExtra(PayConstant.PAY_REQUEST_BUNDLE);
        // The presenter gets the order before the click listeners are set, so it holds the order
        // before any tap can reach it.
        mPresenter = new WukongPayPresenter(this, this);
        mPresenter.setPayRequest(payModel);

        ((TextView) findViewById(R.id.pay_order_name)).setText(payModel.orderName);
        ((TextView) findViewById(R.id.pay_order_price)).setText(getString(R.string.pay_order_price, CashUtil.getDisplayCash(payModel.totalPrice)));
        TextView balance = (TextView) findViewById(R.id.pay_by_balance);
        // Amounts pass through CashUtil.getDisplayCash before going into the format strings.
        balance.setText(getString(R.string.pay_by_balance, CashUtil.getDisplayCash(payModel.balance)));
        balance.setOnClickListener(this);
        findViewById(R.id.pay_by_alipay).setOnClickListener(this);
        findViewById(R.id.pay_by_wechat).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids other than the three pay methods are ignored.
        int id = v.getId();
        if (id == R.id.pay_by_balance) {
            mPresenter.processYuEPayService();
        } else if (id == R.id.pay_by_alipay) {
            mPresenter.processAliPayService();
        } else if (id == R.id.pay_by_wechat) {
            mPresenter.processWXPayService();
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(this, msg);
    }

    /**
     * A balance payment needs the pay password: without one, it is set first.
     */
    @Override
    public void showSetPWSDialog() {
        // Cancel only dismisses the dialog; the positive button opens the password page.
        new AlertDialog.Builder(this).setMessage(R.string.pay_no_password)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.pay_set_pd, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The password page goes over the pay layout with an unnamed back stack
                        // entry, so back closes it and returns to the choice of payment.
                        getSupportFragmentManager().beginTransaction()
                                .add(R.id.wu_kong_pay_activity, PaySetPWFragment.getNewIns(0), PaySetPWFragment.class.getCanonicalName())
                                .addToBackStack(null)
                                .commitAllowingStateLoss();
                    }
                }).show();
    }

    @Override
    public void onPaySuccess() {
        // The result is set before finish so the caller's onActivityResult sees RESULT_OK.
        setResult(Activity.RESULT_OK);
        finish();
    }
}
