/*
 * Loads the owned-house list for the current city and opens a house's detail screen when the user
 * taps it. loadListData builds a request carrying only the city id and sends it through
 * LFServiceOps.loadData. The inline listener copies the house list into a new list and derives
 * hasMore before calling the UI, or calls loadServiceFailed. The constructor's UI and Context
 * serve both loading and navigation.
 */
package com.solradex.user.business.home.houselist.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solradex.net.business.base.Presenter;
import com.solradex.net.business.model.HouseItem;
import com.solradex.net.ops.LFCityOps;
import com.solradex.net.ops.LFServiceOps;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.user.business.home.houselist.ui.IHomeOwnedHouseListUI;
import com.solradex.user.business.housedetail.ownhouse.HouseDetailActivity;
import com.solradex.user.business.servicemodel.request.HomeOwnHouseListRequest;
import com.solradex.user.business.servicemodel.response.OwnedHouseListResponse;

import java.util.ArrayList;
import java.util.List;

public class HomeOwnedHouseListFragPresenter extends Presenter{

    private IHomeOwnedHouseListUI mUi;
    private Context mContext;

    public HomeOwnedHouseListFragPresenter(IHomeOwnedHouseListUI ui, Context context){
        mUi = ui;
        mContext = context;
    }

    /**
     * The object must be a HouseItem, or the cast throws ClassCastException. The detail screen
     * gets the house id as a long and the system house type as an int, under the two keys below.
     */
    public void startDetailActivity(Object object){
        Bundle bundle = new Bundle();
        bundle.putLong("key_house_id", ((HouseItem)object).getHouseId());
        bundle.putInt("system_house_type", ((HouseItem)object).getSystemHouseType());
        Intent intent = new Intent(mContext, HouseDetailActivity.class);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    public void loadListData() {
        loadGuessYouLikeHouseList();
    }

    private void loadGuessYouLikeHouseList() {
        HomeOwnHouseListRequest request = new HomeOwnHouseListRequest();
        // No page size is set here, so hasMore below is judged against a fixed count of 20.
        request.setCityId(LFCityOps.getCurrCity().getCityId());

        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
        LFServiceReqModel model = builder.setRequest(request).setResponseClass(OwnedHouseListResponse.class)
                .setProcessServiceError(true)
                .setServiceListener(new OnServiceListener<OwnedHouseListResponse>() {
                    @Override
                    public void onServiceSuccess(OwnedHouseListResponse response, String errorCode) {
                        if (response.succeeded()) {
                            List<HouseItem> bizModels = new ArrayList<>();
                            boolean hasMore = false;
                            // Data and its house list are both null-checked. If either is null,
                            // the UI gets an empty list and hasMore false.
                            if(response.data != null && response.data.getHouseList() != null){
                                bizModels.addAll(response.data.getHouseList());
                                // Exactly 20 items means another page may exist: 20 gives true, 19
                                // gives false.
                                if(bizModels.size() == 20){
                                    hasMore = true;
                                }else{
                                    hasMore = false;
                                }
                            }
                            mUi.loadOwnedHouseListSucceed(bizModels, hasMore);
                        } else {
                            mUi.loadServiceFailed();
                        }
                    }

                    @Override
                    public void onServiceFail(LFServiceError error, String errorCode) {
                        // The base handling runs before the UI failure callback.
                        super.onServiceFail(error, errorCode);
                        mUi.loadServiceFailed();
                    }
                }).build();

        LFServiceOps.loadData(model, mUi);
    }
}
