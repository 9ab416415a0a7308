/*
 * OkHttp interceptor for requests whose tag is an LFBaseRequest. It rebuilds such a request as a
 * POST whose body is that tag object, serialized to pretty-printed JSON by the supplied
 * ObjectMapper, and logs the JSON through NetWorkLog. Requests with any other tag, or none,
 * proceed unchanged.
 */
package com.solradex.net.server.interceptor;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.solradex.net.business.base.LFBaseRequest;
import com.solradex.net.server.NetWorkLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class BodyInterceptor implements Interceptor {

    private ObjectMapper mapper;

    /**
     * Every rewritten body is sent as UTF-8 JSON.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public BodyInterceptor(ObjectMapper mapper) {
        this.mapper = mapper;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request req = chain.request();
        Object tag = req.tag();
        if(tag != null && tag instanceof LFBaseRequest){
            req = chain.request().newBuilder().post(getBody((LFBaseRequest)tag)).build();
        }
        return chain.proceed(req);
    }

    private RequestBody getBody(LFBaseRequest request){

        try {
            // The whole request object is serialized, and its URL is used only as the log label.
            String json = mapper.writer().withDefaultPrettyPrinter().writeValueAsString(request);
            NetWorkLog.showJSON(request.getUrl(),"Request",json);
            return RequestBody.create(JSON,json);

        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        // Reached only when Jackson fails to serialize the request.
        return null;
    }
}
