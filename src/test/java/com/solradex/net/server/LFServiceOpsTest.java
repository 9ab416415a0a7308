/*
 * Sends requests through LFServiceOps and LFServiceTask and records what comes back in a Recorder.
 * The Recorder is both the request's listener and a view listener, so one object captures the
 * parsed response, a service error and the view callback. Each test waits until the Recorder has a
 * response or an error and then checks what arrived. The three cases are a city list parsed into
 * models, a body the server refuses arriving as a response with a failing status plus a view
 * failure, and an unreachable host arriving as a not-connected error.
 */
package com.solradex.net.server;

import com.fasterxml.jackson.annotation.JsonValue;
import com.solradex.net.business.base.IUi;
import com.solradex.net.business.base.LFBaseRequest;
import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.CityDataModel;
import com.solradex.net.business.request.SupportCityListRequest;
import com.solradex.net.business.request.SyncServerTimeRequest;
import com.solradex.net.business.response.SupportCityListResponse;
import com.solradex.net.business.response.SyncServerTimeResponse;
import com.solradex.ua.AppDriver;
import com.zenrefen.network.annotation.RequestAnnotation;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The app's service layer (LFServiceOps, LFServiceTask, OkHttp with BodyInterceptor, Jackson)
 * against stubs/server.
 */
@RunWith(RobolectricTestRunner.class)
public class LFServiceOpsTest {

    @Rule
    public final AppDriver driver = new AppDriver();

    /** Records what the service layer hands to the screen. */
    private static class Recorder<T> extends OnServiceListener<T> implements ViewServiceListener {
        /**
         * Each field stays null until its callback runs. The Boolean fields keep "never called"
         * (null) apart from false.
         */
        T response;
        LFServiceError error;
        Boolean viewFailed;
        LFServiceError viewError;
        Boolean viewShowsError;

        @Override
        public void onServiceSuccess(T response, String token) {
            this.response = response;
        }

        @Override
        public void onServiceFail(LFServiceError error, String token) {
            this.error = error;
        }

        @Override
        public void processView(boolean isFail, LFServiceError error, boolean isViewListener) {
            viewFailed = isFail;
            viewError = error;
            viewShowsError = isViewListener;
        }

        /**
         * True after either listener callback. processView alone does not end a wait, so the view
         * fields are read only after the listener has answered.
         */
        boolean answered() {
            return response != null || error != null;
        }
    }

    @Test
    public void supportBusinessCityIsReadIntoCityModels() {
        Recorder<SupportCityListResponse> recorder = new Recorder<>();
        // No IUi is passed, so only the listener callbacks are checked here.
        LFServiceOps.loadDataNoSafe(new LFServiceReqModel.Builder<SupportCityListResponse>()
                .setRequest(new SupportCityListRequest())
                .setResponseClass(SupportCityListResponse.class)
                .setServiceListener(recorder)
                .build());
        driver.waitUntil("the answer", recorder::answered);

        List<CityDataModel> cities = recorder.response.getData().getCityList();
        assertEquals(6, cities.size());
        CityDataModel shanghai = cities.get(0);
        assertEquals(43, shanghai.getCityId());
        assertEquals("上海", shanghai.getCityName());
        assertEquals(1, shanghai.getCityType());
        // Compares the longitude parsed from JSON as a double, within 1e-9.
        assertEquals(121.4179720049, shanghai.getLon(), 1e-9);
        assertEquals(3, shanghai.getBusinessList().size());
        // The city at index 3 has type 2, so cities of different types share one list.
        assertEquals(2, cities.get(3).getCityType());
    }

    /** A request the backend refuses: its body is not the JSON object every request sends. */
    @RequestAnnotation(path = "siteSearch/syncServerTime.rest")
    public static class MalformedRequest extends LFBaseRequest {
        @JsonValue
        public List<String> body() {
            return Collections.singletonList("x");
        }
    }

    /** A screen that shows service failures in its views. */
    private static class Screen implements IUi {
        final List<ViewServiceListener> views;

        Screen(ViewServiceListener view) {
            views = Collections.singletonList(view);
        }

        @Override
        public void addToken(String token) {
        }

        @Override
        public List<ViewServiceListener> getViewServiceListeners() {
            return views;
        }

        @Override
        public LFServiceTask loadData(LFServiceReqModel task, boolean cancelPrev) {
            // Passes this screen and true on to LFServiceOps, which is how the view listeners get
            // the failure. cancelPrev goes unused.
            return LFServiceOps.loadDataNoSafe(task, this, true);
        }
    }

    @Test
    public void statusOtherThanOneReachesListenerAndViewsAsFailure() {
        Recorder<LFBaseResponse> recorder = new Recorder<>();
        // setProcessServiceError(true) goes with the view assertions below, which expect the
        // failure to reach the screen's view listener too.
        new Screen(recorder).loadData(new LFServiceReqModel.Builder<LFBaseResponse>()
                .setRequest(new MalformedRequest())
                .setResponseClass(LFBaseResponse.class)
                .setServiceListener(recorder)
                .setProcessServiceError(true)
                .build(), true);
        driver.waitUntil("the answer", recorder::answered);

        // The answer still arrives through onServiceSuccess. A parsed body whose status is 0 is
        // delivered as a response, and succeeded() reports it as failed.
        assertFalse(recorder.response.succeeded());
        assertEquals(0, recorder.response.getStatus());
        assertEquals("请求参数错误", recorder.response.getMessage());
        assertTrue(recorder.viewFailed);
        assertEquals("请求参数错误", recorder.viewError.getErrorMsg());
        assertTrue(recorder.viewShowsError);
    }

    @Test
    public void unreachableServerIsReportedAsNotConnected() {
        Recorder<SyncServerTimeResponse> recorder = new Recorder<>();
        SyncServerTimeRequest request = new SyncServerTimeRequest();
        // The .invalid top-level domain is reserved and never resolves, so the request fails
        // before any connection is made.
        request.setUrl("https://offline.invalid:443/siteSearch/syncServerTime.rest");
        request.setToken("offline");
        // Built directly, bypassing LFServiceOps, with the recorder as both the listener and the
        // only view listener.
        new LFServiceTask(recorder, new ArrayList<ViewServiceListener>(Collections.singletonList(recorder)),
                null, true).sendService(request, SyncServerTimeResponse.class, null);
        driver.waitUntil("the failure", recorder::answered);

        assertNull(recorder.response);
        assertEquals(EServiceErrorType.ERROR_NOT_CONNECTED, recorder.error.getErrorType());
        // The message comes from the network failure and its wording is not fixed, so only its
        // presence is checked.
        assertNotNull(recorder.error.getErrorMsg());
        assertTrue(recorder.viewFailed);
        assertTrue(recorder.viewShowsError);
    }
}
