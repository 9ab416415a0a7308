/*
 * Sends a report that a house listing is false. reportFalseHouse packs the five reason flags, a
 * comment and the user id into an AddGuestTipOffHouseRequest and hands it to the UI's loadData
 * with a cover progress. A listener held in a field handles every reply: it tells the UI when the
 * report succeeded and toasts either the server message or a network-failure text.
 */
package com.solradex.user.bridge.presenter;

import android.content.Context;

import com.solradex.base.util.ToastUtil;
import com.solradex.net.business.base.Presenter;
import com.solradex.net.business.request.AddGuestTipOffHouseRequest;
import com.solradex.net.business.response.AddGuestTipOffHouseResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.ops.LFUserInfoOps;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.IReportHouseActivityUI;

public class ReportFalseHousePresenter extends Presenter {

    private Context mContext;
    private IReportHouseActivityUI iReportHouseActivityUIUI;

    public ReportFalseHousePresenter( Context context, IReportHouseActivityUI iReportHouseActivityUIUI) {

        this.mContext = context;
        this.iReportHouseActivityUIUI = iReportHouseActivityUIUI;

    }
    /**
     * The five reason values and the comment are copied into the request as given, with no check
     * on their values.
     */
    public void reportFalseHouse(String houseId,int systemHouseType,int houseNotExist,int houseHasSold,int housePriceNotReal,int houseImgNotReal,int houseOtherReason,String comment) {
        AddGuestTipOffHouseRequest request = new AddGuestTipOffHouseRequest();
        // The guest id field is filled from LFUserInfoOps.getUserId().
        request.setGuestId(LFUserInfoOps.getUserId());
        request.setHouseId(houseId);
        request.setHouseNotExist(houseNotExist);
        request.setHouseHasSold(houseHasSold);
        request.setHousePriceNotReal(housePriceNotReal);
        request.setHouseImgNotReal(houseImgNotReal);
        request.setHouseOtherReason(houseOtherReason);
        request.setComment(comment);
        request.setSystemHouseType(systemHouseType);

        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder<AddGuestTipOffHouseRequest>();
        // The listener field is set by its initializer before the constructor body runs, so it is
        // already in place when any report is sent.
        builder.setRequest(request)
                .setResponseClass(AddGuestTipOffHouseResponse.class)
                .setShowCoverProgress(true)
                .setServiceListener(mReportFalseHouseListener);

        iReportHouseActivityUIUI.loadData(builder.build(), true);
    }

    /**
     * 举报请求监听
     */
    private OnServiceListener mReportFalseHouseListener = new OnServiceListener<AddGuestTipOffHouseResponse>(){
        @Override
        public void onServiceSuccess(AddGuestTipOffHouseResponse myResponse, String s) {
            // A null response shows nothing. A non-null one always toasts its message, and calls
            // reportComplete only when the report succeeded.
            if(myResponse != null) {
                if(myResponse.succeeded()){
                    iReportHouseActivityUIUI.reportComplete();
                }
                ToastUtil.show(mContext,myResponse.getMessage());
            }
        }

        @Override
        public void onServiceFail(LFServiceError error, String description) {
            // After the base handling, a fixed network-failure string is toasted instead of the
            // error's description.
            super.onServiceFail(error , description);
            ToastUtil.show(mContext,mContext.getString(R.string.net_loading_failed));
        }
    };
}
