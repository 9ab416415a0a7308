/*
 * Loads the user's new-house viewing records page by page and subscribes to opening-sale
 * reminders, turning network results into callbacks. Each public call saves its callback in a
 * field, builds an LFServiceReqModel bound to one of two listener fields, and passes it to
 * LFServiceOps.loadData. The listener runs later and reads the saved callback and page id. Records
 * accumulate in mRecordListData across pages. A reminder result carries the list last handed to
 * the load callback, so it depends on an earlier list load.
 */
package com.solradex.user.business.record.model;

import android.content.Context;
import android.widget.Toast;

import com.solradex.net.business.model.AgentModel;
import com.solradex.net.ops.LFServiceOps;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.user.R;
import com.solradex.user.business.model.record.NewRecordHouseModel;
import com.solradex.user.business.record.model.bizmodel.NewRecordBizModel;
import com.solradex.net.business.request.NewRecordRequest;
import com.solradex.user.business.servicemodel.request.RemindOpenSellRequest;
import com.solradex.net.business.response.NewRecordResponse;
import com.solradex.net.business.response.RemindOpenSellResponse;
import com.solradex.user.business.usecase.UserCaseCallBack;
import com.solradex.user.business.usecase.UserCaseRequest;
import com.solradex.user.business.usecase.UserCaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * description : 申请看房
 **/
public class NewRecordUserCaseImpl extends NewRecordUserCase {
    /**
     * Grows with each page. mNewRecordBizModel.bizModelList points at this same list, so callers
     * receive the live list rather than a copy.
     */
    public List<NewRecordBizModel> mRecordListData = new ArrayList<NewRecordBizModel>();
    /**
     * One response object, reused and overwritten on every successful load.
     */
    private ListDataResponse mNewRecordBizModel = new ListDataResponse();
    private Context mContext;
    private int mPageId;
    private int mPageSize;  // 每一次请求的数量
    private UserCaseCallBack<ListDataResponse> mLoadListCallBack;
    private UserCaseCallBack<UserCaseResponse> mRemindCallBack;

    public NewRecordUserCaseImpl(Context context) {
        mContext = context;
        mPageSize = 20;
    }

    @Override
    public void loadNewRecordList(ListDataRequest caseModel) {
        // Stored before sending so that the request and the listener see the same page. A newer
        // call overwrites this value and the callback, so an older response that arrives late is
        // handled as the newer page.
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
        NewRecordRequest request = new NewRecordRequest();
        request.setGuestId(LFUserInfoOps.getGuestId());
        request.setPageId(mPageId);
        // The fixed page size of 20 is sent; the pageSize field of the incoming request is not
        // read.
        request.setPageSize(mPageSize);
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
        builder.setRequest(request)
                .setResponseClass(NewRecordResponse.class)
                .setServiceListener(mLoadRecordListListener)
                .setShowCoverProgress(caseModel.showCoverProgress)
                .setProcessServiceError(true);
        return builder.build();
    }

    /**
     * 获取看房记录结果 监听
     */
    private OnServiceListener<NewRecordResponse> mLoadRecordListListener = new OnServiceListener<NewRecordResponse>() {
        @Override
        public void onServiceSuccess(NewRecordResponse response, String requestTag) {
            if (response.succeeded()) {
                // When data is null, neither the list nor the callback is touched.
                if (response.data != null) {
                    boolean allLoad = false;
                    List<NewRecordResponse.Data.NewHouseSeeRecordMessageResponse> list = response.data.getHouseSeeRecordMessageLists();
                    // A null list leaves the stored records unchanged and allLoad false, but the
                    // callback below still runs.
                    if (list != null) {
                        // Page 0 means a fresh load, so earlier pages are dropped before this page
                        // is appended.
                        if (mPageId == 0) {
                            mRecordListData.clear();
                        }
                        // A short page marks the end. With size 20, a page of 12 gives true. A
                        // full page of 20 gives false, so another page is requested; if that one
                        // returns 0 items, it gives true.
                        allLoad = list.size() < mPageSize;
                        for (NewRecordResponse.Data.NewHouseSeeRecordMessageResponse model : list) {
                            AgentModel agentModel = model.getSimpleAgent();
                            NewRecordHouseModel houseModel = model.getHouseInfo();
                            String time = model.getCreateTime();
                            mRecordListData.add(NewRecordBizModel.createNewRecordBizModel(agentModel, houseModel,
                                    time, model.getHouseType()));
                        }
                    }
                    if (mLoadListCallBack != null) {
                        // Hands over the whole accumulated list, not only this page.
                        mNewRecordBizModel.bizModelList = mRecordListData;
                        mNewRecordBizModel.onAllLoad = allLoad;
                        mLoadListCallBack.onSucceed(mNewRecordBizModel);
                    }
                }
            } else {
                mLoadListCallBack.onFailed(response.getMessage());
            }
        }

        @Override
        public void onServiceFail(LFServiceError lfServiceError, String s) {
            super.onServiceFail(lfServiceError, s);
            mLoadListCallBack.onFailed(null);
        }
    };

    /**
     * 开售提醒
     *
     * @param caseRequest
     */
    @Override
    public void setOpenSellRemind(RemindRequest caseRequest) {
        this.mRemindCallBack = caseRequest.getUserCaseCallBack();
        LFServiceOps.loadData(createRemindReqModel(caseRequest), caseRequest.getIui());

    }

    /**
     * 创建设置提醒开售对象
     *
     * @param caseModel
     * @return
     */
    private LFServiceReqModel createRemindReqModel(RemindRequest caseModel) {
        RemindOpenSellRequest request = new RemindOpenSellRequest();
        request.setGuestId(LFUserInfoOps.getUserId());
        request.setSubEstateId(caseModel.estateId);
        request.setHouseType(caseModel.houseType);
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
        builder.setRequest(request)
                .setResponseClass(RemindOpenSellResponse.class)
                .setServiceListener(mRemindServiceListener)
                .setShowCoverProgress(true);
        return builder.build();
    }


    /**
     * 设置订阅开售回调
     */
    private OnServiceListener<RemindOpenSellResponse> mRemindServiceListener = new OnServiceListener<RemindOpenSellResponse>() {
        @Override
        public void onServiceSuccess(RemindOpenSellResponse response, String requestTag) {
            if (response.succeeded()) {
                RemindResponse caseResponse = new RemindResponse();
                caseResponse.message = response.getMessage();
                // bizModelList stays null until a list load has reached the callback, so before
                // that the reminder response carries null.
                if (mNewRecordBizModel != null) {
                    caseResponse.bizModelList = mNewRecordBizModel.bizModelList;
                }
                mRemindCallBack.onSucceed(caseResponse);
            } else {
                mRemindCallBack.onFailed(response.getMessage());
            }
        }

        @Override
        public void onServiceFail(LFServiceError lfServiceError, String s) {
            super.onServiceFail(lfServiceError, s);
            // A network failure only shows a short toast using mContext; the reminder callback is
            // not called on this path.
            Toast.makeText(mContext, mContext.getText(R.string.net_loading_failed), Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Result of a list load: the accumulated records and whether the last page was reached.
     */
    public static class ListDataResponse extends UserCaseResponse {
        public List<NewRecordBizModel> bizModelList;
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
     * Names the sub-estate and the house type that the reminder is for.
     */
    public static class RemindRequest extends UserCaseRequest {
        public long estateId;
        public int houseType;
    }

    public static class RemindResponse extends UserCaseResponse {
        public List<NewRecordBizModel> bizModelList;
    }
}
