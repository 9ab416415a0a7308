/*
 * Pages through an agent's owned, new and rental house lists beyond the first page, and opens
 * detail screens for tapped items. Each list keeps its own counter of the last page loaded,
 * starting at 0. A load-more call requests the next page and hands the result to the UI's
 * loadListSucceed. Only success callbacks are overridden, and only a succeeded response moves a
 * counter. agentId and the agent info must be set before use, because the requests and the
 * new-house screen read them.
 */
package com.solradex.user.business.agent.bridge.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solradex.net.business.model.AgentBasicsModel;
import com.solradex.net.business.model.HouseItem;
import com.solradex.net.business.model.NewHouseItemModel;
import com.solradex.net.business.request.AgentDetailNewHouseRequest;
import com.solradex.net.business.request.AgentDetailOwnedHouseRequest;
import com.solradex.net.business.request.renthouse.AgentDetailRentListRequest;
import com.solradex.net.business.response.AgentDetailNewHouseResponse;
import com.solradex.net.business.response.AgentDetailOwnedHouseResponse;
import com.solradex.net.business.response.rent.AgentDetailRentListResponse;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.plug.core.Plugs;
import com.solradex.user.business.agent.bridge.iui.IAgentDetailHouseListUi;
import com.solradex.user.business.detail.ownhouse.HouseDetailActivity;

public class AgentDetailListPresenter {

    /**
     * Passed to the new-house detail screen; null unless setAgentInfo was called.
     */
    private AgentBasicsModel mAgentInfo;
    private Context context;
    /**
     * Last page number loaded for each list. 0 stands for the first page, so the first load-more
     * asks for page 1.
     */
    private int ownedPageId = 0;
    private int newPageId = 0;
    private int rentPageId = 0;

    private IAgentDetailHouseListUi ui;

    private int agentId = 0;

    public AgentDetailListPresenter(Context context, IAgentDetailHouseListUi ui) {
        this.context = context;
        this.ui = ui;
    }

    public void setAgentId(int agentId) {
        this.agentId = agentId;
    }

    public int getAgentId() {
        return agentId;
    }

    public AgentBasicsModel getAgentInfo() {
        return mAgentInfo;
    }

    public void setAgentInfo(AgentBasicsModel mAgentInfo) {
        this.mAgentInfo = mAgentInfo;
    }

    /**
     * House id and type go in a bundle merged in via putExtras alongside the agent id extra, so
     * the detail activity receives all three as extras.
     */
    public void startHouseDetailActivity(HouseItem houseItem) {
        Bundle bundle = new Bundle();
        bundle.putLong("key_house_id", houseItem.getHouseId());
        bundle.putInt("system_house_type", houseItem.getSystemHouseType());
        Intent intent = new Intent(context, HouseDetailActivity.class);
        intent.putExtra("agent_id", getAgentId());
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public void startNewHouseDetailActivity(NewHouseItemModel newHouseItemModel) {
        Plugs.getInstance().createUserPlug().openNewHouseDetail(context, newHouseItemModel.getSubEstateId(), false, getAgentInfo());
    }

    /**
     * The counter is advanced only once the request for the next page succeeds, so a failed request
     * asks for the same page again on the next call.
     */
    public void loadOwnedMore() {
        final int pageId = ownedPageId + 1;
        AgentDetailOwnedHouseRequest request = new AgentDetailOwnedHouseRequest();
        request.agentId = agentId;
        request.systemAgentType = 1;
        request.pageId = pageId;

        LFServiceReqModel.Builder<AgentDetailOwnedHouseResponse> builder = new LFServiceReqModel.Builder<>();
        builder.setRequest(request)
                .setServiceListener(new OnServiceListener<AgentDetailOwnedHouseResponse>() {
                    @Override
                    public void onServiceSuccess(AgentDetailOwnedHouseResponse responseModel, String isCache) {
                        if (responseModel.succeeded() && responseModel.data != null) {
                            ownedPageId = pageId;
                            ui.loadListSucceed(responseModel.data.houseListResponse);
                        }
                    }
                })
                .setResponseClass(AgentDetailOwnedHouseResponse.class);
        this.ui.loadData(builder.build(), false);
    }

    /**
     * Follows the same rule as loadOwnedMore: newPageId moves only on success. Success here checks
     * succeeded() alone, so data is passed to the UI even when it is null.
     */
    public void loadNewMore() {
        final int pageId = newPageId + 1;
        AgentDetailNewHouseRequest request = new AgentDetailNewHouseRequest();
        request.agentId = agentId;
        request.page = pageId;
        LFServiceReqModel.Builder<AgentDetailNewHouseResponse> builder = new LFServiceReqModel.Builder<>();
        builder.setRequest(request)
                .setServiceListener(new OnServiceListener<AgentDetailNewHouseResponse>() {
                    @Override
                    public void onServiceSuccess(AgentDetailNewHouseResponse responseModel, String isCache) {
                        if (responseModel.succeeded()) {
                            newPageId = pageId;
                            ui.loadListSucceed(responseModel.data);
                        }
                    }
                })
                .setResponseClass(AgentDetailNewHouseResponse.class)
                .setBizName(1);
        this.ui.loadData(builder.build(), false);
    }

    public void loadRentMore() {
        final int pageId = rentPageId + 1;
        AgentDetailRentListRequest rentHouseRequest = new AgentDetailRentListRequest();
        rentHouseRequest.agentId = agentId;
        // Rentals page by offset, where page p starts at p * pageSize. With a pageSize of N, the
        // first call asks for offset N and, once that succeeds, the next asks for 2N.
        rentHouseRequest.offset = pageId * rentHouseRequest.pageSize;

        LFServiceReqModel.Builder<AgentDetailRentListResponse> builder = new LFServiceReqModel.Builder<>();
        builder.setRequest(rentHouseRequest)
                .setServiceListener(new OnServiceListener<AgentDetailRentListResponse>() {
                    @Override
                    public void onServiceSuccess(AgentDetailRentListResponse responseModel, String isCache) {
                        if (responseModel.succeeded() && responseModel.data != null) {
                            rentPageId = pageId;
                            ui.loadListSucceed(responseModel.data.rentHouseEntities);
                        }
                    }
                })
                .setBizName(4)
                .setResponseClass(AgentDetailRentListResponse.class);
        this.ui.loadData(builder.build(), false);
    }
}
