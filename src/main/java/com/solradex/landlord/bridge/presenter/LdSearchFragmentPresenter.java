/*
 * Sends an estate search for a city and a search text, then passes the matching results to
 * ILdSearchFragment together with that text. The UI runs the request through loadData. Only a
 * successful response with non-null data reaches setSearch.
 */
package com.solradex.landlord.bridge.presenter;

import android.content.Context;

import com.solradex.landlord.bridge.iui.ILdSearchFragment;
import com.solradex.landlord.model.request.search.LdEstateSearchRequest;
import com.solradex.landlord.model.response.search.LdEstateSearchResponse;
import com.solradex.net.business.base.Presenter;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;

public class LdSearchFragmentPresenter extends Presenter {
    private Context context;
    private ILdSearchFragment iUi;

    public LdSearchFragmentPresenter(Context context, ILdSearchFragment iUi) {
        this.iUi = iUi;
        this.context = context;

    }

    /**
     * Each call sends one search request; its results reach the UI with the text searched for.
     */
    public void fetchEstateList(int cityId, final String searchStr) {

        // The text and city id go into the request unchanged; an empty or null searchStr is not
        // filtered here.
        LdEstateSearchRequest request = new LdEstateSearchRequest();
        request.setSearchStr(searchStr);
        request.setCityid(cityId);

        LFServiceReqModel.Builder<LdEstateSearchResponse> builder = new LFServiceReqModel.Builder<>();
        builder.setBizName(2).setRequest(request).setResponseClass(LdEstateSearchResponse.class).setServiceListener(new OnServiceListener<LdEstateSearchResponse>() {
            @Override
            public void onServiceSuccess(LdEstateSearchResponse response, String msg) {

                // Each check must pass, or setSearch is not called at all.
                if (response != null && response.succeeded() && response.getData() != null) {
                    // searchStr is final so the listener can capture it; handing it back with the
                    // data lets the UI match the results to the text they answer.
                    iUi.setSearch(searchStr, response.getData());
                }
            }

            @Override
            public void onServiceFail(LFServiceError error, String msg) {
            }
        });
        iUi.loadData(builder.build(), true);
    }

}
