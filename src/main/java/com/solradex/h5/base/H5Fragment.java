/*
 * Hosts a bridged WebView page inside a support Fragment. Arguments fixed at creation by getIns
 * set the URL, title, navigation buttons and title bar colours, and onCreateView and
 * onActivityCreated apply them before the first load. JavaScript requests arriving under
 * "openpage" and "common" all go to processJsRequest, which looks the action up in the plugin map
 * read by H5Util. It then opens an Activity, reflectively calls a plugin method, or hands the
 * request to a custom handler. A request that needs login is parked in three fields and replayed
 * by loginSucceed, while page-loading events drive the progress bar, title, share button and error
 * view and are forwarded to an optional outside listener.
 */
package com.solradex.h5.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrefen.ares.core.AresEx;
import com.zenrefen.ares.core.LifeCycleDelegate;
import com.zenrefen.hybrid.BridgeWebView;
import com.zenrefen.hybrid.BridgeWebView.JsCallback;
import com.zenrefen.hybrid.DefaultJsRequestHandler;
import com.zenrefen.hybrid.H5InvokeAppCallback;
import com.zenrefen.hybrid.JsRequestHandler;
import com.zenrefen.hybrid.PageLoadingListener;
import com.zenrefen.library.component.logger.Logger;
import com.solradex.base.common.LFApplication;
import com.solradex.base.common.LFCallActivity;
import com.solradex.base.component.statistics.UMengStatManager;
import com.solradex.base.config.LFAppConfig;
import com.solradex.base.util.ToastUtil;
import com.solradex.h5.H5Interface;
import com.solradex.h5.R;
import com.solradex.h5.base.model.LFPluginDataModel;
import com.solradex.h5.base.model.LFPluginModel;
import com.solradex.h5.business.model.Param;
import com.solradex.net.business.request.H5ShareRequest;
import com.solradex.net.business.response.H5ShareResponse;
import com.solradex.net.ops.LFServiceOps;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.widget.LFFitStatusBarLayout;
import com.solradex.widget.pullrefresh.PullRefreshLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class H5Fragment extends Fragment {

    private static final String TAG = "H5--> ";

    /**
     * Optional outside listener; each loading event is passed on to it after the fragment's own
     * handling, and when null nothing is forwarded.
     */
    PageLoadingListener mListener;

    public void setPageLoadListener(PageLoadingListener listener) {
        mListener = listener;
    }

    private BridgeWebView bridgeWebView;

    private ProgressBar mProgressBar;

    private View mPopView;
    private View mCloseView;
    private View mShareView;
    private View mLoadErrorView;

    private PullRefreshLayout mPullRefresh;

    private TextView titleView;

    /**
     * Receives actions whose plugin opsType is 2; while it is unset, such actions are dropped
     * without any callback to JavaScript.
     */
    private JsRequestHandler customHandler;

    /**
     * Overwritten with the URL of every finished load, so the share button and the share request
     * follow the page currently shown, not only the first one.
     */
    String pageUrl = "";
    String pageTitle = "";
    boolean titleOver = true;
    /**
     * 0 hides both back and close, 1 shows back only, and 2 shows back and reveals close after the
     * first goBack.
     */
    int navigateType = 1;

    /**
     * Set when reload(String) loads a different URL; the next finished or failed load clears the
     * WebView history and resets it, so back cannot return to the earlier page.
     */
    private boolean isClearHistory;

    /**
     * Maps action names to plugin descriptions; it stays null until initWebView runs, and until
     * then processJsRequest ignores every request.
     */
    private Map<String, LFPluginModel> pluginMap;

    /**
     * Holds the one request waiting for login; a second request needing login before loginSucceed
     * overwrites all three fields.
     */
    private String lastActionName;
    private JsCallback lastJsCallback;
    private String lastJsData;

    /**
     * 获取Fragment实例
     */
    public static H5Fragment getIns(Bundle bundle) {
        // H5Service passes its open parameters as a Param; the page reads them under its own keys.
        Param param = bundle.getParcelable(Param.KEY);
        // Translates the Param into the page's own keys inside the same bundle that becomes the
        // arguments: TYPE_NORMAL_WITH_CLOSE gives navigate type 2, TYPE_NORMAL gives 1, any other
        // type 0, and STYLE_WHITE gives bar style 1, otherwise 0.
        if (param != null) {
            bundle.putString("key_url", param.getUrl());
            bundle.putString("key_title", param.getTitle());
            bundle.putBoolean("key_title_overwrite", param.isOverTitle());
            bundle.putInt("key_navigate_type", param.getType() == Param.TYPE_NORMAL_WITH_CLOSE ? 2
                    : param.getType() == Param.TYPE_NORMAL ? 1 : 0);
            bundle.putInt("key_title_bar_style", param.getStyle() == Param.STYLE_WHITE ? 1 : 0);
        }
        H5Fragment frag = new H5Fragment();
        frag.setArguments(bundle);
        return frag;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent because the view is wrapped at the end, so the root returned
        // to the framework is the LFFitStatusBarLayout, not this view.
        View view = inflater.inflate(R.layout.h5_fragment_common, null);
        mPullRefresh = (PullRefreshLayout) view.findViewById(R.id.pullRefresh);
        mPopView = view.findViewById(R.id.title_pop_view);
        mCloseView = view.findViewById(R.id.title_close_view);
        mShareView = view.findViewById(R.id.title_share_view);
        titleView = (TextView) view.findViewById(R.id.center_title);
        mProgressBar = (ProgressBar) view.findViewById(R.id.pb_loading);
        bridgeWebView = (BridgeWebView) view.findViewById(R.id.webview);
        mLoadErrorView = view.findViewById(R.id.layout_loading_error);
        mPopView.setOnClickListener(clickListener);
        mCloseView.setOnClickListener(clickListener);
        mLoadErrorView.setOnClickListener(clickListener);
        mShareView.setOnClickListener(clickListener);
        bridgeWebView.setLFPageLoadingListener(mPageLoadingListener);
        bridgeWebView.setH5InvokeAppCallback(mH5InvokeAppCallback);
        // The pull gesture stays off until setRefreshListener enables it.
        mPullRefresh.canPullRefreshLayout(false);
        int titleBarStyle = 0;
        // Without arguments the field defaults stand: an empty URL, so nothing loads, and navigate
        // type 1.
        if (getArguments() != null) {
            pageUrl = getArguments().getString("key_url");
            pageTitle = getArguments().getString("key_title");
            titleOver = getArguments().getBoolean("key_title_overwrite", titleOver);
            navigateType = getArguments().getInt("key_navigate_type", navigateType);
            titleBarStyle = getArguments().getInt("key_title_bar_style", 0);
        }
        // Style 1 swaps the default blue bar for a white background with blue icons and a black
        // title.
        if (titleBarStyle == 1) {
            TextView textView = (TextView) view.findViewById(R.id.close_icon);
            textView.setTextColor(getResources().getColor(R.color.app_color_blue));
            ImageView leftView = (ImageView) view.findViewById(R.id.pop_icon);
            leftView.setImageResource(R.drawable.title_bar_left_back_blue);
            ImageView shareView = (ImageView) view.findViewById(R.id.share_icon);
            shareView.setImageResource(R.drawable.share_blue);
            titleView.setTextColor(getResources().getColor(R.color.app_color_black));
            View titleLayout = view.findViewById(R.id.title_layout);
            titleLayout.setBackgroundResource(R.color.white);
        }

        // The status bar colour matches the bar: white for style 1, app blue otherwise.
        return new LFFitStatusBarLayout(getActivity(), view,
                titleBarStyle == 1 ? R.color.white : R.color.app_color_blue);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Back steps through WebView history while any exists; with no history it finishes the
            // host activity, or removes this fragment through dismissSelf when there is none.
            if (R.id.title_pop_view == v.getId()) {
                if (isCanBack()) {
                    goBack();
                } else {
                    if (getActivity() instanceof Activity) {
                        getActivity().finish();
                    } else {
                        dismissSelf();
                    }
                }
            } else if (R.id.title_close_view == v.getId()) {
                // Close skips the WebView history and leaves the page at once.
                if (getActivity() instanceof Activity) {
                    getActivity().finish();
                } else {
                    dismissSelf();
                }
            } else if (R.id.layout_loading_error == v.getId()) {
                // Tapping the error view hides it and reloads the current page.
                mLoadErrorView.setVisibility(View.GONE);
                reload();
            } else if (R.id.title_share_view == v.getId()) {
                // Share reads both parameters from the current URL; the button is only visible
                // when setShareViewVisibility found both non-empty.
                if (pageUrl != null) {
                    String actId = Uri.parse(pageUrl).getQueryParameter("actId");
                    String relationType = Uri.parse(pageUrl).getQueryParameter("relationType");
                    startShare(actId, relationType);
                }
            }
        }
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The delegate hears of this before super; initWebView then runs before loadUrl, so the
        // JavaScript handlers are registered before the page can call them.
        $getLifeCycleAresDelegate().onActivityCreated(savedInstanceState);
        super.onActivityCreated(savedInstanceState);
        initWebView();
        if (navigateType == 0) {
            mPopView.setVisibility(View.GONE);
            mCloseView.setVisibility(View.GONE);
        }
        if (navigateType == 1) {
            mPopView.setVisibility(View.VISIBLE);
            mCloseView.setVisibility(View.GONE);
        }
        if (navigateType == 2) {
            mPopView.setVisibility(View.VISIBLE);
            mCloseView.setVisibility(View.GONE);
        }

        // With no arguments pageTitle stays empty, so the title is blank until a load finishes.
        titleView.setText(pageTitle);

        // An empty URL loads nothing; the page stays blank until reload(String) is given one.
        if (!TextUtils.isEmpty(pageUrl)) {
            mLoadErrorView.setVisibility(View.GONE);
            bridgeWebView.loadUrl(pageUrl);
        }
    }

    /**
     * A non-empty URL differing from pageUrl loads fresh and marks history for clearing, while the
     * same or an empty URL reloads the current page. For example, with pageUrl "a", reload("b")
     * loads b; once it finishes, canGoBack is false and the back button leaves the page.
     */
    public void reload(String url) {
        if (!TextUtils.isEmpty(url) && !url.equals(pageUrl)) {
            mLoadErrorView.setVisibility(View.GONE);
            bridgeWebView.loadUrl(url);
            isClearHistory = true;
            mPullRefresh.setRefreshing(false);
        } else {
            reload();
        }
    }

    public void reload() {
        bridgeWebView.reload();
        mPullRefresh.setRefreshing(false);
    }

    /**
     * Turns the pull gesture on and hands the gesture to the caller, who must call
     * setRefreshComplete to stop the spinner.
     */
    public void setRefreshListener(final PullRefreshLayout.OnRefreshListener listener) {
        mPullRefresh.canPullRefreshLayout(true);
        mPullRefresh.setOnRefreshListener(listener);
    }

    public void setRefreshComplete() {
        mPullRefresh.setRefreshing(false);
    }

    public boolean isCanBack() {
        return bridgeWebView.canGoBack();
    }

    /**
     * In navigate type 2 the close button appears on the first back step and stays visible
     * afterwards.
     */
    public void goBack() {
        if (navigateType == 2) {
            mCloseView.setVisibility(View.VISIBLE);
        }
        bridgeWebView.goBack();
    }

    public void setCustomHandler(JsRequestHandler customHandler) {
        this.customHandler = customHandler;
    }

    /**
     * Replays the request parked when login was required, then forgets it; if none is parked the
     * action name is null and processJsRequest returns at once.
     */
    public void loginSucceed() {
        processJsRequest(lastActionName, lastJsData, lastJsCallback);
        lastActionName = null;
        lastJsData = null;
        lastJsCallback = null;
    }

    private void initWebView() {
        // The chrome client drives the progress bar, the default handler takes unregistered
        // requests, and addPlugins routes the two named bridges.
        bridgeWebView.setWebChromeClient(new BridgeWebChromeClient());
        // 注册默认JsRequestHandler
        bridgeWebView.regDefaultHandlerForJs(new DefaultJsRequestHandler());
        addPlugins();
    }

    /**
     * 添加Native插件
     */
    private void addPlugins() {
        // The plugin table is read again each time the activity is created and decides which
        // action names are handled at all.
        pluginMap = H5Util.readH5Config();
        // Only these two bridge names reach this fragment; the concrete action is resolved later
        // through pluginMap.
        bridgeWebView.regHandlerForJs("openpage", mJsRequestHandler);
        bridgeWebView.regHandlerForJs("common", mJsRequestHandler);
    }

    class BridgeWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView webView, int progress) {
            // Values outside 1 to 100 are ignored, leaving the bar unchanged.
            if (progress > 0 && progress <= 100) {
                mProgressBar.setProgress(progress);
            }
        }
    }

    private JsRequestHandler mJsRequestHandler = new JsRequestHandler() {

        @Override
        public void handler(String actionName, String jsData) {
            // With no callback, later steps skip both the success report and the error callback
            // and only log errors.
            handlerWithCallback(actionName, jsData, null);
        }

        @Override
        public void handlerWithCallback(String actionName, String jsData, JsCallback jsCallback) {
            processJsRequest(actionName, jsData, jsCallback);
        }
    };

    private void processJsRequest(String actionName, String jsData, JsCallback jsCallback) {
        Log.d(TAG, "actionName = " + actionName
                + ", jsData = " + jsData
                + ", jsCallback = " + jsCallback);
        // Requests arriving before addPlugins, or with no action name, are dropped without a
        // callback.
        if (pluginMap == null || TextUtils.isEmpty(actionName)) {
            return;
        }
        LFPluginModel pluginModel = pluginMap.get(actionName);
        if (pluginModel == null) {
            // 不存在的事件
            return;
        }

        // A logged-out user is sent to the login activity instead, and the request is stored so
        // loginSucceed can run it afterwards.
        if (pluginModel.isNeedLogin() && !LFUserInfoOps.isUserLogin()) {
            // 跳转到登录页面
            Toast.makeText(getActivity(), LFApplication.getInstance().getString(R.string.need_login), Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.setClassName("com.solradex.ua", "com.solradex.user.business.mine.login.LoginActivity");
            // Started from the host activity, so the result for request code 253 arrives there,
            // not in this fragment.
            getActivity().startActivityForResult(intent, 253);
            lastActionName = actionName;
            lastJsData = jsData;
            lastJsCallback = jsCallback;
            return;
        }

        // 0 opens an Activity, 1 calls a plugin method by reflection, 2 goes to customHandler, and
        // any other value is ignored.
        int opsType = pluginModel.getOpsType();

        if (opsType == 0) {
            processJsOpsDefault(actionName, pluginModel, jsData, jsCallback);
        } else if (opsType == 1) {
            processJsOpsExecMethod(actionName, pluginModel, jsData, jsCallback);
        } else if (opsType == 2) {
            if (customHandler == null) {
                return;
            }
            // Whether the callback form is used depends only on whether JavaScript supplied a
            // callback.
            if (jsCallback != null) {
                customHandler.handlerWithCallback(actionName, jsData, jsCallback);
            } else {
                customHandler.handler(actionName, jsData);
            }
        }

    }

    /**
     * 【OpsType：默认】需要打开新页面
     */
    private void processJsOpsDefault(String actionName, LFPluginModel pluginModel, String jsData, JsCallback jsCallback) {
        try {
            List<LFPluginDataModel> pageDatas = pluginModel.getPluginDatas();

            Intent intent;
            intent = new Intent(getActivity(), Class.forName(pluginModel.getTarget()));
            // Extras are built only when JavaScript sent data; each data model copies its part of
            // the JSON into the bundle through H5Util.
            if (!TextUtils.isEmpty(jsData)) {
                Bundle bundle = new Bundle();
                JSONObject jsonObject = new JSONObject(jsData);
                for (LFPluginDataModel pageDataModel : pageDatas) {
                    H5Util.processPageData(pageDataModel, jsonObject, bundle);
                }
                intent.putExtras(bundle);
            }

            // 处理 Native 切换城市方法
            H5Util.processCitySwitch(actionName, jsData);

            // A request code of -1 means a plain start; any other value starts for a result, which
            // the host activity receives.
            if (pluginModel.getRequestCode() == -1) {
                getActivity().startActivity(intent);
                Logger.e(TAG, "Activity:" + intent.getComponent().getClassName()
                        + "Bundle:" + intent.getExtras());
            } else {
                getActivity().startActivityForResult(intent, pluginModel.getRequestCode());
                Logger.e(TAG, "Activity:" + intent.getComponent().getClassName()
                        + "Bundle:" + intent.getExtras()
                        + "RequestCode:" + pluginModel.getRequestCode());
            }
            if (jsCallback != null) {
                // Success is reported only after the Activity was started without an exception.
                jsCallback.callbackJs(true, "");
            }
        } catch (ClassNotFoundException e) {
            // Every failure here, such as an unknown class, bad JSON or anything else, is reported
            // with ops type 0.
            processErrorMsg(jsCallback, e.toString(), 0);
        } catch (JSONException e) {
            processErrorMsg(jsCallback, e.toString(), 0);
        } catch (Exception e) {
            processErrorMsg(jsCallback, e.toString(), 0);
        }
    }

    /**
     * 【OpsType：执行方法】
     */
    private void processJsOpsExecMethod(String actionName, LFPluginModel pluginModel, String jsData, JsCallback jsCallback) {
        try {
            // The plugin class is found by name, and its declared methods are searched by name
            // alone; the first match wins, so overloads with the same name are not told apart.
            Class<?> pluginClass = Class.forName(pluginModel.getTarget());
            Method method = null;
            Method[] methods = pluginClass.getDeclaredMethods();
            if (methods != null) {
                for (Method temp : methods){
                    if (temp != null
                            && pluginModel.getMethodName() != null
                            && pluginModel.getMethodName().equals(temp.getName())) {
                        method = temp;
                        break;
                    }
                }
            }

            if (method != null) {
                // Allows private plugin methods to be invoked.
                method.setAccessible(true);
                // 处理 Native 切换城市方法
                H5Util.processCitySwitch(actionName, jsData);

                // The page plugins take the page's activity (Context), the public ones this page (Fragment).
                Object page = Fragment.class.isAssignableFrom(method.getParameterTypes()[2]) ? this : getActivity();
                // Each call creates a new plugin instance and passes (JSONObject, JsCallback,
                // page), with null JSON when JavaScript sent no data. If no method matched,
                // nothing runs and the callback is never answered.
                if (TextUtils.isEmpty(jsData)) {
                    method.invoke(pluginClass.newInstance(), null, jsCallback, page);
                } else {
                    method.invoke(pluginClass.newInstance(), new JSONObject(jsData), jsCallback, page);
                }
            }
        } catch (ClassNotFoundException e) {
            // Every reflective or JSON failure here is reported with ops type 1.
            processErrorMsg(jsCallback, e.toString(), 1);
        } catch (IllegalAccessException e) {
            processErrorMsg(jsCallback, e.toString(), 1);
        } catch (InstantiationException e) {
            processErrorMsg(jsCallback, e.toString(), 1);
        } catch (InvocationTargetException e) {
            processErrorMsg(jsCallback, e.toString(), 1);
        } catch (JSONException e) {
            processErrorMsg(jsCallback, e.toString(), 1);
        } catch (Exception e) {
            processErrorMsg(jsCallback, e.toString(), 1);
        }
    }

    /**
     * 处理JS调用出错，回调给JS或打印日志，非生产环境抛出异常
     */
    private void processErrorMsg(JsCallback jsCallback, String msg, int opsJsType) {
        // The error goes to JavaScript when a callback exists; otherwise it is only logged.
        if (jsCallback != null) {
            jsCallback.callbackJs(false, "ops_js_type = " + opsJsType + " " + msg);
        } else {
            Log.e(TAG, "ops_js_type = " + opsJsType + " " + msg);
        }

        // Outside production the error is rethrown after reporting, so a failing plugin call
        // crashes those builds, while production builds only report it.
        if (!LFAppConfig.isProduction()) {
            throw new RuntimeException("ops_js_type = " + opsJsType + " " + msg);
        }
    }

    private H5InvokeAppCallback mH5InvokeAppCallback = new H5InvokeAppCallback() {

        @Override
        public void makeCall(Uri uri) {
            // Phone links raised by the WebView are passed to LFCallActivity with the host
            // activity.
            LFCallActivity.makeCall(getActivity(), uri, true);
        }
    };

    private PageLoadingListener mPageLoadingListener = new PageLoadingListener() {
        @Override
        public void onLoadStarted() {
            // The bar is reset to 10 only when it was hidden, so a redirect during a visible load
            // does not make it jump back.
            if (mProgressBar.getVisibility() == View.GONE) {
                mProgressBar.setVisibility(View.VISIBLE);
                mProgressBar.setProgress(10);
            }
            // Checking an empty URL, which carries no actId, hides the share button until the
            // finished URL is known.
            setShareViewVisibility("");
            if (mListener!=null)
                mListener.onLoadStarted();
        }

        @Override
        public void onLoadFinished(final WebView wv, String url) {
            // The finished URL replaces pageUrl before the share check, so share follows redirects
            // and in-page navigation.
            pageUrl = url;
            setShareViewVisibility(pageUrl);
            if(!TextUtils.isEmpty(url)) {
                titleView.setText(wv.getTitle());
                // The title comes from the loaded document, not from the arguments, and the page
                // alias follows the URL.
                AresEx.setPageAlias(H5Fragment.this,url);
            }
            if (mProgressBar.getVisibility() == View.VISIBLE) {
                mProgressBar.setVisibility(View.GONE);
            }
            if (isClearHistory) {
                // Clearing after the new page has loaded leaves it as the only history entry, so
                // back cannot reach pages from before reload(String).
                bridgeWebView.clearHistory();
                isClearHistory = false;
            }
            if (mListener != null)
                mListener.onLoadFinished(wv, url);
        }

        @Override
        public void onLoadError(WebView wv, int errorCode, String description, String failingUrl) {
            // A failed load blanks the title, hides share and shows the error view, which reloads
            // when tapped.
            titleView.setText("");
            mShareView.setVisibility(View.GONE);
            mLoadErrorView.setVisibility(View.VISIBLE);
            // History is cleared on failure too, so the flag never carries over to a later
            // unrelated load.
            if (isClearHistory) {
                bridgeWebView.clearHistory();
                isClearHistory = false;
            }

            if (mListener != null)
                mListener.onLoadError(wv, errorCode, description, failingUrl);
        }
    };

    /**
     * 请求H5分享信息，成功后调起分享
     */
    private void startShare(String actId, String relationType) {
        // Records a statistics event before requesting the share details.
        UMengStatManager.getIns().onActionEvent(getActivity(), "2_2_wkxmsfx");
        H5ShareRequest req = new H5ShareRequest();
        req.setActId(actId);
        req.setRelationType(relationType);

        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
        builder.setRequest(req);
        builder.setBizName(0);
        builder.setResponseClass(H5ShareResponse.class);
        builder.setServiceListener(new OnServiceListener<H5ShareResponse>() {
            public void onServiceSuccess(H5ShareResponse response, String burialPoint) {
                // Share opens only when the server reports success; otherwise its message is shown
                // as a toast.
                if (response.succeeded()) {
                    H5Interface.sharePage(getActivity(), response.getTitle(), response.getPic(), response.getLink(), response.getContent());
                } else {
                    ToastUtil.show(getActivity(), response.getMessage());
                }
            }

            @Override
            public void onServiceFail(LFServiceError error, String taskName) {
                super.onServiceFail(error, taskName);
                ToastUtil.show(getActivity(), "获取分享信息失败");
            }
        });
        LFServiceOps.loadData(builder.build(), null);
    }

    private void setShareViewVisibility(String pasUrl) {
        Uri uri = Uri.parse(pasUrl);
        if (uri.isOpaque()) {
            mShareView.setVisibility(View.GONE);
        } else {
            String actId = Uri.parse(pasUrl).getQueryParameter("actId");
            String relationType = Uri.parse(pasUrl).getQueryParameter("relationType");
            if (pasUrl != null && !TextUtils.isEmpty(actId) && !TextUtils.isEmpty(relationType)) {
                mShareView.setVisibility(View.VISIBLE);
            } else {
                mShareView.setVisibility(View.GONE);
            }
        }
    }

    public void dismissSelf() {
        // Pops the back-stack entry named by this fragment's tag, including the entry itself, then
        // removes the fragment directly if it is still attached. executePendingTransactions makes
        // the removal happen before the method returns.
        String tag = getTag();
        if (getFragmentManager() != null && getFragmentManager().findFragmentByTag(tag) != null)
            getFragmentManager().popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        if (getFragmentManager() == null) {
            return;
        }
        Fragment self = getFragmentManager().findFragmentByTag(tag);
        if (self == null) {
            return;
        }
        final FragmentTransaction tr = getFragmentManager().beginTransaction();
        tr.remove(self);
        tr.commitAllowingStateLoss();
        getFragmentManager().executePendingTransactions();
    }

    //## FUNCTION [$] LifeCycleDelegate
    public LifeCycleDelegate $lifeCycleAresDelegate;
    public LifeCycleDelegate $getLifeCycleAresDelegate() {
        // Created lazily, so whichever lifecycle callback fires first creates the delegate for all
        // the others.
        if($lifeCycleAresDelegate == null)$lifeCycleAresDelegate = LifeCycleDelegate.create(this);

        return $lifeCycleAresDelegate;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState); $getLifeCycleAresDelegate().onCreate(savedInstanceState); }
    @Override
    public void onDestroy() { $getLifeCycleAresDelegate().onDestroy(); super.onDestroy(); }
    @Override
    public void onHiddenChanged(boolean hidden) { $getLifeCycleAresDelegate().onHiddenChanged(hidden); super.onHiddenChanged(hidden); }
    @Override
    public void onPause() { $getLifeCycleAresDelegate().onPause(); super.onPause(); }
    // Fragment has no onRestoreInstanceState to pass on to; only the delegate is told.
    public void onRestoreInstanceState(Bundle savedInstanceState) { $getLifeCycleAresDelegate().onRestoreInstanceState(savedInstanceState); }
    @Override
    public void onResume() { $getLifeCycleAresDelegate().onResume(); super.onResume(); }
    @Override
    public void onSaveInstanceState(Bundle outState) { $getLifeCycleAresDelegate().onSaveInstanceState(outState); super.onSaveInstanceState(outState); }
    /**
     * The delegate is also told about visibility hints, for use in pagers.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) { $getLifeCycleAresDelegate().setUserVisibleHint(isVisibleToUser); super.setUserVisibleHint(isVisibleToUser); }
    //## FUNCTION [$] }
}
