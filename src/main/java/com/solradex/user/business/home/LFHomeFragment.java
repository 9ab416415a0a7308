/*
 * Drives the home screen, a list of sections under a search bar, through a presenter that loads
 * data and calls back into this fragment. initLoadData starts every load and tells the presenter
 * how many of them feed the shared business model. Each section callback adds, updates or removes
 * a row through HomeAdapterHelper, and loadAllDataSucceed rebuilds the counted sections and ends
 * pull-to-refresh. City changes come from the location helper, the event bus or the city picker
 * and go through resetCityModel. Login events are only recorded, and are applied when the fragment
 * is next resumed or shown.
 */
package com.solradex.user.business.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solradex.base.common.LFGlobalCache;
import com.solradex.base.component.event.WkEvent;
import com.solradex.base.model.CityInfo;
import com.solradex.base.permission.Permission;
import com.solradex.base.permission.PermissionManager;
import com.solradex.base.permission.PermissionResultAction;
import com.solradex.business.city.LFCity;
import com.solradex.business.filter.model.GlobalFilterCache;
import com.solradex.business.houselist.ownedhouse.OwnedHouseListItemView;
import com.solradex.business.houselist.recycler.LFRecyclerAdapterV2;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.business.model.AgentBasicsModel;
import com.solradex.net.business.response.GetUserIntentResponse;
import com.solradex.net.business.response.ownedhouse.HomeBannerModel;
import com.solradex.net.business.response.ownedhouse.HomeOperationModel;
import com.solradex.ops.LFUiOps;
import com.solradex.ops.LFUserInfoOps;
import com.solradex.plug.core.Plugs;
import com.solradex.plug.core.listener.VoiceAssistantListener;
import com.solradex.sdk.hardware.PermissionSetting;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.LFUserMainUi;
import com.solradex.user.business.evoker.HomeOperationAction;
import com.solradex.user.business.home.location.LFLocationHelper;
import com.solradex.user.business.home.location.LocationStatus;
import com.solradex.user.business.home.presenter.HomePresenterImpl;
import com.solradex.user.business.home.presenter.LFHomePresenter;
import com.solradex.user.business.home.widget.HomeSearchView;
import com.solradex.user.business.scanner.LFQrCodeActivity;
import com.solradex.user.business.userinfo.UserInterestHelper;
import com.solradex.widget.pullrefresh.PullRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class LFHomeFragment extends LFBaseServiceFragment implements LFUserMainUi, View.OnClickListener, Observer {
    public static final int REQUEST_CODE_SET_INTENTION = 16;
    public static final int REQUEST_CODE_MODIFY_INTENTION = 17;
    private RecyclerView recyclerView;
    private HomeAdapterHelper adapterHelper;
    private HomeSearchView searchView;
    /**
     * Running sum of vertical scroll deltas that tells the search bar how far the list has moved;
     * reset to 0 only in scrollToStartPosition.
     */
    private int scrollY = 0;
    /**
     * City the page was last built for; resetCityModel compares against it to skip work when the
     * city has not changed.
     */
    private CityInfo currentCity;
    private PullRefreshLayout pullRefreshLayout;
    private LFHomePresenter presenter;

    /**
     * 语音助手对象
     */
    private VoiceAssistantListener mVoiceAssistantListener = new VoiceAssistantListener() {
        @Override
        public void onVoiceResult(String result) {
            // Hands the recognised text to the presenter, which opens the voice search screen.
            presenter.startVoiceSearchActivity(result);
        }
    };

    private PullRefreshLayout.OnRefreshListener refreshListener = new PullRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            super.onRefresh();
            // Pull-to-refresh reruns the full load. The spinner stops in loadAllDataSucceed, or at
            // once when no counted load is started.
            initLoadData();
        }

        @Override
        public void onScroll(float scroll) {
            super.onScroll(scroll);
            // Fades the search bar as the pull grows. Alpha is (1 - scroll/100dp)^5: it is 1 at no
            // pull and 0.5^5, about 0.03, at half of 100dp. The fifth power makes the bar vanish
            // early in the pull.
            searchView.setAlpha((float) Math.pow(1 - scroll / LFUiOps.dip2px(100.0f), 5.0));
        }
    };

    private LFLocationHelper.ProcessLocationCallBack processLocationCallBack = new LFLocationHelper.ProcessLocationCallBack() {
        @Override
        public void showNewCity() {
            // Location produced a different city, so the label is refreshed before the page
            // reloads for that city.
            initCity();
            initLoadData();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Enables the onEventMainThread handlers below; they are disabled again in onDestroy.
        setEventBusEnable(true);

        processCityInfo();
    }

    private void processCityInfo() {
        // A status of -1 means location has no result yet. The fragment then waits as an Observer
        // and processes the city in update(); otherwise the city is processed now.
        if (LocationStatus.getInstance().getLocationStatus() == -1) {
            //还没有结果
            LFLocationHelper.getInstance().addObserver(this);
        } else {
            LFLocationHelper.getInstance().processCity(getActivity(), processLocationCallBack, false);
        }
        // Stored before the views exist so initViews can show the city name.
        currentCity = LFCity.getNowCity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(com.solradex.user.R.layout.fragment_home, container, false);
        initViews(root);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initViews(View root) {
        recyclerView = (RecyclerView) findView(root, com.solradex.user.R.id.rl_home_fragment);
        pullRefreshLayout = (PullRefreshLayout) root.findViewById(R.id.id_home_pull_refresh_layout);
        pullRefreshLayout.setOnRefreshListener(refreshListener);
        searchView = (HomeSearchView) findView(root, R.id.id_home_fragment_search_view);
        // currentCity can be null here, in which case the label is left as it is.
        if (null != currentCity) {
            searchView.setCityText(currentCity.getCityName());
        }
        searchView.setOnClickListener(this);
        setRecyclerView();
    }

    /**
     * 设置recyclerView的Layout和Adapter
     */
    private void setRecyclerView() {
        RecyclerView.ItemDecoration decoration;
        LFRecyclerAdapterV2 adapter = new LFRecyclerAdapterV2();
        // Dereferences presenter, so initPresenter must have run before onCreateView. The helper
        // and this fragment read the same business model.
        adapterHelper = new HomeAdapterHelper(getActivity(), adapter, presenter.getBusinessModel());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        decoration = new ItemDecoration();
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is the change for this call only, so summing gives the offset from the top,
                // assuming the list started there.
                scrollY += dy;
                searchView.onScrollY(scrollY);
                // Keeps the search bar drawn above the list rows it overlays.
                searchView.bringToFront();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        adapterHelper.addDefault();
    }

    //这段时间监听登录状态，以便更新页面
    private int loginStatus = -1;

    @Override
    public void onResume() {
        super.onResume();
        // loginStatus is -1 when nothing is pending, 0 after a login event and 1 after a logout. A
        // pending change is applied once and then cleared.
        if (loginStatus == 0) {
            addIntentAndAgents();
            loginStatus = -1;
        } else if (loginStatus == 1) {
            clearIntent();
            loginStatus = -1;
        }
    }

    //这种方式，是为了在跳转到子页面获取到登录状态。
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible applies a pending login change. Becoming hidden discards it, because
        // loginStatus is reset in both cases.
        if (hidden == false) {
            if (loginStatus == 0) {
                addIntentAndAgents();
            } else if (loginStatus == 1) {
                clearIntent();
            }
        }
        loginStatus = -1;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        setEventBusEnable(false);
        super.onDestroy();
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // The presenter gets this fragment as its view. The city list and bottom bar icons load
        // once here, not on every refresh.
        presenter = new HomePresenterImpl(this, getActivity());
        presenter.loadAllCityList(); //预加载所有城市信息，用于切换城市
        presenter.loadBottomBarIcon(); // 加载底部的按钮
    }

    @Override
    protected void initLoadData() {
        super.initLoadData();
        presenter.loadAdBannerData(); //加载广告位数据
        presenter.loadDiscoveryInfo(); //加载发现有惊喜的数据
        presenter.loadOperationData(); //加载运营位数据
        // sum counts only the loads that report into the business model's completion tally.
        // Banner, discovery and operation data update their rows through their own callbacks.
        int sum = 0; //sum表示该界面主动功能需要被调用的业务接口总数
        // Example: a city supporting both second-hand and new houses gives sum 3 (house list, new
        // list, intent). A city with only new houses gives 1.
        if (LFCity.getNowCity().isSupportOwnHouse()) {
            presenter.loadHouseList(); //加载同小区二手房信息
            sum++;
        }
        if (LFCity.getNowCity().isSupportNewHouse()) {
            presenter.loadNewHouseList(); //加载新房推荐信息
            sum++;
        }
        // Intent loading uses the same second-hand support flag as the house list.
        if (LFCity.getNowCity().isSupportOwnHouse()) {
            presenter.loadIntentPre(false); //加载用户意向信息
            sum++;
        }
        presenter.setBusinessCount(sum);
        // With nothing counted, loadAllDataSucceed is never reached, so the spinner is stopped
        // here.
        if (0 == sum) {
            pullRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * 刷新悟空管家数据
     * @param mAgentsList
     */
    @Override
    public void updateAgentList(List<AgentBasicsModel> mAgentsList) {
        // Stored in the model first so a later loadAllDataSucceed sees the same agents. A
        // non-empty list updates or adds the agent row; null or empty removes it.
        presenter.getBusinessModel().setAgents(mAgentsList);
        if (null != mAgentsList && mAgentsList.size() > 0) {
            if (adapterHelper.isAdded(adapterHelper.AGENT_ITEM)) {
                adapterHelper.updateAgentsView(mAgentsList);
            } else {
                adapterHelper.addAgentsView();
            }
        } else {
            adapterHelper.removeAgentsView();
        }
    }


    @Override
    public void fillAdBanner(HomeBannerModel result) {
        // Missing or empty banner data leaves the current banner row untouched.
        if (null != result && null != result.getBannerImgLists() && result.getBannerImgLists().size() > 0) {
            presenter.getBusinessModel().setBannerList(result.getBannerImgLists());
            adapterHelper.updateBannerView();
        }
    }

    @Override
    public void updateOperation(HomeOperationModel model) {
        if (null != model && null != model.getOperationColumnMap()) {
            //HomeOperationAction 是处理action的，根据title来决定click事件
            adapterHelper.updateOperationView(new HomeOperationAction(getActivity()).getAllData((ArrayList) model.getOperationColumnMap().get(2)));
        }
    }

    @Override
    public void updateDiscoveryInfo(long categoryId, String discoveryInfo) {
        // Only categoryId is stored, and the util row is redrawn from it; discoveryInfo is not
        // used.
        presenter.getBusinessModel().setCategoryId(categoryId);
        adapterHelper.updateUtilView();
    }

    //调用loadIntentPre之后的回调，获取到用户意向后通知更新
    @Override
    public void loadIntentSucceed(GetUserIntentResponse.IntentModel intentModel) {
        // setIntentModel, unlike setIntentModelAndAgents, does not count toward the completion
        // tally, so this only refreshes the intent row.
        presenter.getBusinessModel().setIntentModel(intentModel);
        adapterHelper.notifyIntentView();
    }

    /**
     * Runs once all counted loads are in. It rebuilds each counted section from the business
     * model: a missing row is added, an existing one is updated, and one whose data is null or
     * empty is removed.
     */
    @Override
    public void loadAllDataSucceed() {

        pullRefreshLayout.setRefreshing(false);

        // The intent row is kept whenever the city supports second-hand houses, even if no intent
        // was loaded; otherwise it is removed.
        if (LFCity.getNowCity().isSupportOwnHouse()) {
            if (adapterHelper.isAdded(adapterHelper.INTENT_ITEM)) {
                adapterHelper.notifyIntentView();
            } else {
                adapterHelper.addIntentView();
            }
        } else {
            adapterHelper.removeView(adapterHelper.INTENT_ITEM);
        }
        if (presenter.getBusinessModel().getAgents() != null && presenter.getBusinessModel().getAgents().size() > 0) {
            if (adapterHelper.isAdded(adapterHelper.AGENT_ITEM)) {
                adapterHelper.updateAgentsView(presenter.getBusinessModel().getAgents());
            } else {
                adapterHelper.addAgentsView();
            }
        } else {
            adapterHelper.removeAgentsView();
        }

        //新房推荐
        if (null != presenter.getBusinessModel().getNewList() && presenter.getBusinessModel().getNewList().size() > 0) {
            if (adapterHelper.isAdded(adapterHelper.NEW_ITEM)) {
                adapterHelper.updateNewHouseView(presenter.getBusinessModel().getNewList());
            } else {
                adapterHelper.addNewHouseView();
            }
        } else {
            adapterHelper.removeNewHouseView();
        }

        //同小区二手房
        if (null != presenter.getBusinessModel().getOwnedList() && presenter.getBusinessModel().getOwnedList().size()>0) {
            if (adapterHelper.isAdded(adapterHelper.OWNED_ITEM)) {
                adapterHelper.updateOwnedHouseView();
            } else {
                adapterHelper.addOwnedView();
            }
        } else {
            adapterHelper.removeOwnedHouse();
        }
    }

    @Override
    public void serverFailed(String message) {

    }

    /**
     * searchView is null before onCreateView, so the label is only set once it exists; currentCity
     * is refreshed either way.
     */
    private void initCity() {
        currentCity = LFCity.getNowCity();
        if (null != currentCity && null != searchView) {
            searchView.setCityText(currentCity.getCityName());
        }
    }

    private void resetCityModel() {
        // Returning early for an unchanged city avoids wiping caches and reloading on a repeated
        // switch event.
        if (LFCity.getNowCity().sameAs(currentCity)){
            return;
        }
        // Agent, filter, intention and interest state belong to the old city, so they are cleared
        // or resynced before the reload.
        LFGlobalCache.getIns().setHasGoodAgent(false);
        GlobalFilterCache.getIns().setNewFilter(null);
        GlobalFilterCache.getIns().setOwnFilter(null);
        GlobalFilterCache.getIns().setRentFilter(null);
        LFUserInfoOps.getUserInfo().setHasIntention(false);
        UserInterestHelper.getIns().syncUserInterestInfo();
        currentCity = LFCity.getNowCity();
        searchView.setCityText(currentCity.getCityName());
        //清除其它相关信息
        adapterHelper.updateUtilView();
        // Reloads city data, then scrolls to the top so scrollY and the search bar match the new
        // list.
        loadSwitchCityData();
        scrollToStartPosition();
    }

    private void scrollToStartPosition() {
        // scrollY is a running sum of deltas, not read from the list, so it must be reset together
        // with the scroll.
        recyclerView.scrollToPosition(0);
        scrollY = 0;
        searchView.onScrollY(0);
    }

    //用于切换城市时重新加载数据
    private void loadSwitchCityData(){
        // Mirrors initLoadData, but also removes rows and clears model data for features the new
        // city lacks, so they do not linger from the old city.
        int sum = 0;
        presenter.loadAdBannerData(); //加载广告数据
        presenter.loadDiscoveryInfo(); //加载发现有惊喜数据
        presenter.loadOperationData(); //加载运营数据
        if (LFCity.getNowCity().isSupportOwnHouse()){
            presenter.loadHouseList();
            sum++;
        }else{
            adapterHelper.removeOwnedHouse();
            // setOwnedList and setNewList, unlike the plain setters, each add one to the business
            // model's completion tally.
            presenter.getBusinessModel().setOwnedList(null);
        }
        if (LFCity.getNowCity().isSupportNewHouse()){
            presenter.loadNewHouseList();
            sum++;
        }else {
            adapterHelper.removeNewHouseView();
            presenter.getBusinessModel().setNewList(null);
        }
        if (LFCity.getNowCity().isSupportOwnHouse()){
            presenter.loadIntentPre(false);
            sum++;
        }else {
            adapterHelper.removeIntentView();
            adapterHelper.removeAgentsView();
            presenter.getBusinessModel().setIntentModel(null);
            presenter.getBusinessModel().setAgents(null);
        }
        presenter.setBusinessCount(sum);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txt_city) {
            presenter.startSwitchCityActivity();
        } else if (v.getId() == R.id.btn_home_search_layout){
            presenter.startSearchActivity();
        } else if (v.getId()== R.id.btn_voice) {
            //语音
            Plugs.getInstance().createSearchPlugin()
                    .openVoiceSearchFragmentDialog(getActivity(), mVoiceAssistantListener);
        } else if (v.getId()== R.id.btn_scanner) {
            //扫一扫
            applyCameraPermission();
        }
    }


    private void applyCameraPermission(){
        // Without camera permission, a request is made and mCameraPermissionResult handles the
        // answer; with it, the scanner opens directly.
        if (!PermissionManager.getInstance().hasPermission(getActivity(), Permission.getCameraPermission())){
            PermissionManager.getInstance().applyPermission(getActivity(), Permission.getCameraPermission(), mCameraPermissionResult);
        }else{
            getActivity().startActivity(new Intent(getActivity(), LFQrCodeActivity.class));
        }
    }

    private PermissionResultAction mCameraPermissionResult = new PermissionResultAction() {

        @Override
        public void onGranted() {
            getActivity().startActivity(new Intent(getActivity(), LFQrCodeActivity.class));
        }

        @Override
        public void onDenied(ArrayList<String> deniedPermission) {
            // On denial, the dialog offers to open system settings; the negative button only
            // closes it.
            showCameraPermissionDialog();
        }
    };

    private void showCameraPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("相机授权未开启")
                .setMessage("请前往系统设置开启相机授权")
                .setPositiveButton("去开启", mCameraPermissionSettingListener)
                .setNegativeButton("暂不", mCameraPermissionCancelListener);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private DialogInterface.OnClickListener mCameraPermissionCancelListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
        }
    };

    private DialogInterface.OnClickListener mCameraPermissionSettingListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            PermissionSetting.goToSetting(getActivity());
        }
    };

    class ItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Only second-hand house rows get a 0.5dp gap below them, and onDraw paints that gap.
            if (view instanceof OwnedHouseListItemView) {
                outRect.bottom = LFUiOps.dip2px(0.5f);
            }
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                // Paints each gap white on the rightmost 15dp and grey from 15dp in on the left to
                // 15dp before the right edge; the leftmost 15dp are not painted.
                if (child instanceof OwnedHouseListItemView) {
                    Paint paint = new Paint();
                    paint.setColor(Color.parseColor("#ffffff"));
                    c.drawRect(right - LFUiOps.dip2px(15.0f), child.getBottom(), right, child.getBottom() + LFUiOps.dip2px(0.5f), paint);
                    paint = new Paint();
                    paint.setColor(Color.parseColor("#e4e4e4"));
                    c.drawRect(left + LFUiOps.dip2px(15.0f), child.getBottom(), right - LFUiOps.dip2px(15.0f), child.getBottom() + LFUiOps.dip2px(0.5f), paint);
                }
            }
        }
    }

    //切换城市回来
    public void backFromSwitchCity(Intent data) {
        // A true KEY_NO_ACTIVATED_CITY extra shows a dialog and keeps the current city; otherwise
        // any city change is applied.
        if (null != data && data.getBooleanExtra("KEY_NO_ACTIVATED_CITY", false)) {
            LFLocationHelper.getInstance().showAddWKDialog(getActivity());
            return;
        }
        resetCityModel();
    }

    @Override
    public void update(Observable observable, Object data) {
        // Reached through LFLocationHelper's notification after processCityInfo registered this
        // fragment as an observer. It passes true to processCity, where processCityInfo passes
        // false.
        LFLocationHelper.getInstance().processCity(getActivity(), processLocationCallBack, true);
    }

    public void backFromSetIntent() {
        addIntentAndAgents();
    }

    //登录之后调用
    public void addIntentAndAgents() {
        //登录之后重新获取意向和agent
        if (LFCity.getNowCity().isSupportOwnHouse()) {
            // Reloads intent with true, where full loads pass false. It runs only where
            // second-hand houses are supported.
            presenter.loadIntentPre(true);
        }
    }

    //退出登录之后调用
    public void clearIntent() {
        if (LFCity.getNowCity().isSupportOwnHouse()) {
            // Empties intent and agents in the model, removes the agent row, and redraws the
            // intent row from the emptied model.
            presenter.getBusinessModel().resetIntentAndAgents();
            adapterHelper.removeAgentsView();
            adapterHelper.notifyIntentView();
        }
    }

    public void onEventMainThread(WkEvent.LoginEvent event) {
        // Only records the change; onResume or onHiddenChanged applies it.
        switch (event) {
            case LOGIN_IN:
                loginStatus = 0;
                break;
            case LOGIN_OUT:
                loginStatus = 1;
                break;
        }
    }

    public void onEventMainThread(WkEvent.BaseLibEvent event) {
        switch (event) {
            case SWITCH_CITY:
                // A city switch elsewhere in the app resets this page; resetCityModel skips the
                // work if the city is unchanged.
                resetCityModel();
                break;
            default:
                break;
        }
    }
}
