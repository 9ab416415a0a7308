/*
 * Loads the user's purchased-house records for the current city page by page and sends
 * cancel-city-agent requests, reporting results through callbacks saved when each call starts.
 * Each public method stores its callback, builds an LFServiceReqModel bound to a listener field,
 * and passes it to LFServiceOps.loadData. processListServerResponse turns each usable server entry
 * into one OwnedRecordBizModel and appends it to mRecordListData. That list is cleared only when
 * page 0 arrives. The same ListDataResponse instance is filled and returned on every successful
 * load.
 */
package com.solradex.user.business.record.model;

import android.content.Context;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.AgentModel;
import com.solradex.net.business.model.HouseItem;
import com.solradex.net.ops.LFCityOps;
import com.solradex.net.ops.LFServiceOps;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.user.R;
import com.solradex.user.business.record.model.bizmodel.OwnedRecordBizModel;
import com.solradex.user.business.servicemodel.request.CancelCityAgentRequest;
import com.solradex.net.business.request.OwnedHouseRecordRequest;
import com.solradex.user.business.servicemodel.response.OwnedHouseRecordResponse;
import com.solradex.user.business.usecase.UserCaseCallBack;
import com.solradex.user.business.usecase.UserCaseRequest;
import com.solradex.user.business.usecase.UserCaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * description : 已购房使用的用例实现
 **/
public class OwnedRecordUserCaseImpl extends OwnedRecordUserCase {

    /**
     * Accumulates records across pages and reaches callers by reference through
     * mOwnedRecordBizModel.
     */
    public List<OwnedRecordBizModel> mRecordListData = new ArrayList<OwnedRecordBizModel>();
    private ListDataResponse mOwnedRecordBizModel = new ListDataResponse();
    private Context mContext;
    private int mPageId;
    private int mPageSize;  // 每一次请求的数量
    private UserCaseCallBack<ListDataResponse> mLoadListCallBack;
    private UserCaseCallBack<UserCaseResponse> mDeleteHouseCallBack;
    private UserCaseCallBack<UserCaseResponse> mCancelCityAgentCallBack;

    public OwnedRecordUserCaseImpl(Context context) {
        mContext = context;
        // Page size is fixed at 10; it is sent with the page id and used to detect the last page.
        mPageSize = 10;
    }

    @Override
    public void loadOwnedRecordList(ListDataRequest caseModel) {
        // Kept for the listener: processListServerResponse reads it to decide whether to clear
        // earlier pages. A newer call replaces it and the callback before an older response
        // arrives.
        this.mPageId = caseModel.pageId;
        mLoadListCallBack = caseModel.getUserCaseCallBack();
        LFServiceOps.loadData(createLoadListReqModel(caseModel), caseModel.getIui());

    }

    /**
     * 创建请求实体
     *
     * @return
     */
    private LFServiceReqModel createLoadListReqModel(ListDataRequest caseModel) {
        OwnedHouseRecordRequest request = new OwnedHouseRecordRequest();
        request.guestId = LFUserInfoOps.getUserId();
        // The city is read each time a request is built, not once when the list starts.
        request.cityId = LFCityOps.getCurrCity().getCityId();
        request.pageId = caseModel.pageId;
        // The request's own pageSize field is not read. The fixed 10 is sent, so the server page
        // and the last-page check use the same number.
        request.pageSize = mPageSize;
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
        builder.setRequest(request)
                .setResponseClass(OwnedHouseRecordResponse.class)
                .setProcessServiceError(true)
                .setShowCoverProgress(caseModel.showCoverProgress)
                .setServiceListener(listDataServiceListener);
        return builder.build();
    }

    /**
     * 获取买房列表结果 监听
     */
    private OnServiceListener listDataServiceListener = new OnServiceListener<OwnedHouseRecordResponse>() {
        @Override
        public void onServiceSuccess(OwnedHouseRecordResponse response, String requestTag) {
            if (response.succeeded()) {
                // A null data list still reaches the load callback as a success, with the stored
                // records unchanged.
                processListServerResponse(response.data);
            } else {
                mLoadListCallBack.onFailed(response.getMessage());
            }
        }

        @Override
        public void onServiceFail(LFServiceError lfServiceError, String s) {
            // Network failures are left to the base listener; the load callback is not called.
            super.onServiceFail(lfServiceError, s);
        }
    };

    private void processListServerResponse(List<OwnedHouseRecordResponse.ResponseModel> list) {
        boolean loadAll = false;
        if (list != null) {
            if (mPageId == 0) {
                mRecordListData.clear();
            }
            // Fewer than 10 entries marks the end: 7 gives true, while 10 gives false and leads to
            // another page. The check counts raw entries, before entries are skipped below.
            loadAll = list.size() < mPageSize;
            for (OwnedHouseRecordResponse.ResponseModel model : list) {
                // Drops entries that have no agent wrapper or no houses, so a page can add fewer
                // models than it received.
                if (model.simpleAgentToUserModel != null && model.houseList != null && !model.houseList.isEmpty()) {
                    AgentModel agentModel = model.simpleAgentToUserModel.agent;
                    List<HouseItem> houseList = model.houseList;
                    // Only the first house is shown; amount above 1 flags that more exist, and
                    // commentPermit 1 means commenting is allowed. An empty houseList is skipped above.
                    mRecordListData.add(OwnedRecordBizModel.createOwnedRecordBizModel(agentModel,
                            houseList.get(0), model.simpleAgentToUserModel.commentPermit == 1,
                            model.amount > 1
                    ));
                }
            }
        }
        // Reports the whole accumulated list, not only this page.
        if (mLoadListCallBack != null) {
            mOwnedRecordBizModel.bizModelList = mRecordListData;
            mOwnedRecordBizModel.onAllLoad = loadAll;
            mLoadListCallBack.onSucceed(mOwnedRecordBizModel);
        }
    }


    /**
     * 取消经纪人城市
     *
     * @param caseRequest
     */
    @Override
    public void cancelAgentCity(CancelCaseRequest caseRequest) {
        this.mCancelCityAgentCallBack = caseRequest.getUserCaseCallBack();
        // Only the agent id comes from the request; the guest id is read from LFUserInfoOps when
        // the request is built.
        LFServiceOps.loadData(createCancelCityAgentReqModel(caseRequest.agentId), caseRequest.getIui());

    }

    /**
     * 创建取消经纪人城市
     *
     * @return
     */
    private LFServiceReqModel createCancelCityAgentReqModel(long agentId) {
        CancelCityAgentRequest request = new CancelCityAgentRequest();
        request.setGuestId(LFUserInfoOps.getGuestId());
        request.setAgentId(agentId);
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
        builder.setRequest(request)
                .setResponseClass(LFBaseResponse.class)
                .setShowCoverProgress(true)
                .setServiceListener(OnServiceListener);
        return builder.build();
    }

    /**
     * Listener for the cancel request. Both server outcomes pass on the server message to the
     * saved callback.
     */
    private OnServiceListener<LFBaseResponse> OnServiceListener = new OnServiceListener<LFBaseResponse>() {
        @Override
        public void onServiceSuccess(LFBaseResponse response, String requestTag) {
            // Built before the success check so that both branches can use the server message.
            UserCaseResponse caseResponse = new UserCaseResponse();
            caseResponse.message = response.getMessage();
            if (response.succeeded()) {
                mCancelCityAgentCallBack.onSucceed(caseResponse);
            } else {
                mCancelCityAgentCallBack.onFailed(caseResponse.message);
            }
        }

        @Override
        public void onServiceFail(LFServiceError lfServiceError, String s) {
            super.onServiceFail(lfServiceError, s);
            // Unlike the list listener, a network failure here does reach the callback, with the
            // net_loading_failed text.
            mCancelCityAgentCallBack.onFailed(mContext.getText(R.string.net_loading_failed).toString());
        }
    };

    /**
     * Result of a list load: the accumulated records and whether the last page was reached.
     */
    public static class ListDataResponse extends UserCaseResponse {
        public List<OwnedRecordBizModel> bizModelList;
        public boolean onAllLoad;
    }

    /**
     * Input for a list load. pageId 0 restarts the list, and showCoverProgress is passed to the
     * request builder.
     */
    public static class ListDataRequest extends UserCaseRequest {
        public int pageId;
        public int pageSize;
        public boolean showCoverProgress;
    }

    /**
     * Carries only the id of the agent whose city binding is cancelled.
     */
    public static class CancelCaseRequest extends UserCaseRequest {
        public long agentId;
    }
}
