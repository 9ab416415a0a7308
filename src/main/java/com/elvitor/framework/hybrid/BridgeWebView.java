/*
 * A WebView that carries a two-way JSON message bridge between page JavaScript and native
 * handlers. Page scripts call handleMessageFromJs through the object registered as bridge_wk, and
 * each message is parsed into a JsMessage. The message then goes either to a pending
 * JsResponseCallback or to a JsRequestHandler looked up by handler name. Native code sends
 * messages with sendMessageToJs and answers requests through JsCallback; both end in
 * _dispatchMessage, which runs a javascript: URL. Handlers and callbacks must be registered before
 * the matching message arrives. All execution is posted through the context, so nothing runs
 * unless it is a FragmentActivity.
 */
package com.elvitor.framework.hybrid;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenrefen.hybrid.BridgeUtil;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {

    private Context context;

    /**
     * Request handlers keyed by handler name; registering the same name again replaces the earlier
     * handler.
     */
    private Map<String, JsRequestHandler> jsRequestHandlers;

    /**
     * Callbacks waiting for a JavaScript reply, keyed by the generated nativeCallbackId; an entry
     * is removed only when its reply arrives, so an entry whose reply never comes stays here.
     */
    private Map<String, JsResponseCallback> jsResponseHandlers;

    private LFPageLoadingListener pageLoadingListener;

    /**
     * Fallback used only for requests that carry a jsCallbackId but match no registered handler
     * name, so such requests still get an answer.
     */
    private DefaultJsRequestHandler defaultJsRequestHandler;

    /**
     * Counter combined with the current time to build nativeCallbackId values; it is
     * pre-incremented, so the first id uses 1.
     */
    private long uniqueId = 0;

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor creates both maps before init, so no construction path exposes this
        // object to JavaScript with null maps.
        jsRequestHandlers = new HashMap<>();
        jsResponseHandlers = new HashMap<>();
        init(context);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        jsRequestHandlers = new HashMap<>();
        jsResponseHandlers = new HashMap<>();
        init(context);
    }

    public BridgeWebView(Context context) {
        super(context);
        jsRequestHandlers = new HashMap<>();
        jsResponseHandlers = new HashMap<>();
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        //重写webview的client。主要是为了解析url，提供一些额外功能。
        //但是主要修改是为了添加js注入功能。
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        // Web contents debugging is enabled only when the API level is at least KITKAT and the app
        // is built debuggable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        WebSettings webSettings = getSettings();
        // JavaScript must be enabled for the page script and its calls into handleMessageFromJs to
        // work.
        webSettings.setJavaScriptEnabled(true);
        /**
         * 向webview注册与js交互的java类
         * 其实是通过addJavascriptInterface(Object, String)
         */
        addJavascriptInterface(this, "bridge_wk");

        // The custom client sends tel and mailto links to other activities, re-injects the bridge
        // script on every finished page and forwards load events to the listener.
        setWebViewClient(new BridgeWebViewClient());
    }

    /**
     * 处理来自js的请求
     * 特别注意，底层方法自己会切换到ui线程，所以外部不用处理
     *
     * @param jsMessageStr
     */
    @JavascriptInterface
    public void handleMessageFromJs(String jsMessageStr) {

        Log.d("H5--> ", "handlerMessageFromJs(), jsMessage = " + jsMessageStr + ", time = " + System.currentTimeMillis());

        // jsMessageStr 合法性處理
        final JsMessage jsMessage = JsMessage.toObject(jsMessageStr);
        if (jsMessage == null) {
            Log.e("H5--> ", "json parse error!");
            return;
        }

        // The route depends on which id is present, checked in this order: a nativeCallbackId
        // marks a reply to sendMessageToJs, a jsCallbackId marks a request that expects an answer,
        // and no id marks a one-way request; a message carrying both ids is treated only as a
        // reply.
        if (!TextUtils.isEmpty(jsMessage.getNativeCallbackId())) {
            // 這是必然是js回調native的response
            final JsResponseCallback jsResponseCallback = jsResponseHandlers.get(jsMessage.getNativeCallbackId());
            // 回调执行完，就删除掉这个callback
            jsResponseHandlers.remove(jsMessage.getNativeCallbackId());

            // An unknown or already consumed id finds no callback, so a duplicate reply is dropped
            // without notice.
            if (jsResponseCallback != null) {
                executeJsResponseCallback(jsResponseCallback, jsMessage);
            }

        } else if (!TextUtils.isEmpty(jsMessage.getJsCallbackId())) {

            // 这是必然是js调用native。native处理后需要回调js
            String handlerName = jsMessage.getHandlerName();

            JsRequestHandler jsRequestHandler = null;

            // An empty or missing handler name skips the lookup and falls through to the default
            // handler.
            if (!TextUtils.isEmpty(handlerName)) {
                jsRequestHandler = jsRequestHandlers.get(handlerName);
            }

            if (jsRequestHandler == null) {
                jsRequestHandler = defaultJsRequestHandler;
            }

            // With no default handler registered, an unmatched request is dropped and the page
            // gets no reply.
            if (jsRequestHandler != null) {
                executeJsRequestHandler(jsRequestHandler, jsMessage, true);
            }

        } else {
            // 这是必然是js调用native。但是不需要等待native的response
            String handlerName = jsMessage.getHandlerName();

            JsRequestHandler jsRequestHandler = null;

            if (!TextUtils.isEmpty(handlerName)) {
                jsRequestHandler = jsRequestHandlers.get(handlerName);
            }

            // One-way requests never use the default handler; an unknown or empty name is ignored.
            if (jsRequestHandler != null) {
                executeJsRequestHandler(jsRequestHandler, jsMessage, false);
            }
        }
    }

    public void regHandlerForJs(String handlerName, JsRequestHandler jsRequestHandler) {
        jsRequestHandlers.put(handlerName, jsRequestHandler);
    }

    /**
     * Empty data is only logged and nothing is sent, so any supplied callback is never stored or
     * called.
     */
    public void sendMessageToJs(String handerName, String data, JsResponseCallback jsResponseCallback) {
        if (TextUtils.isEmpty(data)) {
            Log.e("H5--> ", "send data is empty!");
        } else {
            JsMessage jsMessage = new JsMessage();
            jsMessage.setHandlerName(handerName);
            jsMessage.setData(data);

            if (jsResponseCallback != null) {
                // Only messages with a callback get an id, e.g. the third such call yields
                // callback_native_3_ followed by the current milliseconds; the callback is stored
                // before dispatch so the reply can find it.
                jsMessage.setNativeCallbackId("callback_native_" + (++uniqueId) + "_" + System.currentTimeMillis());
                jsResponseHandlers.put(jsMessage.getNativeCallbackId(), jsResponseCallback);
            }
            _dispatchMessage(jsMessage.toJson());
        }
    }

    /**
     * 设置webview的当前加载网页的加载进度监听接口
     *
     * @param pageLoadingListener
     */
    public void setLFPageLoadingListener(LFPageLoadingListener pageLoadingListener) {
        this.pageLoadingListener = pageLoadingListener;
    }

    public void regDefaultHandlerForJs(DefaultJsRequestHandler defaultJsRequestHandler){
        this.defaultJsRequestHandler = defaultJsRequestHandler;
    }

    /**
     * 回调js--传入一个json消息格式
     *
     * @param isSuccess  对应js中response结构体的isSuccess。表示native是否调用成功
     * @param callbackId
     * @param data
     */
    private void _callbackJs(boolean isSuccess, String callbackId, String data) {
        //对应js中的response结构体的属性，isSuccess代表返回值，data代表应带参数
        JsMessage jsMessage = new JsMessage();
        jsMessage.setSuccess(isSuccess);
        jsMessage.setJsCallbackId(callbackId);
        jsMessage.setData(data);

        _dispatchMessage(jsMessage.toJson());
    }

    /**
     * 通过loadUrl把json消息分发给js，空消息只记录错误
     *
     * @param messageJSON
     */
    private void _dispatchMessage(String messageJSON) {
        // A null result from JsMessage.toJson, which happens after a JSONException, ends here with
        // only a log line.
        if (TextUtils.isEmpty(messageJSON)) {
            Log.e("H5--> ", "json generate error!");
        } else {
            // 得到调用js的public方法字符串。并进行处理
            final String javascriptCommand = String.format("javascript:WebViewJavascriptBridge._handleMessageFromNative('%s');", BridgeUtil.doubleEscapeString(messageJSON));
            // loadUrl is posted to the UI thread through the activity, so sendMessageToJs and
            // JsCallback may be called from any thread; with any other kind of context the message
            // is never sent.
            if (context instanceof FragmentActivity) {
                ((FragmentActivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // loadUrl函数被调用
                        loadUrl(javascriptCommand);
                    }
                });
            }
        }
    }

    // 执行JsRequestHandler中定义的对应动作
    private void executeJsRequestHandler(final JsRequestHandler jsRequestHandler, final JsMessage jsMessage, final boolean hasCallback) {
        // JavascriptInterface calls arrive off the UI thread, so the handler is posted to it here;
        // hasCallback selects handlerWithCallback with a JsCallback bound to the request's
        // jsCallbackId, otherwise handler.
        if (context instanceof FragmentActivity) {
            ((FragmentActivity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (hasCallback) {
                        jsRequestHandler.handlerWithCallback(jsMessage.getActionName(), jsMessage.getData(), new JsCallback(jsMessage.getJsCallbackId()));
                    } else {
                        jsRequestHandler.handler(jsMessage.getActionName(), jsMessage.getData());
                    }
                }
            });
        }
    }

    // 执行JsResponseCallback回调
    private void executeJsResponseCallback(final JsResponseCallback jsResponseCallback, final JsMessage jsMessage){
        // Runs on the UI thread with the reply's isSuccess and data; the callback has already been
        // removed from jsResponseHandlers.
        if (context instanceof FragmentActivity) {
            ((FragmentActivity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    jsResponseCallback.handler(jsMessage.isSuccess(), jsMessage.getData());
                }
            });
        }
    }

    class BridgeWebViewClient extends WebViewClient {

        /**
         * Sometimes, the webview url maybe like URLScheme, such as:
         * 1. 'tel:'
         * 2. 'mailto:'
         *
         * @param view view
         * @param url  finally loaded url
         * @return boolean
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            Uri uri;
            // A null or empty url is left to the WebView's default handling.
            if (!TextUtils.isEmpty(url)) {
                uri = Uri.parse(url);
            } else {
                return false;
            }
            // tel and mailto links start ACTION_DIAL or ACTION_SENDTO and return true so the
            // WebView does not load them; every other scheme loads normally.
            if ("tel".equals(uri.getScheme())) {
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                context.startActivity(intent);
                return true;
            } else if ("mailto".equals(uri.getScheme())) {
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                context.startActivity(intent);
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
        public void onPageFinished(WebView webView, String url) {
            // 在loaded结束之后，向webview注入的本地js文件，作用是JS仍然能使用方法
            BridgeUtil.webViewLoadLocalJs(webView);

            if (pageLoadingListener != null) {
                pageLoadingListener.onLoadFinished(webView, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Errors are only passed on to the listener; the client itself shows nothing.
            if (pageLoadingListener != null) {
                pageLoadingListener.onLoadError(view, errorCode, description, failingUrl);
            }
        }
    }

    /**
     * Handle given to a request handler to answer one JavaScript request; each callbackJs call
     * sends a reply with the stored id, so calling it twice sends two replies.
     */
    public class JsCallback {

        private String jsCallbackId;

        public JsCallback(String jsCallbackId) {
            this.jsCallbackId = jsCallbackId;
        }

        public void callbackJs(boolean isSuccess, String nativeResponseData){
            _callbackJs(isSuccess, jsCallbackId, nativeResponseData);
        }
    }
}
