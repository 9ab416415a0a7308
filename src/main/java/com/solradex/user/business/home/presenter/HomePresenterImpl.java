/*
 * Drives the home page's network loading. Each load method builds a request for the current city,
 * and for the guest where needed, and sends it through LFServiceOps. The answer goes either
 * straight to the LFUserMainUi or into the shared HomeBusinessModel. The business model gets this
 * presenter as its Observer, so update is its signal that every counted report has come in. The
 * counted loads report on success, on an unsuccessful answer and on failure alike, with null when
 * nothing usable came, so each of them always makes its report. The search and switch-city entries
 * start activities from the held Activity.
 */
package com.solradex.user.business.home.presenter;

import android.app.Activity;
import android.content.Intent;

import com.solradex.base.model.CityInfo;
import com.solradex.business.city.LFCity;
import com.solradex.business.city.cache.LFAllCityCache;
import com.solradex.db.DBNavBarItem;
import com.solradex.db.util.LFDBOps;
import com.solradex.net.business.model.BottomBarModel;
import com.solradex.net.business.model.BusinessDataModel;
import com.solradex.net.business.model.CityDataModel;
import com.solradex.net.business.request.BottomNavigationRequest;
import com.solradex.net.business.request.GetUserIntentRequest;
import com.solradex.net.business.request.HomeOwnHouseListRequest;
import com.solradex.net.business.request.NewHouseRecommendRequest;
import com.solradex.net.business.request.SupportCityListRequest;
import com.solradex.net.business.request.discovery.GetHomeDiscoveryInfoRequest;
import com.solradex.net.business.request.ownedhouse.IndexCircleAdvertisementRequest;
import com.solradex.net.business.request.ownedhouse.OperationRequest;
import com.solradex.net.business.response.BaseInfoResponse;
import com.solradex.net.business.response.GetUserIntentResponse;
import com.solradex.net.business.response.NewHouseRecommendResponse;
import com.solradex.net.business.response.OwnedHouseListResponse;
import com.solradex.net.business.response.SupportCityListResponse;
import com.solradex.net.business.response.discovery.GetHomeDiscoveryInfoResponse;
import com.solradex.net.business.response.ownedhouse.HomeBannerResponse;
import com.solradex.net.business.response.ownedhouse.HomeOperationResponse;
import com.solradex.net.ops.LFServiceOps;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.ops.LFBizNum;
import com.solradex.ops.LFUserInfoOps;
import com.solradex.plug.core.Plugs;
import com.solradex.plug.core.model.SSearchParam;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.LFUserMainUi;
import com.solradex.user.business.home.DownLoadImgServices;
import com.solradex.user.business.home.HomeBusinessModel;
import com.solradex.user.business.home.switchCity.LFSwitchCityActivity;
import com.solradex.user.constant.REQUEST_CODE;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Loads the rows of the home page. The second-hand list, the new-house picks and the intent with
 * its agents are counted in the business model; once the count set by setBusinessCount is reached
 * the UI gets loadAllDataSucceed. Banner, operation tiles and the discovery column go to the UI as
 * they answer.
 */
public class HomePresenterImpl extends LFHomePresenter implements Observer {

    /**
     * Operation column of the home tiles (the new-house list uses 3 and 4).
     */
    private static final String HOME_OPERATION_COLUMN = "2";

    /**
     * First page only: loadHouseList always asks for offset 0, so the home row gets at most 20
     * houses and this presenter never pages further.
     */
    private static final int OWNED_PAGE_SIZE = 20;

    /**
     * Number of new-house picks asked for the home row.
     */
    private static final int NEW_HOUSE_PAGE_SIZE = 5;

    /**
     * mUi gets every direct result and goes with every request to LFServiceOps.loadData. mActivity
     * starts the search and switch-city screens and the icon downloads.
     */
    private LFUserMainUi mUi;
    private Activity mActivity;
    private HomeBusinessModel businessModel;

    public HomePresenterImpl(LFUserMainUi ui, Activity activity) {
        mUi = ui;
        mActivity = activity;
        // The model is handed this presenter at construction, which is how update is reached when
        // a counted round completes.
        businessModel = new HomeBusinessModel(this);
    }

    @Override
    public void update(Observable o, Object arg) {
        // The Observable and its argument are ignored: any notification from the business model is
        // taken as the whole round being done.
        mUi.loadAllDataSucceed();
    }

    @Override
    public HomeBusinessModel getBusinessModel() {
        return businessModel;
    }

    @Override
    public void setBusinessCount(int count) {
        // Sets how many counted reports the model waits for: second-hand list, new-house picks,
        // and intent with agents. A round that starts all three needs 3. A round that starts fewer
        // with a higher count never reaches it, so loadAllDataSucceed does not come.
        businessModel.init(count);
    }

    @Override
    public void loadAdBannerData() {
        IndexCircleAdvertisementRequest request = new IndexCircleAdvertisementRequest();
        // The city is read when the call is made, so a call after a city switch asks for the new
        // city's banner.
        request.setCityId(LFCity.getNowCityId());
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
        builder.setRequest(request).setResponseClass(HomeBannerResponse.class)
                .setServiceListener(new OnServiceListener<HomeBannerResponse>() {
                    @Override
                    public void onServiceSuccess(HomeBannerResponse response, String msg) {
                        // Unsuccessful answers and failures leave the shown banner as it was; the
                        // UI is not called.
                        if (response.succeeded()) {
                            mUi.fillAdBanner(response.getData());
                        }
                    }
                });
        LFServiceOps.loadData(builder.build(), mUi);
    }

    /**
     * The bottom bar config is stored for BottomBarHelper; its eight icons (selected and not, four
     * tabs) are fetched by DownLoadImgServices, which reports each index to BottomBarObserver.
     */
    @Override
    public void loadBottomBarIcon() {
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
        builder.setRequest(new BottomNavigationRequest()).setResponseClass(BaseInfoResponse.class)
                .setServiceListener(new OnServiceListener<BaseInfoResponse>() {
                    @Override
                    public void onServiceSuccess(BaseInfoResponse response, String msg) {
                        // A missing or empty config list returns before the database write, so the
                        // last stored bar config stays in place.
                        if (!response.succeeded() || response.getData() == null
                                || response.getData().getBottomNavigationConfigList() == null
                                || response.getData().getBottomNavigationConfigList().isEmpty()) {
                            return;
                        }
                        List<BottomBarModel> bars = response.getData().getBottomNavigationConfigList();
                        ArrayList<DBNavBarItem> items = new ArrayList<>();
                        for (BottomBarModel bar : bars) {
                            items.add(new DBNavBarItem(bar.getId(), bar.getName(), bar.getMouseOutIcon(),
                                    bar.getMouseOnIcon(), bar.getMouseOutColor(), bar.getMouseOnColor()));
                        }
                        // The items are written to the database before any icon download starts.
                        LFDBOps.insertNavBarItem(items);
                        for (int i = 0; i < items.size(); i++) {
                            // Tab i's selected icon gets index 2*i and its normal icon 2*i+1. With
                            // four tabs, tab 0 uses 0 and 1 and tab 3 uses 6 and 7, giving eight
                            // distinct indexes.
                            DownLoadImgServices.startTask(mActivity, items.get(i).getMouseOnIcon(), 2 * i);
                            DownLoadImgServices.startTask(mActivity, items.get(i).getMouseOutIcon(), 2 * i + 1);
                        }
                    }
                });
        LFServiceOps.loadData(builder.build(), mUi);
    }

    @Override
    public void loadOperationData() {
        OperationRequest request = new OperationRequest();
        request.setCityId(LFCity.getNowCityId());
        // Picks the home tile column of the operation data.
        request.setColumnPositionId(HOME_OPERATION_COLUMN);
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
        builder.setRequest(request).setResponseClass(HomeOperationResponse.class)
                .setServiceListener(new OnServiceListener<HomeOperationResponse>() {
                    @Override
                    public void onServiceSuccess(HomeOperationResponse response, String msg) {
                        // Otherwise the tiles keep what they show; failures are not reported to
                        // the UI.
                        if (response.succeeded()) {
                            mUi.updateOperation(response.getData());
                        }
                    }
                });
        LFServiceOps.loadData(builder.build(), mUi);
    }

    /**
     * Counted: the list (null when the request fails) completes its share of the round.
     */
    @Override
    public void loadHouseList() {
        HomeOwnHouseListRequest request = new HomeOwnHouseListRequest();
        request.setCityId(LFCity.getNowCityId());
        request.setGuestId(LFUserInfoOps.getGuestId());
        // Always the first page; see OWNED_PAGE_SIZE.
        request.setOffset(0);
        request.setPageSize(OWNED_PAGE_SIZE);
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
        builder.setRequest(request).setResponseClass(OwnedHouseListResponse.class)
                .setServiceListener(new OnServiceListener<OwnedHouseListResponse>() {
                    @Override
                    public void onServiceSuccess(OwnedHouseListResponse response, String msg) {
                        // An unsuccessful answer, or one without data, still reports null, so this
                        // load's share of the round is always counted.
                        businessModel.setOwnedList(response.succeeded() && response.data != null
                                ? response.data.getHouseList() : null);
                    }

                    @Override
                    public void onServiceFail(LFServiceError error, String msg) {
                        super.onServiceFail(error, msg);
                        // Failures report null too, after the base failure handling in super.
                        businessModel.setOwnedList(null);
                    }
                });
        LFServiceOps.loadData(builder.build(), mUi);
    }

    /**
     * The city list the switch-city page shows: read from the cache (or the database); loaded
     * from the server only when none was stored.
     */
    @Override
    public void loadAllCityList() {
        // Any cached city means no request, so the list is not refreshed from the server while one
        // exists.
        if (!LFCity.getAllCity().isEmpty()) {
            return;
        }
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
        builder.setRequest(new SupportCityListRequest()).setResponseClass(SupportCityListResponse.class)
                .setServiceListener(new OnServiceListener<SupportCityListResponse>() {
                    @Override
                    public void onServiceSuccess(SupportCityListResponse response, String msg) {
                        if (!response.succeeded() || response.getData() == null
                                || response.getData().getCityList() == null) {
                            return;
                        }
                        ArrayList<CityInfo> cities = new ArrayList<>();
                        // Null entries are skipped along with types other than 1 and 2; every kept
                        // entry is converted and given its business mask.
                        for (CityDataModel dm : response.getData().getCityList()) {
                            // Same cities as the splash keeps: city types 1 and 2.
                            if (dm == null || (dm.getCityType() != 1 && dm.getCityType() != 2)) {
                                continue;
                            }
                            CityInfo city = dm.toCityModel();
                            // For example, a business list with ids 1 and 3 gives own true,
                            // newHouse true and rent false.
                            city.setBizType(getBizNum(dm.getBusinessList()));
                            cities.add(city);
                        }
                        // The in-memory cache and the database get the same filtered list.
                        LFAllCityCache.onCache(cities);
                        LFDBOps.saveCityList(cities, null);
                    }
                });
        LFServiceOps.loadData(builder.build(), mUi);
    }

    /**
     * Business ids: 1 second-hand, 2 rent, 3 new houses.
     */
    private int getBizNum(List<BusinessDataModel> businessList) {
        // A null list leaves all three flags false. Unknown ids are ignored, and repeated ids only
        // set the same flag again. Note that LFBizNum takes the flags as own, newHouse, rent, not
        // in id order (rent is id 2).
        boolean own = false;
        boolean newHouse = false;
        boolean rent = false;
        if (businessList != null) {
            for (BusinessDataModel business : businessList) {
                if (business.getBusinessId() == 1) {
                    own = true;
                } else if (business.getBusinessId() == 2) {
                    rent = true;
                } else if (business.getBusinessId() == 3) {
                    newHouse = true;
                }
            }
        }
        return LFBizNum.getBizNum(own, newHouse, rent);
    }

    /**
     * @param refreshOnly false in a loading round (counted: intent and agents go to the business
     *                    model together); true after login or a new intent, when only the intent
     *                    and agent rows are refreshed through loadIntentSucceed/updateAgentList.
     */
    @Override
    public void loadIntentPre(final boolean refreshOnly) {
        GetUserIntentRequest request = new GetUserIntentRequest();
        request.guestId = LFUserInfoOps.getGuestId();
        request.cityId = LFCity.getNowCityId();
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
        builder.setRequest(request).setResponseClass(GetUserIntentResponse.class)
                .setServiceListener(new OnServiceListener<GetUserIntentResponse>() {
                    @Override
                    public void onServiceSuccess(GetUserIntentResponse response, String msg) {
                        // Both start null, so an unsuccessful answer passes nulls on either path.
                        GetUserIntentResponse.IntentModel intent = null;
                        List agents = null;
                        if (response.succeeded() && response.data != null) {
                            intent = response.data.getGuestInterestRecordModel();
                            agents = response.data.getMatchingAgentList();
                        }
                        // The refresh path goes straight to the UI and never touches the business
                        // model, so it adds no report to a counted round.
                        if (refreshOnly) {
                            mUi.loadIntentSucceed(intent);
                            mUi.updateAgentList(agents);
                        } else {
                            // Intent and agents are reported in one call, which is this load's
                            // single counted report.
                            businessModel.setIntentModelAndAgents(intent, agents);
                        }
                    }

                    @Override
                    public void onServiceFail(LFServiceError error, String msg) {
                        super.onServiceFail(error, msg);
                        // In refresh mode a failure reaches only the base handling; the intent and
                        // agent rows keep what they show.
                        if (!refreshOnly) {
                            businessModel.setIntentModelAndAgents(null, null);
                        }
                    }
                });
        LFServiceOps.loadData(builder.build(), mUi);
    }

    @Override
    public void startSwitchCityActivity() {
        Intent intent = new Intent(mActivity, LFSwitchCityActivity.class);
        // The request code lets the activity's onActivityResult recognise the return from the
        // switch-city screen.
        mActivity.startActivityForResult(intent, REQUEST_CODE.START_SWITCH_CITY_ACTIVITY.CODE);
        // Set right after the start so the switch-city screen enters from the bottom while the
        // home page does not animate.
        mActivity.overridePendingTransition(R.anim.activity_from_bottom_enter, R.anim.activity_none);
    }

    @Override
    public void startSearchActivity() {
        // Null text opens search with no preset text; voice search passes the spoken building name
        // instead.
        openSearch(null);
    }

    @Override
    public void startVoiceSearchActivity(String buildingName) {
        openSearch(buildingName);
    }

    /**
     * Opens search from the home page with the businesses the city supports (the first of
     * second-hand, new, rent selected).
     */
    private void openSearch(String text) {
        CityInfo city = LFCity.getNowCity();
        int support = 0;
        // With a city that supports no business, support stays 0 and selected stays -1.
        int selected = -1;
        // The checks run rent, new, own, and each one overwrites selected, so the last supported
        // one wins: own before new before rent. For example, a city with only rent and new gives
        // support RENT|NEW and selected 1.
        if (city.isSupportRentHouse()) {
            support |= SSearchParam.MODE_RENT_BIZ;
            selected = 4;
        }
        if (city.isSupportNewHouse()) {
            support |= SSearchParam.MODE_NEW_BIZ;
            selected = 1;
        }
        if (city.isSupportOwnHouse()) {
            support |= SSearchParam.MODE_OWN_BIZ;
            selected = 0;
        }
        SSearchParam param = new SSearchParam();
        param.setCityId(city.getCityId())
                .setSearchText(text)
                .setSelBizType(selected)
                .setSupportBizType(support)
                .setEnterFrom(SSearchParam.ENTER_FROM_FIRST_PAGE);
        Plugs.getInstance().createSearchPlugin().openSearchActivity(mActivity, param, 0);
    }

    /**
     * Counted like the second-hand list.
     */
    @Override
    public void loadNewHouseList() {
        NewHouseRecommendRequest request = new NewHouseRecommendRequest();
        request.setCityId(LFCity.getNowCityId());
        // Only the few picks the home row shows.
        request.setPageSize(NEW_HOUSE_PAGE_SIZE);
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
        builder.setRequest(request).setResponseClass(NewHouseRecommendResponse.class).setBizName(1)
                .setServiceListener(new OnServiceListener<NewHouseRecommendResponse>() {
                    @Override
                    public void onServiceSuccess(NewHouseRecommendResponse response, String msg) {
                        // The same rule as the second-hand list: a response that did not succeed
                        // reports null and is still counted.
                        businessModel.setNewList(response.succeeded() ? response.getData() : null);
                    }

                    @Override
                    public void onServiceFail(LFServiceError error, String msg) {
                        super.onServiceFail(error, msg);
                        // Failures report null, after the base handling, so the round still
                        // completes.
                        businessModel.setNewList(null);
                    }
                });
        LFServiceOps.loadData(builder.build(), mUi);
    }

    @Override
    public void loadDiscoveryInfo() {
        GetHomeDiscoveryInfoRequest request = new GetHomeDiscoveryInfoRequest();
        request.guestId = LFUserInfoOps.getGuestId();
        request.cityId = LFCity.getNowCityId();
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
        builder.setRequest(request).setResponseClass(GetHomeDiscoveryInfoResponse.class)
                .setServiceListener(new OnServiceListener<GetHomeDiscoveryInfoResponse>() {
                    @Override
                    public void onServiceSuccess(GetHomeDiscoveryInfoResponse response, String msg) {
                        // Otherwise the discovery column keeps what it shows; failures are not
                        // reported to the UI.
                        if (response.succeeded() && response.data != null) {
                            mUi.updateDiscoveryInfo(response.data.categoryId, response.data.title);
                        }
                    }
                });
        LFServiceOps.loadData(builder.build(), mUi);
    }
}
