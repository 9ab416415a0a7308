/*
 * Loads the current user's transaction list for the current city and hands it to the transaction
 * UI. getTransactionData builds the request and sends it. The listener passes the reply to
 * loadDataResponseSucceed, which chooses between showing the list, an empty layout or an error
 * message.
 */
package com.solradex.user.bridge.presenter;

import com.solradex.net.ops.LFCityOps;
import com.solradex.net.ops.LFServiceOps;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.user.bridge.iui.ITransactionFragUI;
import com.solradex.user.business.model.TransactionItemModel;
import com.solradex.user.business.servicemodel.request.TransactionListRequest;
import com.solradex.user.business.servicemodel.response.TransactionListResponse;

import java.util.ArrayList;
import java.util.List;

public class TransactionFragPresenter {
    /**
     * Created on the first non-empty reply and reused afterwards. Each reply replaces its
     * contents, so the UI receives the same list instance every time.
     */
    private List<TransactionItemModel> mTransactionList;
    private OnServiceListener<TransactionListResponse> mOnServiceListener = new OnServiceListener<TransactionListResponse>() {
        @Override
        public void onServiceSuccess(TransactionListResponse transactionListResponse, String s) {
            loadDataResponseSucceed(transactionListResponse);
        }

        @Override
        public void onServiceFail(LFServiceError lfServiceError, String s) {
            // Failures go only to the listener's default handling, and no UI method is called from
            // here.
            super.onServiceFail(lfServiceError, s);
        }
    };
    private ITransactionFragUI mTransactionFragUI;

    public TransactionFragPresenter(ITransactionFragUI transactionFragUI){
        this.mTransactionFragUI = transactionFragUI;
    }

    private void loadDataResponseSucceed(TransactionListResponse response) {
        if (response != null) {
            if (response.succeeded()) {
                // A succeeded reply with null or empty data shows the no-data layout instead of
                // giving the UI an empty list. A null reply changes nothing.
                if (response.getData() != null && response.getData().size() > 0) {
                    if (mTransactionList == null) {
                        mTransactionList = new ArrayList<>();
                    }
                    mTransactionList.clear();
                    mTransactionList.addAll(response.getData());
                    mTransactionFragUI.getTransactionListSucceed(mTransactionList);
                } else {
                    mTransactionFragUI.showNoDataLayout();
                }
            } else {
                mTransactionFragUI.getTransactionListFailed(response.getMessage());
            }
        }
    }

    public void getTransactionData(){
        TransactionListRequest request = new TransactionListRequest();
        request.setGuestId(LFUserInfoOps.getUserId());
        // getCityId is called directly on LFCityOps' current city, so a current city must be set.
        request.setCityId(LFCityOps.getCurrCity().getCityId());

        LFServiceReqModel.Builder lfServiceReqModelBuilder = new LFServiceReqModel.Builder<>();
        lfServiceReqModelBuilder.setRequest(request).setResponseClass(TransactionListResponse.class)
                .setServiceListener(mOnServiceListener)
                .setProcessServiceError(true);
        // No cover progress flag is set here, unlike the password requests.
        LFServiceOps.loadData(lfServiceReqModelBuilder.build(),mTransactionFragUI);
    }

}
