/*
 * Drives the home screen. It shows which businesses the current city supports, routes menu taps to
 * list, map or landlord screens while logging events, opens city switching, chat and search, and
 * loads banner ads. Most actions read the current city from LFCityOps at call time rather than
 * keeping it. mUi is cast to LFBaseFragment for click events and mContext to Activity for the
 * switch-city transition, so they must be those types at runtime or ClassCastException follows.
 * Banner loading uses the shared mServiceListener field, which fills the banner with the response
 * data on success and with null on failure.
 */
package com.solradex.user.business.home.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.solradex.base.analytics.AnalyticsOps;
import com.solradex.base.analytics.EventName;
import com.solradex.base.common.LFBaseFragment;
import com.solradex.base.component.message.LFAppMsgOps;
import com.solradex.base.component.statistics.UMengStatManager;
import com.solradex.base.model.CityModel;
import com.solradex.net.business.base.Presenter;
import com.solradex.net.business.request.ownedhouse.IndexCircleAdvertisementRequest;
import com.solradex.net.business.response.ownedhouse.IndexCircleAdvertisementResponse;
import com.solradex.net.ops.LFCityOps;
import com.solradex.net.ops.LFServiceOps;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.plug.core.Plugs;
import com.solradex.plug.core.model.SMapIRModel;
import com.solradex.plug.core.intent.user.SSearchIntentModel;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.LFUserMainUi;
import com.solradex.user.business.home.switchCity.LFSwitchCityActivity;
import com.solradex.user.business.houselist.NewHouseListActivity;
import com.solradex.user.business.houselist.OwnedHouseListActivity;
import com.solradex.user.business.search.LFSearchActivity;

public class LFUserMainPresenter extends Presenter {

    private LFUserMainUi mUi;
    private Context mContext;

    public LFUserMainPresenter(Context context, LFUserMainUi ui){
        mContext = context;
        mUi = ui;
    }

    /**
     * 获取当前支持的业务
     */
    private int getSupportBiz(){
        CityModel currCity = LFCityOps.getCurrCity();
        boolean newHouseNotSupport = !currCity.isSupportNewHouse();
        boolean oldHouseNotSupport = !currCity.isSupportOwnHouse();
        boolean rentHouseNotSupport = !currCity.isSupportRentHouse();

        // Bit flags: own house is 1, new house is 2 and rent is 4. For example, own and rent
        // supported gives 1 | 4 = 5, and nothing supported gives 0.
        int supportBiz = 0;

        if(!newHouseNotSupport){
            supportBiz = supportBiz | 2;
        }
        if(!oldHouseNotSupport){
            supportBiz = supportBiz | 1;
        }
        if(!rentHouseNotSupport){
            supportBiz = supportBiz | 4;
        }

        return supportBiz;
    }

    private int getCurrentBizType(){
        CityModel currCity = LFCityOps.getCurrCity();
        boolean newHouseNotSupport = !currCity.isSupportNewHouse();
        boolean oldHouseNotSupport = !currCity.isSupportOwnHouse();
        boolean rentHouseNotSupport = !currCity.isSupportRentHouse();

        // Priority is own house (0), then new house (1), then rent (4). A city with none of them
        // stays at 0. These codes are a separate scheme from the bit flags of getSupportBiz, where
        // new house is 2.
        int currentBizType = 0;

        if(!oldHouseNotSupport){
            currentBizType = 0;
        }else{
            if(!newHouseNotSupport){
                currentBizType = 1;
            }else if(!rentHouseNotSupport){
                currentBizType = 4;
            }
        }

        return currentBizType;
    }

    /**
     * Uses the city passed in, not LFCityOps, and passes only the own-house and new-house flags.
     * Rent support is not shown.
     */
    public void showCurCitySupBiz(CityModel currCity) {

        boolean newHouseNotSupport = !currCity.isSupportNewHouse();
        boolean oldHouseNotSupport = !currCity.isSupportOwnHouse();

        //在UI上显示支持的业务

        mUi.showSupportBiz(!oldHouseNotSupport, !newHouseNotSupport);
    }

    /**
     * Each known menu string first records a click event on the fragment and then navigates. Any
     * other string does nothing.
     */
    public void openBusinessMenu(String menu){
        switch (menu){
            case "CLICK_MAP_ICON":
                AnalyticsOps.addClickEvent((LFBaseFragment) mUi, EventName._87_MapIcon);
                gotoMapOwnHouse();
                break;
            case "CLICK_NEW_ICON":
                AnalyticsOps.addClickEvent((LFBaseFragment) mUi, EventName._86_NewHouseIcon);
                gotoNewHouseList();
                break;
            case "CLICK_OWNED_ICON":
                AnalyticsOps.addClickEvent((LFBaseFragment) mUi, EventName._85_SecondHouseIcon);
                gotoOwnedHouse();
                break;
            case "CLICK_SELL_ICON":
                AnalyticsOps.addClickEvent((LFBaseFragment) mUi, EventName._88_SellHouseIcon);
                gotoLandlordDelegate();
                break;
            default:
                break;
        }

    }

    private void gotoOwnedHouse(){
        mContext.startActivity(OwnedHouseListActivity.newEnterFromIntent(mContext, 0));
    }

    private void gotoMapOwnHouse(){
        UMengStatManager.getIns().onActionEvent(mContext, "2_2_sy_mf");
        SMapIRModel irModel = new SMapIRModel();
        // The map opens on own houses (0) when the city supports them, and otherwise on 1.
        irModel.setBizType(LFCityOps.getCurrCity().isSupportOwnHouse() ? 0 : 1);
        Plugs.getInstance().createMapPlug().startHouseMapActivity(mContext, LFCityOps.getCurrCity(),irModel);
    }

    private void gotoNewHouseList(){
        UMengStatManager.getIns().onActionEvent(mContext, "2_2_sy_rptj");
        mContext.startActivity(NewHouseListActivity.newEnterFromIntent(mContext, 0));
    }

    private void gotoLandlordDelegate(){
        UMengStatManager.getIns().onActionEvent(mContext, "2_2_sy_fdwt");
        Plugs.getInstance().createLandLordPlug().startLdMainActivity(mContext);
    }

    public void startSwitchCityActivity() {
        UMengStatManager.getIns().onActionEvent(mContext, "2_2_sy_csqh");
        Intent toSwitchCity = new Intent(mContext, LFSwitchCityActivity.class);
        // The transition override after this call needs the animation to be set just after
        // startActivity, and it needs mContext to be an Activity.
        mContext.startActivity(toSwitchCity);
        ((Activity)mContext).overridePendingTransition(R.anim.activity_from_bottom_enter, R.anim.activity_none);
    }

    /**
     * 进入IM主页
     */
    public void startChatActivity() {
        UMengStatManager.getIns().onActionEvent(mContext, "2_2_sy_xx");
        // All system messages are marked read right after the conversation page is opened.
        Plugs.getInstance().createImPlug().toConversationPage(mContext);
        //将系统消息改为已读
        LFAppMsgOps.makeAllSysMsgRead();
    }

    public void startSearchActivity(){
        UMengStatManager.getIns().onActionEvent(mContext, "2_2_sy_ssk");
        Intent toSearchIntent = new Intent(mContext, LFSearchActivity.class);
        SSearchIntentModel intentModel = new SSearchIntentModel();
        intentModel.setCityId(LFCityOps.getCurrCity().getCityId());
        // The search screen receives the single starting business type and the bit set of every
        // supported one, computed from the same current city. The enter-from value is 3.
        intentModel.setCurrentBizType(getCurrentBizType());
        intentModel.setSupportBizType(getSupportBiz());
        intentModel.setEnterFrom(3);
        toSearchIntent.putExtra("KEY_SEARCH_INTENT_MODEL", intentModel);
        mContext.startActivity(toSearchIntent);
    }

    public void loadAdBannerData() {
        IndexCircleAdvertisementRequest request = new IndexCircleAdvertisementRequest();
        request.setCityId(LFCityOps.getCurrCity().getCityId());

        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
        LFServiceReqModel model = builder.setRequest(request)
                .setResponseClass(IndexCircleAdvertisementResponse.class)
                .setServiceListener(mServiceListener).build();

        // The response is handled by mServiceListener, shared by every banner load.
        LFServiceOps.loadData(model, mUi);
    }

    /**
     * Built when the presenter is constructed, so it captures mUi from this instance.
     */
    private OnServiceListener mServiceListener = new OnServiceListener<IndexCircleAdvertisementResponse>(){

        @Override
        public void onServiceSuccess(IndexCircleAdvertisementResponse response, String errorCode) {
            // The response data is passed straight to the banner. The failure path passes null, so
            // fillAdBanner has to accept null.
            mUi.fillAdBanner(response.getData());
        }

        @Override
        public void onServiceFail(LFServiceError error, String errorCode) {
            super.onServiceFail(error, errorCode);
            mUi.fillAdBanner(null);
        }
    };
}
