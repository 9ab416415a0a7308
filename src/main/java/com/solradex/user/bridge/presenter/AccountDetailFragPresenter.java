/*
 * Pages through a per-user account detail list, 20 entries per request, and reports each result to
 * the UI callback. reLoadList and loadMore move the page counter, and both lead into
 * getAccountDetailList. That method builds the request from the counter and hands it to
 * LFServiceOps with the shared listener. The listener forwards the data or the server message to
 * the UI. isLoadMore tells the caller whether a result belongs to the first page or a later one.
 */
package com.solradex.user.bridge.presenter;

import android.content.Context;

import com.solradex.net.business.base.Presenter;
import com.solradex.net.ops.LFServiceOps;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.user.bridge.iui.IAccountDetailFragUI;
import com.solradex.user.business.servicemodel.request.AccountDetailListRequest;
import com.solradex.user.business.servicemodel.response.AccountDetailListResponse;

public class AccountDetailFragPresenter extends Presenter {

    private Context mContext;
    private IAccountDetailFragUI mUi;
    /**
     * Zero-based page counter; reLoadList resets it and loadMore advances it before each request,
     * with no rollback if the request fails.
     */
    private int mPage;
    private int mPageSize;

    public AccountDetailFragPresenter(Context context, IAccountDetailFragUI ui){
        mContext = context;
        mUi = ui;
        mPage = 0;
        mPageSize = 20;
    }

    public boolean isLoadMore(){
        if(mPage == 0){
            return false;
        }
        return true;
    }

    public int getPageSize(){
        return mPageSize;
    }

    public void reLoadList(){
        mPage = 0;
        getAccountDetailList();
    }

    public void loadMore(){
        mPage += 1;
        getAccountDetailList();
    }

    // 获取钱包账户明细列表
    public void getAccountDetailList(){
        AccountDetailListRequest request = new AccountDetailListRequest();
        request.setGuestId(LFUserInfoOps.getUserId());
        // The offset carries the page index itself, e.g. 2 after two loadMore calls from a fresh
        // reload.
        request.setOffset(mPage); // 当前页
        request.setPageSize(mPageSize); // 每页条数

        LFServiceReqModel.Builder req = new LFServiceReqModel.Builder();
        req.setRequest(request).setResponseClass(AccountDetailListResponse.class).setServiceListener(mServiceListener).setProcessServiceError(true);
        LFServiceOps.loadData(req.build(), mUi);
    }

    private OnServiceListener<AccountDetailListResponse> mServiceListener = new OnServiceListener<AccountDetailListResponse>() {
        @Override
        public void onServiceSuccess(AccountDetailListResponse response, String s) {
            // A null response is dropped without notifying the UI; a non-null one is split on
            // succeeded() into list data or the server message.
            if(response != null){
                if(response.succeeded()){
                    mUi.getListSucceed(response.getData());
                }else{
                    mUi.getListFailed(response.getMessage());
                }
            }
        }

        @Override
        public void onServiceFail(LFServiceError serviceError, String message) {
            super.onServiceFail(serviceError, message);
        }
    };

}
