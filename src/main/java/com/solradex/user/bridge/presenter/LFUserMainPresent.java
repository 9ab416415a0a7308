/*
 * Works out which housing businesses the current city supports and passes that to the main user
 * screen, and loads the city's home advertisement banner. The three support flags come from the
 * current CityModel in LFCityOps. getSupportBiz packs them into a bitmask, getCurrentBizType picks
 * one default tab by priority, and showCurCitySupBiz turns them into the visibility switches the
 * UI takes. loadAdBannerData sends a request for the current city, and mServiceListener fills the
 * banner with the returned data, or with null on failure.
 */
package com.solradex.user.bridge.presenter;

import android.content.Context;

import com.zenrefen.library.component.logger.Logger;
import com.solradex.net.business.base.Presenter;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.base.model.CityModel;
import com.solradex.net.business.request.ownedhouse.IndexCircleAdvertisementRequest;
import com.solradex.base.net.response.ownedhouse.IndexCircleAdvertisementResponse;
import com.solradex.base.ops.user.LFCityOps;
import com.solradex.base.ops.user.LFServiceOps;
import com.solradex.user.bridge.iui.LFUserMainUi;

public class LFUserMainPresent extends Presenter {

    private LFUserMainUi mUi;
    private Context mContext;

    public LFUserMainPresent(Context context,LFUserMainUi ui){
        mContext = context;
        mUi = ui;
    }

    /**
     * 获取当前城市支持的业务类型
     * @return
     *  0 没有任何业务支持
     * 0x00000111
     * last bit :二手房
     * middle bit：新房
     * first bit：租房
     */
    public int getSupportBiz(){
        CityModel cityModel = LFCityOps.getCurrCity();
        boolean supportNewHouse = cityModel.isSupportNewHouse();
        boolean supportOwnHouse = cityModel.isSupportOwnHouse();
        boolean supportRentHouse = cityModel.isSupportRentHouse();
        // Bits are 1 for second-hand, 2 for new and 4 for rent. For example, a city with new and
        // rental housing but no second-hand gives 2|4 = 6, and a city with none gives 0.
        int supportBiz = 0;
        if(supportNewHouse){
            supportBiz |= 2;
        }
        if(supportOwnHouse){
            supportBiz |= 1;
        }
        if(supportRentHouse){
            supportBiz |= 4;
        }
        return supportBiz;
    }

    /**
     * 获取当前选择的业务类型
     * 目前优先级：二手房 > 新房 > 租房
     * @return
     */
    public int getCurrentBizType(){
        // The first match wins and returns 0 for second-hand, 1 for new or 4 for rent. A city
        // supporting only rent gives 4, and a city supporting nothing also gives 0, the same value
        // as second-hand.
        int curTab = 0x0;
        CityModel cityModel = LFCityOps.getCurrCity();
        boolean supportNewHouse = cityModel.isSupportNewHouse();
        boolean supportOwnHouse = cityModel.isSupportOwnHouse();
        boolean supportRentHouse = cityModel.isSupportRentHouse();
        //按优先级
        if(supportOwnHouse){
            curTab = 0;
        }else if(supportNewHouse){
            curTab = 1;
        }else if(supportRentHouse){
            curTab = 4;
        }

        return curTab;
    }

    public void showCurCitySupBiz(CityModel city){
        boolean supportNewHouse = city.isSupportNewHouse();
        boolean supportOwnHouse = city.isSupportOwnHouse();
        boolean supportRentHouse = city.isSupportRentHouse();
        Logger.e("supportNewHouse = "+supportNewHouse+"\n"
                +"supportOwnHouse = "+supportOwnHouse+"\n"
                +"supportRentHouse = "+supportRentHouse);
        //是否显示买房
        boolean isShowBuyHouse = supportNewHouse || supportOwnHouse;
        //是否显示租房
        boolean isShowRentHouse = supportRentHouse;
        //是否显示卖房
        boolean isShowLanlordDelegate = supportOwnHouse || supportRentHouse;
        //是否只有新房
        boolean isOnlySupportNewHouse = supportNewHouse && !supportOwnHouse && !supportRentHouse;
        // This is true unless the buy, rent and landlord entries all show. For example, new plus
        // second-hand without rent hides the rent entry, so it is true; a city supporting all
        // three gives false.
        boolean isOnlyShowMainTwo = isOnlySupportNewHouse || !(isShowBuyHouse && isShowRentHouse && isShowLanlordDelegate);
        mUi.showSupportBiz(isShowBuyHouse,isShowRentHouse,isShowLanlordDelegate,isOnlyShowMainTwo,
                isOnlySupportNewHouse,supportNewHouse,supportOwnHouse);
    }

    private OnServiceListener mServiceListener = new OnServiceListener<IndexCircleAdvertisementResponse>() {
        @Override
        public void onServiceSuccess(IndexCircleAdvertisementResponse response, String tag) {
            // 填充广告数据
            mUi.fillAdBanner(response.getData());
        }

        @Override
        public void onServiceFail(LFServiceError error, String tag) {
            // After the base error handling, the banner is still filled, with null, rather than
            // left unchanged.
            super.onServiceFail(error,tag);
            // 填充广告数据
            mUi.fillAdBanner(null);
        }
    };

    public void loadAdBannerData(){
        IndexCircleAdvertisementRequest request = new IndexCircleAdvertisementRequest();
        request.setCityId(LFCityOps.getCurrCity().getCityId());

        LFServiceReqModel.Builder modelBuilder = new LFServiceReqModel.Builder();
        modelBuilder.setRequest(request)
                .setResponseClass(IndexCircleAdvertisementResponse.class)
                .setServiceListener(mServiceListener);
        LFServiceOps.loadData(modelBuilder.build(),mUi);
    }
}
