/*
 * Loads pages of new-house viewing records for the current guest and sends open-sale remind
 * requests. loadNewRecordList saves the page index and callback, builds a NewRecordRequest and
 * sends it through the caller's UI or through LFServiceOps. mLoadRecordListListener appends the
 * converted records to the shared mRecordListData, which is cleared on page 0, and reports the
 * whole accumulated list with an all-loaded flag. setOpenSellRemind stores its own callback and
 * sends a RemindOpenSellRequest, and its listener replies with the server message and the list
 * last handed out. Callbacks are replaced on every call, so a second call made before a response
 * arrives receives that response.
 */
package com.solradex.user.business.mine.record.usercase;

import android.content.Context;

import com.solradex.base.util.ToastUtil;
import com.solradex.net.business.model.AgentBasicsModel;
import com.solradex.net.business.model.record.NewRecordHouseModel;
import com.solradex.net.business.request.NewRecordRequest;
import com.solradex.net.business.request.RemindOpenSellRequest;
import com.solradex.net.business.response.NewRecordResponse;
import com.solradex.net.business.response.RemindOpenSellResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceOps;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.ops.LFUserInfoOps;
import com.solradex.user.R;
import com.solradex.user.business.mine.record.usercase.bizmodel.NewRecordBizModel;
import com.solradex.user.business.usecase.UserCaseCallBack;
import com.solradex.user.business.usecase.UserCaseRequest;
import com.solradex.user.business.usecase.UserCaseResponse;

import java.util.ArrayList;
import java.util.List;

public class NewRecordUserCaseImpl extends NewRecordUserCase {

    /**
     * Records accumulated from all pages since the last page-0 load; the same list instance is
     * handed out in every ListDataResponse and RemindResponse.
     */
    public List<NewRecordBizModel> mRecordListData;
    private Context mContext;
    /**
     * Page index of the latest load; when it is 0, a successful response clears mRecordListData
     * before adding records.
     */
    private int mPageId;
    /**
     * Set to 20 in the constructor; it is sent as the page size and is also the threshold for
     * detecting the last page.
     */
    private int mPageSize;

    /**
     * A single response object reused on every success, so a receiver that keeps it sees its
     * fields change on the next load.
     */
    private ListDataResponse mNewRecordBizModel;
    /**
     * Callback from the latest loadNewRecordList call; the load listener reports both success and
     * failure to it.
     */
    private UserCaseCallBack<ListDataResponse> mLoadListCallBack;
    /**
     * Callback from the latest setOpenSellRemind call, used only by mRemindServiceListener.
     */
    private UserCaseCallBack<UserCaseResponse> mRemindCallBack;

    public NewRecordUserCaseImpl(Context context) {
        this.mRecordListData = new ArrayList<>();
        this.mNewRecordBizModel = new ListDataResponse();
        this.mContext = context;
        this.mPageSize = 20;
    }


    private OnServiceListener<NewRecordResponse> mLoadRecordListListener =
            new OnServiceListener<NewRecordResponse>() {

                @Override
                public void onServiceSuccess(NewRecordResponse rspList, String info) {
                    if (rspList.succeeded()) {//请求成功
                        // When the status is success but data is null, neither onSucceed nor
                        // onFailed is called.
                        if (rspList.data != null) {
                            boolean isAllLoad = false;
                            List<NewRecordResponse.Data.NewHouseSeeRecordMessageResponse> houseSeeRecordMessageLists = rspList.data.getHouseSeeRecordMessageLists();
                            if (houseSeeRecordMessageLists != null) {
                                // Page 0 starts over, while later pages append to the records
                                // already held.
                                if (mPageId == 0) {
                                    mRecordListData.clear();
                                }

                                for (NewRecordResponse.Data.NewHouseSeeRecordMessageResponse houseSeeRecordMessageResponse : houseSeeRecordMessageLists) {
                                    //经纪人信息
                                    AgentBasicsModel simpleAgent = houseSeeRecordMessageResponse.getSimpleAgent();
                                    //房屋信息
                                    NewRecordHouseModel houseInfo = houseSeeRecordMessageResponse.getHouseInfo();
                                    //创建时间
                                    String createTime = houseSeeRecordMessageResponse.getCreateTime();

                                    // The record's house type is passed along so the biz model can
                                    // tell which kind of house the record is about.
                                    NewRecordBizModel bizModel =
                                            NewRecordBizModel.createNewRecordBizModel(simpleAgent, houseInfo, createTime, houseSeeRecordMessageResponse.getHouseType());
                                    mRecordListData.add(bizModel);
                                }

                                // A short page, an empty one too, marks the end; a page of 5 with
                                // size 20 sets it true.
                                if (houseSeeRecordMessageLists.size() < mPageSize) {
                                    isAllLoad = true;
                                }
                            }

                            // isAllLoad stays false when the message list is null, so the receiver
                            // still gets the current list but is told more may follow.
                            if (mLoadListCallBack != null) {
                                mNewRecordBizModel.bizModelList = mRecordListData;
                                mNewRecordBizModel.onAllLoad = isAllLoad;
                                mLoadListCallBack.onSucceed(mNewRecordBizModel);
                            }

                        }
                    } else {//请求异常
                        // A status failure passes the server's message to the callback.
                        mLoadListCallBack.onFailed(rspList.getMessage());
                    }
                }

                @Override
                public void onServiceFail(LFServiceError lfServiceError, String info) {
                    // On a network failure the base listener runs first, and then the callback
                    // receives a null message.
                    super.onServiceFail(lfServiceError, info);
                    //请求异常
                    mLoadListCallBack.onFailed(null);
                }
            };


    private OnServiceListener<RemindOpenSellResponse> mRemindServiceListener =
            new OnServiceListener<RemindOpenSellResponse>() {

                @Override
                public void onServiceSuccess(RemindOpenSellResponse remindOpenSellResponse, String info) {
                    if (remindOpenSellResponse.succeeded()) {//请求成功
                        // Carries the list from the last load so the receiver can refresh it after
                        // setting the remind.
                        RemindResponse remindResponse = new RemindResponse();
                        remindResponse.message = remindOpenSellResponse.getMessage();
                        if (mNewRecordBizModel != null) {
                            remindResponse.bizModelList = mNewRecordBizModel.bizModelList;
                        }

                        mRemindCallBack.onSucceed(remindResponse);

                    } else {//请求异常
                        mRemindCallBack.onFailed(remindOpenSellResponse.getMessage());
                    }
                }

                @Override
                public void onServiceFail(LFServiceError lfServiceError, String info) {
                    super.onServiceFail(lfServiceError, info);
                    // On a network failure the remind callback is not called; only a toast with
                    // the load-failed string is shown.
                    ToastUtil.show(mContext, R.string.net_loading_failed);
                }
            };

    @Override
    public void loadNewRecordList(ListDataRequest request) {
        // mPageId has to be set before createLoadListReqModel runs, because that method reads it
        // rather than request.pageId.
        this.mPageId = request.pageId;
        this.mLoadListCallBack = request.getUserCaseCallBack();
        // With a UI, the request goes through the UI's loadData; without one, it is sent directly
        // through LFServiceOps.
        if (request.getIui() != null) {
            request.getIui().loadData(createLoadListReqModel(request), true);
        } else {
            LFServiceOps.loadDataNoSafe(createLoadListReqModel(request));
        }
    }

    private LFServiceReqModel createLoadListReqModel(ListDataRequest request) {
        NewRecordRequest req = new NewRecordRequest();
        // The list is keyed by guest id, while the remind request below uses the user id.
        req.setGuestId(LFUserInfoOps.getGuestId());
        req.setPageId(mPageId);
        req.setPageSize(this.mPageSize);

        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
        builder.setRequest(req)
                .setResponseClass(NewRecordResponse.class)
                .setServiceListener(mLoadRecordListListener)
                .setShowCoverProgress(request.showCoverProgress)
                .setProcessServiceError(true);

        return builder.build();
    }

    @Override
    public void setOpenSellRemind(RemindRequest request) {
        // Stored before sending so the listener has a callback when the response returns.
        this.mRemindCallBack = request.getUserCaseCallBack();
        if (request.getIui() != null) {
            request.getIui().loadData(createRemindReqModel(request), true);
        } else {
            LFServiceOps.loadDataNoSafe(createRemindReqModel(request));
        }
    }

    private LFServiceReqModel createRemindReqModel(RemindRequest request) {
        RemindOpenSellRequest req = new RemindOpenSellRequest();
        req.setGuestId(LFUserInfoOps.getUserId());
        // The caller's estateId is sent as the sub-estate id.
        req.setSubEstateId(request.estateId);
        req.setHouseType(request.houseType);

        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
        builder.setRequest(req)
                .setResponseClass(RemindOpenSellResponse.class)
                .setServiceListener(mRemindServiceListener)
                .setShowCoverProgress(true);

        return builder.build();
    }

    /**
     * bizModelList holds the whole accumulated list, not only the latest page; onAllLoad is true
     * once a page came back with fewer than mPageSize records.
     */
    public static class ListDataResponse extends UserCaseResponse {
        public List<NewRecordBizModel> bizModelList;
        public boolean onAllLoad;
    }

    /**
     * Only pageId and showCoverProgress are read here; the page size sent comes from mPageSize.
     */
    public static class ListDataRequest extends UserCaseRequest {
        public int pageId;
        public int pageSize;
        public boolean showCoverProgress;
    }

    /**
     * Identifies the estate and the house type that the open-sale remind applies to.
     */
    public static class RemindRequest extends UserCaseRequest {
        public long estateId;
        public int houseType;
    }

    public static class RemindResponse extends UserCaseResponse {
        public List<NewRecordBizModel> bizModelList;
    }


}
