/*
 * Drives group invitations from the group detail screen. showInvitationDialog remembers the group
 * id and opens a two-button dialog, and its callback routes either to a phone invitation screen or
 * to a WeChat invitation request. The WeChat path sends an invite request through the IUi loader.
 * Its listener either hands the returned title, text and link to the share API or shows the server
 * message as a toast. Both paths read the stored group id, so showInvitationDialog must run before
 * either button is handled.
 */
package com.solradex.im.biz.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.base.component.share.WKShareAPI;
import com.solradex.base.component.share.WKShareImg;
import com.solradex.base.component.share.WKShareWeb;
import com.zenrefen.sdk.WActivity;
import com.solradex.base.util.ToastUtil;
import com.solradex.business.city.LFCity;
import com.solradex.net.business.base.IUi;
import com.solradex.net.business.request.im.InvitePeopleToGroupRequest;
import com.solradex.net.business.response.im.InvitePeopleToGroupResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.ops.LFUserInfoOps;
import com.solradex.widget.dialog.DialogExchangeModel;
import com.solradex.widget.dialog.DialogType;
import com.solradex.widget.dialog.ExecuteDialogFragmentCallBack;
import com.solradex.widget.dialog.LFDialogOps;

public class ChatGroupDetailPresenter {

    private Context     mContext;
    private IUi         mIUi;
    private String      mGroupId;

    public ChatGroupDetailPresenter(Context cxt, IUi ui) {
        mContext    = cxt;
        mIUi        = ui;
    }

    /**
     * The group id is stored even when the context is not an LFBaseActivity, but the dialog is
     * shown only for that type because it needs its support fragment manager.
     */
    public void showInvitationDialog(String groupId) {
        mGroupId    = groupId;
        if (mContext instanceof LFBaseActivity) {
            LFDialogOps.showDialogFragment(
                    ((LFBaseActivity) mContext).getSupportFragmentManager(),
                    getInvitationBuilder().create()
            );
        }
    }

    /**
     * The positive button maps to the WeChat invitation and the negative button to the phone
     * invitation, through mDialogFragmentCallBack.
     */
    private DialogExchangeModel.DialogExchangeModelBuilder getInvitationBuilder() {
        DialogExchangeModel.DialogExchangeModelBuilder builderInvitation = new
                DialogExchangeModel.DialogExchangeModelBuilder(DialogType.EXECUTE,"InvitationDialog");
        builderInvitation.setPositiveText("微信邀请").
                setNegativeText("手机邀请").
                setDialogContext("选择邀请方式").
                setBackAble(true).setSpaceAble(true).
                setExecuteDialogFragmentCallBack(mDialogFragmentCallBack);
        return builderInvitation;
    }

    private ExecuteDialogFragmentCallBack mDialogFragmentCallBack = new ExecuteDialogFragmentCallBack() {
        @Override
        public void onPositiveBtnClick(String tag) {
            clickWxInvitation();
        }

        @Override
        public void onNegativeBtnClick(String tag) {
            clickMobileInvitation();
        }
    };

    private void clickWxInvitation() {
        inviteFriendByWeiXin();
    }

    /**
     * Opens InvitationFriendAct with the remembered group id under KEY_CHAT_GROUP_ID, the same key
     * ChatGroupMemberActivity reads for its group id.
     */
    private void clickMobileInvitation() {
        Intent intent = new Intent(mContext, InvitationFriendAct.class);
        Bundle b = new Bundle();
        b.putString("KEY_CHAT_GROUP_ID",mGroupId);
        intent.putExtras(b);
        mContext.startActivity(intent);
    }

    /**
     * Builds the invite request from the current guest id, the group id and the current city id,
     * switched to WeChat invitation mode. mIUi runs it with a covering progress indicator and
     * reports back to mServiceListener.
     */
    private void inviteFriendByWeiXin() {
        InvitePeopleToGroupRequest request = new InvitePeopleToGroupRequest();
        request.setGuestId(LFUserInfoOps.getGuestId());
        request.change2WXInvitation();
        request.setImGroupId(mGroupId);
        request.setCityId(LFCity.getNowCityId());
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder().
                setRequest(request).setShowCoverProgress(true).
                setResponseClass(InvitePeopleToGroupResponse.class).
                setServiceListener(mServiceListener);
        mIUi.loadData(builder.build(), true);
    }

    private OnServiceListener<InvitePeopleToGroupResponse> mServiceListener = new OnServiceListener<InvitePeopleToGroupResponse>() {
        @Override
        public void onServiceSuccess(InvitePeopleToGroupResponse data, String tag) {
            // Only a successful response that is also a WeChat invite reaches the share step. Any
            // other successful response, and any unsuccessful one, just shows the server message.
            if (data.succeeded()) {
                if (data.isWeiXinInvite()) {
                    shareInvite2WeiXin(data);
                } else {
                    ToastUtil.show(mContext,data.getMessage());
                }
            } else {
                ToastUtil.show(mContext,data.getMessage());
            }
        }

        @Override
        public void onServiceFail(LFServiceError error, String tag) {
            // After the base handling runs, the error text is shown as a toast.
            super.onServiceFail(error, tag);
            ToastUtil.show(mContext,error.getErrorMsg());
        }
    };

    /**
     * Packs the response's title, content and link into a web share with an empty thumbnail image.
     * Nothing is shared when the context is not a WActivity, since shareWeb takes one.
     */
    private void shareInvite2WeiXin(@NonNull InvitePeopleToGroupResponse response) {
        String title    = response.getTitle();
        String content  = response.getContent();
        String url      = response.getUrl();
        WKShareImg thumb = new WKShareImg();
        WKShareWeb wb    = new WKShareWeb(url);
        wb.setToPlatform(0);
        wb.setThumb(thumb);
        wb.setTitle(title);
        wb.setDescription(content);
        // to share
        if (mContext instanceof WActivity) {
            WKShareAPI.shareWeb((WActivity) mContext,wb);
        }
    }
}
