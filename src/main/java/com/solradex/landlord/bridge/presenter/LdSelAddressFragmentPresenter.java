/*
 * Loads the buildings of a chosen sub-estate and the units of a chosen building, and passes each
 * list to ILdSelAddressFragment. Both load methods read the same AddressModel: loadBuilding uses
 * only subEstateId, while loadUnit also sends buildingValue. Both listeners share one failure
 * rule: a null response, a business failure or missing data leads to showCloseDialog with the
 * common message, and a transport failure leads to it with the error's own message.
 */
package com.solradex.landlord.bridge.presenter;

import android.content.Context;

import com.solradex.landlord.R;
import com.solradex.landlord.bridge.iui.ILdSelAddressFragment;
import com.solradex.landlord.business.house.adapter.LdSelAddressAdapter;
import com.solradex.landlord.business.house.viewmodel.AddressModel;
import com.solradex.landlord.model.request.entrust.GetEstateSubIsLookRequest;
import com.solradex.landlord.model.request.entrust.GetUnitListRequest;
import com.solradex.landlord.model.response.entrust.EstateUnitResponse;
import com.solradex.landlord.model.response.entrust.GetEstateSubIsLookResponse;
import com.solradex.net.business.base.Presenter;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.ops.LFUserInfoOps;

import java.util.ArrayList;

public class LdSelAddressFragmentPresenter extends Presenter {
    private Context context;
    private ILdSelAddressFragment iUi;

    private ArrayList<LdSelAddressAdapter.SelAddressModel> mList;


    public LdSelAddressFragmentPresenter(Context context, ILdSelAddressFragment iUi) {
        this.iUi = iUi;
        this.context = context;

        init();
    }

    public void loadBuilding(AddressModel addressModel) {
        // A null model returns here, with no request, dialog or callback.
        if (addressModel == null) {
            return;
        }
        GetEstateSubIsLookRequest request = new GetEstateSubIsLookRequest();
        request.setSubEstateId(addressModel.subEstateId);
        // The guest id is attached only while a user is logged in; otherwise the request goes out
        // without one.
        if (LFUserInfoOps.isUserLogin()) {
            request.setGuestId((int) LFUserInfoOps.getUserInfo().getUserId());
        }

        LFServiceReqModel.Builder<GetEstateSubIsLookResponse> builder = new LFServiceReqModel.Builder<>();
        // The listeners are fields created once per presenter, so repeated calls reuse the same
        // instance.
        builder.setBizName(2).setRequest(request).setResponseClass(GetEstateSubIsLookResponse.class).setServiceListener(mGetEstateSubIsLookResponseListener);
        iUi.loadData(builder.build(), false);
    }

    public void loadUnit(AddressModel addressModel) {
        if (addressModel == null) {
            return;
        }
        GetUnitListRequest request = new GetUnitListRequest();
        // Units are requested by building number plus sub-estate, so both AddressModel fields must
        // already be filled when this is called.
        request.setBuildingNumber(addressModel.buildingValue);
        request.setSubEstateId(addressModel.subEstateId);

        LFServiceReqModel.Builder<EstateUnitResponse> builder = new LFServiceReqModel.Builder<>();
        builder.setBizName(2).setRequest(request).setResponseClass(EstateUnitResponse.class).setServiceListener(mEstateUnitResponseListener);
        iUi.loadData(builder.build(), false);
    }

    private void init() {
        mList = new ArrayList<>();
    }

    /**
     * Field initializers run before the constructor body, so this listener exists before any load
     * call; it reads iUi and context only when a response arrives, after both are set.
     */
    private OnServiceListener mEstateUnitResponseListener = new OnServiceListener<EstateUnitResponse>() {
        @Override
        public void onServiceSuccess(EstateUnitResponse response, String msg) {

            if (response != null && response.succeeded() && response.getData() != null) {
                iUi.setUnitData(response.getData());
            } else {
                // A response that arrives but fails any check ends in the same close dialog as a
                // transport failure, with the generic message.
                iUi.showCloseDialog(context.getString(R.string.service_error_common));
            }
        }

        @Override
        public void onServiceFail(LFServiceError error, String msg) {
            iUi.showCloseDialog(error.getErrorMsg());
        }
    };


    private OnServiceListener mGetEstateSubIsLookResponseListener = new OnServiceListener<GetEstateSubIsLookResponse>() {
        @Override
        public void onServiceSuccess(GetEstateSubIsLookResponse response, String msg) {

            // The building list passes the same three checks as the unit list before
            // setBuildingData is called.
            if (response != null && response.succeeded() && response.getData() != null) {
                iUi.setBuildingData(response.getData());
            } else {
                iUi.showCloseDialog(context.getString(R.string.service_error_common));
            }
        }

        @Override
        public void onServiceFail(LFServiceError error, String msg) {
            iUi.showCloseDialog(error.getErrorMsg());
        }
    };
}
