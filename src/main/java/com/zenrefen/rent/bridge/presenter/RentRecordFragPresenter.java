/*
 * Backs the viewing-record list. `loadRentRecordList` fetches the records, turns each entry that
 * has an agent and at least one house into a `RentRecordBizModel` in the shared `mRecordListData`,
 * and hands the whole list to `IRentRecordFragUI`. `reloadList` and `loadMore` move `mPageId`,
 * which decides whether a successful response clears the list first and is stepped back on
 * failure; the request itself carries no page number. `processItemOnClick` routes row taps to the
 * detail screen, the agent's other houses, rating, chat or the dialer.
 */
package com.zenrefen.rent.bridge.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.zenrefen.rent.RentInterface;
import com.zenrefen.rent.bridge.iui.IRentRecordFragUI;
import com.zenrefen.rent.business.RentHouseDetailActivity;
import com.zenrefen.rent.business.record.RentRecordItemView;
import com.zenrefen.rent.business.record.RentRecordMoreListActivity;
import com.zenrefen.rent.business.record.model.RentRecordBizModel;
import com.zenrefen.rent.constant.REQUEST_CODE;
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
 * 租房记录Fragment的presenter
 */

public class RentRecordFragPresenter {

    private IRentRecordFragUI mUi;
    private Context mContext;

    /**
     * A value of 0 means the next successful response replaces the list; higher values make it
     * append.
     */
    private int mPageId;

    /**
     * The same list instance is passed to the UI after every load, so the UI holds a reference
     * that later loads clear and refill.
     */
    public List<RentRecordBizModel> mRecordListData = new ArrayList<>();

    public RentRecordFragPresenter(IRentRecordFragUI ui, Context context) {
        this.mUi = ui;
        this.mContext = context;
        mPageId = 0;
    }

    /**
     * Dispatches on the click type. Rating gets the agent id and system house type, chat gets an
     * `ImAgent` built from the row, and an unknown type does nothing.
     */
    public void processItemOnClick(RentRecordItemView.ClickType type, View view, RentRecordBizModel itemModel) {
        switch (type) {
            case HOUSE_DETAIL:
                startHouseDetailActivity(itemModel.getHouseId());
                break;
            case HOUSE_MORE:
                startMoreListActivity(itemModel.getAgentId());
                break;
            case EVALUATE:
                RentInterface.openEvaluateAgentActivity(mContext, itemModel.getAgentId(),itemModel.getSystemHouseType());
                break;
            case CHAT:
                RentInterface.goToChatAct(mContext, createImAgentModel(itemModel));
                break;
            case PHONE:
                startDialActivity(itemModel.getMobile());
                break;
            default:
                break;
        }
    }

    /**
     * Starts an activity by explicit package and class name, passing `ACTION_KEY` 19.
     */
    public void backToMap() {
        Intent intent = new Intent();
        intent.setClassName("com.solradex.ua", "com.solradex.user.home.LFUserHomeActivity");
        intent.putExtra("ACTION_KEY", 19);
        mContext.startActivity(intent);
    }

    /**
     * `Integer.valueOf` throws `NumberFormatException` if the house id is not a decimal integer.
     */
    private void startHouseDetailActivity(String houseId) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_house_id", Integer.valueOf(houseId));
        Intent intent = new Intent(mContext, RentHouseDetailActivity.class);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    private void startDialActivity(String mobile) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
        //跳转到拨号界面，同时传递电话号码
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * `mContext` must be an `Activity` here, or the cast throws `ClassCastException`. The result
     * returns to that `Activity` under the `START_RENT_RECORD_MORE_LIST_ACTIVITY` request code.
     */
    private void startMoreListActivity(long agentId) {
        Intent intent = new Intent(mContext, RentRecordMoreListActivity.class);
        intent.putExtra("com.solradex.ua.KEY_AGENT_ID", agentId);
        ((Activity) mContext).startActivityForResult(intent, REQUEST_CODE.START_RENT_RECORD_MORE_LIST_ACTIVITY.CODE);
    }

    /**
     * 跳转到登录页面
     */
    public void startLoginActivity() {
        RentInterface.login(mContext, RentInterface.getRequestCode());
    }

    /**
     * Copies the agent fields from the row; the IM user name comes from `getImAgentId`, and the
     * contact flag is always 1.
     */
    private ImAgent createImAgentModel(RentRecordBizModel rentRecordBizModel) {
        ImAgent imAgent = new ImAgent();
        imAgent.setId(rentRecordBizModel.getAgentId());
        imAgent.setMobile(rentRecordBizModel.getMobile());
        imAgent.setGender(rentRecordBizModel.getGender());
        imAgent.setStoreName(rentRecordBizModel.getStoreName());
        imAgent.setIsCrown(rentRecordBizModel.getCrown());
        imAgent.setHighPercentage(rentRecordBizModel.getHighPercentage());
        imAgent.setUserName(rentRecordBizModel.getImAgentId());
        imAgent.setSystemAgentType(rentRecordBizModel.getSystemHouseType());
        imAgent.setBuildUserContact(1);
        return imAgent;
    }

    /**
     * Resets to page 0 so the next successful response clears the list before adding.
     */
    public void reloadList() {
        mPageId = 0;
        loadRentRecordList(false);
    }

    /**
     * Increments before sending; the failure callback steps the page back.
     */
    public void loadMore() {
        mPageId++;
        loadRentRecordList(false);
    }

    /**
     * 获取看房记录的列表数据
     */
    public void loadRentRecordList(boolean isLoadMore) {
        RentRecordRequest rentRecordRequest = new RentRecordRequest();
        if (LFUserInfoOps.isUserLogin()) {
            rentRecordRequest.setGuestId(LFUserInfoOps.getUserId());
        }
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder<>();
        builder.setRequest(rentRecordRequest)
                .setResponseClass(RentRecordResponse.class)
                .setBizName(4)
                .setServiceListener(new OnServiceListener<RentRecordResponse>() {
                    @Override
                    public void onServiceSuccess(RentRecordResponse response, String bizData) {
                        // With null data, the list keeps its current rows, but the UI is still
                        // given the list.
                        if (response.data != null) {
                            if (mPageId == 0) {
                                mRecordListData.clear();
                            }
                            for (RentRecordResponse.RentHouseSeeRecordResponseModel item : response.data) {
                                // Only entries with both an agent and a non-empty house list are kept,
                                // and only the first house is used; amount > 1 marks that the agent
                                // has more houses.
                                if (item.rentSeeHouseProcessResponse != null && item.houseList != null && !item.houseList.isEmpty()) {
                                    RentRecordResponse.RentSeeHouseProcessResponseModel agentModel = item.rentSeeHouseProcessResponse;
                                    List<RentRecordResponse.HouseListResponseModel> houseList = item.houseList;
                                    mRecordListData.add(RentRecordBizModel.createRentRecordBizModel(agentModel, houseList.get(0), item.amount > 1));
                                }
                            }
                        }
                        // Always passes true as the second argument, whatever the response held.
                        mUi.loadListDataSucceed(mRecordListData, true);
                    }

                    @Override
                    public void onServiceFail(LFServiceError lfError, String bizData) {
                        // Stepped back so the next `loadMore` uses the same page number again.
                        // Example: moving to page 2 fails, the page returns to 1, and the next
                        // call moves to 2 again.
                        if (mPageId > 0) {
                            mPageId--;
                        }
                        mUi.onErrorService(lfError.getErrorMsg());
                    }
                });
        LFServiceOps.loadData(builder.build(), mUi);
    }
}
