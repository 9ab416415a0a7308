/*
 * Describes one call as a value object: Builder writes straight into the single model it creates,
 * and build hands out that same instance, so settings made after build still change it and every
 * build returns the same object. Fields are private with getters only, and the private constructor
 * leaves the Builder as the only way to make one.
 */
package com.solradex.net.server;

import com.solradex.net.business.base.LFBaseRequest;

/**
 * One service call as the screens describe it: the request, the class its answer is read into,
 * who is told, and which backend (bizName) serves it. Built through {@link Builder}.
 */
public class LFServiceReqModel<T> {

    private LFBaseRequest request;

    /**
     * A Class<?>, so nothing ties it to T or to the listener's type at compile time.
     */
    private Class<?> responseClass;

    private OnServiceListener<?> serviceListener;

    /**
     * 0 user backend, 1 new house, 2 landlord, 3 finance, 4 rent.
     */
    private int bizName;

    /**
     * Both flags stay false until the Builder sets them.
     */
    private boolean showCoverProgress;

    private boolean processServiceError;

    // No caller sets a cache setting or a mock answer, so both stay null.
    private LFCacheModel cacheModel;

    private Object mockModel;

    private LFServiceReqModel() {
    }

    public LFBaseRequest getRequest() {
        return request;
    }

    public Class<?> getResponseClass() {
        return responseClass;
    }

    public OnServiceListener<?> getServiceListener() {
        return serviceListener;
    }

    public int getBizName() {
        return bizName;
    }

    public boolean isShowCoverProgress() {
        return showCoverProgress;
    }

    public boolean isProcessServiceError() {
        return processServiceError;
    }

    public LFCacheModel getCacheModel() {
        return cacheModel;
    }

    /**
     * The same cache setting, under the name the older service ops read it by.
     */
    public LFCacheModel getCacheControl() {
        return cacheModel;
    }

    public Object getMockModel() {
        return mockModel;
    }

    public static class Builder<T> {

        /**
         * Created together with the Builder, so each Builder configures exactly one model.
         */
        private final LFServiceReqModel<T> model = new LFServiceReqModel<>();

        public Builder<T> setRequest(LFBaseRequest request) {
            model.request = request;
            return this;
        }

        public Builder<T> setResponseClass(Class<?> responseClass) {
            model.responseClass = responseClass;
            return this;
        }

        public Builder<T> setServiceListener(OnServiceListener<?> serviceListener) {
            model.serviceListener = serviceListener;
            return this;
        }

        public Builder<T> setBizName(int bizName) {
            // Without this call bizName stays 0, which the field comment assigns to the user
            // backend.
            model.bizName = bizName;
            return this;
        }

        public Builder<T> setShowCoverProgress(boolean showCoverProgress) {
            model.showCoverProgress = showCoverProgress;
            return this;
        }

        /**
         * When true, the view listeners (loading layouts) show their error page on a failure.
         */
        public Builder<T> setProcessServiceError(boolean processServiceError) {
            model.processServiceError = processServiceError;
            return this;
        }

        public LFServiceReqModel<T> build() {
            // Returns the Builder's own model, not a copy; no field is checked, so a missing
            // request or listener stays null.
            return model;
        }
    }
}
