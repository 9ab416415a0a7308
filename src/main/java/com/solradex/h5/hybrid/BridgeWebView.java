/*
 * WebView subclass that carries a JSON message bridge between page script and native code, in both
 * directions. Page script calls handleMessageFromJs through the "bridge_wk" interface. Each
 * message there is either a reply to an earlier sendMessageToJs, matched by its nativeCallbackId
 * in jsResponseHandlers, or a request routed by handlerName to a JsRequestHandler registered with
 * regHandlerForJs. Outgoing requests and replies are turned into JsMessage JSON and run as a
 * javascript: URL that calls WebViewJavascriptBridge._handleMessageFromNative. Handlers, callbacks
 * and these URL loads are posted to the hosting Activity's UI thread, so nothing is delivered when
 * the view's context is not an Activity. Page load events go on to an optional
 * PageLoadingListener.
 */
package com.solradex.h5.hybrid;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solradex.business.market.LFCooperateApplyWebInterface;
import com.solradex.ops.LFAppConfigOps;

import com.zenrefen.hybrid.BridgeUtil;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView{

    /**
     * Used to reach the hosting Activity's UI thread and to start external intents; every dispatch
     * step first checks that it is an Activity.
     */
    private Context context;

    /**
     * 存放JavaScript主动请求后的Android的请求响应回调map: nativeCallbackId -> JsResponseCallback
     */
    private Map<String, JsResponseCallback> jsResponseHandlers = new HashMap<>();
    /**
     * 存放JavaScript请求Android的请求处理Handler map: handlerName -> JsRequestHandler
     */
    private Map<String, JsRequestHandler> jsRequestHandlers = new HashMap<>();
    /**
     * JsRequestHandler的默认处理类
     */
    private DefaultJsRequestHandler defaultJsRequestHandler;
    /**
     * Optional and checked for null at every use; with none set, only the built-in mailto and
     * external_call URLs are intercepted and load events are dropped.
     */
    private PageLoadingListener pageLoadingListener;
    /**
     * Counter for outgoing native callback ids; it is pre-incremented, so the first id uses 1, and
     * it is paired with the current time in sendMessageToJs.
     */
    private long uniqueId = 0;

    /**
     * Every constructor ends in init, so the bridge and client are installed however the view is
     * created.
     */
    public BridgeWebView(Context context) {
        super(context);
        init(context);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * JavaScript must be on for both registered interfaces and for the javascript: URLs that
     * _dispatchMessage loads.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void init(Context context) {

        this.context = context;

        setVerticalScrollBarEnabled(false);//不显示vertical滚动条
        setHorizontalScrollBarEnabled(false);//不显示horizontal滚动条

        /**
         * API Level 19 起才支持 WebView 调试
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging is on whenever LFAppConfigOps reports a non-production
            // configuration.
            WebView.setWebContentsDebuggingEnabled(!LFAppConfigOps.isProduction());
        }

        if (Build.VERSION.SDK_INT >= 21)  {
            // From API 21, a secure page is not allowed to load insecure subresources.
            getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);

        // Exposing the view itself under "bridge_wk" is how page script reaches
        // handleMessageFromJs, the only method here marked @JavascriptInterface.
        addJavascriptInterface(this, "bridge_wk");
        addJavascriptInterface(new LFCooperateApplyWebInterface(), "android_wk");
        // The client routes mailto and external_call URLs to other apps and forwards load events
        // to pageLoadingListener.
        setWebViewClient(new BridgeWebViewClient());
    }

    /**
     * 供JavaScript请求,后台处理完数据,Android继续处理完数据,回调JavaScript
     * @param jsMessage
     */
    @JavascriptInterface
    public void handleMessageFromJs(String jsMessage) {
        // WebView calls this method off the UI thread, which is why every handler below is posted
        // through runOnUiThread.
        Log.d("H5--> ", "handlerMessageFromJs(), jsMessage = " + jsMessage + ", time = " + System.currentTimeMillis() );

        JsMessage message = JsMessage.toObject(jsMessage);
        if (message == null) {
            Log.e("H5--> ", "json parse error!");
            return;
        }

        // A non-empty nativeCallbackId marks the page's reply to sendMessageToJs rather than a new
        // request.
        if (!TextUtils.isEmpty(message.getNativeCallbackId())) { // 属于Java端主动请求的好处理完响应

            JsResponseCallback requestResponseHandler = jsResponseHandlers.get(message.getNativeCallbackId());
            // The entry is removed on the first reply, so each callback fires at most once; a
            // repeated or unknown id finds nothing and is ignored.
            jsResponseHandlers.remove(message.getNativeCallbackId());
            if (requestResponseHandler != null) {
                executeJsResponseCallback(requestResponseHandler, message);
            }
        } else {// 属于JavaScript请求的好处理Android端操作

            JsRequestHandler jsRequestHandler = null;
            // Without a jsCallbackId the page expects no reply, so only an exact handlerName match
            // runs and an unmatched message is dropped.
            boolean isRedirectMsg = TextUtils.isEmpty(message.getJsCallbackId()); //check whether is redirect msg
            if (isRedirectMsg) { // redirect msg
                String handlerName = message.getHandlerName();
                if (!TextUtils.isEmpty(handlerName)) {
                    jsRequestHandler = jsRequestHandlers.get(handlerName);
                }
                if (jsRequestHandler == null) { // 查找不到对应的执行者
                    return;
                }
                executeJsRequestHandler(jsRequestHandler, message, false);
            } else {// third part msg
                String handlerName = message.getHandlerName();
                if (!TextUtils.isEmpty(handlerName)) {
                    jsRequestHandler = jsRequestHandlers.get(handlerName);
                }
                // A reply is expected here, so a missing or unmatched handlerName falls back to
                // defaultJsRequestHandler; if that is unset too, the message is dropped and the
                // page never gets a reply.
                if (jsRequestHandler == null) {
                    jsRequestHandler = defaultJsRequestHandler;
                }
                if (jsRequestHandler != null) {
                    executeJsRequestHandler(jsRequestHandler, message, true);
                }
            }
        }
    }


    /**
     * 注册主动供JavaScript调用的Java语言方法体
     * @param handlerName
     * @param jsRequestHandler
     */
    public void regHandlerForJs(String handlerName, JsRequestHandler jsRequestHandler) {
        // A later registration under the same name replaces the earlier one. A handler stored
        // under an empty or null name is never reached, because lookups use only non-empty names.
        jsRequestHandlers.put(handlerName, jsRequestHandler);
    }

    /**
     * Java语言主动请求JavaScript
     * @param handlerName
     * @param data  -- Java语言发送给JavaScript的数据(一般是JSON字符串)
     * @param jsResponseHandler -- 主动请求JavaScript得到响应回调处理
     */
    public void sendMessageToJs(String handlerName, String data, JsResponseCallback jsResponseHandler) {
        // For null or empty data nothing is sent, and a supplied callback is never registered or
        // called.
        if (TextUtils.isEmpty(data)) {
            Log.e("H5--> ", "send data is empty!");
            return;
        }

        JsMessage message = new JsMessage();
        message.setHandlerName(handlerName);
        message.setData(data);

        if (jsResponseHandler != null) {
            // Example: the third callback sent at time T gets the id callback_native_3_T. The page
            // must echo this id as nativeCallbackId, and the entry stays in the map until that
            // reply arrives.
            message.setNativeCallbackId("callback_native_" + (++uniqueId) + "_" + System.currentTimeMillis());
            jsResponseHandlers.put(message.getNativeCallbackId(), jsResponseHandler);
        }

        _dispatchMessage(message.toJson());
    }

    public void setLFPageLoadingListener (PageLoadingListener pageLoadingListener){
        this.pageLoadingListener = pageLoadingListener;
    }

    /**
     * Used only for messages that carry a jsCallbackId and find no named handler.
     */
    public void regDefaultHandlerForJs (DefaultJsRequestHandler defaultJsRequestHandler) {
        this.defaultJsRequestHandler = defaultJsRequestHandler;
    }


    /**
     * Given to handlerWithCallback so that a handler can answer the page later without knowing the
     * id; each callbackJs call sends a separate reply with the same jsCallbackId.
     */
    public class JsCallback {
        private String jsCallbackId;
        JsCallback (String jsCallbackId) {
            this.jsCallbackId = jsCallbackId;
        }
        public void callbackJs (boolean isSuccess, String data) {
            _callbackJs(isSuccess, jsCallbackId, data);
        }
    }
    /**
     * Replies carry only isSuccess, jsCallbackId and data; handlerName and nativeCallbackId stay
     * null and are left out of the JSON.
     */
    private void _callbackJs(boolean isSuccess, String jsCallbackId, String data){
        JsMessage message = new JsMessage();
        message.setSuccess(isSuccess);
        message.setJsCallbackId(jsCallbackId);
        message.setData(data);
        _dispatchMessage(message.toJson());
    }

    private void _dispatchMessage(String message) {
        // An empty string here means JsMessage.toJson failed.
        if (TextUtils.isEmpty(message)) {
            Log.e("H5--> ", "json generate error!");
            return;
        }

        // The JSON is placed inside a single-quoted script string, so it first goes through
        // BridgeUtil.doubleEscapeString. Delivery needs the page to define
        // WebViewJavascriptBridge._handleMessageFromNative.
        String javascriptCommand = String.format("javascript:WebViewJavascriptBridge._handleMessageFromNative('%s');", BridgeUtil.doubleEscapeString(message));
        // loadUrl must run on the UI thread, while the caller may be on the JavaScript bridge
        // thread.
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadUrl(javascriptCommand);
                }
            });
        }
    }

    /**
     * isHasCallback picks handlerWithCallback, with a JsCallback built from the message's
     * jsCallbackId, instead of handler; both receive the message's actionName and data.
     */
    private void executeJsRequestHandler (final JsRequestHandler jsRequestHandler, final JsMessage jsMessage, final boolean isHasCallback) {

        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new Runnable (){
                @Override
                public void run() {
                    if (isHasCallback){
                        JsCallback jsCallback = new JsCallback (jsMessage.getJsCallbackId());
                        jsRequestHandler.handlerWithCallback(jsMessage.getActionName(),jsMessage.getData(), jsCallback);
                    } else {
                        jsRequestHandler.handler(jsMessage.getActionName(), jsMessage.getData());
                    }
                }
            });
        }
    }



    /**
     * Hands the page's isSuccess and data to the stored callback on the UI thread.
     */
    private void executeJsResponseCallback (final JsResponseCallback jsResponseCallback, final JsMessage jsMessage) {
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new Runnable (){
                @Override
                public void run() {
                    jsResponseCallback.handler(jsMessage.isSuccess(), jsMessage.getData());
                }
            });
        }
    }

    /**
     * Intercepts navigation to external apps and passes page load events to pageLoadingListener.
     */
    class BridgeWebViewClient extends WebViewClient {

        /**
         * https读取的时候，出现证书问题，解决这个问题
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (!LFAppConfigOps.isProduction()) {
                handler.proceed();
            } else {
                super.onReceivedSslError(view, handler, error);
            }
        }

        /**
         * Returning true stops the WebView from loading the URL itself.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            //1 判断是否要调起其他的APP
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);

                // mailto links open a mail composer through ACTION_SENDTO instead of loading in
                // the page.
                if ("mailto".equals(uri.getScheme())) {
                    Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                    context.startActivity(intent);
                    return true;
                } else if (url.startsWith("intent://external_call")) {//intent://external_call#Intent;scheme=wkzf;end
                    Uri data = Uri.parse("wkzf://external_call");
                    Intent intent = new Intent();
                    intent.setData(data);
                    context.startActivity(intent);
                    return true;
                }

            }
            //2 交给监听者决定是否拦截
            if (pageLoadingListener != null && pageLoadingListener.shouldOverrideUrlLoading(view, url)) {
                return true;
            }
            return false;
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (pageLoadingListener != null) {
                pageLoadingListener.onLoadStarted();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs on every finished page, before the listener is told and whether or not a
            // listener is set.
            BridgeUtil.webViewLoadLocalJs(view);
            if (pageLoadingListener != null) {
                pageLoadingListener.onLoadFinished(view, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Errors reach the listener only when one is set; otherwise they are ignored here.
            if (pageLoadingListener != null) {
                pageLoadingListener.onLoadError(view, errorCode, description, failingUrl);
            }
        }
    }

}
