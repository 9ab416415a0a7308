/*
 * Builds a request for recommended new houses in a city and hands it to the UI, whose loadData
 * runs it, then passes the non-null items back to that UI; it also opens the new-house detail
 * screen for a tapped item. The UI and Context given to the constructor are shared by both paths.
 * The Context starts the detail activity, and the UI both executes the request and receives the
 * result.
 */
package com.solradex.user.business.houselist.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solradex.net.business.base.Presenter;
import com.solradex.net.business.model.NewHouseItemModel;
import com.solradex.net.business.request.NewHouseRecommendRequest;
import com.solradex.net.business.response.NewHouseRecommendResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.user.business.detail.newhouse.NewHouseDetailActivity;
import com.solradex.user.business.houselist.ui.INewListBlankFragUI;

import java.util.ArrayList;
import java.util.List;

public class NewHouseListBlankFragPresenter extends Presenter {
    private INewListBlankFragUI mUi;
    private Context mContext;
    private int mType;
    private int cityId;

    public NewHouseListBlankFragPresenter(INewListBlankFragUI ui, Context context) {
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
     * 打开新房详情
     *
     * @param object 列表item
     */
    public void startDetailActivity(Object object) {
        Intent intent = new Intent(mContext, NewHouseDetailActivity.class);
        Bundle bundle = new Bundle();
        // The argument must be a NewHouseItemModel or the cast throws ClassCastException; only its
        // sub-estate id goes to the detail screen.
        bundle.putInt("key_for_new_house_detail", ((NewHouseItemModel) object).getSubEstateId());
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }


    /**
     * 加载推荐新房列表
     *
     * @param cityId 城市id
     */
    public void loadNewHouseList(int cityId) {
        NewHouseRecommendRequest request = new NewHouseRecommendRequest();
        request.setCityId(cityId);
        // Asks the server for a page of five recommended items.
        request.setPageSize(5);
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
        builder.setRequest(request).
                setResponseClass(NewHouseRecommendResponse.class).
                setBizName(1).
                setServiceListener(new OnServiceListener<NewHouseRecommendResponse>() {
                    @Override
                    public void onServiceSuccess(NewHouseRecommendResponse response, String token) {
                        // When the response reports failure, no UI callback is made, so the screen
                        // keeps whatever it showed before.
                        if (response.succeeded()) {
                            List<NewHouseItemModel> bizModels = new ArrayList<NewHouseItemModel>();
                            if (response.getData() != null) {
                                for (int i = 0; i < response.getData().size(); i++) {
                                    // Null entries are skipped, so data [a, null, b] gives the UI
                                    // [a, b]; null data still reaches the UI as an empty list.
                                    if (response.getData().get(i) != null) {
                                        bizModels.add(response.getData().get(i));
                                    }
                                }
                            }
                            mUi.loadNewHouseListSucceed(bizModels);
                        }
                    }

                    @Override
                    public void onServiceFail(LFServiceError error, String token) {
                        // Only the superclass handling runs here; loadServiceFailed is not called,
                        // so the UI is not told about a failed request.
                        super.onServiceFail(error, token);
                    }
                });
        // Nothing is sent until the built model is passed to the UI's loadData.
        mUi.loadData(builder.build(), true);
    }

}
