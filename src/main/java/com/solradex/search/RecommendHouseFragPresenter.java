/*
 * Loads two kinds of house recommendations and opens detail screens for tapped items. Each load
 * method builds a request, wraps it with a response class and a callback listener in a service
 * request model, and hands that model to the UI's loadData to run. The listener callbacks then
 * send the result lists, or a finish or failure signal, back to the UI. The presenter holds only
 * the UI and context passed in at construction.
 */
package com.solradex.search;

import android.content.Context;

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
import com.solradex.plug.core.Plugs;

import java.util.ArrayList;
import java.util.List;

class RecommendHouseFragPresenter extends Presenter {

    private IRecommendHouseUI mUi;
    private Context mContext;

    RecommendHouseFragPresenter(IRecommendHouseUI iUi, Context context) {
        mUi = iUi;
        mContext = context;
    }

    /**
     * Callers must pass a NewHouseItemModel or a HouseItem: any other type, null included, takes
     * the else branch and its HouseItem cast and getter calls.
     */
    void startDetailActivity(Object object) {
        if (object instanceof NewHouseItemModel) {
            Plugs.getInstance().createUserPlug().openNewHouseDetail(mContext, ((NewHouseItemModel) object).getSubEstateId());
        } else {
            Plugs.getInstance().createUserPlug().openOwnerHouseDetail(mContext, ((HouseItem) object).getHouseId(), ((HouseItem) object).getSystemHouseType());
        }
    }

    /**
     * The request carries the current guest id from LFUserInfoOps, and isCanFresh is passed to
     * loadData unchanged.
     */
    void loadGuessYouLikeHouseList(int cityId, int pageSize, boolean isCanFresh) {
        GetGuessYouLikeHouseRequest request = new GetGuessYouLikeHouseRequest();
        request.setGuestId(LFUserInfoOps.getGuestId());
        request.setPageSize(pageSize);
        request.setCityId(cityId);

        LFServiceReqModel.Builder<GetGuessYouLikeHouseResponse> builder = new LFServiceReqModel.Builder<>();
        builder.setRequest(request)
                .setResponseClass(GetGuessYouLikeHouseResponse.class)
                .setServiceListener(new OnServiceListener<GetGuessYouLikeHouseResponse>() {
                    @Override
                    public void onServiceSuccess(GetGuessYouLikeHouseResponse result, String msg) {
                        // On a business-level success, present data is copied into a new list, so
                        // the UI always gets a non-null list, empty when the response has no data;
                        // a business-level failure sends only a finish signal with true.
                        if (result.succeeded()) {
                            List<HouseItem> houseItems = new ArrayList<>();
                            if (result.getData() != null) {
                                houseItems.addAll(result.getData());
                            }
                            mUi.loadOwnedHouseListSucceed(houseItems);
                        } else {
                            mUi.guessYouLikeServiceFinish(true);
                        }
                    }

                    @Override
                    public void onServiceFail(LFServiceError error, String msg) {
                        // A transport failure reports loadServiceFailed, unlike the new-house
                        // load, which reports the same finish signal as a business failure.
                        super.onServiceFail(error, msg);
                        mUi.loadServiceFailed();
                    }
                });
        mUi.loadData(builder.build(), isCanFresh);
    }

    void loadNewHouseList(int cityId) {
        NewHouseRecommendRequest request = new NewHouseRecommendRequest();
        request.setCityId(cityId);
        // The new-house recommendation always asks for five items, whatever the caller passes for
        // the other list.
        request.setPageSize(5);

        LFServiceReqModel.Builder<NewHouseRecommendResponse> builder = new LFServiceReqModel.Builder<>();
        builder.setRequest(request)
                .setResponseClass(NewHouseRecommendResponse.class)
                .setBizName(1)
                .setServiceListener(new OnServiceListener<NewHouseRecommendResponse>() {
                    @Override
                    public void onServiceSuccess(NewHouseRecommendResponse result, String msg) {
                        if (result.succeeded()) {
                            List<NewHouseItemModel> newHouseData = new ArrayList<>();
                            // Null entries are dropped while copying: for example, data [a, null,
                            // b] reaches the UI as [a, b], and null or empty data gives an empty
                            // list.
                            if (result.getData() != null && result.getData().size() > 0) {
                                for (NewHouseItemModel item : result.getData()) {
                                    if (item == null) {
                                        continue;
                                    }
                                    newHouseData.add(item);
                                }
                            }
                            mUi.loadNewHouseListSucceed(newHouseData);
                        } else {
                            mUi.guessYouLikeServiceFinish(true);
                        }
                    }

                    @Override
                    public void onServiceFail(LFServiceError error, String msg) {
                        super.onServiceFail(error, msg);
                        // Both business and transport failures end in
                        // guessYouLikeServiceFinish(true), so the UI cannot tell them apart on
                        // this path.
                        mUi.guessYouLikeServiceFinish(true);
                    }
                });
        // This load always passes false for the second loadData argument, where the guess-you-like
        // load uses the caller's flag.
        mUi.loadData(builder.build(), false);
    }
}
