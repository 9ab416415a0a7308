/*
 * Loads city-level base data and verifies an entrust listing built from an address model. Each
 * public method builds a request and dispatches it through ILdMainFragment.loadData. The response
 * goes to one of two listener fields that are shared by every call, and those listeners pass
 * results to the UI or show error toasts. The context and UI set in the constructor are read when
 * each callback runs.
 */
package com.solradex.landlord.bridge.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.solradex.base.util.ToastUtil;
import com.solradex.landlord.R;
import com.solradex.landlord.bridge.iui.ILdMainFragment;
import com.solradex.landlord.business.house.viewmodel.AddressModel;
import com.solradex.landlord.model.request.base.LdBaseRequest;
import com.solradex.landlord.model.request.entrust.LdEntrustVerifyRequest;
import com.solradex.landlord.model.response.base.LdBaseResponse;
import com.solradex.landlord.model.response.entrust.LdEntrustVerifyResponse;
import com.solradex.net.business.base.Presenter;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;

public class LdMainFragmentPresenter extends Presenter {
    private ILdMainFragment iUi;
    private Context context;

    public LdMainFragmentPresenter(Context context, ILdMainFragment ui) {
        iUi = ui;
        this.context = context;
    }

    /**
     * Fetches base data for one city and hands it to the UI, or shows the error view on any
     * failure.
     */
    public void loadBaseData(int cityId) {
        // A non-positive city id sends nothing and gives no UI callback, so the error view is not
        // shown either.
        if (cityId <= 0) {
            return;
        }
        LdBaseRequest request = new LdBaseRequest();
        request.setCityId(cityId);
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
        builder.setBizName(2)
                .setRequest(request).setResponseClass(LdBaseResponse.class).setServiceListener(mGetEstateSubIsLookResponseListener);
        iUi.loadData(builder.build(), true);
    }

    /**
     * Shared by every loadBaseData call. As an instance field it is created during construction,
     * before any request is made, even though it is declared below the method.
     */
    private OnServiceListener mGetEstateSubIsLookResponseListener = new OnServiceListener<LdBaseResponse>() {

        @Override
        public void onServiceSuccess(LdBaseResponse response, String source) {
            // A null response, an unsuccessful flag or missing data each give the generic error
            // toast plus the error view.
            if (response == null || !response.succeeded() || response.getData() == null) {
                ToastUtil.show(context, context.getString(R.string.service_error_common));
                iUi.showErrorView();
            } else {
                iUi.setBaseData(response.getData());
            }
        }

        @Override
        public void onServiceFail(LFServiceError error, String source) {
            ToastUtil.show(context, error.getErrorMsg());
            iUi.showErrorView();
        }
    };

    /**
     * A null model is ignored. Otherwise nine address and price fields are copied into the request
     * unchanged.
     */
    public void entrustVerify(AddressModel model) {
        if (model == null) {
            return;
        }
        LdEntrustVerifyRequest request = new LdEntrustVerifyRequest();
        request.setSubEstateId(model.subEstateId);
        request.setBedroomSum(model.bedroomSum);
        request.setSellPrice(model.sellPrice);
        request.setBuilding(model.buildingValue);
        request.setLivingRoomSum(model.livingRoomSum);
        request.setSpaceArea(model.spaceArea);
        request.setUnitName(model.unitValue);
        request.setRoom(model.roomValue);
        request.setWcSum(model.wcSum);
        LFServiceReqModel.Builder buidler = new LFServiceReqModel.Builder();
        buidler.setBizName(2)
                .setRequest(request).setShowCoverProgress(true).setResponseClass(LdEntrustVerifyResponse.class).setServiceListener(mEntrustVerifyListener);
        iUi.loadData(buidler.build(), true);
    }

    private OnServiceListener mEntrustVerifyListener = new OnServiceListener<LdEntrustVerifyResponse>() {

        @Override
        public void onServiceSuccess(LdEntrustVerifyResponse response, String source) {
            // The server's message is used when it is non-empty; otherwise the generic error
            // string is shown. Either way the UI is not called.
            if (response == null || !response.succeeded()) {
                if (response != null && !TextUtils.isEmpty(response.getMessage())) {
                    ToastUtil.show(context, response.getMessage());
                } else {
                    ToastUtil.show(context, context.getString(R.string.service_error_common));
                }
            } else {
                // The data is passed on without a null check, so the UI may receive null.
                iUi.entrustVerify(response.getData());
            }
        }

        @Override
        public void onServiceFail(LFServiceError error, String source) {
            // A transport failure only shows a toast; unlike the base-data path, no error view is
            // shown.
            ToastUtil.show(context, error.getErrorMsg());
        }
    };
}
