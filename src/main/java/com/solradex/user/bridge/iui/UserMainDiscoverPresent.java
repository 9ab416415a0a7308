/*
 * Loads the discover-page data for the user's current city and hands the response's data to the
 * UI. loadData builds a FindPageDataRequest, attaches the shared listener and the response class,
 * and passes the request together with the UI to LFServiceOps.loadData. On success the listener
 * forwards result.getData() to mUi.fillData.
 */
package com.solradex.user.bridge.iui;

import android.content.Context;

import com.solradex.net.business.base.Presenter;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.net.business.request.ownedhouse.FindPageDataRequest;
import com.solradex.net.business.response.ownedhouse.FindPageDataResponse;
import com.solradex.base.ops.user.LFCityOps;
import com.solradex.base.ops.user.LFServiceOps;

/**
 * 用户-发现(圈子) Present 层
 */
public class UserMainDiscoverPresent extends Presenter {
    private Context mContext;
    private UserMainDiscoverUi mUi;

    public UserMainDiscoverPresent(Context context, UserMainDiscoverUi ui) {
        this.mContext = context;
        this.mUi = ui;
    }

    public void loadData() {
        FindPageDataRequest request = new FindPageDataRequest();
        // The city id is read from LFCityOps at call time, so each call uses whichever city is
        // current then.
        request.setCityId(LFCityOps.getCurrCity().getCityId());

        LFServiceReqModel.Builder<FindPageDataResponse> builder = new LFServiceReqModel.Builder<>();
        builder.setRequest(request).setServiceListener(mListener).setResponseClass(FindPageDataResponse.class);
        LFServiceOps.loadData(builder.build(), mUi);
    }

    private OnServiceListener<FindPageDataResponse> mListener = new OnServiceListener<FindPageDataResponse>() {
        @Override
        public void onServiceSuccess(FindPageDataResponse result, String tag) {
            mUi.fillData(result.getData());
        }

        @Override
        public void onServiceFail(LFServiceError error, String tag) {
            super.onServiceFail(error, tag);
        }
    };
}
