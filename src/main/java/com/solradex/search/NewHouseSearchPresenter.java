/*
 * Requests keyword suggestions for new-house search and delivers them to an INewHouseSearchActUI.
 * getNewHouseSearchKeyList chooses the price request or the plain request from enterFromPrice,
 * which has to be set before the call. Each request runs through the view's loadData with a
 * listener that converts the response items to Keyword. On success the view gets a list, possibly
 * empty, with an empty message; on a failed response or a service error it gets null with the
 * message.
 */
package com.solradex.search;

import com.solradex.base.model.Keyword;
import com.solradex.net.business.base.Presenter;
import com.solradex.net.business.model.NewHouseKeyword;
import com.solradex.net.business.model.NewHousePriceKeyword;
import com.solradex.net.business.request.SearchAcWordRequest;
import com.solradex.net.business.request.SearchPriceAcWordRequest;
import com.solradex.net.business.response.SearchAcWordResponse;
import com.solradex.net.business.response.SearchPriceAcWordResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.LFServiceTask;
import com.solradex.net.server.OnServiceListener;

import java.util.ArrayList;

public class NewHouseSearchPresenter extends Presenter {

    private INewHouseSearchActUI mSearchActUi;

    private boolean enterFromPrice = false;

    public NewHouseSearchPresenter(INewHouseSearchActUI searchActUi) {
        this.mSearchActUi = searchActUi;
    }

    /**
     * The argument is stored as enterFromPrice. It defaults to false, which selects the plain
     * request.
     */
    public void setEnterFromPrice(boolean isEstate) {
        this.enterFromPrice = isEstate;
    }

    /**
     * 获取楼盘关键词
     *
     * @param cityId
     * @param keyword
     */
    public LFServiceTask getNewHouseSearchKeyList(int cityId, String keyword) {
        // Returns whatever task loadData produces for the chosen request.
        if (enterFromPrice) {
            return getPriceSearchKeyList(cityId, keyword);
        } else {
            return getHouseSearchKeyList(cityId, keyword);
        }
    }

    /**
     * 获取楼盘关键词
     *
     * @param cityId
     * @param keyword
     */
    public LFServiceTask getHouseSearchKeyList(int cityId, String keyword) {
        SearchAcWordRequest request = new SearchAcWordRequest();
        request.setCityId(cityId);
        request.setKeyWord(keyword);
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
        builder.setRequest(request).setResponseClass(SearchAcWordResponse.class)
                .setServiceListener(getKeywordListener);
        // Both request builders set the same biz name and loadData flag. They differ only in the
        // request, the response class and the listener.
        builder.setBizName(1);
        return mSearchActUi.loadData(builder.build(), false);
    }

    /**
     * 获取房价楼盘关键词
     *
     * @param cityId
     * @param keyword
     */
    public LFServiceTask getPriceSearchKeyList(int cityId, String keyword) {
        SearchPriceAcWordRequest request = new SearchPriceAcWordRequest();
        request.setCityId(cityId);
        request.setKeyword(keyword);
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
        builder.setRequest(request).setResponseClass(SearchPriceAcWordResponse.class)
                .setServiceListener(getPriceKeywordListener);
        builder.setBizName(1);
        return mSearchActUi.loadData(builder.build(), false);
    }

    /**
     * 楼盘listener
     */
    private OnServiceListener<SearchAcWordResponse> getKeywordListener = new OnServiceListener<SearchAcWordResponse>() {

        @Override
        public void onServiceSuccess(SearchAcWordResponse response, String serviceSign) {
            // Null or empty data gives an empty list rather than null, so the view can tell "no
            // matches" (an empty list) from failure (null).
            if (response.succeeded()) {
                ArrayList<Keyword> converterList = new ArrayList<>();
                if (response.getData() != null && response.getData().size() > 0) {
                    for (NewHouseKeyword newHouseKey : response.getData()) {
                        converterList.add(newHouseKey.convertToKeywordModel());
                    }
                }
                mSearchActUi.onGetNewHouseKeyList(converterList, "");
            } else {
                // When the response reports failure, the view gets a null list with the server's
                // message.
                mSearchActUi.onGetNewHouseKeyList(null, response.getMessage());
            }
        }

        @Override
        public void onServiceFail(LFServiceError error, String serviceSign) {
            // The base listener's failure handling runs first, then the view receives null with
            // the error text.
            super.onServiceFail(error, serviceSign);
            mSearchActUi.onGetNewHouseKeyList(null, error.getErrorMsg());
        }
    };

    /**
     * 房价楼盘listener
     */
    private OnServiceListener<SearchPriceAcWordResponse> getPriceKeywordListener = new OnServiceListener<SearchPriceAcWordResponse>() {

        @Override
        public void onServiceSuccess(SearchPriceAcWordResponse response, String serviceSign) {
            // Same flow as the plain listener, but price keyword items each convert themselves
            // through convertToKeywordModel.
            if (response.succeeded()) {
                ArrayList<Keyword> converterList = new ArrayList<>();
                if (response.getData() != null && response.getData().size() > 0) {
                    for (NewHousePriceKeyword newHouseKey : response.getData()) {
                        converterList.add(newHouseKey.convertToKeywordModel());
                    }
                }
                mSearchActUi.onGetNewHouseKeyList(converterList, "");
            } else {
                mSearchActUi.onGetNewHouseKeyList(null, response.getMessage());
            }
        }

        @Override
        public void onServiceFail(LFServiceError error, String serviceSign) {
            // Base failure handling first, then a null list with the error text, as for the plain
            // request.
            super.onServiceFail(error, serviceSign);
            mSearchActUi.onGetNewHouseKeyList(null, error.getErrorMsg());
        }
    };
}
