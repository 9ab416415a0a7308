/*
 * Loads two recommendation lists for a city and opens the matching detail screen for a tapped
 * item. One list is "guess you like" second-hand houses, the other up to five new houses. Each
 * load builds a request, wraps it with a listener in an LFServiceReqModel and passes it to the
 * UI's loadData. Results and failures return through IRecommendHouseUI callbacks. The stored type
 * and city id are reached only through their accessors here; the load methods take the city id as
 * a parameter.
 */
package com.solradex.user.bridge.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solradex.net.business.base.Presenter;
import com.solradex.net.business.model.HouseItem;
import com.solradex.net.business.model.NewHouseItemModel;
import com.solradex.net.business.request.GetGuessYouLikeHouseRequest;
import com.solradex.net.business.request.NewHouseRecommendRequest;
import com.solradex.net.business.response.GetGuessYouLikeHouseResponse;
import com.solradex.net.business.response.NewHouseRecommendResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.ops.LFUserInfoOps;
import com.solradex.user.bridge.iui.IRecommendHouseUI;
import com.solradex.user.business.detail.newhouse.NewHouseDetailActivity;
import com.solradex.user.business.detail.ownhouse.HouseDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class RecommendHouseFragPresenter extends Presenter {

    private IRecommendHouseUI mUi;
    private Context mContext;
    /**
     * Only read and written through getType and setType.
     */
    private int mType;

    /**
     * Not read by the load methods, which take the city id as an argument.
     */
    private int cityId; //城市id

    public int getType() {
        return mType;
    }

    public void setType(int mType) {
        this.mType = mType;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public RecommendHouseFragPresenter(IRecommendHouseUI ui, Context context) {
        this.mUi = ui;
        this.mContext = context;
    }

    /**
     * Any item that is not a NewHouseItemModel is cast to HouseItem, so another type throws
     * ClassCastException, and a null item fails in the second branch.
     */
    public void startDetailActivity(Object houseItem) {
        if (houseItem instanceof NewHouseItemModel) {
            Intent intent = new Intent(mContext, NewHouseDetailActivity.class);
            Bundle bundle = new Bundle();
            // New houses are opened by their int sub-estate id; second-hand houses by a long house
            // id plus the system house type.
            bundle.putInt("key_for_new_house_detail", ((NewHouseItemModel) houseItem).getSubEstateId());
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        } else {
            Bundle bundle = new Bundle();
            HouseItem houseItemModel = (HouseItem) houseItem;
            bundle.putLong("key_house_id", houseItemModel.getHouseId());
            bundle.putInt("system_house_type", houseItemModel.getSystemHouseType());
            Intent intent = new Intent(mContext, HouseDetailActivity.class);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }
    }

    /**
     * 猜你喜欢
     */
    public void loadGuessYouLikeHouseList(int cityId, int pageSize, boolean showCoverProgress) {
        GetGuessYouLikeHouseRequest request = new GetGuessYouLikeHouseRequest();
        // The request carries the guest id from LFUserInfoOps, together with the page size and
        // city.
        request.setGuestId(LFUserInfoOps.getGuestId());
        request.setPageSize(pageSize);
        request.setCityId(cityId);

        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder<GetGuessYouLikeHouseRequest>();
        builder.setRequest(request)
                .setResponseClass(GetGuessYouLikeHouseResponse.class)
                .setServiceListener(new OnServiceListener<GetGuessYouLikeHouseResponse>() {
                    @Override
                    public void onServiceSuccess(GetGuessYouLikeHouseResponse data, String description) {

                        // The response is dereferenced without a null check. On success with null
                        // data the UI still receives an empty list.
                        if (data.succeeded()) {
                            List<HouseItem> ownedHomeList1 = new ArrayList<HouseItem>();
                            if (data.getData() != null) {
                                ownedHomeList1.addAll(data.getData());
                            }
                            mUi.loadOwnedHouseListSucceed(ownedHomeList1);
                        } else {
                            // A response that does not report success is sent to
                            // guessYouLikeServiceFinish(true) instead of a list.
                            mUi.guessYouLikeServiceFinish(true);
                        }
                    }

                    @Override
                    public void onServiceFail(LFServiceError error, String description) {
                        // The base listener runs first, then the UI is told the load failed.
                        super.onServiceFail(error, description);
                        mUi.loadServiceFailed();
                    }
                });
        mUi.loadData(builder.build(), showCoverProgress);
    }

    /**
     * 新房推荐
     */
    public void loadNewHouseList(int cityId) {
        NewHouseRecommendRequest request = new NewHouseRecommendRequest();
        request.setCityId(cityId);
        // The new-house list always asks for five items.
        request.setPageSize(5);
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder<NewHouseRecommendRequest>();
        builder.setRequest(request)
                .setResponseClass(NewHouseRecommendResponse.class)
                .setBizName(1)
                .setServiceListener(new OnServiceListener<NewHouseRecommendResponse>() {
                    @Override
                    public void onServiceSuccess(NewHouseRecommendResponse newHouseRecommendResponse, String s) {
                        if (newHouseRecommendResponse.succeeded()) {
                            List<NewHouseItemModel> modelList = new ArrayList<NewHouseItemModel>();
                            if (newHouseRecommendResponse.getData() != null) {
                                // Null entries are skipped, so data [a, null, b] reaches the UI as
                                // [a, b].
                                for (int i = 0; i < newHouseRecommendResponse.getData().size(); i++) {
                                    NewHouseItemModel model = newHouseRecommendResponse.getData().get(i);
                                    if(model != null) {
                                        modelList.add(newHouseRecommendResponse.getData().get(i));
                                    }
                                }
                            }
                            mUi.loadNewHouseListSucceed(modelList);
                        } else {
                            // A non-success response for new houses is reported through the same
                            // guessYouLikeServiceFinish(true) call used by the guess list.
                            mUi.guessYouLikeServiceFinish(true);
                        }
                    }

                    @Override
                    public void onServiceFail(LFServiceError error, String description) {
                        super.onServiceFail(error, description);
                        // A failure here also ends in guessYouLikeServiceFinish(true), unlike the
                        // guess list, which calls loadServiceFailed.
                        mUi.guessYouLikeServiceFinish(true);
                    }
                });

        // This load always passes true to the UI, whereas the guess list lets the caller choose.
        mUi.loadData(builder.build(), true);

    }
}
