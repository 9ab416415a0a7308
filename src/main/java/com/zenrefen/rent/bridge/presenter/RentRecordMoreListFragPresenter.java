/*
 * Loads, page by page, the houses one agent showed the user. `refreshList` and `loadMoreList` set
 * `mPageId` and call `loadOwnedListData`, which sends the user id, agent id, page number and page
 * size 20 with `mLoadOwnedListListener` as the callback. The listener uses only the first record
 * of a response, collects its houses in `mListData`, and reports them to the UI with an
 * end-of-list flag and the agent model. Each failure path steps `mPageId` back. `setAgentId` has
 * to be called before loading, or the agent id sent is 0. `processHouseOnClick` casts its argument
 * by click type and opens the dialer, chat, rating or the house detail screen.
 */
package com.zenrefen.rent.bridge.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zenrefen.rent.RentInterface;
import com.zenrefen.rent.bridge.iui.IRentRecordMoreListFragUI;
import com.zenrefen.rent.business.RentHouseDetailActivity;
import com.zenrefen.rent.business.record.RentRecordMoreListAdapter;
import com.solradex.net.business.model.im.ImAgent;
import com.solradex.net.business.request.rent.RentRecordRequest;
import com.solradex.net.business.response.rent.RentRecordResponse;
import com.solradex.net.ops.LFServiceOps;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 租房看房记录经纪人看房列表
 */

public class RentRecordMoreListFragPresenter {

    private Context mContext;

    private IRentRecordMoreListFragUI mUi;

    /**
     * Rows requested per page, and also the end-of-list test: a page with fewer rows than this is
     * the last one.
     */
    private int mPageSize = 20;
    private int mPageId = 0;

    /**
     * Narrowed with an `(int)` cast when written into the request.
     */
    private long mAgentId;

    /**
     * Houses gathered over all pages so far; the same list instance is handed to the UI each time.
     */
    private List<RentRecordResponse.HouseListResponseModel> mListData = new ArrayList<>();

    public RentRecordMoreListFragPresenter(IRentRecordMoreListFragUI ui, Context context) {
        this.mUi = ui;
        this.mContext = context;
    }

    public void setAgentId(long agentId) {
        this.mAgentId = agentId;
    }

    public void refreshList() {
        mPageId = 0;
        loadOwnedListData(false);
    }

    /**
     * Increments before sending and passes true, which turns off service error processing for this
     * request only.
     */
    public void loadMoreList() {
        mPageId++;
        loadOwnedListData(true);
    }

    /**
     * The object must match the click type: the agent model for `PHONE`, `CHAT` and `EVALUATE`,
     * and the house model for `HOUSE_DETAIL`; anything else throws `ClassCastException`. Rating
     * always passes 2 as the house type.
     */
    public void processHouseOnClick(RentRecordMoreListAdapter.ClickType clickType, Object object) {
        switch (clickType) {
            case PHONE:
                callAgent(((RentRecordResponse.RentSeeHouseProcessResponseModel) object).getMobile());
                break;
            case CHAT:
                RentInterface.goToChatAct(mContext, createImAgentModel((RentRecordResponse.RentSeeHouseProcessResponseModel) object));
                break;
            case EVALUATE:
                RentInterface.openEvaluateAgentActivity(mContext, ((RentRecordResponse.RentSeeHouseProcessResponseModel) object).getAgentId(), 2);
                break;
            case HOUSE_DETAIL:
                startHouseDetailActivity((RentRecordResponse.HouseListResponseModel) object);
                break;
            default:
                break;
        }
    }

    private void startHouseDetailActivity(RentRecordResponse.HouseListResponseModel houseItem) {
        Intent intent = new Intent(mContext, RentHouseDetailActivity.class);
        Bundle bundle = new Bundle();
        // `parseInt` throws `NumberFormatException` if the house id is not a decimal integer.
        bundle.putInt("key_house_id", Integer.parseInt(houseItem.getHouseId()));
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    private void callAgent(String mobile) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * Sets only the agent id, mobile, IM user name and a contact flag of 1.
     */
    private ImAgent createImAgentModel(RentRecordResponse.RentSeeHouseProcessResponseModel agent) {
        ImAgent imAgent = new ImAgent();
        imAgent.setId(agent.getAgentId());
        imAgent.setMobile(agent.getMobile());
        imAgent.setUserName(agent.getImAgentId());
        imAgent.setBuildUserContact(1);
        return imAgent;
    }

    public void loadOwnedListData(boolean isLoadMore) {
        RentRecordRequest request = new RentRecordRequest();
        request.setGuestId(LFUserInfoOps.getUserId());
        request.setAgentId((int) mAgentId);
        request.setPageId(mPageId);
        request.setPageSize(mPageSize);
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder<>();
        builder.setRequest(request)
                .setBizName(4)
                .setResponseClass(RentRecordResponse.class)
                .setServiceListener(mLoadOwnedListListener)
                .setProcessServiceError(!isLoadMore);
    
        LFServiceOps.loadData(builder.build(), mUi);
    }

    private OnServiceListener<RentRecordResponse> mLoadOwnedListListener = new OnServiceListener<RentRecordResponse>() {
        @Override
        public void onServiceSuccess(RentRecordResponse response, String bizData) {
            // An unsuccessful response steps the page back, then reports the server message.
            if (response.succeeded()) {
                // Null or empty data is turned into null, which `processLoadListResponse` handles
                // as a failure.
                processLoadListResponse(response.data == null || response.data.isEmpty() ? null : response.data.get(0));
            } else {
                loadFailed();
                mUi.loadServiceDataFailed(response.getMessage());
            }
        }

        @Override
        public void onServiceFail(LFServiceError lfError, String bizData) {
            super.onServiceFail(lfError, bizData);
            mUi.loadServiceDataFailed(mPageId > 0 ? "" : "");
            loadFailed();
        }
    };

    private void processLoadListResponse(RentRecordResponse.RentHouseSeeRecordResponseModel responseModel) {
        // Both the agent model and the house list must be present, or the page is stepped back and
        // the UI gets an empty message.
        if (responseModel != null && responseModel.rentSeeHouseProcessResponse != null && responseModel.houseList != null) {
            // Page 0 replaces the list and later pages append; mPageId is sent, so each page holds
            // the next rows.
            if (mPageId == 0) {
                mListData.clear();
            }
            RentRecordResponse.RentSeeHouseProcessResponseModel agentModel = responseModel.rentSeeHouseProcessResponse;
            mListData.addAll(responseModel.houseList);
            // The end flag is true when this page is short. Example: 20 rows give false and
            // another page can be asked for; 13 rows give true.
            mUi.loadListRecordSucceed(mListData, responseModel.houseList.size() < mPageSize, agentModel);
        } else {
            loadFailed();
            mUi.loadServiceDataFailed("");
        }
    }

    /**
     * Never goes below 0, so a failed first page stays at page 0.
     */
    private void loadFailed() {
        if (mPageId > 0) {
            mPageId--;
        }
    }
}
