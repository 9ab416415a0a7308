/*
 * Presenter that loads reward data for one house for the current user. loadData builds an
 * LdHaveRewardRequest, wraps it in an LFServiceReqModel and asks the view to run it. A result
 * reaches IHaveRewardFragmentUI only when it has data.
 */
package com.solradex.landlord.bridge.presenter;

import android.content.Context;

import com.solradex.landlord.bridge.iui.IHaveRewardFragmentUI;
import com.solradex.net.business.base.Presenter;
import com.solradex.net.business.request.landlord.LdHaveRewardRequest;
import com.solradex.net.business.response.landlord.LdHaveRewardResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.ops.LFUserInfoOps;

public class LdHaveRewardFragmentPresenter extends Presenter {

    private Context mContext;
    private IHaveRewardFragmentUI iHaveRewardFragmentUI;

    public LdHaveRewardFragmentPresenter(Context context, IHaveRewardFragmentUI iHaveRewardFragmentUI) {
        this.mContext = context;
        this.iHaveRewardFragmentUI = iHaveRewardFragmentUI;
    }

    /**
     * houseId is sent as given, with no range check.
     */
    public void loadData(int houseId) {
        LdHaveRewardRequest request = new LdHaveRewardRequest();
        request.houseId = houseId;
        // Uses LFUserInfoOps.getUserId, narrowed to int, as the guest id;
        // LdEntrustPublishHousePresenter uses getGuestId instead.
        request.guestId = (int) LFUserInfoOps.getUserId();

        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder<>();
        builder.setRequest(request).setBizName(2).setResponseClass(
                LdHaveRewardResponse.class).setServiceListener(
                new OnServiceListener<LdHaveRewardResponse>() {

                    @Override
                    public void onServiceSuccess(LdHaveRewardResponse response, String tag) {
                        // A null response, or one with null data, is dropped, and the view gets no
                        // call.
                        if (response != null && response.data != null) {
                            iHaveRewardFragmentUI.loadDataSucceed(response.data);
                        }
                    }

                    @Override
                    public void onServiceFail(LFServiceError e, String tag) {

                    }
                });
        // Runs through the view's loadData with true as the second argument, the same value the
        // publish request uses.
        iHaveRewardFragmentUI.loadData(builder.build(), true);
    }

}
