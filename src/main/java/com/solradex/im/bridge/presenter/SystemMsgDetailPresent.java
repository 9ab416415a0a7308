/*
 * Loads the detail of one system message by id for the current guest. The data goes to the UI when
 * present; otherwise the server message is toasted.
 */
package com.solradex.im.bridge.presenter;

import android.content.Context;

import com.solradex.base.util.ToastUtil;
import com.solradex.im.bridge.iui.SystemMsgDetailUI;
import com.solradex.net.business.base.Presenter;
import com.solradex.net.business.request.im.SystemMsgDetailRequest;
import com.solradex.net.business.response.im.GetInformationDetailResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.ops.LFUserInfoOps;

public class SystemMsgDetailPresent extends Presenter {
    private Context mContext;
    private SystemMsgDetailUI mUI;

    public SystemMsgDetailPresent(Context context, SystemMsgDetailUI ui) {
        this.mContext = context;
        this.mUI = ui;
    }

    public void initData(long msgId) {
        SystemMsgDetailRequest request = new SystemMsgDetailRequest();
        request.setGuestId(LFUserInfoOps.getGuestId());
        request.setMsgId(msgId);

        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder<>();
        // Service errors are marked for processing, and no covering progress is shown.
        builder.setRequest(request)
                .setServiceListener(mOnServiceListener)
                .setProcessServiceError(true)
                .setShowCoverProgress(false)
                .setResponseClass(GetInformationDetailResponse.class);

        mUI.loadData(builder.build(), true);
    }

    private OnServiceListener<GetInformationDetailResponse> mOnServiceListener = new OnServiceListener<GetInformationDetailResponse>() {
        @Override
        public void onServiceSuccess(GetInformationDetailResponse response, String name) {
            if (response != null) {
                // A null response is ignored. A success without data is treated like a failure and
                // toasts the server message.
                if (response.succeeded() && response.getData() != null) {
                    mUI.loadDataSuccess(response.getData());
                } else {
                    ToastUtil.show(mContext, response.getMessage());
                }
            }
        }

        @Override
        public void onServiceFail(LFServiceError error, String name) {
            // After the base failure handling, the error text is also toasted.
            super.onServiceFail(error, name);
            ToastUtil.show(mContext, error.getErrorMsg());
        }
    };
}
