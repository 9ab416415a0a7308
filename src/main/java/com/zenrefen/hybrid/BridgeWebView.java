/*
 * A WebView with a two-way JSON message bridge to the page's JavaScript. Page scripts call
 * handleMessageFromJs through this object, which is exposed under the name bridge_wk. Replies to
 * native requests are matched by native callback id, and requests from the page are routed by
 * handler name to registered JsRequestHandlers. Native code sends messages or replies by loading a
 * javascript: URL that calls WebViewJavascriptBridge._handleMessageFromNative. Handler calls and
 * script loads are posted to the UI thread of the Activity the view was created with. A nested
 * client routes tel and mailto links and forwards page load events.
 */
package com.zenrefen.hybrid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 通过addJavascriptInterface(Object,"name")方法给js提供通信接口，
 * 第一个参数为Js和Java通信的接口对象，第二个参数为这个接口提供给Js使用的别名。
 */
public class BridgeWebView extends WebView {

    /**
     * Used both to post work to the UI thread and to start activities; bridge traffic flows only
     * when this is an Activity.
     */
    private Context context;
    /**
     * Fallback for requests that expect a reply but whose handler name is empty or not registered.
     */
    private DefaultJsRequestHandler defaultJsRequestHandler;
    private PageLoadingListener pageLoadingListener;
    private H5InvokeAppCallback mH5InvokeAppCallback;
    /**
     * Keyed by handler name; registering the same name again replaces the earlier handler.
     */
    private Map<String, JsRequestHandler> jsRequestHandlers = new HashMap<String, JsRequestHandler>();
    /**
     * Pending native-to-JS requests keyed by native callback id; each entry is removed when its
     * reply arrives.
     */
    private Map<String, JsResponseCallback> jsResponseHandlers = new HashMap<String, JsResponseCallback>();
    /**
     * Incremented before use, so the first callback id carries 1.
     */
    private long uniqueId = 0;

    public BridgeWebView(Context context) {
        super(context);
        init(context);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Shared by all three constructors; it enables JavaScript and exposes this view to the page
     * before installing the bridge client.
     */
    private void init(Context context) {
        this.context = context;
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        // 可以使用chrome 调试h5代码 (debuggable builds only)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            // setWebContentsDebuggingEnabled is static, so it applies to every WebView in the
            // process, not only this one.
            setWebContentsDebuggingEnabled(true);
        }

        getSettings().setJavaScriptEnabled(true);

        // On API 17 and above, only methods annotated with JavascriptInterface, here
        // handleMessageFromJs, can be called from the page.
        addJavascriptInterface(this, "bridge_wk");
        setWebViewClient(new BridgeWebViewClient());
    }

    //JS调用原生的方法
    @JavascriptInterface
    public void handleMessageFromJs(String jsMessageStr) {
        // The WebView calls this on a background thread, not the UI thread, which is why the
        // handlers are posted to the Activity's UI thread.
        Log.d("H5--> ", "handlerMessageFromJs(), jsMessage = " + jsMessageStr + ", time = " + System.currentTimeMillis());

        JsMessage jsMessage = JsMessage.toObject(jsMessageStr);
        if (jsMessage == null) {
            Log.e("H5--> ", "json parse error!");
        }

        // Three cases in order: a native callback id marks a reply to sendMessageToJs; otherwise a
        // JS callback id marks a request that expects a reply; otherwise the request expects none.
        if (!TextUtils.isEmpty(jsMessage.getNativeCallbackId())) {
            // 收到JS的回调(收到后，不需要对JS进行回调)
            JsResponseCallback jsResponseCallback = jsResponseHandlers.get(jsMessage.getNativeCallbackId());
            // Removed whether or not a callback was found, so a reply whose id arrives twice runs
            // its callback at most once.
            jsResponseHandlers.remove(jsMessage.getNativeCallbackId());
            if (jsResponseCallback != null) {
                executeJsResponseCallback(jsResponseCallback, jsMessage);
            }

        } else if (!TextUtils.isEmpty(jsMessage.getJsCallbackId())) {
            // 收到JS的请求(需要对JS进行回调)
            String handlerName = jsMessage.getHandlerName();
            JsRequestHandler jsRequestHandler = null;
            if (!TextUtils.isEmpty(handlerName)) {
                jsRequestHandler = jsRequestHandlers.get(handlerName);
            }

            // Unknown or empty handler names fall back to the default handler, which exists only
            // after regDefaultHandlerForJs has been called.
            if (jsRequestHandler == null) {
                jsRequestHandler = defaultJsRequestHandler;
            }

            if (jsRequestHandler != null) {
                executeJsRequestHandler(jsRequestHandler, jsMessage, true);

            }
        } else {
            // 收到JS的请求(不需要对JS进行回调)
            String handlerName = jsMessage.getHandlerName();
            JsRequestHandler jsRequestHandler = null;
            if (!TextUtils.isEmpty(handlerName)) {
                jsRequestHandler = jsRequestHandlers.get(handlerName);
            }

            // Unlike the reply case there is no fallback here, so a message that expects no reply
            // and names no registered handler is dropped.
            if (jsRequestHandler != null) {
                executeJsRequestHandler(jsRequestHandler, jsMessage, false);

            }
        }
    }

    /**
     * A null handler stored under a name makes requests for that name that expect a reply fall
     * back to the default handler.
     */
    public void regHandlerForJs(String handlerName, JsRequestHandler jsRequestHandler) {
        jsRequestHandlers.put(handlerName, jsRequestHandler);
    }

    /**
     * Refuses empty data. When a response callback is given, it is stored under a new native
     * callback id, so that handleMessageFromJs can route the page's reply to it.
     */
    public void sendMessageToJs(String handerName, String data, JsResponseCallback jsResponseHandler) {
        if (TextUtils.isEmpty(data)) {
            Log.e("H5--> ", "send data is empty!");
            return;
        }

        JsMessage jsMessage = new JsMessage();
        jsMessage.setHandlerName(handerName);
        jsMessage.setData(data);

        if (jsResponseHandler != null) {
            // Counter plus current time; for example, a counter of 3 gives callback_native_3_
            // followed by the millisecond timestamp.
            jsMessage.setNativeCallbackId("callback_native_" + (++uniqueId) + "_" + System.currentTimeMillis());
            jsResponseHandlers.put(jsMessage.getNativeCallbackId(), jsResponseHandler);
        }

        _dispatchMessage(jsMessage.toJson());
    }

    public void setLFPageLoadingListener(PageLoadingListener pageLoadingListener) {
        this.pageLoadingListener = pageLoadingListener;
    }

    /**
     * Without this callback, tel links are not intercepted and the WebView tries to load them
     * itself.
     */
    public void setH5InvokeAppCallback(H5InvokeAppCallback h5InvokeAppCallback) {
        mH5InvokeAppCallback = h5InvokeAppCallback;
    }

    /**
     * Replaces any earlier default handler.
     */
    public void regDefaultHandlerForJs(DefaultJsRequestHandler defaultJsRequestHandler) {
        this.defaultJsRequestHandler = defaultJsRequestHandler;
    }

    class BridgeWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView from loading the URL; every other scheme, and tel
            // when no callback is set, returns false and loads normally.
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                if ("tel".equals(uri.getScheme())) {
                    if (null != mH5InvokeAppCallback) {
                        mH5InvokeAppCallback.makeCall(uri);
                        return true;
                    }
                } else if ("mailto".equals(uri.getScheme())) {// 用邮箱应用打开
                    // ACTION_SENDTO with the mailto URI opens a compose screen in a mail app for
                    // that address.
                    Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                    context.startActivity(intent);
                    return true;
                }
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
            // Runs BridgeUtil.webViewLoadLocalJs on every finished page, before the listener is
            // notified.
            BridgeUtil.webViewLoadLocalJs(view);
            if (pageLoadingListener != null) {
                pageLoadingListener.onLoadFinished(view, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (pageLoadingListener != null) {
                pageLoadingListener.onLoadError(view, errorCode, description, failingUrl);
            }
        }
    }

    //Native 调用JS
    private void _callbackJs(boolean isSuccess, String jsCallbackId, String nativeResponseData) {
        // Builds the reply to a JS request: the JS callback id is carried back together with the
        // success flag and the data, and no handler name is set.
        JsMessage jsMessage = new JsMessage();
        jsMessage.setSuccess(isSuccess);
        jsMessage.setJsCallbackId(jsCallbackId);
        jsMessage.setData(nativeResponseData);
        _dispatchMessage(jsMessage.toJson());
    }

    /**
     * A null result from toJson stops here, and when the context is not an Activity nothing is
     * sent.
     */
    private void _dispatchMessage(String messageJSON) {
        if (TextUtils.isEmpty(messageJSON)) {
            Log.e("H5--> ", "json generate error!");
            return;
        }

        // The JSON goes through BridgeUtil.doubleEscapeString before it is placed inside a
        // single-quoted JavaScript string literal.
        final String javascriptCommand = String.format("javascript:WebViewJavascriptBridge._handleMessageFromNative('%s');", BridgeUtil.doubleEscapeString(messageJSON));
        // 必须要找主线程才会将这个javascriptCommand对应的js加载并执行
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Loading a javascript: URL runs the script in the current page instead of
                    // navigating away from it.
                    loadUrl(javascriptCommand);
                }
            });
        }
    }

    /**
     * Handed to handlerWithCallback so that a handler can answer later; it holds only the JS
     * callback id and sends through _callbackJs.
     */
    public class JsCallback {
        private String jsCallbackId;

        public JsCallback(String jsCallbackId) {
            this.jsCallbackId = jsCallbackId;
        }

        /**
         * 这个函调是给 原生 执行完本地功能后回调给JS的使用
         *
         * @param nativeResponseData 原生 给 JS 返回的json数据
         */
        public void callbackJs(boolean isSuccess, String nativeResponseData) {
            // Can be called more than once; each call sends a new message with the same JS
            // callback id.
            _callbackJs(isSuccess, jsCallbackId, nativeResponseData);
        }
    }

    /**
     * Calls handlerWithCallback with a JsCallback bound to the message's JS callback id, or calls
     * handler when no reply is expected; both receive the action name and the data, not the
     * handler name.
     */
    private void executeJsRequestHandler(final JsRequestHandler jsRequestHandler, final JsMessage jsMessage, final boolean hasCallback) {
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new Runnable() {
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

    /**
     * Passes only the reply's success flag and data to the callback that sendMessageToJs
     * registered.
     */
    private void executeJsResponseCallback(final JsResponseCallback jsResponseCallback, final JsMessage jsMessage) {
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    jsResponseCallback.handler(jsMessage.isSuccess(), jsMessage.getData());
                }
            });
        }
    }
}
