/*
 * Requests the pictorial list for one sub-estate and reports the outcome to the UI it was built
 * with. Callers set the sub-estate id before calling loadPictorialData, because the request copies
 * mSubEstateId at call time and gets 0 if it was never set. One shared listener serves every
 * request: it sends a succeeded response's data to loadDataSucceed and otherwise passes the
 * response message to serviceFailed.
 */
package com.solradex.user.business.housedetail.presenter;

import com.solradex.net.ops.LFServiceOps;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.user.business.housedetail.ui.PictorialListFragUi;
import com.solradex.user.business.servicemodel.request.PictorialListRequest;
import com.solradex.user.business.servicemodel.response.PictorialListResponse;

public class PictorialListFragPresenter {

    private PictorialListFragUi mUi;
    private int mSubEstateId;


    private OnServiceListener<PictorialListResponse> mListener = new OnServiceListener<PictorialListResponse>() {
        @Override
        public void onServiceSuccess(PictorialListResponse data, String sessionId) {
            // A response delivered here can still carry a failed business status, so success is
            // checked again on the response itself before the data is used.
            if(data.succeeded()){
                mUi.loadDataSucceed(data.data);
            }else{
                mUi.serviceFailed(data.getMessage());
            }
        }
    };

    public void setSubEstateId(int subEstateId) {
        this.mSubEstateId = subEstateId;
    }

    public int getSubEstateId() {
        return mSubEstateId;
    }

    public PictorialListFragPresenter(PictorialListFragUi ui){
        this.mUi = ui;
    }

    public void loadPictorialData(){
        PictorialListRequest request = new PictorialListRequest();
        request.subEstateId = mSubEstateId;
        LFServiceReqModel.Builder<PictorialListResponse> builder = new LFServiceReqModel.Builder<>();
        // Service errors are left to the service layer to process, so this listener only handles
        // responses that arrive at onServiceSuccess.
        builder.setRequest(request).setResponseClass(PictorialListResponse.class).setServiceListener(mListener)
                .setProcessServiceError(true).setBizName(1);
        LFServiceOps.loadData(builder.build(),mUi);
    }
}
