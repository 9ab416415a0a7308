/*
 * Fetches search keyword suggestions for a city and typed text, picking one of two endpoints by
 * the enterFromPrice flag, which must be set before the call. Each endpoint has its own request
 * type, response type and listener field. Both listeners convert their item models into
 * KeywordModel and report either a list or the server's message to the INewHouseSearchActUI given
 * to the constructor. The LFServiceTask from LFServiceOps.loadData is handed back to the caller.
 */
package com.solradex.user.bridge.presenter;

import com.solradex.net.business.base.Presenter;
import com.solradex.net.ops.LFServiceOps;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.LFServiceTask;
import com.solradex.net.server.OnServiceListener;
import com.solradex.user.bridge.iui.INewHouseSearchActUI;
import com.solradex.user.business.model.KeywordModel;
import com.solradex.user.business.model.NewHouseKeywordModel;
import com.solradex.user.business.model.NewHousePriceKeywordModel;
import com.solradex.net.business.request.SearchAcWordRequest;
import com.solradex.net.business.request.SearchPriceAcWordRequest;
import com.solradex.user.business.servicemodel.response.SearchAcWordResponse;
import com.solradex.user.business.servicemodel.response.SearchPriceAcWordResponse;

import java.util.ArrayList;

/**
 * 新房查找界面-->presenter
 */

public class NewHouseSearchPresenter extends Presenter {
    private INewHouseSearchActUI mSearchActUi;

    public NewHouseSearchPresenter(INewHouseSearchActUI searchActUi) {
        mSearchActUi = searchActUi;
    }

    /**
     * Defaults to false, so the plain keyword endpoint is used unless setEnterFromPrice(true) runs
     * before getNewHouseSearchKeyList.
     */
    private boolean enterFromPrice = false;//是否从价格入口进入此页面

    public void setEnterFromPrice(boolean enterFromPrice) {
        this.enterFromPrice = enterFromPrice;
    }

    /**
     * The flag is read each time this is called, so changing it affects only later requests, never
     * one already sent.
     */
    public LFServiceTask getNewHouseSearchKeyList(int cityId, String keyName){
        if(enterFromPrice){//从价格进入
            return getPriceSearchKeyList(cityId, keyName);
        }else{//从新房进入
            return getHouseSearchKeyList(cityId, keyName);
        }
    }

    /**
     * Builds the city id and keyword into a SearchAcWordRequest; the response is delivered to
     * getKeywordListener.
     */
    public LFServiceTask getHouseSearchKeyList(int cityId, String keyName){
        SearchAcWordRequest searchAcWordRequest = new SearchAcWordRequest();
        searchAcWordRequest.setCityId(cityId);
        searchAcWordRequest.setKeyWord(keyName);
        LFServiceReqModel.Builder serviceReqModel = new LFServiceReqModel.Builder<>();
        serviceReqModel.setRequest(searchAcWordRequest)
                .setResponseClass(SearchAcWordResponse.class)
                .setServiceListener(getKeywordListener);
        serviceReqModel.setBizName(1);
        return LFServiceOps.loadData(serviceReqModel.build(), null);
    }

    /**
     * Same flow as getHouseSearchKeyList but with the price request and response types, answered
     * in getPriceKeywordListener; the setter here is setKeyword, not setKeyWord.
     */
    public LFServiceTask getPriceSearchKeyList(int cityId, String key){
        SearchPriceAcWordRequest request = new SearchPriceAcWordRequest();
        request.setCityId(cityId);
        request.setKeyword(key);
        LFServiceReqModel.Builder serviceReqModel = new LFServiceReqModel.Builder<>();
        serviceReqModel.setRequest(request)
                .setResponseClass(SearchPriceAcWordResponse.class)
                .setServiceListener(getPriceKeywordListener);
        serviceReqModel.setBizName(1);
        return LFServiceOps.loadData(serviceReqModel.build(), null);
    }

    /**
     * A response flagged unsuccessful sends its message to onGetKeywordListFail. A successful one
     * always reaches onGetKeywordListSuccess with items converted in order, so null or empty data
     * yields an empty list rather than a failure.
     */
    private OnServiceListener<SearchAcWordResponse> getKeywordListener = new OnServiceListener<SearchAcWordResponse>() {
        @Override
        public void onServiceSuccess(SearchAcWordResponse response, String requestId) {
            if(response.succeeded()){
                ArrayList<KeywordModel> list = new ArrayList<>();
                if(response.getData() != null && response.getData().size() > 0){
                    for (NewHouseKeywordModel item : response.getData()){
                        KeywordModel model = item.convertToKeywordModel();
                        list.add(model);
                    }
                    mSearchActUi.onGetKeywordListSuccess(list);
                }else{
                    mSearchActUi.onGetKeywordListSuccess(list);
                }
            }else{
                mSearchActUi.onGetKeywordListFail(response.getMessage());
            }
        }

        // Transport failures go only to the base listener; neither UI callback fires from here.
        @Override
        public void onServiceFail(LFServiceError error, String requestId) {
            super.onServiceFail(error, requestId);
        }
    };

    /**
     * Mirror of getKeywordListener for NewHousePriceKeywordModel items, producing the same
     * KeywordModel list so the UI handles both endpoints with one pair of callbacks.
     */
    private OnServiceListener<SearchPriceAcWordResponse> getPriceKeywordListener = new OnServiceListener<SearchPriceAcWordResponse>() {
        @Override
        public void onServiceSuccess(SearchPriceAcWordResponse response, String requestId) {
            if(response.succeeded()){
                ArrayList<KeywordModel> list = new ArrayList<>();
                // For example, three price items give a three-element list, while null data gives
                // an empty list that is still reported as success.
                if(response.getData() != null && response.getData().size() > 0){
                    for (NewHousePriceKeywordModel item : response.getData()){
                        KeywordModel model = item.convertToKeywordModel();
                        list.add(model);
                    }
                    mSearchActUi.onGetKeywordListSuccess(list);
                }else{
                    mSearchActUi.onGetKeywordListSuccess(list);
                }
            }else{
                mSearchActUi.onGetKeywordListFail(response.getMessage());
            }
        }

        @Override
        public void onServiceFail(LFServiceError error, String requestId) {
            super.onServiceFail(error, requestId);
        }
    };
}
