/*
 * Fetches one message's detail for a chat group invitation screen and reports it back. initData
 * builds a SystemMsgDetailRequest from the guest id and the message id and hands it to the UI's
 * loadData. The response comes back through mOnServiceListener, which passes the data to
 * loadDataSuccess or shows a toast.
 */
package com.solradex.im.bridge.presenter;

import android.content.Context;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.base.util.ToastUtil;
import com.solradex.im.bridge.iui.ChatGroupInvitationDetailUI;
import com.solradex.net.business.base.Presenter;
import com.solradex.net.business.request.im.SystemMsgDetailRequest;
import com.solradex.net.business.response.im.GetInformationDetailResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.ops.LFUserInfoOps;

public class ChatGroupInvitationDetailPresent extends Presenter {
    private Context mContext;
    private ChatGroupInvitationDetailUI mUI;
    public ChatGroupInvitationDetailPresent(Context context, ChatGroupInvitationDetailUI chatGroupInvitationDetailUI) {
        this.mContext = context;
        this.mUI = chatGroupInvitationDetailUI;
    }

    public void initData(long msgId) {
        SystemMsgDetailRequest request = new SystemMsgDetailRequest();
        request.setGuestId(LFUserInfoOps.getGuestId());
        request.setMsgId(msgId);
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder<>()
                .setRequest(request)
                .setServiceListener(mOnServiceListener)
                .setResponseClass(GetInformationDetailResponse.class);
        mUI.loadData(builder.build(), true);
    }

    private OnServiceListener<GetInformationDetailResponse> mOnServiceListener = new OnServiceListener<GetInformationDetailResponse>() {
        @Override
        public void onServiceSuccess(GetInformationDetailResponse response, String serviceId) {
            // A null response is dropped with neither a toast nor a callback.
            if (response != null) {
                // A response that succeeded but carries no data is treated as a failure and shows
                // the server message.
                if (response.succeeded() && response.getData()!=null) {
                    mUI.loadDataSuccess(response.getData());
                } else {
                    ToastUtil.show(mContext, response.getMessage());
                }
            }
        }

        @Override
        public void onServiceFail(LFServiceError error, String serviceId) {
            super.onServiceFail(error, serviceId);
            // The error toast appears only while the context is an LFBaseActivity that is not
            // finishing; any other context gets only the base class handling.
            if (mContext != null && mContext instanceof LFBaseActivity && !((LFBaseActivity) mContext).isFinishing()) {
                ToastUtil.show(mContext, error.getErrorMsg());
                return;
            }

        }
    };
}
