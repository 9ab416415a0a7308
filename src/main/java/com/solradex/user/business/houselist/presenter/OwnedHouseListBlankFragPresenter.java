/*
 * Builds a "guess you like" second-hand house request for a city and the current guest, and hands
 * it to the UI to run. On success it forwards the returned items to the UI. On a service failure
 * it tells the UI through loadServiceFailed. It also opens the second-hand house detail screen for
 * a tapped item, using the Context given to the constructor.
 */
package com.solradex.user.business.houselist.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solradex.net.business.base.Presenter;
import com.solradex.net.business.model.HouseItem;
import com.solradex.net.business.request.GetGuessYouLikeHouseRequest;
import com.solradex.net.business.response.GetGuessYouLikeHouseResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.ops.LFUserInfoOps;
import com.solradex.user.business.detail.ownhouse.HouseDetailActivity;
import com.solradex.user.business.houselist.ui.IOwnedListBlankFragUI;

import java.util.ArrayList;
import java.util.List;

public class OwnedHouseListBlankFragPresenter extends Presenter {
    private IOwnedListBlankFragUI mUi;
    private Context mContext;
    private int mType;
    private int cityId;

    public OwnedHouseListBlankFragPresenter(IOwnedListBlankFragUI ui, Context context) {
        this.mUi = ui;
        this.mContext = context;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    /**
     * 打开二手房详情
     *
     * @param object 列表item
     */
    public void startDetailActivity(Object object) {
        Bundle bundle = new Bundle();
        // The argument must be a HouseItem or the casts throw ClassCastException; the detail
        // screen needs both the long house id and the system house type.
        bundle.putLong("key_house_id", ((HouseItem) object).getHouseId());
        bundle.putInt("system_house_type", ((HouseItem) object).getSystemHouseType());
        Intent intent = new Intent(mContext, HouseDetailActivity.class);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * 加载猜你喜欢列表
     *
     * @param cityId 城市id
     */
    public void loadGuessYouLikeHouseList(int cityId) {
        GetGuessYouLikeHouseRequest getGuessYouLikeHouseRequest = new GetGuessYouLikeHouseRequest();
        // The guest id from the user-info store goes with the request, tying the suggestions to
        // this guest.
        getGuessYouLikeHouseRequest.setGuestId(LFUserInfoOps.getGuestId());
        // Asks for a page of ten items.
        getGuessYouLikeHouseRequest.setPageSize(10);
        getGuessYouLikeHouseRequest.setCityId(cityId);
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
        builder.setRequest(getGuessYouLikeHouseRequest).
                setResponseClass(GetGuessYouLikeHouseResponse.class).
                setServiceListener(new OnServiceListener<GetGuessYouLikeHouseResponse>() {
                    @Override
                    public void onServiceSuccess(GetGuessYouLikeHouseResponse response, String token) {
                        // A response that reports failure triggers neither UI callback, unlike a
                        // service failure, which reaches the UI.
                        if (response.succeeded()) {
                            List<HouseItem> bizModels = new ArrayList<HouseItem>();
                            if (response.getData() != null) {
                                // The whole list is copied as-is, so any null entries in the data
                                // reach the UI; null data yields an empty list.
                                bizModels.addAll(response.getData());
                            }
                            mUi.loadOwnedHouseListSucceed(bizModels);
                        }
                    }

                    @Override
                    public void onServiceFail(LFServiceError error, String token) {
                        super.onServiceFail(error, token);
                        // Runs after the superclass handling, so the UI is told last.
                        mUi.loadServiceFailed();
                    }
                });
        mUi.loadData(builder.build(), true);
    }
}
