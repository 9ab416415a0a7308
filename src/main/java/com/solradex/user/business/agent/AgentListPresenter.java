/*
 * Drives the agent list: it makes sure the current city's district info is cached, fetches the
 * user's intent once as header data, then requests agent pages and hands each result to
 * AgentListUI. mHeadData stays null until the intent request succeeds, and while it is null every
 * entry point goes through loadUserIntent first. mPage holds the server start index, moved by
 * mPageSize per page and moved back by one page on failure. Every request goes through
 * ui.loadData.
 */
package com.solradex.user.business.agent;

import android.content.Context;
import android.os.Bundle;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.base.model.CityInfo;
import com.solradex.base.model.user.DistrictInfo;
import com.solradex.base.model.user.PlateInfo;
import com.solradex.business.city.LFCity;
import com.solradex.business.city.cache.LFDistrictInfoCache;
import com.solradex.business.filter.model.FilterAgentModel;
import com.solradex.business.filter.model.FilterBaseModel;
import com.solradex.net.business.model.AgentBasicsModel;
import com.solradex.net.business.model.WeChatShareModel;
import com.solradex.net.business.request.AgentFilterListRequest;
import com.solradex.base.net.request.GetCityDistrictInfoRequest;
import com.solradex.net.business.request.GetUserIntentRequest;
import com.solradex.net.business.response.AgentFilterListResponse;
import com.solradex.net.business.response.GetCityDistrictInfoResponse;
import com.solradex.net.business.response.GetUserIntentResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.ops.LFUserInfoOps;
import com.solradex.user.business.housedetail.ownhouse.DialogShareWXFragment;

import java.util.ArrayList;
import java.util.List;

public class AgentListPresenter {
    private AgentListUI ui;
    private FilterAgentModel filterModel;
    private Context mContext;
    /**
     * Start index sent to the server, not a page number: 0, 20, 40 and so on with the page size of
     * 20.
     */
    private int mPage = 0;
    private int mPageSize = 20;
    /**
     * Null until loadUserIntent succeeds; it is the first row of page 0 and the source of the
     * share info.
     */
    private GetUserIntentResponse mHeadData;
    private int selectedAgentId;
    /**
     * Recommended agent ids from the screen's arguments; sent only when not null.
     */
    private ArrayList<Integer> agentLists;

    public AgentListPresenter(AgentListUI ui, FilterAgentModel filterModel, Context mContext) {
        this.ui = ui;
        this.filterModel = filterModel;
        this.mContext = mContext;
    }

    public void setSelectedAgentId(int selectedAgentId) {
        this.selectedAgentId = selectedAgentId;
    }

    public void setAgentLists(ArrayList<Integer> list) {
        this.agentLists = list;
    }

    public void loadAgent() {

        // A non-empty district list means the city's districts are already cached, so the district
        // request is skipped.
        List<DistrictInfo> districtInfoList = LFCity.getAllDistrictInfoList();

        if (districtInfoList.size() > 0) {
            // The first load fetches the intent, and that request's success loads the agent list
            // itself.
            if (mHeadData == null) {
                loadUserIntent();
                return;
            } else {
                mPage = 0;
                loadAgentList(true);
            }
            return;
        }

        CityInfo cityInfo = LFCity.getNowCity();

        GetCityDistrictInfoRequest request = new GetCityDistrictInfoRequest();
        request.setCityId(cityInfo.getCityId());

        // Districts are fetched for the current city and cached under its id before loading
        // continues along the same path as the cached case.
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder<>();
        builder.setRequest(request)
                .setProcessServiceError(true)
                .setResponseClass(GetCityDistrictInfoResponse.class)
                .setServiceListener(new OnServiceListener<GetCityDistrictInfoResponse>() {
                    @Override
                    public void onServiceSuccess(GetCityDistrictInfoResponse response, String message) {
                        if (response.succeeded() && response.data != null) {
                            LFDistrictInfoCache.onCache(LFCity.getNowCityId(), response.getData());
                            if (mHeadData == null) {
                                loadUserIntent();
                                return;
                            } else {
                                mPage = 0;
                                loadAgentList(true);
                            }
                        } else {
                            ui.showRetry();
                        }
                    }

                    @Override
                    public void onServiceFail(LFServiceError error, String message) {
                        ui.showRetry();
                    }
                });

        // Every branch that starts a request sends it through ui.loadData.
        ui.loadData(builder.build(), false);
    }

    public void loadAgentMore() {
        // Moves forward by one page, for example from 0 to 20; a failed request subtracts it again
        // in onServiceFail.
        mPage += mPageSize;
        loadAgentList(false);
    }

    public void filterChanged() {

        if (mHeadData == null) {
            loadUserIntent();
        } else {
            mPage = 0;
            // A filter change reports failure with a toast instead of the full retry screen, since
            // isShowRetry is false.
            loadAgentList(false);
        }
    }

    public void share() {
        // Returns early without header data or share info, so sharing does nothing until the
        // intent has loaded.
        if (mHeadData == null || mHeadData.data == null || mHeadData.data.getShareInfo() == null)
            return;
        WeChatShareModel shareInfo = mHeadData.data.getShareInfo();
        if (shareInfo != null) {
            DialogShareWXFragment fragment = new DialogShareWXFragment();
            Bundle bundle = new Bundle();
            bundle.putString("key_share_content", shareInfo.content);
            bundle.putString("key_share_image_url", shareInfo.picUrl);
            bundle.putString("key_share_title", shareInfo.title);
            bundle.putString("key_share_target_url", shareInfo.linkUrl);
            bundle.putString("key_share_dialog_title", "房源分享");
            bundle.putInt("KEY_SHARE_TYPE", 1);
            fragment.setArguments(bundle);
            // The context must be an LFBaseActivity, because the dialog is shown on its support
            // fragment manager.
            fragment.show(((LFBaseActivity) mContext).getSupportFragmentManager(), DialogShareWXFragment.class.getCanonicalName());
        }
    }

    public void loadUserIntent() {
        GetUserIntentRequest request = new GetUserIntentRequest();
        request.cityId = LFCity.getNowCityId();
        // The intent is looked up by current city and guest id.
        request.guestId = LFUserInfoOps.getGuestId();

        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder<>();
        builder.setRequest(request)
                .setResponseClass(GetUserIntentResponse.class)
                .setServiceListener(new OnServiceListener<GetUserIntentResponse>() {
                    @Override
                    public void onServiceSuccess(GetUserIntentResponse response, String message) {
                        if (response.succeeded() && response.data != null) {
                            // On success the page goes back to the start and the header is stored
                            // before the list loads, so the header becomes row 0.
                            mPage = 0;
                            mHeadData = response;
                            if (mHeadData.data.getGuestInterestRecordModel() != null) {
                                // Applies the user's saved areas to the cached plate list as
                                // selected.
                                setPlateSelectedState(mHeadData.data.getGuestInterestRecordModel().townIdLists);
                            }
                            loadAgentList(true);
                        } else {
                            ui.showRetry();
                        }
                    }

                    @Override
                    public void onServiceFail(LFServiceError error, String message) {
                        ui.showRetry();
                    }
                });

        ui.loadData(builder.build(), false);
    }

    private void loadAgentList(final boolean isShowRetry) {
        AgentFilterListRequest request = new AgentFilterListRequest();
        request.cityId = LFCity.getNowCityId();
        // A region id is sent only for plate or district selections; other types leave the request
        // field at its default.
        if (filterModel.getNearPlatMetro().type == FilterBaseModel.TYPE_PLATE || filterModel.getNearPlatMetro().type == FilterBaseModel.TYPE_DISTRICT) {
            request.selectRegionId = filterModel.getNearPlatMetro().id;
        }
        request.orderType = filterModel.getSort().value;
        request.selectLabelList.add(filterModel.getFilter().value);
        request.pageSize = mPageSize;
        request.startIndex = mPage;
        if (agentLists != null) {
            request.recommondAgentIdList = agentLists;
        }
        // Sent as 0 when the arguments held no selected agent.
        request.selectAgentId = selectedAgentId;
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder<>();
        builder.setRequest(request)
                .setResponseClass(AgentFilterListResponse.class)
                .setServiceListener(new OnServiceListener<AgentFilterListResponse>() {
                    @Override
                    public void onServiceSuccess(AgentFilterListResponse response, String message) {
                        if (response.succeeded()) {
                            List<Object> list = new ArrayList<>();

                            // The header goes only into the first page, so appended pages hold
                            // agent models alone.
                            if (mPage == 0 && mHeadData != null) {
                                list.add(mHeadData);
                            }

                            if (response.data != null) {
                                for (AgentBasicsModel model : response.data) {
                                    list.add(model);
                                }
                            }
                            // Page 0 counts as all loaded when it holds at most the header, e.g.
                            // header plus 0 agents gives size 1; later pages only when empty. A
                            // short page, say 5 of 20, still reports more.
                            boolean isAllLoaded = (mPage == 0 ? list.size() <= 1 : list.size() == 0);

                            if (isAllLoaded) {
                                // Appends the Boolean marker that the adapter draws as the bottom
                                // view.
                                list.add(true);
                            }
                            // mPage of 0 marks a refresh, so the UI replaces the rows instead of
                            // appending.
                            ui.onLoadDataSuccess(list, mPage == 0, isAllLoaded);
                        } else {
                            // onServiceFail rolls the page back
                            onServiceFail(null, null);
                        }
                    }

                    @Override
                    public void onServiceFail(LFServiceError error, String message) {
                        // Initial and intent-driven loads show the retry screen; paging and filter
                        // changes show a toast.
                        if (isShowRetry) {
                            ui.showRetry();
                        } else {
                            ui.onLoadDataFail();
                        }
                        // Takes one page off the start index so a load-more retry asks for the
                        // same page again.
                        mPage = mPage - mPageSize;
                    }
                });

        ui.loadData(builder.build(), false);
    }

    /**
     * Marks every cached plate as selected or not, based on whether its id is in the saved list.
     */
    void setPlateSelectedState(List<GetUserIntentResponse.TowModel> selectedList) {
        if (selectedList == null) {
            return;
        }

        List<DistrictInfo> districtInfoList = LFCity.getAllDistrictInfoList();
        List<PlateInfo> list = new ArrayList<>();

        for (DistrictInfo info : districtInfoList) {
            if (info != null)
                list.addAll(info.getAllPlateList());
        }

        // A probe TowModel carrying only the plate id is matched with contains, so the result
        // depends on TowModel's equals; plates not in the list are cleared.
        for (PlateInfo info : list) {
            GetUserIntentResponse.TowModel object = new GetUserIntentResponse.TowModel();
            object.id = info.getPlateId();
            info.setSelect(selectedList != null && selectedList.contains(object));
            info.setOperatorSelect(info.isSelect());
        }
    }

}
