/*
 * Loads the data for a help-find screen as a chain of three requests, each run by the
 * WkHelpFindUI. loadFirstData first makes sure district data for the current city is present,
 * fetching and caching it when LFCity has none. It then fetches the guest's interest, stores it in
 * the interest field and marks the matching plates selected. Finally it fetches the agent list and
 * hands both the interest and the agents to notifyDataSetChanged. Each step starts the next only
 * on a successful reply; a reply that reports failure or lacks data calls showProcess(false), and
 * the chain stops.
 */
package com.solradex.user.bridge.presenter;

import com.solradex.base.model.CityInfo;
import com.solradex.base.model.user.DistrictInfo;
import com.solradex.base.model.user.PlateInfo;
import com.solradex.business.city.LFCity;
import com.solradex.business.city.cache.LFDistrictInfoCache;
import com.solradex.net.business.base.Presenter;
import com.solradex.base.net.request.GetCityDistrictInfoRequest;
import com.solradex.net.business.request.GetHouseInterestRequest;
import com.solradex.net.business.request.InterestAgentListRequest;
import com.solradex.net.business.response.GetCityDistrictInfoResponse;
import com.solradex.net.business.response.GetHouseInterestResponse;
import com.solradex.net.business.response.InterestAgentListResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.ops.LFUserInfoOps;
import com.solradex.user.bridge.iui.WkHelpFindUI;

import java.util.ArrayList;
import java.util.List;

public class WkHelpFindPresenter extends Presenter {
    /**
     * Set by the interest step and passed to the UI along with the agent data; it stays null until
     * an interest reply with data arrives.
     */
    GetHouseInterestResponse.Data interest;

    /**
     * Runs every request built here and receives the progress and data callbacks.
     */
    WkHelpFindUI ui;

    public WkHelpFindPresenter(WkHelpFindUI ui) {
        this.ui = ui;
    }

    public void loadFirstData() {
        this.loadCityDistrictInfo();

    }

    /**
     * This is the last step. It expects interest to be set already, because its success callback
     * passes that field to the UI together with the agent list.
     */
    private void loadWkHelpListData(boolean showLoader) {
        InterestAgentListRequest agentListRequest = new InterestAgentListRequest();
        agentListRequest.setCityId(LFCity.getNowCityId());
        agentListRequest.setGuestId(LFUserInfoOps.getGuestId());

        LFServiceReqModel.Builder<InterestAgentListResponse> builder = new LFServiceReqModel.Builder<>();
        LFServiceReqModel<InterestAgentListResponse> reqModelBuilder =
                builder.setRequest(agentListRequest)
                        .setProcessServiceError(true)
                        .setResponseClass(InterestAgentListResponse.class)
                        .setServiceListener(new OnServiceListener<InterestAgentListResponse>() {
                            @Override
                            public void onServiceSuccess(InterestAgentListResponse responseModel, String bizName) {
                                if (responseModel.succeeded()) {
                                    ui.notifyDataSetChanged(true, interest, responseModel.getData());
                                } else {
                                    ui.showProcess(false);
                                }
                            }

                            @Override
                            public void onServiceFail(LFServiceError lfServiceError, String bizName) {
                                super.onServiceFail(lfServiceError, bizName);
                            }
                        })
                        .build();
        ui.loadData(reqModelBuilder, showLoader);

    }

    private void loadCityDistrictInfo() {
        // If districts are already present, the district request is skipped and the chain goes
        // straight to the interest step.
        if (LFCity.getAllDistrictInfoList().size() > 0) {
            loadUserInterestInfo();
        } else {
            // The request uses LFCity.getNowCity(), but the reply is cached under
            // LFCity.getNowCityId(), so both must name the same city.
            CityInfo info = LFCity.getNowCity();
            GetCityDistrictInfoRequest districtModel = new GetCityDistrictInfoRequest();
            districtModel.setCityId(info.getCityId());
            LFServiceReqModel.Builder<GetCityDistrictInfoResponse> builder = new LFServiceReqModel.Builder<>();
            LFServiceReqModel<GetCityDistrictInfoResponse> reqModel =
                    builder.setRequest(districtModel)
                            .setProcessServiceError(true)
                            .setResponseClass(GetCityDistrictInfoResponse.class)
                            .setServiceListener(new OnServiceListener<GetCityDistrictInfoResponse>() {
                                @Override
                                public void onServiceSuccess(GetCityDistrictInfoResponse responseModel, String bizName) {
                                    if (responseModel.succeeded()) {
                                        // After caching, the list is read again. An empty reply
                                        // still leaves no districts, so the chain stops with
                                        // showProcess(false).
                                        LFDistrictInfoCache.onCache(LFCity.getNowCityId(), responseModel.getData());
                                        if (LFCity.getAllDistrictInfoList().size() > 0) {
                                            ui.showProcess(true);
                                            loadUserInterestInfo();
                                        } else {
                                            ui.showProcess(false);
                                        }
                                    } else {
                                        ui.showProcess(false);

                                    }
                                }
                            }).build();
            ui.loadData(reqModel, true);
        }
    }

    private void loadUserInterestInfo() {
        GetHouseInterestRequest interestRequest = new GetHouseInterestRequest();
        interestRequest.setCityId(LFCity.getNowCityId());
        interestRequest.setGuestId(LFUserInfoOps.getGuestId());
        LFServiceReqModel.Builder<GetHouseInterestResponse> builder = new LFServiceReqModel.Builder<>();
        LFServiceReqModel<GetHouseInterestResponse> reqModelBuilder
                = builder.setRequest(interestRequest)
                .setProcessServiceError(true)
                .setResponseClass(GetHouseInterestResponse.class)
                .setServiceListener(new OnServiceListener<GetHouseInterestResponse>() {
                    @Override
                    public void onServiceSuccess(GetHouseInterestResponse responseModel, String bizName) {
                        // Both a successful reply and non-null data are required. interest is
                        // assigned before the plate marking and the agent request, which both read
                        // it.
                        if (responseModel.succeeded() && responseModel.getData() != null) {
                            interest = responseModel.getData();
                            setPlateSelectedState(interest.getTownIdLists());
                            ui.showProcess(true);
                            loadWkHelpListData(true);
                        } else {
                            ui.showProcess(false);
                        }
                    }
                })
                .build();
        ui.loadData(reqModelBuilder, true);


    }

    void setPlateSelectedState(List<GetHouseInterestResponse.TownResponse> interestPlate) {
        // Flattens every plate of every non-null district into one list before marking.
        List<DistrictInfo> districtInfos = LFCity.getAllDistrictInfoList();
        List<PlateInfo> allPlates = new ArrayList<>();
        for (DistrictInfo info : districtInfos) {
            if (info != null) {
                List<PlateInfo> plates = info.getAllPlateList();
                allPlates.addAll(plates);
            }
        }
        // Every plate has its flag set: to false when interestPlate is null or nothing matches,
        // which clears selections left from earlier calls. The probe town carries only the plate
        // id, so contains relies on TownResponse.equals to decide the match.
        for (PlateInfo p : allPlates) {
            // a town with only the plate id set, matched against the interest list
            GetHouseInterestResponse.TownResponse town = new GetHouseInterestResponse.TownResponse();
            town.setId(p.getPlateId());
            p.setSelect(interestPlate != null && interestPlate.contains(town));
        }
    }
}
