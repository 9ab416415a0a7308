/*
 * Drives the landlord's own house list: it loads the list, takes a house off the shelf and puts a
 * house back on. Each method builds a typed request and wraps it with an anonymous listener in an
 * LFServiceReqModel. It then hands the model to the UI's loadData, and the listener routes the
 * outcome back to IMyHouseListFragmentUI callbacks or a toast. The presenter keeps no list state
 * itself, and the row position given to offTheShelfHouse is only echoed back so the UI can update
 * its own row.
 */
package com.solradex.landlord.bridge.presenter;

import android.content.Context;

import com.solradex.base.util.ToastUtil;
import com.solradex.landlord.R;
import com.solradex.landlord.bridge.iui.IMyHouseListFragmentUI;
import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.base.Presenter;
import com.solradex.net.business.request.landlord.LdHouseOffShelfRequest;
import com.solradex.net.business.request.landlord.LdHouseReshelfRequest;
import com.solradex.net.business.request.landlord.LdMyHouseListRequest;
import com.solradex.net.business.response.landlord.LdMyHouseListResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.ops.LFUserInfoOps;

public class LdMyHouseListFragmentPresenter extends Presenter {

    /**
     * The view that every listener reports to; it is also the object that runs each request
     * through loadData.
     */
    private IMyHouseListFragmentUI iMyHouseListFragmentUI;
    /**
     * Used only to resolve the common error string and to show toasts.
     */
    private Context mContext;

    public LdMyHouseListFragmentPresenter(Context context, IMyHouseListFragmentUI iMyHouseListFragmentUI) {

        this.mContext = context;
        this.iMyHouseListFragmentUI = iMyHouseListFragmentUI;
    }

    public void loadListData() {
        LdMyHouseListRequest ldMyHouseListRequest = new LdMyHouseListRequest();
        // The list is queried by the phone number stored in LFUserInfoOps, not by a user id.
        ldMyHouseListRequest.hostMobile = LFUserInfoOps.getPhoneNumber();

        LFServiceReqModel.Builder<LdMyHouseListResponse> builder = new LFServiceReqModel.Builder<>();
        builder.setRequest(ldMyHouseListRequest).setBizName(2).setResponseClass(LdMyHouseListResponse.class).setServiceListener(new OnServiceListener<LdMyHouseListResponse>() {
            @Override
            public void onServiceSuccess(LdMyHouseListResponse response, String s) {
                // A success callback with a null response or null data is handled as a failure,
                // showing the common service error instead of passing null to loadListDataSucceed.
                if (null != response && null != response.data) {
                    iMyHouseListFragmentUI.loadListDataSucceed(response.data);
                } else {
                    iMyHouseListFragmentUI.loadListFail(mContext.getString(R.string.service_error_common));
                }
            }

            @Override
            public void onServiceFail(LFServiceError e, String s) {
                iMyHouseListFragmentUI.loadListFail(e.getErrorMsg());
            }
        });
        // Nothing is sent until loadData receives the built model, and the listener above fires
        // only after that.
        iMyHouseListFragmentUI.loadData(builder.build(), true);
    }

    /**
     * position is final because the anonymous listener captures it; it is the UI row, while
     * houseId names the house on the server.
     */
    public void offTheShelfHouse(final int position, int houseId) {
        LdHouseOffShelfRequest request = new LdHouseOffShelfRequest();
        request.houseId = houseId;

        LFServiceReqModel.Builder<LFBaseResponse> builder = new LFServiceReqModel.Builder<>();
        builder.setRequest(request).setBizName(2).setResponseClass(LFBaseResponse.class).setServiceListener(new OnServiceListener<LFBaseResponse>() {
            @Override
            public void onServiceSuccess(LFBaseResponse response, String s) {
                // A business failure here gives a toast rather than a UI callback, so the row
                // stays listed; response is used without a null check.
                if (response.succeeded()) {
                    iMyHouseListFragmentUI.offShelfHouseSucceed(position);
                } else {
                    ToastUtil.show(mContext, mContext.getString(R.string.service_error_common));
                }
            }

            @Override
            public void onServiceFail(LFServiceError e, String s) {
                ToastUtil.show(mContext, e.getErrorMsg());
            }
        });
        iMyHouseListFragmentUI.loadData(builder.build(), true);
    }

    public void reShelfHouse(int houseId) {
        LdHouseReshelfRequest request = new LdHouseReshelfRequest();
        request.houseId = houseId;
        // The current user id is cast to int to fill the request's guest field.
        request.guestId = (int) LFUserInfoOps.getUserId();

        LFServiceReqModel.Builder<LFBaseResponse> builder = new LFServiceReqModel.Builder<>();
        builder.setRequest(request).setBizName(2).setResponseClass(LFBaseResponse.class).setServiceListener(new OnServiceListener<LFBaseResponse>() {
            @Override
            public void onServiceSuccess(LFBaseResponse response, String s) {
                if (response.succeeded()) {
                    // No position is passed back, so the UI decides how to refresh after a house
                    // is reshelved.
                    iMyHouseListFragmentUI.reShelfHouseSucceed();
                } else {
                    ToastUtil.show(mContext, mContext.getString(R.string.service_error_common));
                }
            }

            @Override
            public void onServiceFail(LFServiceError e, String s) {
                ToastUtil.show(mContext, e.getErrorMsg());
            }
        });
        iMyHouseListFragmentUI.loadData(builder.build(), true);
    }
}
