/*
 * Fetches the discover page data for the current city and passes the reply's data to the UI's
 * fillData.
 */
package com.solradex.user.bridge.presenter;

import android.content.Context;

import com.solradex.net.business.base.Presenter;
import com.solradex.net.business.request.ownedhouse.FindPageDataRequest;
import com.solradex.net.business.response.ownedhouse.FindPageDataResponse;
import com.solradex.net.ops.LFCityOps;
import com.solradex.net.ops.LFServiceOps;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.user.bridge.iui.UserMainDiscoverUi;

/**
 * 发现页数据加载的presenter
 */
public class UserMainDiscoverPresent extends Presenter{

    private UserMainDiscoverUi mUi;
    private Context mContext;

    private OnServiceListener<FindPageDataResponse> mListener=new OnServiceListener<FindPageDataResponse>() {
        @Override
        public void onServiceSuccess(FindPageDataResponse findPageDataResponse, String s) {
            // fillData receives getData as it is, with no check of succeeded in this listener.
            mUi.fillData(findPageDataResponse.getData());
        }

        @Override
        public void onServiceFail(LFServiceError lfServiceError, String s) {
            // Failures use only the listener's default handling, and the UI is not told.
            super.onServiceFail(lfServiceError, s);

        }
    };

    public UserMainDiscoverPresent(Context context,UserMainDiscoverUi ui){
        mContext=context;
        mUi=ui;
    }

    public void loadData(){
        FindPageDataRequest request=new FindPageDataRequest();
        // The city id of LFCityOps' current city is the only request field set.
        request.setCityId(LFCityOps.getCurrCity().getCityId());
        LFServiceReqModel.Builder builder=new LFServiceReqModel.Builder<>();
        builder.setRequest(request).setServiceListener(mListener).setResponseClass(FindPageDataResponse.class);
        // The UI is passed to loadData along with the built request model.
        LFServiceOps.loadData(builder.build(),mUi);
    }
}
