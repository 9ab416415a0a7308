/*
 * Runs the order and payment flow for an H5 service page. sendOrderService posts the order and
 * parses the reply. A priced order is stored in mH5OrderResponse and handed to the pay activity
 * under request code 4624, while a free order shows its success message and closes after the user
 * confirms. When payment returns RESULT_OK, onActivityResult calls handlePaySuccess. That method
 * opens the success page, whose URL getUrlsByService builds from the stored order, or only shows a
 * toast and closes if no order was stored.
 */
package com.solradex.landlord.business.h5;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zenrefen.network.NetworkManager;
import com.zenrefen.network.listener.OnReceivedDataListener;
import com.zenrefen.network.listener.OnReceivedErrorListener;
import com.zenrefen.network.base.PeonyError;
import com.zenrefen.network.util.PeonyErrorUtil;
import com.solradex.base.common.LFGlobalCache;
import com.solradex.base.component.h5.H5Activity;
import com.solradex.base.component.pay.PayRequest;
import com.solradex.base.component.pay.WuKongPayActivity;
import com.solradex.base.config.LdServiceConfig;
import com.solradex.landlord.R;
import com.solradex.landlord.base.LoadingLayoutV2;
import com.solradex.landlord.model.response.h5.LdH5OrderData;
import com.solradex.landlord.model.response.h5.LdH5OrderResponse;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/**
 * 发单服务 H5 页：处理下单与支付
 */
public class SellerServiceH5Activity extends H5Activity {
    /**
     * Each sendOrderService call creates a new one, and whichever listener runs removes it.
     */
    LoadingLayoutV2 loading;
    /**
     * Stays null until a priced order reaches jump2PayActivity; afterwards supplies successUrl and
     * payNo for the success page.
     */
    LdH5OrderData mH5OrderResponse;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 4624 must match the code passed to startActivityForResult in jump2PayActivity. A payment
        // that returns anything other than RESULT_OK is ignored, and the page stays open.
        if (resultCode == RESULT_OK && requestCode == 4624) {
            handlePaySuccess();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 请求下单接口
     */
    public void sendOrderService(String url, HashMap<String, String> headers, String body) {
        // Overlays the activity's content view until the request finishes.
        loading = new LoadingLayoutV2(this, android.R.id.content, R.layout.ld_loading_layout_transparent,
                R.layout.ld_error_layout);
        loading.showLoadingLayout();

        // The class name is passed as the request tag. Both listeners remove the loading layout,
        // including on a parse failure, which returns early.
        NetworkManager.getInstance(this).loadData(url, getClass().getCanonicalName(), headers, body,
                new OnReceivedDataListener<String>() {

                    @Override
                    public void onReceivedData(String httpResponse) {
                        ObjectMapper mapper = new ObjectMapper();
                        // Reply fields that the response classes don't declare are skipped instead
                        // of failing the parse.
                        mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                        LdH5OrderResponse h5OrderResponse = null;
                        try {
                            h5OrderResponse = mapper.readValue(httpResponse, LdH5OrderResponse.class);
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(SellerServiceH5Activity.this, "数据反序列化出错", Toast.LENGTH_SHORT).show();
                            loading.removeAll();
                            return;
                        }
                        if (h5OrderResponse != null && h5OrderResponse.succeeded()) {
                            // Prices at or below 0.001 count as free. A totalPrice of 0.0
                            // therefore shows the success dialog, and 0.01 opens payment.
                            if (h5OrderResponse.data.totalPrice > 0.001) {
                                jump2PayActivity(h5OrderResponse.data);
                            } else {
                                // 无需支付，直接下单成功
                                new AlertDialog.Builder(SellerServiceH5Activity.this).setPositiveButton("确定", new
                                        DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The free order completes only when the user taps
                                                // the dialog's button.
                                                onOrderSuccess();
                                            }
                                        }).setMessage(h5OrderResponse.data.successMsg).show();
                            }
                        } else {
                            // Reached when h5OrderResponse is null or unsuccessful; a null
                            // response shows no message.
                            if (h5OrderResponse != null) {
                                // Shows the server's own message for a reply that parsed but did
                                // not succeed.
                                Toast.makeText(SellerServiceH5Activity.this, h5OrderResponse.getMessage(), Toast
                                        .LENGTH_SHORT).show();
                            }
                        }

                        loading.removeAll();
                    }
                }, new OnReceivedErrorListener() {

                    @Override
                    public void onReceivedError(PeonyError error) {
                        // Network failures show a message from PeonyErrorUtil; no order state
                        // changes.
                        Toast.makeText(SellerServiceH5Activity.this, PeonyErrorUtil.getVolleyErrorMessage(error),
                                Toast.LENGTH_SHORT).show();
                        loading.removeAll();
                    }
                });
    }

    /**
     * 返回成功结果， 并销毁自己
     */
    private void onOrderSuccess() {
        // Reports success to whoever started this activity for a result, then closes the page.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 跳转到支付
     */
    private void jump2PayActivity(LdH5OrderData orderData) {
        // Stored before leaving so handlePaySuccess and getUrlsByService can read the order once
        // payment returns.
        mH5OrderResponse = orderData;
        Bundle data = new Bundle();
        PayRequest request = new PayRequest();
        request.payNo = orderData.payNo;
        request.totalPrice = orderData.totalPrice;
        request.orderName = orderData.orderName;
        request.balance = orderData.balance;
        request.orderDesc = orderData.orderDesc;
        // Only the five payment fields travel to the pay activity; successUrl stays behind in
        // mH5OrderResponse.
        data.putSerializable("pay_request_bundle", request);
        Intent intent = new Intent(SellerServiceH5Activity.this, WuKongPayActivity.class);
        intent.putExtras(data);
        startActivityForResult(intent, 4624);
    }

    /**
     * 处理支付成功
     */
    private void handlePaySuccess() {
        // With no stored order there is no successUrl to open, so the page only shows a toast and
        // closes.
        if (mH5OrderResponse != null) {
            jump2LdPaySuccess();
        } else {
            Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
            onOrderSuccess();
        }
    }

    /**
     * 跳到支付成功页
     */
    private void jump2LdPaySuccess() {
        Bundle params = new Bundle();
        params.putString("key_url", this.getUrlsByService());
        params.putString("key_title", "支付成功");
        Intent intent = new Intent(SellerServiceH5Activity.this, SellerServiceSuccessActivity.class);
        intent.putExtras(params);
        // The success page is started before finish, and RESULT_OK still goes to this page's
        // caller.
        startActivity(intent);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 支付成功页的 url
     */
    public String getUrlsByService() {
        // Requires mH5OrderResponse to be set; handlePaySuccess checks this before calling. For
        // example, a successUrl of "pay/ok" and a payNo of "P1" give root + "/" +
        // "pay/ok?token=…&cityId=…&payNo=P1", with the values appended as they are.
        StringBuilder sb = new StringBuilder(LdServiceConfig.getRootUrl());
        sb.append(File.separator);
        sb.append(mH5OrderResponse.successUrl);
        sb.append("?token=").append(LFGlobalCache.getIns().getUserInfo().getLoginToken());
        sb.append("&cityId=").append(LFGlobalCache.getIns().getCurrCity().getCityId());
        sb.append("&payNo=").append(mH5OrderResponse.payNo);
        return sb.toString();
    }
}
