/*
 * Collects an invitation from the UI, checks it, and sends a phone invitation to join an IM group
 * through the shared service loader. inviteFriend reads and trims the phone, message and inviter
 * name. It stops at the first failed check with a toast, and otherwise builds the request and
 * hands it to LFServiceOps with mServiceListener as the callback. The listener reports the
 * server's result back to the UI and as a toast.
 */
package com.solradex.user.bridge.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.solradex.net.business.base.Presenter;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.base.ops.user.LFServiceOps;
import com.solradex.user.bridge.iui.InvitationFriendUI;
import com.solradex.user.business.servicemodel.request.InvitPeopleToGroupRequest;
import com.solradex.user.business.servicemodel.response.InvitPeopleToGroupResponse;

public class InvitationFriendPresent extends Presenter {

    private Context mContext;
    private InvitationFriendUI mUI;

    public InvitationFriendPresent(InvitationFriendUI UI, Context context) {
        this.mUI = UI;
        this.mContext = context;
    }

    /**
     * 发起邀请朋友
     */
    public void inviteFriend() {
        String phone = mUI.getInvitationPhone().trim();
        String content = mUI.getInvitationContent().trim();
        String inviterName = mUI.getInvitationName().trim();

        // The phone must be exactly 11 characters after trimming, and only the length is checked:
        // a 10-character number is rejected, while any 11-character text passes on to the request.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            Toast.makeText(mContext, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(mContext, "请输入邀请宣言", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(inviterName)) {
            Toast.makeText(mContext, "请输入邀请人姓名", Toast.LENGTH_SHORT).show();
            return;
        }


        InvitPeopleToGroupRequest reqeust = new InvitPeopleToGroupRequest();
        reqeust.setGuestId(LFUserInfoOps.getGuestId());
        reqeust.change2PhoneInvitation();
        reqeust.setImGroupId(mUI.getImGroupId());
        reqeust.setInvitGuestTelPhoneNum(phone);
        reqeust.setInvitContent(content);
        reqeust.setInvitName(inviterName);

        // A covering progress view is shown while the call runs, and the result arrives in
        // mServiceListener below.
        LFServiceReqModel.Builder modelBuilder = new LFServiceReqModel.Builder<>();
        modelBuilder.setRequest(reqeust)
                .setShowCoverProgress(true)
                .setResponseClass(InvitPeopleToGroupResponse.class)
                .setServiceListener(mServiceListener);

        LFServiceReqModel model = modelBuilder.build();

        LFServiceOps.loadData(model, mUI);
    }

    private OnServiceListener<InvitPeopleToGroupResponse> mServiceListener = new OnServiceListener<InvitPeopleToGroupResponse>() {

        @Override
        public void onServiceSuccess(InvitPeopleToGroupResponse response, String tag) {
            // A null response is ignored silently. On success the UI is told first and then the
            // server message is toasted; on a refused invitation only the message is shown.
            if (response != null) {
                if (response.succeeded()) {
                    mUI.invitationSuccess(true);
                    Toast.makeText(mContext, response.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onServiceFail(LFServiceError error, String tag) {
            // The base listener handles the error first, then its message is toasted.
            super.onServiceFail(error, tag);
            Toast.makeText(mContext, error.getErrorMsg(), Toast.LENGTH_SHORT).show();
        }
    };


}
