/*
 * Fetches the detail of one message for the current guest and routes the outcome to a
 * ChatGroupInvitationDetailUI. initData remembers the model, builds a request from the guest id
 * and the model's id, and sends it through LFServiceOps with the shared listener. onRetry replays
 * the last model. When a response arrives, the UI first gets loadDataFinish, then either the
 * detail or an unsuccessful-load callback with a toast.
 */
package com.solradex.user.bridge.presenter;

import android.content.Context;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.net.business.base.Presenter;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.base.ops.user.LFServiceOps;
import com.solradex.base.util.ToastUtil;
import com.solradex.user.bridge.iui.ChatGroupInvitationDetailUI;
import com.solradex.user.business.model.InformationModel;
import com.solradex.user.business.servicemodel.request.GetOmfprmationDetailByIdRequest;
import com.solradex.user.business.servicemodel.response.GetInformationDetailResponse;

public class ChatGroupInvitationDetailPresent extends Presenter {

    private Context mContext;
    private ChatGroupInvitationDetailUI mUI;
    /**
     * Set by initData and read by onRetry. It stays null until initData has run, and until then
     * onRetry does nothing.
     */
    InformationModel lastModel;

    public ChatGroupInvitationDetailPresent(Context context, ChatGroupInvitationDetailUI ui) {
        this.mContext = context;
        this.mUI = ui;
    }

    public void initData(InformationModel informationModel) {

        // The model is stored before the request is built, so a later retry resends the same
        // message id even if this request fails.
        lastModel = informationModel;
        Long msgId = informationModel.getId();
        GetOmfprmationDetailByIdRequest request = new GetOmfprmationDetailByIdRequest();
        request.setGuestId(LFUserInfoOps.getGuestId());
        request.setMsgId(msgId);

        LFServiceReqModel.Builder<GetInformationDetailResponse> builder = new LFServiceReqModel.Builder<>();
        builder.setRequest(request).setServiceListener(mOnServiceListener).setResponseClass(GetInformationDetailResponse.class);
        LFServiceOps.loadData(builder.build(), mUI);
    }

    public void onRetry() {
        if (lastModel != null) {
            initData(lastModel);
        }
    }

    private OnServiceListener<GetInformationDetailResponse> mOnServiceListener = new OnServiceListener<GetInformationDetailResponse>() {
        @Override
        public void onServiceSuccess(GetInformationDetailResponse result, String tag) {
            mUI.loadDataFinish();
            // A null result gets only loadDataFinish, with no success or failure callback and no
            // toast.
            if (result != null) {

                if (result.succeeded()) {
                    mUI.loadDataSuccess(result);
                } else {
                    mUI.loadDataFinishUnSuccess();
                    ToastUtil.show(mContext, result.getMessage());
                }

            }
        }

        @Override
        public void onServiceFail(LFServiceError error, String tag) {
            super.onServiceFail(error, tag);
            // The error is shown only when the context is an LFBaseActivity that is not finishing.
            // Any other context, or an activity that is closing, gets just the base handling.
            if (mContext != null && mContext instanceof LFBaseActivity && !((LFBaseActivity) mContext).isFinishing()) {
                mUI.loadDataFinishUnSuccess();
                ToastUtil.show(mContext, error.getErrorMsg());
            }
        }
    };

}
