/*
 * Builds similar-house list requests for an ISimilarHouseListUI and hands them to that UI to run.
 * loadRentList fills a rent request from explicit town, price and room values plus the guest id.
 * loadData queries by house id and house type with a page size of 20. In both, a reply that
 * reports success passes its data to loadDataSucceed, and a reply that reports failure is shown as
 * a toast of its message.
 */
package com.solradex.user.bridge.presenter;

import android.content.Context;

import com.solradex.base.util.ToastUtil;
import com.solradex.net.business.base.Presenter;
import com.solradex.net.business.request.ownedhouse.QuerySimilarHouseListRequest;
import com.solradex.net.business.request.renthouse.RentSimilarListRequest;
import com.solradex.net.business.response.ownedhouse.QuerySimilarHouseListResponse;
import com.solradex.net.business.response.rent.RentSimilarListResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.ops.LFUserInfoOps;
import com.solradex.user.bridge.iui.ISimilarHouseListUI;

/**
 * 周边房源同户型Presenter
 */
public class SimilarHouseListActivityPresenter extends Presenter {

    private ISimilarHouseListUI iSimilarHouseListUI;

    private Context mContext;//上下文

    /**
     * Sent as the paging offset in both requests; nothing in this class changes it, so every
     * request starts from 0.
     */
    private int offset = 0;

    public SimilarHouseListActivityPresenter(Context context, ISimilarHouseListUI houseListUI) {
        this.mContext = context;
        this.iSimilarHouseListUI = houseListUI;
    }

    /**
     * 加载租房周边同户型数据
     * @param houseId
     * @param townId
     * @param rentPrice
     * @param bedroom
     * @param livingroom
     */
    public void loadRentList(String houseId, int townId, int rentPrice, int bedroom, int livingroom){
        //租房周边同户型
        RentSimilarListRequest similarListRequest = new RentSimilarListRequest();
        similarListRequest.townId = townId;
        similarListRequest.rentPrice = rentPrice;
        similarListRequest.guestId = LFUserInfoOps.getGuestId();
        // houseId must be a decimal number string. Long.parseLong throws NumberFormatException for
        // null, empty or non-numeric input before any request is built.
        similarListRequest.houseId = Long.parseLong(houseId);
        similarListRequest.offset = offset;
        similarListRequest.bedroom = bedroom;
        similarListRequest.livingroom = livingroom;

        LFServiceReqModel.Builder<RentSimilarListResponse> reqModelBuilder = new LFServiceReqModel.Builder<>();
        // Business name 4 tags this request. The listener overrides only the success callback, so
        // service failures go to OnServiceListener's own onServiceFail.
        final LFServiceReqModel<RentSimilarListResponse> serviceReqModel = reqModelBuilder
                .setRequest(similarListRequest)
                .setResponseClass(RentSimilarListResponse.class)
                .setBizName(4)
                .setServiceListener(new OnServiceListener<RentSimilarListResponse>() {

                    @Override
                    public void onServiceSuccess(RentSimilarListResponse responseModel, String bizName) {
                        if (responseModel.succeeded()){
                            iSimilarHouseListUI.loadDataSucceed(responseModel.data);
                        }else {
                            ToastUtil.show(mContext, responseModel.getMessage());
                        }
                    }
                })
                .build();
        // The UI executes the request; results come back through the listener above, not through
        // this method.
        iSimilarHouseListUI.loadData(serviceReqModel, true);
    }

    public void loadData(String houseId, int systemHouseType) {
        QuerySimilarHouseListRequest model = new QuerySimilarHouseListRequest();
        model.houseId = houseId;
        model.systemHouseType = systemHouseType;
        model.offset = offset;
        model.pageSize = 20;
        // guestId is filled with the user id only for a logged-in user; otherwise it keeps the
        // QuerySimilarHouseListRequest default.
        if (LFUserInfoOps.isUserLogin()){
            model.guestId = LFUserInfoOps.getUserId();
        }
        LFServiceReqModel.Builder<QuerySimilarHouseListResponse> reqModelBuilder = new LFServiceReqModel.Builder<>();
        final LFServiceReqModel<QuerySimilarHouseListResponse> serviceReqModel = reqModelBuilder
                .setRequest(model)
                .setResponseClass(QuerySimilarHouseListResponse.class)
                .setServiceListener(new OnServiceListener<QuerySimilarHouseListResponse>() {
                    @Override
                    public void onServiceSuccess(QuerySimilarHouseListResponse responseModel, String bizName) {
                        // A reply that arrives but reports failure ends here with a toast, so
                        // loadDataSucceed only ever receives successful data.
                        if (!responseModel.succeeded()) {
                            ToastUtil.show(mContext, responseModel.getMessage());
                            return;
                        }
                        iSimilarHouseListUI.loadDataSucceed(responseModel.data);
                    }

                    @Override
                    public void onServiceFail(LFServiceError lfServiceError, String bizName) {
                        // Transport or service errors are shown as a toast of the error's message.
                        ToastUtil.show(mContext, lfServiceError.getErrorMsg());
                    }
                })
                .build();
        iSimilarHouseListUI.loadData(serviceReqModel, true);
    }

}
