/*
 * Checks the phone, message and inviter name typed into the invitation form. When all three pass,
 * it sends a phone invitation to join the current IM group. The UI is told about success, and
 * toasts show validation errors and the server message.
 */
package com.solradex.im.bridge.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.solradex.base.util.ToastUtil;
import com.solradex.business.city.LFCity;
import com.solradex.im.bridge.iui.InvitationFriendUI;
import com.solradex.net.business.base.Presenter;
import com.solradex.net.business.request.im.InvitePeopleToGroupRequest;
import com.solradex.net.business.response.im.InvitePeopleToGroupResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.ops.LFUserInfoOps;

public class InvitationFriendPresent extends Presenter {
    private InvitationFriendUI mUI;
    private Context mContext;

    public InvitationFriendPresent(InvitationFriendUI UI, Context context) {
        this.mUI = UI;
        this.mContext = context;
    }

    public void inviteFriend() {
        String phone = mUI.getInvitationPhone().trim();
        String content = mUI.getInvitationContent().trim();
        String name = mUI.getInvitationName().trim();

        // The only phone checks are: exactly 11 characters, a first character of "0" or "1", and a
        // second character different from the first. "13812345678" passes. "11234567890" fails
        // because the first two match. "23812345678" fails because of its first character.
        if (TextUtils.isEmpty(phone)
                || phone.length() != 11
                || (!phone.substring(0, 1).equals("0") && !phone.substring(0, 1).equals("1"))
                || phone.substring(0, 1).equals(phone.substring(1, 2))) {
            ToastUtil.show(mContext, "请输入正确的手机号码");
            return;
        }

        // Checks run in order: phone, then message, then name. The first failure shows a toast and
        // stops.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(mContext, "请输入留言");
            return;
        }

        if (TextUtils.isEmpty(name)) {
            ToastUtil.show(mContext, "请输入邀请人姓名");
            return;
        }

        InvitePeopleToGroupRequest invitationRequest = new InvitePeopleToGroupRequest();
        invitationRequest.setGuestId(LFUserInfoOps.getGuestId());
        invitationRequest.change2PhoneInvitation();
        invitationRequest.setImGroupId(mUI.getImGroupId());
        invitationRequest.setInvitGuestTelPhoneNum(phone);
        invitationRequest.setInvitContent(content);
        invitationRequest.setInvitName(name);
        invitationRequest.setCityId(LFCity.getNowCityId());

        // A covering progress indicator is shown while the request runs, and the response goes to
        // mServiceListener.
        LFServiceReqModel.Builder builder =
                new LFServiceReqModel.Builder<InvitePeopleToGroupResponse>()
                        .setRequest(invitationRequest)
                        .setShowCoverProgress(true)
                        .setResponseClass(InvitePeopleToGroupResponse.class)
                        .setServiceListener(mServiceListener);

        mUI.loadData(builder.build(), true);
    }

    private OnServiceListener<InvitePeopleToGroupResponse> mServiceListener = new OnServiceListener<InvitePeopleToGroupResponse>() {
        @Override
        public void onServiceSuccess(InvitePeopleToGroupResponse response, String name) {
            // A null response is ignored. On success the UI is notified. The server message is
            // toasted whether or not the call succeeded.
            if (response != null) {
                if (response.succeeded()) {
                    mUI.invitationSuccess(true);
                }
                ToastUtil.show(mContext, response.getMessage());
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
