/*
 * Acts as the presenter behind a chat screen, wiring the chat fragment to house cards, invites,
 * video and group checks. It supplies a row provider that maps house-card text messages to six
 * custom row types, a message listener that adds attributes to outgoing messages and routes bubble
 * clicks to house detail pages, and a button callback for group invites and settings. Network
 * calls go through LFServiceOps with mUI as the host, and each response listener pushes the result
 * into mUI or shows a toast or dialog. A recorded video comes back through onActivityResultBack,
 * which writes a thumbnail and hands the clip to mUI for sending.
 */
package com.solradex.user.bridge.presenter;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.PathUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.zenrefen.library.component.logger.Logger;
import com.solradex.base.common.LFGlobalCache;
import com.solradex.net.business.base.Presenter;
import com.solradex.widget.dialog.DialogExchangeModel;
import com.solradex.widget.dialog.DialogType;
import com.solradex.widget.dialog.ExecuteDialogFragmentCallBack;
import com.solradex.widget.dialog.ExecuteInfoDialogFragment;
import com.solradex.widget.dialog.SingleDialogFragmentCallBack;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.base.component.share.ShareUtil;
import com.solradex.base.component.statistics.UMengStatManager;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.widget.dialog.LFDialogOps;
import com.solradex.base.ops.user.LFServiceOps;
import com.solradex.base.util.ToastUtil;
import com.solradex.im.business.base.biz.widget.chatrow.EaseChatRow;
import com.solradex.im.business.base.biz.widget.chatrow.EaseChatRowHouse;
import com.solradex.im.business.base.biz.widget.chatrow.EaseChatRowNewHouse;
import com.solradex.im.business.base.biz.widget.chatrow.EaseChatRowRentHouse;
import com.solradex.im.business.base.biz.widget.chatrow.EaseCustomChatRowProvider;
import com.solradex.im.business.base.ui.media.RecorderVideoActivity;
import com.solradex.im.business.base.ui.media.VideoCallActivity;
import com.solradex.im.business.base.util.ImBizUtils;
import com.solradex.plug.core.Plugs;
import com.solradex.plug.core.model.im.ImNewHouseModel;
import com.solradex.plug.core.model.im.ImRentHouseModel;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.IUserChatUI;
import com.solradex.user.business.detail.ownhouse.HouseDetailActivity;
import com.solradex.user.business.im.baseui.EaseChatFragment;
import com.solradex.user.business.im.user.group.ChatGroupSettingAct;
import com.solradex.user.business.im.user.group.InvitationFriendAct;
import com.solradex.user.business.mine.AccountInfoActivity;
import com.solradex.user.business.servicemodel.request.GetGroupMessageByImGroupIdRequest;
import com.solradex.user.business.servicemodel.request.GetGuestMicroChatListRequest;
import com.solradex.user.business.servicemodel.request.InvitPeopleToGroupRequest;
import com.solradex.user.business.servicemodel.response.GetGroupMessageByImGroupIdResponse;
import com.solradex.net.business.response.im.GetGuestMicroChatListResponse;
import com.solradex.user.business.servicemodel.response.InvitPeopleToGroupResponse;
import com.solradex.user.constant.REQUEST_CODE;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;

/**
 * 用户聊天页面Presenter
 */
public class UserChatPresent extends Presenter {
    /**
     * View contract this presenter reports to; it also supplies the chat identity (peer IM id,
     * group id, group flag), the agent type and the menu item ids compared in
     * onExtendMenuItemClick.
     */
    public IUserChatUI mUI;
    /**
     * Host activity used to start screens, reach the fragment manager for dialogs and query the
     * content resolver; startActivityForResult results return to it.
     */
    public FragmentActivity mActivity;

    /**
     * Fragment tag of the invite-choice dialog; mShareCallBackListener finds the dialog by this
     * tag to dismiss it after a successful share.
     */
    public final static String INVITATION_TAG = "INVITATION_TAG";//微信邀请的的点击事件标识
    /**
     * Fragment tag of the dialog shown when the server reports the group as gone.
     */
    public static final String CHAT_GROUP_INVILED = "CHAT_GROUP_INVILED";

    public UserChatPresent(IUserChatUI UI, FragmentActivity context) {
        mUI = UI;
        mActivity = context;
    }

    //聊天页面自定义View的提供者
    public EaseCustomChatRowProvider mEaseCustomChatRowProvider = new EaseCustomChatRowProvider() {
        @Override
        public int getCustomChatRowTypeCount() {
            // Six types: a received and a sent variant for each of the three card kinds returned
            // by getCustomChatRowType.
            return 6;
        }

        /**
         * 获取自定义adapter类型
         */
        @Override
        public int getCustomChatRowType(EMMessage message) {

            if (message.getType() == EMMessage.Type.TXT && null != message.getStringAttribute("lfexttype", "0")) {
                // The attribute defaults to "0", which matches no branch. Odd types are received
                // and even types are sent: extType "1" gives 1 or 2, "3" gives 3 or 4, "4" gives 5
                // or 6.
                String extType = message.getStringAttribute("lfexttype", "0");
                //自建房源
                if (extType.equals("1")) {
                    return message.direct == EMMessage.Direct.RECEIVE ? 1 : 2;
                } else if (extType.equals("3")) {
                    return message.direct == EMMessage.Direct.RECEIVE ? 3 : 4;
                } else if (extType.equals("4")) {
                    return message.direct == EMMessage.Direct.RECEIVE ? 5 : 6;
                }
            }
            // -1 marks a plain message, for example an image, a text without the attribute, or
            // extType "2"; getCustomChatRow then returns null and onMessageBubbleClick returns
            // false.
            return -1;
        }

        /**
         * 设置自定义adapter
         */
        @Override
        public EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter) {
            // Recomputes the type from the message, so the row class chosen always agrees with the
            // type ids declared above.
            int type = getCustomChatRowType(message);

            // Stays null for type -1.
            EaseChatRow chatRow = null;
            if (type == 1 || type == 2) {
                //自建房源
                chatRow = new EaseChatRowHouse(mActivity, message, position, adapter);
            } else if (type == 3 || type == 4) {
                //新房
                chatRow = new EaseChatRowNewHouse(mActivity, message, position, adapter);
            } else if (type == 5 || type == 6) {
                //租房
                Logger.e("type = " + type);
                chatRow = new EaseChatRowRentHouse(mActivity, message, position, adapter);
            }
            return chatRow;
        }
    };

    /**
     * 获取消息监听
     */
    public EaseChatFragment.EaseChatFragmentListener getEaseChatFragmentListener() {
        return mEaseChatFragmentListener;
    }

    /**
     * 消息监听
     */
    public EaseChatFragment.EaseChatFragmentListener mEaseChatFragmentListener = new EaseChatFragment.EaseChatFragmentListener() {


        @Override
        public void onSetMessageAttributes(EMMessage message) {
            ImBizUtils.setImUserInfo2Msg(message);//给发送消息时，追加用户的im im_id imNickName
            ImBizUtils.setUserFrom2Msg(message);//追加用户从哪里进的im聊天室
            if (mUI.isImChatGroup()) {
                ImBizUtils.sendIosPushText(message);//群聊时追加ios推送消息的能力
            }
        }

        @Override
        public void onEnterToChatDetails() {
        }

        @Override
        public void onReceiveAvatarClick(String username) {

        }

        @Override
        public void onSendAvatarClick(String username) {
            // Tapping one's own avatar opens the account page; the username argument is not read.
            gotoUserAcount();
        }

        @Override
        public boolean onMessageBubbleClick(EMMessage message) {
            // Uses the provider's mapping, so the click target matches the kind of row that was
            // drawn.
            int type = mEaseCustomChatRowProvider.getCustomChatRowType(message);
            //自建房源
            if (type == 1 || type == 2) {
                // The result is whatever the goto method returns: false for owned houses, true for
                // new and rent houses.
                return gotoOwnedHouse(message);
            } else if (type == 3 || type == 4) {
                //新房
                return gotoNewHouse(message);
            } else if (type == 5 || type == 6) {
                //租房
                return gotoRentHouse(message);
            }

            // Plain messages (type -1) return false.
            return false;
        }

        @Override
        public void onMessageBubbleLongClick(EMMessage message) {

        }

        @Override
        public boolean onExtendMenuItemClick(int itemId, View view) {
            // Item ids come from mUI rather than constants; any other id does nothing, and false
            // is returned in every case.
            if (itemId == mUI.isVideoExtendMenu()) {//拍摄的点击事件
                startRecordVideo();
            } else if (itemId == mUI.isVideoOnLineExtendMenu()) {
                startVideoCall();
            }
            return false;
        }

        @Override
        public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
            return mEaseCustomChatRowProvider;
        }

        @Override
        public boolean onUserRemove() {
            return true;
        }
    };

    /**
     * 调到二手房详情页面
     */
    private boolean gotoOwnedHouse(EMMessage message) {

        // -1 means "not found" for both values, matching the defaults passed to optLong and
        // optInt.
        long house_id = -1;
        int systemHouseType = -1;
        // If reading the lfoption attribute throws, both values stay -1 and no screen opens.
        try {
            JSONObject jsonObject = message.getJSONObjectAttribute("lfoption");

            house_id = jsonObject.optLong("houseId", -1);
            systemHouseType = jsonObject.optInt("systemHouseType", -1);


        } catch (EaseMobException e) {
            e.printStackTrace();
        }
        if (house_id != -1) {
            // A house id sent without a type falls back to type 1.
            if (systemHouseType == -1) {
                systemHouseType = 1;
            }
            Intent intent = new Intent(mActivity, HouseDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putLong("key_house_id", house_id);
            bundle.putInt("system_house_type", systemHouseType);
            intent.putExtras(bundle);
            // Only a positive id starts the detail screen; for example houseId 0 passes the -1
            // check but opens nothing.
            if (house_id > 0) {
                mActivity.startActivity(intent);
            }
        }

        // Returns false whether or not a screen was opened.
        return false;
    }

    /**
     * 调到新房详情页面
     */
    private boolean gotoNewHouse(EMMessage message) {
        try {
            JSONObject jsonObject = message.getJSONObjectAttribute("lfoption");

            ImNewHouseModel imNewHouseModel = ImNewHouseModel.getModelFromJsonObject(jsonObject);
            // The plug call takes an int, so subEstateId is cast down.
            Plugs.getInstance().createUserPlug().openNewHouseDetail(mActivity, (int) imNewHouseModel.subEstateId);
        } catch (EaseMobException e) {
            e.printStackTrace();
        }
        // Returns true even when reading the attribute fails and nothing opens.
        return true;
    }

    /**
     * 调到租房详情页面
     */
    private boolean gotoRentHouse(final EMMessage message) {
        try {
            JSONObject jsonObject = message.getJSONObjectAttribute("lfoption");
            ImRentHouseModel rentHouseModel = ImRentHouseModel.getModelFromJsonObject(jsonObject);
            // Integer.valueOf parses or boxes houseId; a failure here or in the model parsing
            // lands in the catch of Exception, so nothing opens and true is still returned.
            int houseId = Integer.valueOf(rentHouseModel.houseId);
            Plugs.getInstance().createRentPlug().openRentHouseDetail(mActivity, houseId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 拍摄视频
     */
    private void startRecordVideo() {
        Intent intent = new Intent();
        intent.setClass(mActivity, RecorderVideoActivity.class);
        // The result arrives at mActivity under this request code; onActivityResultBack reads the
        // "uri" extra from such a result.
        mActivity.startActivityForResult(intent, REQUEST_CODE.CHAT_2_RECORD_VIDEO.CODE);
    }

    protected void startVideoCall() {
        // The statistics event is logged before the connection check, so it counts every tap, even
        // offline ones.
        UMengStatManager.getIns().onActionEvent(mActivity, "2_1_wl_splt");
        // Without a live chat-server connection only a toast is shown and the menu stays open.
        if (!EMChatManager.getInstance().isConnected())
            Toast.makeText(mActivity, R.string.not_connect_to_server, Toast.LENGTH_SHORT).show();
        else {
            // Opens an outgoing call (isComingCall false) to the peer IM id from mUI, then folds
            // the extend menu.
            mActivity.startActivity(new Intent(mActivity, VideoCallActivity.class).putExtra("username", mUI.getImId())
                    .putExtra("isComingCall", false));
            mUI.hideExtendMenu();
        }
    }

    /**
     * 加载请求选区楼盘信息
     */
    public void loadAgentMsg(String imAgent) {
        // A null or empty agent id skips the request entirely.
        if (!TextUtils.isEmpty(imAgent)) {
            initData(imAgent);
        }
    }

    /**
     * 网络请求,加载请求选区楼盘信息
     */
    public void initData(String imAgent) {
        // Builds the request from the cached logged-in user, the agent id and the agent type from
        // mUI; the reply lands in mOnServiceListener.
        GetGuestMicroChatListRequest request = new GetGuestMicroChatListRequest();
        request.setGuestId(LFGlobalCache.getIns().getUserInfo().getUserId());
        request.setImAgentId(imAgent);
        request.setSystemAgentType(mUI.getSystemAgentType());

        LFServiceReqModel.Builder<GetGuestMicroChatListResponse> builder = new LFServiceReqModel.Builder<>();
        // Service errors are handed to the framework and no covering progress view is shown.
        builder.setResponseClass(GetGuestMicroChatListResponse.class)
                .setProcessServiceError(true)
                .setShowCoverProgress(false)
                .setServiceListener(mOnServiceListener)
                .setRequest(request);
        LFServiceOps.loadData(builder.build(), mUI);
    }

    private OnServiceListener<GetGuestMicroChatListResponse> mOnServiceListener = new OnServiceListener<GetGuestMicroChatListResponse>() {
        @Override
        public void onServiceSuccess(GetGuestMicroChatListResponse response, String token) {
            // A null response is ignored; an unsuccessful one shows the server message instead of
            // filling the UI.
            if (response != null) {
                if (response.succeeded()) {
                    mUI.fillData(response.getData());
                } else {
                    ToastUtil.show(mActivity, response.getMessage());
                }
            }
        }

        @Override
        public void onServiceFail(LFServiceError error, String token) {
            // Prefixing "" turns a null error message into the text "null" rather than passing
            // null to the toast.
            ToastUtil.show(mActivity, "" + error.getErrorMsg());
        }
    };

    /**
     * 点击头像进入个人的账户信息页面
     */
    private void gotoUserAcount() {
        Intent intent = new Intent(mActivity, AccountInfoActivity.class);
        mActivity.startActivity(intent);
    }


    /**
     * 群聊专用
     * 点击设置按钮去群聊设置页面
     */
    private void gotoGroupSetting() {
        // Passes the group id and a true group flag; the result returns under
        // CHAT_2_GROUP_SETTING.
        UMengStatManager.getIns().onActionEvent(mActivity, "2_1_yfql_sz");
        Intent intent = new Intent(mActivity, ChatGroupSettingAct.class);
        Bundle bundle = new Bundle();
        bundle.putString("KEY_CHAT_GROUP_ID", mUI.getImGroupId());
        bundle.putBoolean("KEY_CHAT_AVATAR_SETTING_IS_GROUP", true);
        intent.putExtras(bundle);
        mActivity.startActivityForResult(intent, REQUEST_CODE.CHAT_2_GROUP_SETTING.CODE);
    }


    /**
     * 单聊专用
     * 点击设置按钮去单聊设置页面
     */
    private void gotoSingleChatSetting() {
        // Uses the same settings screen and request code as the group path but sends no group id,
        // only a false group flag.
        Intent intent = new Intent(mActivity, ChatGroupSettingAct.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_CHAT_AVATAR_SETTING_IS_GROUP", false);
        intent.putExtras(bundle);
        mActivity.startActivityForResult(intent, REQUEST_CODE.CHAT_2_GROUP_SETTING.CODE);
    }

    private void showInvatationDialog() {
        UMengStatManager.getIns().onActionEvent(mActivity, "2_1_yfql_yq");
        // The dialog is shown under INVITATION_TAG, which the share callback later uses to find
        // and dismiss it.
        DialogExchangeModel.DialogExchangeModelBuilder builder = getInvatationBuilder();

        LFDialogOps.showDialogFragment(mActivity.getSupportFragmentManager(), builder.create());
    }

    /**
     * 获取群聊里点击设置按钮的监听
     */
    public EaseChatFragment.ChatBtnCallBack getChatBtnCallBack() {
        return mChatBtnCallBack;
    }

    /**
     * Invite opens the choice dialog; settings always goes to the group settings screen.
     */
    private EaseChatFragment.ChatBtnCallBack mChatBtnCallBack = new EaseChatFragment.ChatBtnCallBack() {
        @Override
        public void imGroupInvitation() {
            showInvatationDialog();
        }

        @Override
        public void imSetting() {
            gotoGroupSetting();
        }
    };

    private DialogExchangeModel.DialogExchangeModelBuilder getInvatationBuilder() {
        // EXECUTE dialog whose positive button leads to the WeChat invite and negative button to
        // the phone invite.
        DialogExchangeModel.DialogExchangeModelBuilder builder = new DialogExchangeModel
                .DialogExchangeModelBuilder(DialogType.EXECUTE, INVITATION_TAG);
        builder.setPositiveText("微信邀请")
                .setNegativeText("手机邀请")
                .setDialogContext("选择邀请方式")
                .setBackAble(true)
                .setSpaceAble(true)
                .setExecuteDialogFragmentCallBack(new ExecuteDialogFragmentCallBack() {
                    @Override
                    public void onPositiveBtnClick(String tag) {
                        // The dialog is not closed here; it is closed in mShareCallBackListener
                        // after a share that reports code 200.
                        clickWxInvatation();
                    }

                    @Override
                    public void onNegativeBtnClick(String tag) {
                        clickMobileInvatation();
                    }
                });
        return builder;
    }

    private void clickWxInvatation() {
        UMengStatManager.getIns().onActionEvent(mActivity, "2_1_yfql_yq_wxhyq");
        //邀请微信好友
        invitFriendByWeiXin();

    }

    private void clickMobileInvatation() {
        UMengStatManager.getIns().onActionEvent(mActivity, "2_1_yfql_yq_sjhyq");
        // Phone invites go to a separate screen keyed by the group id and send no invite request
        // from here.
        Intent invitaFriend = new Intent(mActivity, InvitationFriendAct.class);
        Bundle bundle = new Bundle();
        bundle.putString("KEY_CHAT_GROUP_ID", mUI.getImGroupId());
        invitaFriend.putExtras(bundle);
        mActivity.startActivity(invitaFriend);
    }

    /**
     * activity获得视频时的回调
     *
     * @param data
     */
    public void onActivityResultBack(Intent data) {
        // Precondition: data is non-null and holds the recorded video's content uri under "uri".
        Uri uri = data.getParcelableExtra("uri");
        //视频长度
        int videoLength = 0;
        String videoPath = null;
        // Asks for the file path and the duration column; MediaStore reports duration in
        // milliseconds.
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Video.VideoColumns.DURATION};
        Cursor cursor = mActivity.getContentResolver().query(uri, projection, null, null, null);
        // If the query yields no row, the path stays null and the length 0.
        if (cursor != null && cursor.moveToFirst()) {

            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            videoPath = cursor.getString(columnIndex);
            int duration = cursor.getInt(cursor
                    .getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION));
            videoLength = duration;
        }
        // Closed only after both values were copied out of the cursor.
        if (cursor != null) {
            cursor.close();
        }

        // The thumbnail gets a time-based name in the image directory: "thvideo" followed by the
        // current milliseconds.
        File file = new File(PathUtil.getInstance().getImagePath(), "thvideo" + System.currentTimeMillis());
        // Any failure from here on skips sendVideoMessageO, so a video is sent only after its
        // thumbnail file has been written.
        try {
            FileOutputStream fos = new FileOutputStream(file);
            Bitmap ThumbBitmap = ThumbnailUtils.createVideoThumbnail(videoPath, 3);
            ThumbBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();

            // Hands the video path, thumbnail path and duration to the UI, which builds and sends
            // the message.
            mUI.sendVideoMessageO(videoPath, file.getAbsolutePath(), videoLength);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * 网络请求邀请朋友微信分享信息
     */
    public void invitFriendByWeiXin() {
        InvitPeopleToGroupRequest request = new InvitPeopleToGroupRequest();
        request.setGuestId(LFUserInfoOps.getGuestId());
        // Marks the request as a WeChat invite; the response's isWeiXinInvi flag decides whether
        // sharing follows.
        request.change2WXInvitation();
        request.setImGroupId(mUI.getImGroupId());

        // Raw builder type; a covering progress view is shown while the request runs.
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder<>()
                .setRequest(request)
                .setShowCoverProgress(true)
                .setResponseClass(InvitPeopleToGroupResponse.class)
                .setServiceListener(mServiceListener);
        LFServiceOps.loadData(builder.build(), mUI);
    }

    private OnServiceListener<InvitPeopleToGroupResponse> mServiceListener = new OnServiceListener<InvitPeopleToGroupResponse>() {
        @Override
        public void onServiceSuccess(InvitPeopleToGroupResponse result, String tag) {
            // Shares only for a successful WeChat-type response; every other outcome toasts the
            // server message.
            if (result.succeeded()) {
                if (result.isWeiXinInvi()) {
                    shareInvi2WeiXin(result);
                } else {
                    ToastUtil.show(mActivity, result.getMessage());
                }
            } else {
                ToastUtil.show(mActivity, result.getMessage());
            }
        }

        @Override
        public void onServiceFail(LFServiceError error, String tag) {
            // Runs the base failure handling first, then toasts the error text.
            super.onServiceFail(error, tag);
            ToastUtil.show(mActivity, error.getErrorMsg());
        }
    };

    /**
     * 微信分享朋友邀请
     *
     * @param response
     */
    public void shareInvi2WeiXin(@NonNull InvitPeopleToGroupResponse response) {
        String title = response.getTitle();
        String contentStr = response.getContent();
        String url = response.getUrl();
        // The share image is the app logo, decoded on every call; title, text and link all come
        // from the server response.
        Bitmap bitmap = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.ic_logo);
        UMImage shareImage = new UMImage(mActivity, bitmap);
        WeiXinShareContent weiXinShareContent = new WeiXinShareContent();
        weiXinShareContent.setShareContent(contentStr);
        weiXinShareContent.setShareImage(shareImage);
        weiXinShareContent.setTargetUrl(url);
        weiXinShareContent.setTitle(title);
        ShareUtil.getInstance(mActivity).shareToWeiXin(weiXinShareContent, mShareCallBackListener);
    }

    private SocializeListeners.SnsPostListener mShareCallBackListener = new SocializeListeners.SnsPostListener() {

        @Override
        public void onStart() {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
            // Only code 200 closes the invite dialog; any other code leaves it open for another
            // try.
            if (eCode == 200) {
                Fragment fragment = mActivity.getSupportFragmentManager().findFragmentByTag(INVITATION_TAG);
                // The lookup finds nothing if the dialog is already gone; the instanceof check
                // also rejects null.
                if (fragment != null && fragment instanceof ExecuteInfoDialogFragment) {
                    ((ExecuteInfoDialogFragment) fragment).dismissSelf();
                }
            }
        }
    };

    /**
     * 网络请求,获取群聊信息
     */
    public void getChatGroupMsg() {
        // One-to-one chats send no request.
        if (mUI.isImChatGroup()) {
            GetGroupMessageByImGroupIdRequest request = new GetGroupMessageByImGroupIdRequest();
            request.setImGroupId(mUI.getImGroupId());
            request.setGuestId(LFUserInfoOps.getGuestId());

            LFServiceReqModel.Builder<GetGroupMessageByImGroupIdResponse> builder = new LFServiceReqModel.Builder<>();
            builder.setResponseClass(GetGroupMessageByImGroupIdResponse.class)
                    .setRequest(request)
                    .setServiceListener(mListener);
            // Unlike initData, no progress or error-processing flags are set here.
            LFServiceOps.loadData(builder.build(), mUI);
        }
    }

    private OnServiceListener<GetGroupMessageByImGroupIdResponse> mListener = new OnServiceListener<GetGroupMessageByImGroupIdResponse>() {
        @Override
        public void onServiceSuccess(GetGroupMessageByImGroupIdResponse response, String tag) {
            // Success with null data means the group is no longer valid and opens the
            // invalid-group dialog with the server message; an unsuccessful response is ignored.
            if (response.succeeded()) {
                if (response.getData() != null) {
                    mUI.getImChatGroupMsg(response);
                } else {
                    chatGroupInvalid(response.getMessage());
                }
            }
        }

        @Override
        public void onServiceFail(LFServiceError error, String tag) {
            // Only the base failure handling runs; nothing is shown to the user here.
            super.onServiceFail(error, tag);
        }
    };

    /**
     * 群聊无效
     *
     * @param msg
     */
    private void chatGroupInvalid(String msg) {
        // Built with back and space options off, and its only button hands control to
        // mUI.chatGroupInvalid().
        DialogExchangeModel.DialogExchangeModelBuilder builder = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.SINGLE, CHAT_GROUP_INVILED);

        builder.setSingleText("我知道了")
                .setDialogContext(msg)
                .setBackAble(false)
                .setSpaceAble(false)
                .setSingleDialogFragmentCallBack(new SingleDialogFragmentCallBack() {
                    @Override
                    public void onSingleBtnClick(String tag) {
                        mUI.chatGroupInvalid();
                    }
                });

        LFDialogOps.showDialogFragment(mActivity.getSupportFragmentManager(), builder.create());

    }
}
