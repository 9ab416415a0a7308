/*
 * Turns a decoded QR result into navigation. A URI with a positive id after "store/" opens the
 * agent store page. Other http or https URIs whose host exactly matches one of two allowed hosts
 * open in the shared H5 container. Any other result, including non-URI types, is logged and
 * reported as unhandled by returning false.
 */
package com.solradex.user.business.scanner;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;
import com.solradex.plug.core.Plugs;
import com.solradex.sdk.helper.TString;
import com.solradex.user.business.agent.AgentStoreActivity;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * 二维码扫描结果解析
 */
class QRResultResolver {

    private static final String VALID_HOST_WKZF = "m.estate-one.example";
    private static final String VALID_HOST_YFYK = "m.estate-two.example";

    /**
     * 处理扫描结果，根据结果进入对应界面
     *
     * @param activity
     * @param result   扫描结果
     * @return 是否成功处理某一跳转
     */
    static boolean onResolve(Activity activity, ParsedResult result) {
        if (activity == null || result == null) {
            return false;
        }
        if (result.getType() == ParsedResultType.URI) {
            String qrUrl = result.toString();
            // The store check runs first and looks only at the text, not the host, so a store link
            // on any host counts as a store code.
            if (isStoreQrCode(qrUrl)) {
                //店铺二维码
                return goToStore(activity, qrUrl);
            } else if (isValidH5Url(qrUrl)) {
                //打开H5页面
                return goToH5Page(activity, qrUrl);
            } else {
                Log.d("Url", "二维码地址扫描解析失败" + qrUrl);
                return false;
            }
        } else {
            Log.d("Url", "二维码地址扫描解析失败" + result.toString());
            return false;
        }
    }

    private static boolean goToStore(Activity activity, String url) {
        Intent intent = new Intent(activity, AgentStoreActivity.class);
        intent.putExtra("storeId", getStoreId(url));
        activity.startActivity(intent);
        return true;
    }

    private static boolean goToH5Page(Activity activity, String url) {
        Plugs.getInstance().createH5Plug().openCommonH5Activity(activity, 0, 0, "二维码扫码页", url);

        return true;
    }

    private static boolean isStoreQrCode(String url) {
        return getStoreId(url) > 0;
    }

    private static int getStoreId(String url) {
        if (url.contains("store/")) {
            String id = url.substring(url.lastIndexOf("store/") + 6, url.length()); //不包含store
            if (id.contains(".")) {
                id = id.substring(0, id.indexOf("."));
            }
            return TString.toInt(id);
        }
        // Without "store/" the id is 0, which isStoreQrCode treats as not a store.
        return 0;
    }

    /**
     * 是否为允许打开的H5页面地址
     *
     * @param url
     * @return
     */
    private static boolean isValidH5Url(String url) {
        try {
            URL qrUrl = new URL(url);
            String host = qrUrl.getHost();
            String qrProtocol = qrUrl.getProtocol();
            if (!("http".equalsIgnoreCase(qrProtocol)
                    || "https".equalsIgnoreCase(qrProtocol))) {
                return false;
            }
            // The host comparison ignores case but is otherwise exact, so a subdomain such as
            // "a.m.estate-one.example" is rejected, while a port does not change getHost.
            return (VALID_HOST_WKZF.equalsIgnoreCase(host)
                    || VALID_HOST_YFYK.equalsIgnoreCase(host));
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return false;
        }

    }
}
