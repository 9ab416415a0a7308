/*
 * Loads a house's dynamic list for an IM group id and message id and hands the results to an
 * IHouseDynamicUI. An isLoading flag blocks a new request while one is running, and the last
 * accepted ids are kept so onRetry can repeat the same request.
 */
package com.solradex.user.bridge.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.solradex.net.business.base.Presenter;
import com.solradex.net.business.request.HouseDynamicByGroupIdRequest;
import com.solradex.net.business.response.HouseDynamicByGroupIdResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.user.bridge.iui.IHouseDynamicUI;

public class HouseDynamicPresent extends Presenter {
    private Context mContext;
    private IHouseDynamicUI mUI;
    /**
     * Set to true just before loadData and cleared in both listener callbacks; setIsLoading can
     * change it from outside.
     */
    private boolean isLoading ;
    private boolean hasLoadedAllItems = true;
    private String mImGroupId;
    private String mDynamicId;

    public HouseDynamicPresent(Context context , IHouseDynamicUI UI) {
        this.mContext = context;
        this.mUI = UI;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setIsLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    public boolean isHasLoadedAllItems() {
        return hasLoadedAllItems;
    }

    /**
     * Before any request has been accepted the stored ids are null, and the empty check in
     * loadRentList makes this a no-op.
     */
    public void onRetry() {
        loadRentList(mImGroupId, mDynamicId);
    }

    public OnServiceListener<HouseDynamicByGroupIdResponse>mListener = new OnServiceListener<HouseDynamicByGroupIdResponse>() {

        @Override
        public void onServiceSuccess(HouseDynamicByGroupIdResponse entity,
                                     String tag) {
            isLoading = false;
            mUI.setRefreshing(false);
            // Only a non-empty list reaches refreshData. An empty or null list from a successful
            // reply goes to showCloseDialog with null, and a failed reply goes with the server's
            // message.
            if (entity.succeeded() && entity.getData() != null && entity.getData().size() > 0) {
                hasLoadedAllItems = true;
                mUI.refreshData(entity.getData());
            } else {
                if (entity.succeeded()){
                    mUI.showCloseDialog(null);
                }else {
                    mUI.showCloseDialog(entity.getMessage());
                }
            }
        }

        @Override
        public void onServiceFail(LFServiceError ex, String tag) {
            super.onServiceFail(ex, tag);
            mUI.setRefreshing(false);
            // Clears the loading flag so a retry can start.
            isLoading = false;
            mUI.showCloseDialog(ex.getErrorMsg());
        }
    };

    /**
     * 获取房源动态列表
     *
     * @param groupId 聊天房源groupId
     * @param msgId   房源动态id
     */
    public void loadRentList(String groupId, String msgId) {

        // Returns without sending while a request is running or when either id is empty.
        if (isLoading() || TextUtils.isEmpty(groupId) || TextUtils.isEmpty(msgId)) {
            return;
        }
        HouseDynamicByGroupIdRequest request = new HouseDynamicByGroupIdRequest();
        request.setImGroupId(groupId);
        request.setMsgId(msgId);
        // The ids are saved only after the guard passes, so onRetry repeats the last accepted
        // request.
        mImGroupId = groupId;
        mDynamicId = msgId;
        LFServiceReqModel.Builder<HouseDynamicByGroupIdResponse> builder = new LFServiceReqModel.Builder<HouseDynamicByGroupIdResponse>();
        builder.setRequest(request);
        builder.setBizName(0);
        builder.setResponseClass(HouseDynamicByGroupIdResponse.class);
        builder.setProcessServiceError(true);
        builder.setShowCoverProgress(false);
        builder.setServiceListener(mListener);
        isLoading = true;
        mUI.loadData(builder.build(), true);
    }
}
