/*
 * Runs app version checks through one shared instance, throttling automatic checks while letting
 * user-triggered ones through. A check builds a version-info request and hands it to the caller's
 * IUi for loading. The response arrives in one shared service listener, which forwards the version
 * info or an error message to the listener registered by the most recent check.
 */
package com.solradex.business.components.upgrade;

import com.solradex.net.business.base.IUi;
import com.solradex.net.business.request.GetVersionInfoRequest;
import com.solradex.net.business.response.GetVersionInfoResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;

public class LFUpgrader {

    /**
     * 10 × 1000 × 60 = 600,000 ms, i.e. ten minutes, is the gap isPass requires between automatic
     * checks.
     */
    private static final int FIVE_MINUTE = 10 * 1000 * 60;
    /**
     * Stays 0 until init() sets it to -1; it is updated when a request is sent, not when it
     * completes.
     */
    private long lastCheckTime;

    private LFUpgrader() {
    }

    //线程安全的懒汉模式+double check
    private static volatile LFUpgrader singleton = null;

    public static LFUpgrader getIns() {
        if (singleton == null) {
            synchronized (LFUpgrader.class) {
                if (singleton == null) {
                    singleton = new LFUpgrader();
                }
            }
        }
        return singleton;
    }

    public void init() {

        lastCheckTime = -1;
    }

    private AppUpgradeListener mUpgradeListener;

    public void onCheckVersion(IUi iUi, boolean isUserClick, AppUpgradeListener listener) {

        // User clicks skip the throttle; an automatic call inside the interval returns without
        // replacing the listener.
        if (!isUserClick && !isPass()) {

            return;
        }

        // Only the latest listener is kept, so a response to an earlier pending check is also
        // delivered here.
        mUpgradeListener = listener;

        // Stamped before the request is sent, so failed checks also start the interval.
        lastCheckTime = System.currentTimeMillis();
        GetVersionInfoRequest request = new GetVersionInfoRequest();
        LFServiceReqModel.Builder model = new LFServiceReqModel.Builder<>();

        model.setRequest(request)
                .setResponseClass(GetVersionInfoResponse.class)
                .setServiceListener(mVersionInfoOnServiceListener);
        iUi.loadData(model.build(), false);
    }

    private boolean isPass() {

        // Example: with lastCheckTime at -1 after init, the difference is now + 1, far above
        // 600,000, so the first automatic check passes.
        return System.currentTimeMillis() - lastCheckTime >= FIVE_MINUTE;
    }

    private OnServiceListener<GetVersionInfoResponse> mVersionInfoOnServiceListener = new OnServiceListener<GetVersionInfoResponse>() {
        @Override
        public void onServiceSuccess(GetVersionInfoResponse response, String url) {

            // Even when the call itself succeeds, a failed flag or missing version info is
            // reported as a failure using the response message.
            if (response.succeeded() && response.getVersionInfo() != null) {

                if (mUpgradeListener != null) {
                    mUpgradeListener.onCheckFinish(response.getVersionInfo());
                }
            } else {


                if (mUpgradeListener != null) {
                    mUpgradeListener.onCheckFailed(response.getMessage());
                }
            }
        }

        @Override
        public void onServiceFail(LFServiceError error, String url) {
            super.onServiceFail(error, url);

            if (mUpgradeListener != null) {
                mUpgradeListener.onCheckFailed(error.getErrorMsg());
            }
        }
    };
}
