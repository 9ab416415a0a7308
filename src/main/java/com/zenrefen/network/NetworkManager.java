/*
 * Serializes a request object to JSON with one shared Jackson mapper and POSTs it through the
 * single RequestQueue taken from RequestManager. The reply is parsed either into a given class or
 * kept as plain text. Each send builds a BodyRequest subclass whose parse method fixes the result
 * type. Volley calls parseNetworkResponse on its worker, then either deliverResponse or the
 * wrapped error listener, and both paths end with the complete listener. Local serialization
 * failures share deliverError with network failures, so they are reported the same way, but
 * synchronously and before anything is queued.
 */
package com.zenrefen.network;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.elvitor.framework.network.RequestManager;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.solradex.base.config.LdServiceConfig;
import com.zenrefen.network.base.EndpointRequest;
import com.zenrefen.network.base.PeonyError;
import com.zenrefen.network.listener.OnLoadCompleteListener;
import com.zenrefen.network.listener.OnPeonyRetryListener;
import com.zenrefen.network.listener.OnReceivedDataListener;
import com.zenrefen.network.listener.OnReceivedErrorListener;
import com.zenrefen.network.listener.OnRequestProcessLister;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends JSON POST requests through the app's Volley queue (see RequestManager) and hands the
 * answers back on the main thread. Requests carry a tag so a screen can cancel its own.
 */
public class NetworkManager {

    private static final String JSON_TYPE = "application/json; charset=utf-8";

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Unknown fields in replies are ignored, and request objects with no properties serialize to
     * {} instead of failing. The mapper is shared by all calls and threads.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            .disable(SerializationFeature.FAIL_ON_EMPTY_BEANS);

    /**
     * Created on the first getInstance call and kept for the life of the process. It holds the
     * application context, so no Activity is kept by it.
     */
    private static NetworkManager sInstance;

    private final RequestQueue queue;

    private NetworkManager(Context context) {
        queue = RequestManager.getInstance(context).getRequestQueue();
    }

    public static synchronized NetworkManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new NetworkManager(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * POSTs the request as JSON to path (with or without a leading slash) under the landlord
     * service root (LdServiceConfig) and reads the answer into cls. The process listener learns
     * 100 once the answer is in.
     */
    public <T> void loadData(String path, Object tag, EndpointRequest request, final Class<T> cls,
                             OnReceivedDataListener<T> dataListener, OnReceivedErrorListener errorListener,
                             OnLoadCompleteListener completeListener, OnRequestProcessLister processListener) {
        // Serialization runs on the caller's thread, before the request is queued.
        byte[] body;
        try {
            body = MAPPER.writeValueAsBytes(request);
        } catch (JsonProcessingException e) {
            // On this path the error and complete listeners run synchronously inside loadData, and
            // the process listener is never told anything.
            deliverError(new PeonyError(new ParseError(e)), errorListener, completeListener);
            return;
        }
        // Leading slashes are stripped so that exactly one slash joins root and path:
        // "/house/list" and "house/list" both give root + "/house/list".
        String url = LdServiceConfig.getRootUrl() + "/" + path.replaceFirst("^/+", "");
        queue.add(new BodyRequest<T>(url, request.getHeaders(), body, dataListener, errorListener,
                completeListener, processListener) {
            @Override
            T parse(String json) throws IOException {
                return MAPPER.readValue(json, cls);
            }
        }.setTag(tag));
    }

    /**
     * POSTs body (JSON text) to the full url with the given headers; the answer comes back as
     * text.
     */
    public void loadData(String url, Object tag, HashMap<String, String> headers, String body,
                         OnReceivedDataListener<String> dataListener, OnReceivedErrorListener errorListener) {
        // A null body is sent as an empty POST body, and the text is always encoded as UTF-8. No
        // complete or process listener is ever called for this form.
        queue.add(new BodyRequest<String>(url, headers, body == null ? new byte[0] : body.getBytes(UTF8),
                dataListener, errorListener, null, null) {
            @Override
            String parse(String json) {
                return json;
            }
        }.setTag(tag));
    }

    /**
     * Cancels every request sent with this tag; their listeners are not called.
     */
    public void cancel(Object tag) {
        if (tag != null) {
            // Requests sent with a null tag cannot be cancelled through this method.
            queue.cancelAll(tag);
        }
    }

    /**
     * The form the framework's BaseFragment sends with: an error goes to the retry listener,
     * which offers the user a retry.
     */
    public <T> void loadData(String path, Object tag, EndpointRequest request, Class<T> cls,
                             OnReceivedDataListener<T> dataListener, final OnPeonyRetryListener retryListener,
                             OnLoadCompleteListener completeListener) {
        // The PeonyError is dropped, so the retry listener learns only that something failed; the
        // complete listener still runs after it. No process listener is passed.
        loadData(path, tag, request, cls, dataListener, new OnReceivedErrorListener() {
            @Override
            public void onReceivedError(PeonyError error) {
                retryListener.onErrorRetry();
            }
        }, completeListener, null);
    }

    /**
     * The complete listener always runs after the error listener, on both the local and the
     * network failure path.
     */
    private static void deliverError(PeonyError error, OnReceivedErrorListener errorListener,
                                     OnLoadCompleteListener completeListener) {
        if (errorListener != null) {
            errorListener.onReceivedError(error);
        }
        if (completeListener != null) {
            completeListener.onLoadComplete();
        }
    }

    /**
     * One POST whose result type is fixed by the anonymous subclass's parse method. Caching is
     * turned off, so every call reaches the network.
     */
    private abstract static class BodyRequest<T> extends Request<T> {

        private final Map<String, String> headers;

        private final byte[] body;

        private final OnReceivedDataListener<T> dataListener;

        private final OnLoadCompleteListener completeListener;

        private final OnRequestProcessLister processListener;

        BodyRequest(String url, Map<String, String> headers, byte[] body, OnReceivedDataListener<T> dataListener,
                    final OnReceivedErrorListener errorListener, final OnLoadCompleteListener completeListener,
                    OnRequestProcessLister processListener) {
            // Volley's error callback is wrapped so that every failure arrives as a PeonyError and
            // is followed by the complete listener.
            super(Method.POST, url, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    NetworkManager.deliverError(new PeonyError(error), errorListener, completeListener);
                }
            });
            this.headers = headers;
            this.body = body;
            this.dataListener = dataListener;
            this.completeListener = completeListener;
            this.processListener = processListener;
            setShouldCache(false);
        }

        abstract T parse(String json) throws IOException;

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            // Null headers fall back to Volley's defaults. The content type does not come from
            // here but from getBodyContentType.
            return headers == null ? super.getHeaders() : headers;
        }

        @Override
        public String getBodyContentType() {
            return JSON_TYPE;
        }

        @Override
        public byte[] getBody() {
            return body;
        }

        @Override
        protected Response<T> parseNetworkResponse(NetworkResponse response) {
            try {
                // Uses the charset from the reply's Content-Type, or UTF-8 if none is given. This
                // runs on a Volley worker thread, so parse must not touch views.
                String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                return Response.success(parse(json), HttpHeaderParser.parseCacheHeaders(response));
            } catch (IOException e) {
                // A Jackson read failure is an IOException and becomes a ParseError, which reaches
                // the error listener like a network failure.
                return Response.error(new ParseError(e));
            }
        }

        @Override
        protected void deliverResponse(T response) {
            // Progress 100 is reported only on success and before the data listener; a failed
            // request never reports progress.
            if (processListener != null) {
                processListener.onProcess(100);
            }
            if (dataListener != null) {
                dataListener.onReceivedData(response);
            }
            if (completeListener != null) {
                completeListener.onLoadComplete();
            }
        }
    }
}
