/*
 * Shows the discovery web page in a fragment, with a chat icon in its title area that opens IM and
 * marks new messages. The discovery URL carries the login token and the current city id, and every
 * reload records the refresh time for that city. The fragment registers with EventBus in
 * onActivityCreated and unregisters in onDestroy; system and IM message events refresh the unread
 * mark. Pay requests from the page go through doPay to an H5PayPresenter. The fragment implements
 * the UI callbacks paySuccess and orderSuccess for that presenter, and it passes an OK pay result
 * back to the presenter.
 */
package com.solradex.h5.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zenrefen.hybrid.BridgeWebView;
import com.zenrefen.hybrid.PageLoadingListener;
import com.solradex.base.analytics.AnalyticsOps;
import com.solradex.base.analytics.EventName;
import com.solradex.base.config.UserOtherUrls;
import com.solradex.base.util.SharedPreUtil;
import com.solradex.base.util.ToastUtil;
import com.solradex.h5.H5Interface;
import com.solradex.h5.R;
import com.solradex.h5.base.H5Activity;
import com.solradex.h5.base.H5Fragment;
import com.solradex.h5.user.data.H5PayModel;
import com.solradex.h5.user.iui.H5PayPresenter;
import com.solradex.h5.user.iui.IUserH5FragmentUI;
import com.solradex.net.business.model.LFImMessage;
import com.solradex.net.business.model.SysMsgModel;
import com.solradex.ops.LFAppConfigOps;
import com.solradex.net.ops.LFCityOps;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.widget.ChatView;
import com.solradex.widget.pullrefresh.PullRefreshLayout;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * 用户模块：h5界面
 */
public class UserH5Fragment extends H5Fragment implements IUserH5FragmentUI {
    public final static int H5_OPEN_LOGIN = 254;
    /**
     * Request code whose OK result makes the presenter handle a finished payment.
     */
    public final static int PayRequestCode = 0x1122;
    private ChatView mChatView;

    /**
     * Created in onActivityCreated; doPay and onActivityResult dereference it, so they rely on
     * that having run first.
     */
    H5PayPresenter presenter;
    private PullRefreshLayout.OnRefreshListener mRefreshListener = new PullRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            // Waits 300 ms, then hides the find icon and reloads with a freshly built discovery
            // URL. This way a token or city change since the last load is picked up.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    H5Interface.setFindIconIsShow(getActivity(), false);
                    UserH5Fragment.this.reload(getH5DiscoveryUrl());
                }
            }, 300);
        }
    };

    private PageLoadingListener mPageLoadListener = new PageLoadingListener() {
        @Override
        public void onLoadStarted() {

        }

        @Override
        public void onLoadFinished(WebView webView, String url) {
             // The chat icon shows only on the root page and is hidden whenever the web view can
             // go back.
             setIMIconVisible(!isCanBack());
        }

        @Override
        public void onLoadError(WebView webView, int errorCode, String description, String failingUrl) {

        }
    };

    /**
     * The arguments capture the URL as of creation time, while later reloads rebuild it.
     */
    public static UserH5Fragment getIns() {
        UserH5Fragment mSellerFragment = new UserH5Fragment();
        mSellerFragment.setArguments(getH5DiscoveryBundle());
        return mSellerFragment;
    }

    public static Bundle getH5DiscoveryBundle() {
        Bundle if_bundle = new Bundle();
        if_bundle.putString("key_title", "发现");
        if_bundle.putString("key_url", getH5DiscoveryUrl());
        if_bundle.putBoolean("key_title_overwrite", false);
        if_bundle.putInt("key_title_bar_style", 1);
        if_bundle.putInt("key_navigate_type", 0);
        return if_bundle;
    }

    public static String getH5DiscoveryUrl() {
        String token = LFUserInfoOps.getLoginToken();
        // A null token gives an empty parameter. For example, with city 12 this produces base +
        // "?token=&cityId=12".
        String h5_url = UserOtherUrls.getDiscoveryUrl() + "?token=" + (token == null ? "" : token) + "&cityId=" + LFCityOps.getCurrCity().getCityId();
        // In a dev build, a fixed development URL replaces the built one, dropping both token and
        // city.
        if(LFAppConfigOps.isDev()) {
            h5_url = "http://10.0.91.28:8080/wk_h5/";

        }
        return h5_url;
    }

    @Override
    public void paySuccess(String successUrl, H5PayModel model) {
        Bundle bundle = new Bundle();
        bundle.putString("key_url", successUrl);
        bundle.putString("key_title", "支付成功");
        Intent intent = new Intent(getActivity(), H5Activity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void orderSuccess() {
        ToastUtil.show(getActivity(), "操作成功");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The chat icon layout is inflated into the parent view's title_layout, so the parent
        // layout must contain that id.
        inflater.inflate(R.layout.h5_user_im, (ViewGroup) view.findViewById(R.id.title_layout));
        mChatView = (ChatView) view.findViewById(R.id.id_user_h5_chat_view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //im问答界面
        mChatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsOps.addClickEvent(UserH5Fragment.this, EventName._26_ChatIcon);
                H5Interface.enterIM(getActivity());
            }
        });
        setPageLoadListener(mPageLoadListener);
        setRefreshListener(mRefreshListener);
        presenter = new H5PayPresenter(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, the icon is made visible, the unread mark is
        // recounted and the page is reloaded with the current token and city.
        if(!hidden) {
            setIMIconVisible(true);
            setMsgNum(H5Interface.checkMsgCount(getActivity()));
            reload(UserH5Fragment.getH5DiscoveryUrl());
        }
    }

    @Override
    public void reload(String url) {
        super.reload(url);
        // Records the reload time under the current city id after the parent's reload call.
        SharedPreUtil.updateH5RefreshTime(LFCityOps.getCurrCity().getCityId(), System.currentTimeMillis());
    }

    /**
     * EventBus delivers these on the main thread, so updating the chat view is allowed. Both
     * handlers just recount unread messages.
     */
    public void onEventMainThread(SysMsgModel event) {
        setMsgNum(H5Interface.checkMsgCount(getActivity()));
    }

    public void onEventMainThread(LFImMessage message) {
        setMsgNum(H5Interface.checkMsgCount(getActivity()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than OK are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PayRequestCode) {
                presenter.handlePaySuccess();
            } else if (requestCode == 0xfd) {
                loginSucceed();
            }else if (requestCode == H5_OPEN_LOGIN) {
                reload();
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void doPay(JSONObject data, BridgeWebView.JsCallback callback) {
        // Passes the host activity to the presenter together with the page's JSON and callback.
        presenter.doPay(data, callback, getActivity());
    }

    private void setIMIconVisible(boolean visible) {
        mChatView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setMsgNum(int num) {
        // Only a yes/no mark is shown; any count above zero, for example 3, turns it on.
        mChatView.setHasNewMsg(num > 0);
    }
}
