/*
 * Loads a short list of new-house items for the current city and opens the detail screen for an
 * item the user taps. loadListData builds a request for the "index" page with a page size of 5 and
 * hands it, with an inline listener, to LFServiceOps.loadData. The listener turns a successful
 * response into a list plus a hasMore flag for the UI, and reports every other outcome through
 * loadServiceFailed. The UI and Context given to the constructor are kept for all later calls,
 * including starting activities.
 */
package com.solradex.user.business.home.houselist.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solradex.net.business.base.Presenter;
import com.solradex.net.business.model.NewHouseItemModel;
import com.solradex.net.ops.LFCityOps;
import com.solradex.net.ops.LFServiceOps;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.user.business.home.houselist.ui.IHomeNewHouseListUI;
import com.solradex.user.business.housedetail.newhouse.NewHouseDetailActivity;
import com.solradex.net.business.request.HomeNewHouseListRequest;
import com.solradex.user.business.servicemodel.response.NewHouseListResponse;

import java.util.ArrayList;
import java.util.List;

public class HomeNewHouseListFragPresenter extends Presenter{

    private IHomeNewHouseListUI mUi;

    private Context mContext;

    public HomeNewHouseListFragPresenter(IHomeNewHouseListUI ui, Context context){
        mUi = ui;
        mContext = context;
    }

    /**
     * The object must be a NewHouseItemModel, or the cast below throws ClassCastException. The
     * detail screen gets the item's sub-estate id, and gets the play-video key (value 1) only when
     * playVideo is true, so when playVideo is false that key is absent from the extras.
     */
    public void startDetailActivity(Object object, boolean playVideo){
        Intent intent = new Intent(mContext, NewHouseDetailActivity.class);
        Bundle bundle = new Bundle();
        NewHouseItemModel newHouseItemModel = (NewHouseItemModel) object;
        bundle.putInt("key_for_new_house_detail",newHouseItemModel.getSubEstateId());
        if(playVideo){
           bundle.putInt("key_for_play_video", 1);
        }
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    public void loadListData() {
        loadNewHouseList();
    }

    private void loadNewHouseList(){
        HomeNewHouseListRequest request = new HomeNewHouseListRequest();

        // The city is read from LFCityOps when the request is built, so a reload after a city
        // switch asks for the new city.
        request.setCityId(LFCityOps.getCurrCity().getCityId());
        request.setPageName("index");
        // This page size must match the size check in the success callback, which decides hasMore.
        request.setPageSize(5);

        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
        LFServiceReqModel model = builder.setRequest(request)
                                        .setResponseClass(NewHouseListResponse.class)
                                        .setBizName(1)
                                        .setProcessServiceError(true)
                                        .setServiceListener(new OnServiceListener<NewHouseListResponse>(){
                                            @Override
                                            public void onServiceSuccess(NewHouseListResponse response, String errorCode){
                                                // A response that arrives but is not marked
                                                // succeeded is shown to the UI the same way as a
                                                // transport failure.
                                                if(response.succeeded()){
                                                    List<NewHouseItemModel> mListData = new ArrayList<>();
                                                    boolean hasMore = false;
                                                    if(response.getData() != null){
                                                        mListData.addAll(response.getData());
                                                        // hasMore is true only when a full page comes back:
                                                        // 5 items gives true, 3 gives false, and null data
                                                        // leaves an empty list and false.
                                                        if(response.getData().size() == 5){
                                                            hasMore = true;
                                                        }else{
                                                            hasMore = false;
                                                        }
                                                    }

                                                    mUi.loadNewHouseListSucceed(mListData, hasMore);
                                                }else{
                                                    mUi.loadServiceFailed();
                                                }
                                            }

                                            @Override
                                            public void onServiceFail(LFServiceError error, String errorCode) {
                                                // The base listener's handling runs first, then the
                                                // UI is told that loading failed.
                                                super.onServiceFail(error, errorCode);
                                                mUi.loadServiceFailed();
                                            }
                                        }).build();

        // The UI is passed along with the request model, as the load call requires it.
        LFServiceOps.loadData(model, mUi);
    }
}
