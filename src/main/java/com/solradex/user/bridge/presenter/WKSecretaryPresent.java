/*
 * Requests page data with a request object that sets no fields, and passes the reply's data to
 * WKSecretaryUi's fillData.
 */
package com.solradex.user.bridge.presenter;

import android.content.Context;

import com.solradex.net.business.base.Presenter;
import com.solradex.net.business.request.ownedhouse.WKSecretaryPageDataRequest;
import com.solradex.net.business.response.ownedhouse.WKSecretaryPageDataResponse;
import com.solradex.net.ops.LFServiceOps;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.user.bridge.iui.WKSecretaryUi;

public class WKSecretaryPresent extends Presenter{

    WKSecretaryUi mUi;
    Context mContext;

    /**
     * Only onServiceSuccess is overridden, so failures fall to OnServiceListener's own behaviour.
     */
    private OnServiceListener mListener=new OnServiceListener<WKSecretaryPageDataResponse>() {
        @Override
        public void onServiceSuccess(WKSecretaryPageDataResponse wkSecretaryPageDataResponse, String s) {

                mUi.fillData(wkSecretaryPageDataResponse.getData());

        }
    };

    public WKSecretaryPresent(WKSecretaryUi ui, Context context){
        this.mUi=ui;
        this.mContext=context;
    }

    public void loadData(){
        WKSecretaryPageDataRequest request=new WKSecretaryPageDataRequest();
        LFServiceReqModel.Builder builder=new LFServiceReqModel.Builder<>();
        // No setProcessServiceError or setShowCoverProgress call is made here, so the builder's
        // defaults apply.
        builder.setRequest(request)
                .setResponseClass(WKSecretaryPageDataResponse.class)
                .setServiceListener(mListener);
        LFServiceOps.loadData(builder.build(),mUi);
    }
}
