/*
 * Loads the detail of one system message for the current guest and passes the result to the detail
 * screen. initData remembers the model so onRetry can resend the same request, and it registers
 * the loader's task with the base presenter through addTask. mOnServiceListener then reports
 * finish, success or a refused request to the UI.
 */
package com.solradex.user.bridge.presenter;

import android.content.Context;

import com.solradex.net.business.base.Presenter;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.LFServiceTask;
import com.solradex.net.server.OnServiceListener;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.base.ops.user.LFServiceOps;
import com.solradex.base.util.ToastUtil;
import com.solradex.user.bridge.iui.SystemMsgDetailUI;
import com.solradex.user.business.model.InformationModel;
import com.solradex.user.business.servicemodel.request.GetOmfprmationDetailByIdRequest;
import com.solradex.user.business.servicemodel.response.GetInformationDetailResponse;

public class SystemMsgDetailPresent extends Presenter {

    private Context mContext;
    private SystemMsgDetailUI mUI;

    public SystemMsgDetailPresent(Context context, SystemMsgDetailUI UI) {
        this.mContext = context;
        this.mUI = UI;
    }

    /**
     * Null until initData runs, and onRetry does nothing while it is null.
     */
    InformationModel lastModel;

    /**
     * 初始化数据
     *
     * @param model
     */
    public void initData(InformationModel model) {
        lastModel = model;
        // The message id is taken from the model, so a null model throws here.
        Long msgId = model.getId();
        GetOmfprmationDetailByIdRequest request = new GetOmfprmationDetailByIdRequest();
        request.setGuestId(LFUserInfoOps.getGuestId());
        request.setMsgId(msgId);
        LFServiceReqModel.Builder modelBuilder = new
                LFServiceReqModel.Builder<>();
        modelBuilder.setRequest(request)
                .setServiceListener(mOnServiceListener)
                .setResponseClass(GetInformationDetailResponse.class);
        LFServiceTask task = LFServiceOps.loadData(modelBuilder.build(), mUI);
        addTask(task);
    }

    /**
     * 重试
     */
    public void onRetry() {
        if (lastModel != null) {
            initData(lastModel);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    private OnServiceListener<GetInformationDetailResponse> mOnServiceListener = new
            OnServiceListener<GetInformationDetailResponse>() {

        @Override
        public void onServiceSuccess(GetInformationDetailResponse response, String tag) {
            // loadDataFinish is called before the response is checked, so it runs even for a null
            // response, which is otherwise ignored.
            mUI.loadDataFinish();
            if (response != null) {
                if (response.succeeded()) {
                    mUI.loadDataSuccess(response);
                } else {
                    // A refused request toasts the server message and then tells the UI that
                    // loading finished without success.
                    ToastUtil.show(mContext, response.getMessage());
                    mUI.loadDataFinishUnSuccess();
                }
            }
        }

        @Override
        public void onServiceFail(LFServiceError error, String tag) {
            // On a transport failure only the base handling and a toast run; neither
            // loadDataFinish nor loadDataFinishUnSuccess is called.
            super.onServiceFail(error, tag);
            ToastUtil.show(mContext, error.getErrorMsg());
        }
    };


}
