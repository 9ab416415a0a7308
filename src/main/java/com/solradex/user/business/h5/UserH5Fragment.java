/*
 * Shows the discovery web page inside the user area. getIns builds the arguments with a URL that
 * carries the login token, city id and mode. The page is reloaded with a freshly built URL
 * whenever the fragment is shown again. Pay requests and results go to H5PayPresenter, and login
 * results trigger loginSucceed or reload.
 */
package com.solradex.user.business.h5;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.elvitor.framework.hybrid.BridgeWebView;
import com.solradex.base.util.ToastUtil;
import com.solradex.base.common.LFGlobalCache;
import com.solradex.base.component.h5.H5Activity;
import com.solradex.base.component.h5.H5Fragment;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.base.util.user.UserOtherUrls;
import com.solradex.user.bridge.iui.IUserH5FragmentUI;
import com.solradex.user.bridge.presenter.H5PayPresenter;
import com.solradex.user.business.model.H5PayModel;
import com.solradex.user.constant.REQUESTCODE;

import org.json.JSONObject;

public class UserH5Fragment extends H5Fragment implements IUserH5FragmentUI {

    /**
     * Created in onActivityCreated; doPay and onActivityResult dereference it, so they rely on
     * that having run first.
     */
    H5PayPresenter presenter;

    public static UserH5Fragment getIns() {
        UserH5Fragment fragment = new UserH5Fragment();
        fragment.setArguments(getH5DiscoveryBundle());
        return fragment;
    }


    /**
     * 构建H5的Bundle
     *
     * @return Bundle
     */
    public static Bundle getH5DiscoveryBundle() {
        Bundle bundle = new Bundle();
        // The URL is fixed when the bundle is built; later token or city changes are picked up
        // only by onHiddenChanged.
        bundle.putString("key_url", getH5DiscoveryUrl());
        bundle.putString("key_title", "发现");
        bundle.putBoolean("key_status", true);
        bundle.putInt("key_group", 1);
        bundle.putBoolean("key_show_backview", false);
        return bundle;
    }

    /**
     * 获取发现页面的URL,如果没有登录，则返回的url中token为空
     */
    public static String getH5DiscoveryUrl() {
        String token = LFUserInfoOps.getLoginToken();
        // A null token becomes an empty value, and business id 1 maps to mode 0, any other id to
        // mode 1. For example, token abc, city 5 and business 2 give ?token=abc&cityId=5&mode=1.
        String param = "?token=" + (token == null ? "" : token) + "&cityId=" + LFGlobalCache.getIns().getCurrCity().getCityId() + "&mode=" + (1 == LFGlobalCache.getIns().getCurrBusinessId() ? 0 : 1);
        return UserOtherUrls.getDiscoveryUrl() + param;
    }

    @Override
    public void paySuccess(String url, H5PayModel model) {

        Bundle bundle = new Bundle();
        bundle.putBoolean("key_status", true);
        bundle.putString("key_url", url);
        bundle.putString("key_title", "支付成功");
        // Opens the result URL in a separate H5Activity, using the same bundle keys as the
        // discovery bundle.
        Intent intent = new Intent(getActivity(), H5Activity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void orderSuccess() {
        ToastUtil.show(getActivity(), "操作成功");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = new H5PayPresenter(this);
    }


    // 刷新页面获取最新发现内容
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The URL is rebuilt rather than reused, so the reload carries the current token and city.
        if (!hidden) {
            this.reload(getH5DiscoveryUrl());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, and so are request codes not listed here.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUESTCODE.PAY_ACTIVITY.CODE) {
                presenter.handlePaySuccess();
            } else if (requestCode == REQUESTCODE.LOGIN_FROM_H5.CODE) {
                this.loginSucceed();
            } else if (requestCode == REQUESTCODE.LOGIN_FROM_H5_RELOAD.CODE) {
                this.reload();
            }
        }
    }

    /**
     * Passes the host activity on, so the presenter works with the activity rather than this
     * fragment.
     */
    public void doPay(JSONObject message, BridgeWebView.JsCallback jsCallback) {
        presenter.doPay(message, jsCallback, getActivity());
    }
}
