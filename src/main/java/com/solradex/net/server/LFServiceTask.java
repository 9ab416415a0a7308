/*
 * Runs one request through a shared OkHttp client and hands the result back on the main thread.
 * sendService gives the request's token to the UI and to LFServiceController, then enqueues the
 * call, or skips the network when a mock model is set. The OkHttp callback turns a transport
 * failure, a non-2xx reply, an empty body or a parse failure into an LFServiceError, and a parsed
 * body becomes the response. Both delivery paths post to the main looper, drop the result once
 * destroy has run, unregister the task, then tell the view listeners before the service listener.
 */
package com.solradex.net.server;

import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.solradex.net.business.base.IUi;
import com.solradex.net.business.base.LFBaseRequest;
import com.solradex.net.server.interceptor.BodyInterceptor;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Sends one request to its URL (a JSON POST, see BodyInterceptor), reads the answer into the
 * response class and tells the listeners on the main thread. Every parsed answer goes to
 * onServiceSuccess, whatever its status (the callers read status and message there); only a call
 * that brings no answer goes to onServiceFail. The view listeners learn success or failure, a
 * status other than 1 counting as failure.
 */
public class LFServiceTask {

    /**
     * Shared by BodyInterceptor and response parsing; extra server fields are ignored rather than
     * failing the parse, and a bean with no properties serializes without throwing.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            .disable(SerializationFeature.FAIL_ON_EMPTY_BEANS);

    /**
     * Built lazily by client() and kept for the process, so every task shares one client and its
     * connection pool.
     */
    private static OkHttpClient sClient;

    /**
     * OkHttp runs its callbacks on worker threads, so every outcome is posted here to reach
     * listeners on the main thread.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private final OnServiceListener listener;

    private final List<ViewServiceListener> viewServiceListeners;

    /**
     * When not null, sendService delivers this object as the answer and makes no network call.
     */
    private final Object mockModel;

    /**
     * Passed unchanged to every view listener's processView.
     */
    private final boolean processServiceError;

    private String token;

    private Call call;

    /**
     * Checked inside each posted runnable, so a result posted before destroy but run after it is
     * still dropped.
     */
    private volatile boolean destroyed;

    public LFServiceTask(OnServiceListener<?> listener, List<ViewServiceListener> viewServiceListeners,
                         Object mockModel, boolean processServiceError) {
        this.listener = listener;
        // A null list becomes an empty one so notifyViews can loop without a null check.
        this.viewServiceListeners = viewServiceListeners == null
                ? new ArrayList<ViewServiceListener>() : viewServiceListeners;
        this.mockModel = mockModel;
        this.processServiceError = processServiceError;
    }

    private static synchronized OkHttpClient client() {
        // synchronized makes concurrent first calls build only one client.
        if (sClient == null) {
            sClient = new OkHttpClient.Builder().addInterceptor(new BodyInterceptor(MAPPER)).build();
        }
        return sClient;
    }

    /**
     * The request must carry its URL and token (the service ops set both); the UI keeps the token
     * to cancel the request when it goes away.
     */
    public void sendService(LFBaseRequest request, final Class<?> responseClass, IUi ui) {
        // Stored first because the delivery runnables and destroy use it to unregister the task.
        token = request.getToken();
        if (ui != null) {
            ui.addToken(token);
        }
        if (mockModel != null) {
            // The mock still goes through the handler post, so listeners run after sendService
            // returns, as on the network path.
            deliverResponse(mockModel);
            return;
        }
        // BodyInterceptor turns the tagged request into the POST body.
        Request httpRequest = new Request.Builder().url(request.getUrl()).tag(request).build();
        call = client().newCall(httpRequest);
        // Registered only on the network path; each delivery or destroy removes it again.
        LFServiceController.add(token, this);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A timeout gets its own error type and any other IOException counts as not
                // connected; a cancelled call also lands here, but destroyed is already set, so
                // the runnable drops it.
                if (e instanceof SocketTimeoutException) {
                    deliverError(new LFServiceError(EServiceErrorType.ERROR_TIMEOUT, "网络请求超时，请稍后重试"));
                } else {
                    deliverError(new LFServiceError(EServiceErrorType.ERROR_NOT_CONNECTED, "网络连接失败，请检查网络"));
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                try {
                    // For example a 500 reply becomes an ERROR_NONE error carrying code 500 and
                    // never reaches the parser.
                    if (!response.isSuccessful() || body == null) {
                        deliverError(new LFServiceError(EServiceErrorType.ERROR_NONE, "服务器异常(" + response.code() + ")"));
                        return;
                    }
                    String json = body.string();
                    NetWorkLog.showJSON(call.request().url().toString(), "Response", json);
                    // Jackson's parse errors are IOExceptions, so a body that does not fit
                    // responseClass falls into the catch below.
                    deliverResponse(MAPPER.readValue(json, responseClass));
                } catch (IOException e) {
                    deliverError(new LFServiceError(EServiceErrorType.ERROR_NONE, "数据解析失败"));
                } finally {
                    // Closing in finally releases the connection whichever branch ran, the early
                    // return included.
                    response.close();
                }
            }
        });
    }

    /**
     * As above, with the cache setting attached to the request.
     */
    public void sendService(LFBaseRequest request, Class<?> responseClass, LFCacheModel cacheControl, IUi ui) {
        // The cache setting travels on the request object, which sendService attaches as the HTTP
        // request's tag.
        request.setCache(cacheControl);
        sendService(request, responseClass, ui);
    }

    /**
     * Cancels the request; no listener is called after this.
     */
    public void destroy() {
        // Set before cancel so a delivery already posted sees it and returns.
        destroyed = true;
        if (call != null) {
            call.cancel();
        }
        LFServiceController.remove(token, this);
    }

    private void deliverResponse(final Object response) {
        MAIN_HANDLER.post(new Runnable() {
            @SuppressWarnings("unchecked")
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                LFServiceController.remove(token, LFServiceTask.this);
                // Only an EndpointResponse is checked: status 1 succeeds, while status 0 sets
                // failed and its message becomes the view error; any other type counts as success.
                boolean failed = response instanceof EndpointResponse && ((EndpointResponse) response).getStatus() != 1;
                LFServiceError error = failed
                        ? new LFServiceError(EServiceErrorType.ERROR_NONE, ((EndpointResponse) response).getMessage()) : null;
                // Views hear first, then the service listener, which gets the response even when
                // failed is true.
                notifyViews(failed, error);
                if (listener != null) {
                    listener.onServiceSuccess(response, token);
                }
            }
        });
    }

    private void deliverError(final LFServiceError error) {
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                LFServiceController.remove(token, LFServiceTask.this);
                notifyViews(true, error);
                if (listener != null) {
                    listener.onServiceFail(error, token);
                }
            }
        });
    }

    private void notifyViews(boolean failed, LFServiceError error) {
        // Iterates the list given at construction, so whoever changes that list changes who is
        // told.
        for (ViewServiceListener viewListener : viewServiceListeners) {
            viewListener.processView(failed, error, processServiceError);
        }
    }
}
