/*
 * Loads one IM group's info for a group member screen. loadFirstPageData reads the group id from
 * the UI and sends a GetGroupInfoByIdRequest with the guest id through the UI's loadData.
 * mServiceListener then passes the returned ImGroup to fillData, or shows the response or error
 * message as a toast.
 */
package com.solradex.im.bridge.presenter;

import android.content.Context;

import com.solradex.base.util.ToastUtil;
import com.solradex.im.bridge.iui.IChatGroupMemberUI;
import com.solradex.net.business.base.Presenter;
import com.solradex.net.business.model.ImGroup;
import com.solradex.net.business.request.im.GetGroupInfoByIdRequest;
import com.solradex.net.business.response.im.GetImGroupInfoResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.ops.LFUserInfoOps;

public class ChatGroupMemberPresent extends Presenter {
    private Context mContext;
    private IChatGroupMemberUI mUI;
    public ChatGroupMemberPresent(Context context, IChatGroupMemberUI presentingUI) {
        this.mContext = context;
        this.mUI = presentingUI;
    }

    public void loadFirstPageData() {
        // The group id is read from the UI at call time, so the UI must already hold it before
        // this method is called.
        String imgroupId = mUI.getImGroupId();
        GetGroupInfoByIdRequest request = new GetGroupInfoByIdRequest();
        request.setImGroupId(imgroupId);
        request.setGuestId(LFUserInfoOps.getGuestId());
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder<>();
        builder.setResponseClass(GetImGroupInfoResponse.class)
                .setRequest(request)
                .setServiceListener(mServiceListener);
        mUI.loadData(builder.build(), true);
    }

    private OnServiceListener<GetImGroupInfoResponse> mServiceListener = new OnServiceListener<GetImGroupInfoResponse>() {
        @Override
        public void onServiceSuccess(GetImGroupInfoResponse response, String serviceId) {
            // A response that succeeded but carries no data is treated like a failure and shows
            // the response message.
            if (response.succeeded() && response.getData() != null) {
                ImGroup imGroup = response.getData();
                mUI.fillData(imGroup);
            } else {
                ToastUtil.show(mContext, response.getMessage());
            }
        }

        @Override
        public void onServiceFail(LFServiceError error, String serviceId) {
            super.onServiceFail(error, serviceId);
            // Unlike the invitation detail presenter, this shows a toast for every failure without
            // checking the state of the context.
            ToastUtil.show(mContext, error.getErrorMsg());
        }
    };
}
