/*
 * Sends the signed-in guest's new name and sex to the server and, once the server reports success,
 * passes the same values back to the screen through updateUserInfo. guestUpdateInfo records the
 * values in fields before dispatching, and the shared listener reads them when the reply arrives.
 * A refused reply is dropped without feedback, while a transport failure shows a load-failed
 * toast.
 */
package com.solradex.user.bridge.presenter;

import android.content.Context;

import com.solradex.base.util.ToastUtil;
import com.solradex.net.business.request.UpdateCusGuestInfoRequest;
import com.solradex.net.business.response.UpdateCusGuestInfoResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.ops.LFUserInfoOps;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.IAccountNameSexFragUI;

public class AccountNameSexFragPresenter {

    private Context mContext;
    private IAccountNameSexFragUI ui;

    private String mName;
    private int mSex;

    public AccountNameSexFragPresenter(IAccountNameSexFragUI ui, Context mContext) {
        this.ui = ui;
        this.mContext = mContext;
    }

    @SuppressWarnings("unchecked")
    public void guestUpdateInfo(String mName, int mSex) {
        // Stored because the listener has no other way to get the submitted values; if a second
        // call starts before the first reply, both replies report the later name and sex.
        this.mName = mName;
        this.mSex = mSex;

        UpdateCusGuestInfoRequest request = new UpdateCusGuestInfoRequest();
        request.setGuestId(LFUserInfoOps.getUserId());
        request.setUserName(mName);
        request.setSex(mSex);
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
        builder.setRequest(request)
                .setResponseClass(UpdateCusGuestInfoResponse.class)
                .setServiceListener(mGuestUpdateInfoListener);

        this.ui.loadData(builder.build(), false);
    }

    private OnServiceListener mGuestUpdateInfoListener =
            new OnServiceListener<UpdateCusGuestInfoResponse>() {
                @Override
                public void onServiceSuccess(UpdateCusGuestInfoResponse response, String tag) {
                    // A null or unsuccessful response ends here, so the screen is not updated and
                    // nothing is shown.
                    if (response == null || !response.succeeded()) {
                        return;
                    }
                    ui.updateUserInfo(mName, mSex);
                }

                @Override
                public void onServiceFail(LFServiceError e, String tag) {
                    super.onServiceFail(e, tag);
                    ToastUtil.show(mContext, mContext.getString(R.string.net_loading_failed));
                }
            };
}
