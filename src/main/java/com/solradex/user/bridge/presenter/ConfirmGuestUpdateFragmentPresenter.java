/*
 * Submits the signed-in guest's updated name and sex and, on a successful reply, passes the
 * submitted values to the ConfirmGuestUpdateFragment given at construction. The IUi used to send
 * the request is supplied per call and can differ from that fragment; the values wait in fields
 * between guestUpdateInfo and the reply. A null or refused reply is ignored, and a transport
 * failure shows a load-failed toast.
 */
package com.solradex.user.bridge.presenter;

import android.content.Context;

import com.solradex.base.util.ToastUtil;
import com.solradex.net.business.base.IUi;
import com.solradex.net.business.base.Presenter;
import com.solradex.net.business.request.UpdateCusGuestInfoRequest;
import com.solradex.net.business.response.UpdateCusGuestInfoResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.ops.LFUserInfoOps;
import com.solradex.user.R;
import com.solradex.user.business.housedetail.ownhouse.ConfirmGuestUpdateFragment;

public class ConfirmGuestUpdateFragmentPresenter extends Presenter {

    private Context mContext;
    private ConfirmGuestUpdateFragment mConfirmGuestUpdateFragment;

    private String mName;
    private int mSex;

    public ConfirmGuestUpdateFragmentPresenter(Context mContext, ConfirmGuestUpdateFragment confirmGuestUpdateFragment) {
        this.mContext = mContext;
        this.mConfirmGuestUpdateFragment = confirmGuestUpdateFragment;
    }

    public void guestUpdateInfo(IUi ui, String name, int sex) {
        // Kept for the listener, which reads them when the reply arrives; overlapping calls leave
        // only the latest values, so an earlier reply reports them too.
        this.mName = name;
        this.mSex = sex;

        UpdateCusGuestInfoRequest request = new UpdateCusGuestInfoRequest();
        request.setGuestId(LFUserInfoOps.getUserId());
        request.setUserName(name);
        request.setSex(sex);
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
        builder.setRequest(request)
                .setResponseClass(UpdateCusGuestInfoResponse.class)
                .setServiceListener(mGuestUpdateInfoListener);

        ui.loadData(builder.build(), false);
    }

    private OnServiceListener mGuestUpdateInfoListener =
            new OnServiceListener<UpdateCusGuestInfoResponse>() {
                @Override
                public void onServiceSuccess(UpdateCusGuestInfoResponse response, String tag) {
                    if (response == null || !response.succeeded()) {
                        return;
                    }
                    // Reports the stored values, not anything from the response, so the fragment
                    // shows what was sent.
                    mConfirmGuestUpdateFragment.updateUserInfo(mName, mSex);
                }

                @Override
                public void onServiceFail(LFServiceError e, String tag) {
                    super.onServiceFail(e, tag);
                    ToastUtil.show(mContext, mContext.getString(R.string.net_loading_failed));
                }
            };
}
