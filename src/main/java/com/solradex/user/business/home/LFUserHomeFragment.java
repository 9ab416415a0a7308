/*
 * Runs the home map screen: a top bar, a map control panel and a filter tab bar placed around a
 * child MainMapFragment, whose presenter does the map work. Taps on the three views become
 * presenter calls. Map notifications come back through updateMapNotify, which shows them as toasts
 * and forwards them to the control panel. The business id 0 or 1 is kept in LFGlobalCache and
 * decides which filter tabs are built from GlobalFilterCache. Screens started with
 * getActivity().startActivityForResult report to the activity, and the public on...Back methods
 * take those results in.
 */
package com.solradex.user.business.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.elvitor.framework.network.RequestManager;
import com.solradex.base.util.ToastUtil;
import com.solradex.base.common.LFBaseApplication;
import com.solradex.base.common.LFGlobalCache;
import com.solradex.base.common.LFBaseFragment;
import com.solradex.base.component.im.base.biz.model.LFImMessage;
import com.solradex.base.component.im.base.util.ImBizUtils;
import com.solradex.base.component.map.MapAnimCallback;
import com.solradex.base.component.map.MapNotifyModel;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.base.component.statistics.UMengStatManager;
import com.solradex.base.model.CityModel;
import com.solradex.base.model.user.FilterNewModel;
import com.solradex.base.model.user.FilterOwnedModel;
import com.solradex.base.model.user.GlobalFilterCache;
import com.solradex.base.model.user.PlateInfo;
import com.solradex.base.model.user.TotalMetroModel;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.ops.LFFragmentOps;
import com.solradex.base.ops.user.LFServiceOps;
import com.solradex.user.R;
import com.solradex.user.business.im.user.LFInterestActivity;
import com.solradex.user.business.im.utils.ImUserUtils;
import com.solradex.user.business.map.LFSearchActivity;
import com.solradex.user.business.mine.login.LoginActivity;
import com.solradex.user.business.model.KeywordModel;
import com.solradex.user.business.servicemodel.request.GetIsHasIMInterestRecordRequest;
import com.solradex.user.business.servicemodel.response.GetIsHasIMInterestRecordResponse;
import com.solradex.user.business.switchCity.LFSwitchCityActivity;
import com.solradex.user.constant.REQUESTCODE;

/**
 * Serves as the MainMapFragInterface for the map, so map notifications and detail-panel open and
 * close requests reach this fragment.
 */
public class LFUserHomeFragment extends LFBaseFragment implements MainMapFragment.MainMapFragInterface {

    private HomeTopBarView mTopBarView;
    private MapControlView mMapControlView;
    private HouseFilterView mFilterView;
    private MainMapFragment mMapFragment;
    public static final String SWITCH_CITY_ID = "home_frag_city_id";
    /**
     * Stays null when the host activity does not implement HomeFragInterface, and every use checks
     * it, so detail requests are then dropped.
     */
    private HomeFragInterface mInterface;
    /**
     * Token of the last interest-record request, kept so that enterIMChat can cancel it before
     * sending a new one.
     */
    private String mChatToken;

    public interface HomeFragInterface{
        void openMapDetailFragment(Bundle bundle);
        void closeMapDetailFragmentNoAnim();
        void closeMapDetailFragment();
    }

    /**
     * Keeps the activity as the detail-panel host only if it implements HomeFragInterface; no
     * error is raised otherwise.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if(activity instanceof HomeFragInterface){
            this.mInterface = (HomeFragInterface)activity;
        }
    }

    /**
     * Event-bus handler, active once onActivityCreated calls setEventBusEnable(true); the badge is
     * set to 1 or 0, never to a real count.
     */
    public void onEventMainThread(LFImMessage message) {
        this.mTopBarView.setMsgNum(ImUserUtils.hasUnReadMsg()?1:0);
    }

    /**
     * Shows a toast for some notification types, then hands every notification to the control
     * panel at the end, whatever its type.
     */
    @Override
    public void updateMapNotify(int businessId, MapNotifyModel model) {
        switch (model.getType()){
            case LOCATION:
                MapNotifyModel.Location location = model.getLocation();
                if(location != null){
                    // Only a location that reports failure shows a toast; a null location or a
                    // success does nothing here.
                    if(!location.isSuccess()){
                        showToast(getActivity(), "定位失败");
                    }
                }
                break;
            case SWITCH_CITY:
                MapNotifyModel.SwitchCity city = model.getCity();
                // Takes the new city's name for the top bar and its hasSubway flag for the metro
                // button, but only when both the city and its model are present.
                if(city != null && city.getCityModel() != null){
                    this.mTopBarView.setCityName(city.getCityModel().getCityName());
                    this.mMapControlView.setIsShowMetroBtn(city.getCityModel().hasSubway());
                    showToast(getActivity(), "您已进入" + city.getCityModel().getCityName());
                }
                break;

            case SWITCH_METRO_STATION:
                // Reads the payload as a SwitchStationType; other values and a null payload show
                // no toast.
                MapNotifyModel.SwitchStationType stationType = model.getObject(MapNotifyModel.SwitchStationType.class);
                if(stationType != null){
                    switch (stationType){
                        case NONE_DOWN:
                            showToast(getActivity(), "已是最后一站了");
                            break;
                        case NONE_UP:
                            showToast(getActivity(), "已是第一站了");
                            break;
                        case NONE_SELECTED:
                            showToast(getActivity(), "还未选择任何站点");
                            break;
                        case ERROR:
                            showToast(getActivity(), "地铁数据出错");
                            break;
                        default:
                            break;
                    }
                }
                break;

            default:
                break;
        }
        // Runs after every case, including ones that showed no toast, so the control view gets
        // each notification.
        this.mMapControlView.updateNotify(businessId, model);
    }

    @Override
    public void openMapDetailFragment(Bundle bundle) {
        if(this.mInterface != null){
            this.mInterface.openMapDetailFragment(bundle);
        }
    }

    @Override
    public void closeMapDetailFragment() {
        if(this.mInterface != null){
            this.mInterface.closeMapDetailFragment();
        }
    }

    /**
     * Takes the search screen result; data must not be null. data_type_key 1 means a keyword
     * result and 0 a plate result, and a missing key gives -1, which matches neither. A bizType of
     * 0 or 1 switches business first, and any other value keeps the current one.
     */
    public void onSearchBack(Intent data) {
        Bundle bundle = data.getExtras();
        if (bundle != null) {
            if (bundle.getInt("data_type_key", -1) == 1) {
                KeywordModel selectKeyModel = (KeywordModel) bundle.getParcelable("keyword_data_key");
                if (selectKeyModel != null) {
                    if (selectKeyModel.getBizType() == 0) {
                        // switchBusiness refuses while the map animates; the search below still
                        // runs, on the business that was active.
                        switchBusiness(0);
                    } else if (selectKeyModel.getBizType() == 1) {
                        switchBusiness(1);
                    }
                    //搜索楼盘
                    mMapFragment.getPresenter().processSearchForPlot(selectKeyModel);
                }
            }
            // getInt returns a single value, so at most one of the two branches runs even though
            // they are separate ifs.
            if (bundle.getInt("data_type_key", -1) == 0) {
                PlateInfo selectPlate = (PlateInfo) bundle.getParcelable("plate_data_key");
                if (selectPlate != null) {
                    if (selectPlate.getBizType() == 0) {
                        switchBusiness(0);
                    } else if (selectPlate.getBizType() == 1) {
                        switchBusiness(1);
                    }
                    mMapFragment.getPresenter().processSearch(selectPlate);
                }
            }
        }
    }

    /**
     * Recomputes the title of the more tab: with feature value 0 and area low and high both 0 the
     * title is cleared, otherwise it is set. For example, an area low of 50 sets the title.
     */
    public void onFilterChanged(Intent data) {
        if(GlobalFilterCache.getIns().getOwnFilter().getFeature().value == 0
                && GlobalFilterCache.getIns().getOwnFilter().getArea().low == 0
                && GlobalFilterCache.getIns().getOwnFilter().getArea().high == 0){
            mFilterView.setTabTitle("filter_owned_more", null, null);
        }else{
            mFilterView.setTabTitle("filter_owned_more", "更多", null);
        }
    }

    /**
     * Called after login returns, and goes straight on to enterIMChat without checking the login
     * state again.
     */
    public void onIMLoginBack() {
        enterIMChat();
    }

    public void onSwitchCityBack(int cityId) {
        mMapFragment.getPresenter().processSwitchCity(cityId, null, MapNotifyModel.SwitchCity.Type.MANUAL);
    }

    public void moveMarkerToMapDetailTop(MapAnimCallback callback) {
        mMapFragment.getPresenter().moveMarkerToMapDetailTop(callback);
    }

    public void resetMarkerToOrigin() {
        mMapFragment.getPresenter().resetMarkerToOrigin();
    }

    /**
     * Short-circuits: if the filter panel reports that it closed, the metro line view is left
     * alone; returns true when either one reports closing.
     */
    public boolean closeControlOk(){
        return mFilterView.closeFragment() || mMapControlView.closeMetroLineView(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so the container argument is not used.
        View rootView = View.inflate(getActivity(), R.layout.fragment_home_layout, null);
        mTopBarView = (HomeTopBarView)rootView.findViewById(R.id.home_frag_top_bar_view);
        mMapControlView = (MapControlView)rootView.findViewById(R.id.home_frag_map_control);
        mFilterView = (HouseFilterView)rootView.findViewById(R.id.home_frag_map_filter);
        // The filter view gets its listener later, through setManager in initOwnedFilter and
        // initNewFilter.
        mTopBarView.setOnTopBarListener(mOnTopBarViewClickListener);
        mMapControlView.setMapControlListener(mOnMapControlClickListener);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A new map fragment is made each time the activity is created and placed in
        // home_frag_container under its class name as tag.
        mMapFragment = new MainMapFragment();
        mMapFragment.setTargetFragment(this, 0);
        LFFragmentOps.initFragment(getChildFragmentManager(), mMapFragment, MainMapFragment.class.getCanonicalName(), R.id.home_frag_container);
        // The cached current city must not be null here, since its name and subway flag are read
        // at once.
        CityModel cityModel = LFGlobalCache.getIns().getCurrCity();
        this.mTopBarView.setCityName(cityModel.getCityName());
        this.mMapControlView.setIsShowMetroBtn(cityModel.hasSubway());
        // The presenter may still be null at this point, and switchBusiness accepts that through
        // its null check.
        switchBusiness(LFGlobalCache.getIns().getCurrBusinessId());
        setEventBusEnable(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Puts back the city arrow that onClickCity turned before leaving for the city screen.
        this.mTopBarView.setCityArrowDirect(false);
        this.mTopBarView.setMsgNum(ImUserUtils.hasUnReadMsg()?1:0);
        // The presenter must exist by now. When it reports changed filter data, the detail panel
        // is closed without animation, the tab bar is rebuilt for the current business and the map
        // reloads. A business id other than 0 or 1 skips both the rebuild and the reload.
        if(mMapFragment.getPresenter().isFilterDataChanged()){
            if(this.mInterface != null){
                this.mInterface.closeMapDetailFragmentNoAnim();
            }
            if(LFGlobalCache.getIns().getCurrBusinessId() == 0){
                initOwnedFilter();
                mMapFragment.getPresenter().processFilterChanged();
            }else if(LFGlobalCache.getIns().getCurrBusinessId() == 1){
                initNewFilter();
                mMapFragment.getPresenter().processFilterChanged();
            }

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Each top bar action first closes the metro line view and the filter panel, so no panel stays
     * open over the next screen or mode.
     */
    private HomeTopBarView.OnTopBarViewClickListener mOnTopBarViewClickListener = new HomeTopBarView.OnTopBarViewClickListener() {
        @Override
        public void onSwitchMode(HomeTopBarView.BusinessMode mode) {
            mMapControlView.closeMetroLineView(true);
            mFilterView.closeFragmentNoAnimation();
            // OWNED maps to 0 and any other mode maps to 1.
            switchBusiness(mode == HomeTopBarView.BusinessMode.OWNED ? 0 : 1);
            if (mode == HomeTopBarView.BusinessMode.NEW) {
                UMengStatManager.getIns().onActionEvent(getActivity(), "2_0_qhxf");
            }
            if (mode == HomeTopBarView.BusinessMode.OWNED) {
                UMengStatManager.getIns().onActionEvent(getActivity(), "2_0_qhesf");
            }
        }

        @Override
        public void onClickCity() {
            mMapControlView.closeMetroLineView(false);
            mFilterView.closeFragmentNoAnimation();
            mTopBarView.setCityArrowDirect(true);
            Intent intent = new Intent(getActivity(), LFSwitchCityActivity.class);
            getActivity().startActivityForResult(intent, REQUESTCODE.SWITCH_CITY_FROM_HOME_FRAG.CODE);
            getActivity().overridePendingTransition(R.anim.activity_from_bottom_enter, R.anim.activity_none);
        }

        @Override
        public void onClickSearch() {
            UMengStatManager.getIns().onActionEvent(getActivity(), "2_0_dt_ss");
            mMapControlView.closeMetroLineView(false);
            mFilterView.closeFragmentNoAnimation();
            Intent intent = new Intent(getActivity(), LFSearchActivity.class);
            // Passes the current business id so the search screen knows which business it was
            // opened from.
            Bundle bundles = new Bundle();
            bundles.putInt("pre_biz_type_key", LFGlobalCache.getIns().getCurrBusinessId());
            intent.putExtras(bundles);
            getActivity().startActivityForResult(intent, REQUESTCODE.MAP_SEARCH_FROM_HOME_FRAG.CODE);
        }

        @Override
        public void onClickMsg() {
            UMengStatManager.getIns().onActionEvent(getActivity(), "2_0_dt_xx");
            mMapControlView.closeMetroLineView(false);
            mFilterView.closeFragmentNoAnimation();
            // The badge is cleared before leaving; onResume works it out again from
            // ImUserUtils.hasUnReadMsg.
            mTopBarView.setMsgNum(0);
            // A guest is sent to LoginActivity, and the result comes back in through
            // onIMLoginBack.
            if (LFUserInfoOps.isUserLogin()) {
                enterIMChat();
            } else {
                getActivity().startActivityForResult(new Intent(getActivity(), LoginActivity.class),
                        REQUESTCODE.LOGIN_FROM_HOME_FRAG_IM.CODE);
            }
        }
    };

    /**
     * Handed to the filter view each time the tabs are rebuilt, so it serves both tab sets.
     */
    private HouseFilterView.FilterInterface mFilterInterface = new HouseFilterView.FilterInterface() {
        @Override
        public void onTabClick(View view, HouseFilterView.TabInfo tabInfo) {
            FilterTabClickUtil.onTabClick(getActivity(), tabInfo, FilterTabClickUtil.Type.MAP);
            mMapControlView.closeMetroLineView(false);
            if(mInterface != null){
                mInterface.closeMapDetailFragment();
            }
            // The more tab is added with no fragment class, so a click on it opens
            // LFMoreFilterActivity rather than a drop-down panel.
            if(tabInfo != null && "filter_owned_more".equals(tabInfo.getTag())){
                mFilterView.closeFragmentNoAnimation();
                Intent intent = new Intent(getActivity(), LFMoreFilterActivity.class);
                getActivity().startActivityForResult(intent, REQUESTCODE.MORE_FILTER_FROM_HOME_FRAG.CODE);
            }
        }

        @Override
        public void onTabSelected(HouseFilterView.TabInfo tabInfo) {
            if(tabInfo != null){
                // For the plate tab, anything in the "data" slot that is not a PlateInfo, null
                // included, clears the plate search with processSearch(null); a null bundle does
                // nothing. The other tabs reload only when the presenter reports a change.
                if("filter_plate".equals(tabInfo.getTag())){
                    if(tabInfo.getBundle() != null){
                        Parcelable data = tabInfo.getBundle().getParcelable("data");
                        if(data == null || !(data instanceof PlateInfo)){
                            mMapFragment.getPresenter().processSearch(null);
                        }else{
                            PlateInfo plateInfo = (PlateInfo)data;
                            mMapFragment.getPresenter().processSearch(plateInfo);
                        }
                    }
                }else{
                    if(mMapFragment.getPresenter().isFilterDataChanged()) {
                        mMapFragment.getPresenter().processFilterChanged();
                    }
                }
            }
        }
    };

    /**
     * destroy runs first so tabs from the other business do not pile up. Three panel tabs and the
     * more tab are then added, and the plate tab is hidden. The more tab gets a title only when
     * the feature or area filters differ from 0, the same test as onFilterChanged.
     */
    private void initOwnedFilter(){
        this.mFilterView.destroy();
        this.mFilterView.setManager(getFragmentManager(), mFilterInterface);
        FilterOwnedModel filter = GlobalFilterCache.getIns().getOwnFilter();
        this.mFilterView.addTabInfo(PlateFilterFragment.class, null, "filter_plate", "区域", filter.getPlat().title);
        this.mFilterView.addTabInfo(PriceFilterFragment.class, null, "filter_price", "总价", filter.getPrice().title);
        this.mFilterView.addTabInfo(RoomFilterFragment.class, null, "filter_room", "户型", filter.getRoom().title);
        this.mFilterView.enableTabShow("filter_plate", false);
        if(GlobalFilterCache.getIns().getOwnFilter().getFeature().value == 0
                && GlobalFilterCache.getIns().getOwnFilter().getArea().low == 0
                && GlobalFilterCache.getIns().getOwnFilter().getArea().high == 0){
            this.mFilterView.addTabInfo(null, null, "filter_owned_more", "更多", null);
        }else{
            this.mFilterView.addTabInfo(null, null, "filter_owned_more", "更多", "更多");
        }
    }

    /**
     * Builds four panel tabs, adding the category tab, with no more tab; the plate tab is hidden
     * as in the owned set.
     */
    private void initNewFilter(){
        this.mFilterView.destroy();
        this.mFilterView.setManager(getFragmentManager(), mFilterInterface);
        FilterNewModel filter = GlobalFilterCache.getIns().getNewFilter();
        this.mFilterView.addTabInfo(PlateFilterFragment.class, null, "filter_plate", "区域", filter.getPlat().title);
        this.mFilterView.addTabInfo(PriceFilterFragment.class, null, "filter_price", "总价", filter.getPrice().title);
        this.mFilterView.addTabInfo(RoomFilterFragment.class, null, "filter_room", "户型", filter.getRoom().title);
        this.mFilterView.addTabInfo(NewCategoryFilterFragment.class, null, "filter_new_feature", "类型", filter.getFeature().title);
        this.mFilterView.enableTabShow("filter_plate", false);
    }

    /**
     * While the presenter animates, nothing switches: the top bar is set to the opposite mode of
     * the one asked for and a wait toast is shown. For example, a request for 0 during animation
     * shows NEW. Ids other than 0 or 1 change nothing in either branch.
     */
    private void switchBusiness(int businessId){
        if(this.mMapFragment.getPresenter() == null || !this.mMapFragment.getPresenter().isAnimating()){
            if(businessId == 0){
                // The cached id is written before the map and the filters switch, so any read of
                // getCurrBusinessId during those steps already sees the new id.
                LFGlobalCache.getIns().setCurrBusinessId(businessId);
                this.mTopBarView.setBusinessMode(HomeTopBarView.BusinessMode.OWNED);
                this.mMapFragment.switchBusiness(0);
                initOwnedFilter();
            }else if(businessId == 1){
                LFGlobalCache.getIns().setCurrBusinessId(businessId);
                this.mTopBarView.setBusinessMode(HomeTopBarView.BusinessMode.NEW);
                this.mMapFragment.switchBusiness(1);
                initNewFilter();
            }

        }else{
            if(businessId == 0){
                this.mTopBarView.setBusinessMode(HomeTopBarView.BusinessMode.NEW);
            }else if(businessId == 1){
                this.mTopBarView.setBusinessMode(HomeTopBarView.BusinessMode.OWNED);
            }
            showToast(getActivity(), "请稍后切换");
        }
    }

    /**
     * Each control callback goes straight to the presenter, with step, radius and position passed
     * unchanged.
     */
    private MapControlView.MapControlListener mOnMapControlClickListener = new MapControlView.MapControlListener() {
        @Override
        public void onLocationClick() {
            mMapFragment.getPresenter().processLocation();
        }

        @Override
        public void onOpenHouseListClick() {
            mMapFragment.getPresenter().openHouseList(getActivity());
        }

        @Override
        public void onMetroClick() {
            mMapFragment.getPresenter().processOpenMetroLineSelected();
        }

        @Override
        public void onClearMetroClick() {
            mMapFragment.getPresenter().processClearMetros();
        }

        @Override
        public void onMetroUDStationClick(int step) {
            mMapFragment.getPresenter().processMetroUDStationClick(step);
        }

        @Override
        public void onMetroUDStationLongClick(int step) {
            mMapFragment.getPresenter().processMetroUDStationLongClick(step);
        }

        @Override
        public void onMetroRadiusChanged(int radius) {
            mMapFragment.getPresenter().processMetroRadiusChanged(radius);
        }

        @Override
        public void onStationClick(TotalMetroModel metroModel, int position) {
            mMapFragment.getPresenter().processMetroStationClick(metroModel, position);
        }
    };

    /**
     * Cancels any pending request by its token. If a conversation already exists, it opens the
     * conversation list. Otherwise it asks the server: status 2000002 opens LFInterestActivity,
     * while any other status or a null response opens the list. A failure shows a toast and goes
     * nowhere.
     */
    public void enterIMChat(){
        if (mChatToken != null) {
            RequestManager.getInstance(LFBaseApplication.getInstance()).getRequestQueue().cancelAll(mChatToken);
        }
        if (ImBizUtils.checkHasConversation()){
            ImUserUtils.goToConversationList(getActivity());
        }else {
            GetIsHasIMInterestRecordRequest request = new GetIsHasIMInterestRecordRequest();
            // The user info must not be null, so this path expects a logged-in user.
            request.setGuestId(LFUserInfoOps.getUserInfo().getUserId());
            LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder<>();
            builder.setRequest(request).setResponseClass(GetIsHasIMInterestRecordResponse.class).setServiceListener(new OnServiceListener<GetIsHasIMInterestRecordResponse>() {
                @Override
                public void onServiceSuccess(GetIsHasIMInterestRecordResponse response, String token) {
                    if (response != null && response.getStatus() == 2000002) {
                        startActivity(new Intent(getActivity(), LFInterestActivity.class));
                    } else {
                        ImUserUtils.goToConversationList(getActivity());
                    }
                }
                @Override
                public void onServiceFail(LFServiceError error, String token) {
                    super.onServiceFail(error,token);
                    ToastUtil.showCenter(getActivity(),"服务失败");
                }
            });
            // The returned token is kept so the next call can cancel this request.
            mChatToken = LFServiceOps.loadData(builder.build(),null);
        }
    }

    /**
     * A null message is skipped; the activity comes from getActivity at the call site.
     */
    private void showToast(Activity activity, String msg){
        if(msg != null) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }

}
