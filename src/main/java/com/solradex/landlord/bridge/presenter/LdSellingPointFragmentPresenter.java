/*
 * Sends house edits for a landlord: saving the selling-point text, locking all slides and
 * unlocking them. Each public method first drops the call when guestId or houseId is zero or
 * negative, then builds its request and passes it to the UI's loadData. The result of the save
 * comes back through updateHouseInfoEnd or a toast. The result of the lock comes back through
 * configView as a single boolean.
 */
package com.solradex.landlord.bridge.presenter;

import android.content.Context;

import com.solradex.base.util.ToastUtil;
import com.solradex.landlord.R;
import com.solradex.landlord.bridge.iui.ILdSellingPointFragment;
import com.solradex.landlord.model.request.details.LdPerfectHouseInfoRequest;
import com.solradex.landlord.model.request.photo.LdHouseLockAllRequest;
import com.solradex.landlord.model.request.photo.LdHouseUnLockAllRequest;
import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.base.Presenter;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;

/**
 * 1.完善房源信息
 * 2.幻灯片上锁、解锁
 */
public class LdSellingPointFragmentPresenter extends Presenter {

    private Context context;

    private ILdSellingPointFragment iUi;

    public LdSellingPointFragmentPresenter(Context context, ILdSellingPointFragment iUi) {
        this.iUi = iUi;
        this.context = context;
    }

    public void perfectHouseInfo(int guestId, int houseId, String sellPoint) {

        // For example, guestId 0 or houseId -1 returns here with no request and no UI callback.
        if (guestId <= 0 || houseId <= 0) {
            return;
        }

        LdPerfectHouseInfoRequest request = new LdPerfectHouseInfoRequest();

        request.setGuestId(guestId);
        request.setHouseId(houseId);
        // sellPoint is not checked, so a null or empty text is sent as given.
        request.setSellPoint(sellPoint);

        LFServiceReqModel.Builder<LFBaseResponse> reqModelBuilder = new LFServiceReqModel.Builder<>();
        // This is the one request in this presenter that sets setShowCoverProgress(true).
        reqModelBuilder.setBizName(2).setRequest(request).setShowCoverProgress(true).setResponseClass(LFBaseResponse.class).setServiceListener(mPerfectHouseInfoListener);

        iUi.loadData(reqModelBuilder.build(), true);
    }

    /**
     * 幻灯片上锁
     */
    public void houseLock(int guestId, int houseId) {

        if (guestId <= 0 || houseId <= 0) {
            return;
        }
        LdHouseLockAllRequest request = new LdHouseLockAllRequest();
        request.setGuestId(guestId);
        request.setHouseId(houseId);

        LFServiceReqModel.Builder<LFBaseResponse> reqModelBuilder = new LFServiceReqModel.Builder<>();
        reqModelBuilder.setBizName(2).setRequest(request).setResponseClass(LFBaseResponse.class).setServiceListener(mGetHouseLockAllListener);
        iUi.loadData(reqModelBuilder.build(), true);
    }

    /**
     * 幻灯片解锁
     */
    public void houseUnLock(int guestId, int houseId) {

        if (guestId <= 0 || houseId <= 0) {
            return;
        }
        LdHouseUnLockAllRequest request = new LdHouseUnLockAllRequest();
        request.setGuestId(guestId);
        request.setHouseId(houseId);

        LFServiceReqModel.Builder<LFBaseResponse> reqModelBuilder = new LFServiceReqModel.Builder<>();
        reqModelBuilder.setBizName(2).setRequest(request).setResponseClass(LFBaseResponse.class);
        iUi.loadData(reqModelBuilder.build(), false);
    }

    /**
     * A failed business result shows a toast and returns without updateHouseInfoEnd, while a
     * transport failure calls updateHouseInfoEnd(false) with no toast.
     */
    private OnServiceListener mPerfectHouseInfoListener = new OnServiceListener<LFBaseResponse>() {
        @Override
        public void onServiceSuccess(LFBaseResponse response, String msg) {

            if (response == null || !response.succeeded()) {
                ToastUtil.show(context, context.getString(R.string.service_error_common));
                return;
            }

            iUi.updateHouseInfoEnd(true);

        }

        @Override
        public void onServiceFail(LFServiceError error, String msg) {
            iUi.updateHouseInfoEnd(false);

        }
    };

    private OnServiceListener mGetHouseLockAllListener = new OnServiceListener<LFBaseResponse>() {
        @Override
        public void onServiceSuccess(LFBaseResponse response, String msg) {

            // configView gets true only for a non-null, succeeded response; a business failure
            // gives false.
            iUi.configView(response != null && response.succeeded());
        }

        @Override
        public void onServiceFail(LFServiceError error, String msg) {

            // A transport failure takes the same false path as a business failure, so the UI
            // cannot tell the two apart.
            iUi.configView(false);
        }
    };

}
