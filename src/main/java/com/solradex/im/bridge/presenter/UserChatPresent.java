/*
 * Presenter for a one-to-one chat with an agent. It loads the agent's data through a request that
 * the UI executes and keeps it in agentData for the avatar-click and new-house actions. It also
 * gives the chat fragment a listener that stamps outgoing messages, routes bubble clicks by row
 * type and handles the extended-menu items. Its row provider maps text messages to house,
 * new-house, rent-house and agent-card rows, using their "lfexttype" attribute and their
 * direction. onActivityResultBack turns a recorded video's URI into a thumbnail file and asks the
 * UI to send the video message.
 */
package com.solradex.im.bridge.presenter;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.PathUtil;
import com.solradex.base.permission.Permission;
import com.solradex.base.permission.PermissionManager;
import com.solradex.base.permission.PermissionResultAction;
import com.solradex.base.util.ToastUtil;
import com.solradex.im.R;
import com.solradex.im.base.ui.EaseChatFragmentListener;
import com.solradex.im.biz.chat.LFChatActivity;
import com.solradex.im.biz.chat.UserChatFragment;
import com.solradex.im.biz.helper.ImExtendMenuHelper;
import com.solradex.im.biz.media.RecorderVideoActivity;
import com.solradex.im.bridge.iui.IUserChatUI;
import com.solradex.im.util.ImBizUtils;
import com.solradex.im.widget.chatrow.EaseChatRow;
import com.solradex.im.widget.chatrow.EaseChatRowAgent;
import com.solradex.im.widget.chatrow.EaseChatRowHouse;
import com.solradex.im.widget.chatrow.EaseChatRowNewHouse;
import com.solradex.im.widget.chatrow.EaseChatRowRentHouse;
import com.solradex.im.widget.chatrow.EaseCustomChatRowProvider;
import com.solradex.net.business.base.Presenter;
import com.solradex.net.business.model.AgentBasicsModel;
import com.solradex.net.business.model.im.ImNewHouseItem;
import com.solradex.net.business.model.im.ImRentHouseItem;
import com.solradex.net.business.request.im.GetGuestMicroChatListRequest;
import com.solradex.net.business.response.im.GetGuestMicroChatListResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.ops.LFUserInfoOps;
import com.solradex.plug.core.Plugs;
import com.solradex.sdk.helper.TString;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 用户聊天present
 */

public class UserChatPresent extends Presenter {

    private IUserChatUI mUI;
    /**
     * Null until the agent request succeeds; onReceiveAvatarClick checks it, and gotoNewHouse
     * passes it on as it stands.
     */
    private AgentBasicsModel agentData;
    private FragmentActivity mActivity;


    public UserChatPresent(IUserChatUI ui,FragmentActivity activity) {
        mUI = ui;
        mActivity=activity;
    }

    /**
     * An empty agent id skips the request entirely, so agentData stays null.
     */
    public void loadAgentMsg(String mImAgentId, int mSystemAgentType) {
        if (TextUtils.isEmpty(mImAgentId)) {
            return;
        }
        initData(mImAgentId, mSystemAgentType);
    }

    public EaseChatFragmentListener getEaseChatFragmentListener() {
        return mEaseChatFragmentListener;
    }

    /**
     * The intent must carry the video under "uri". The file path and duration are read from the
     * first cursor row; if the cursor is null or empty, the path stays null and the duration stays
     * 0.
     */
    public void onActivityResultBack(Intent data) {
        final Uri uri = data.getParcelableExtra("uri");
        String[] mediaColumns = { MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DURATION };
        Cursor cursor = mActivity.getContentResolver().query(uri,
                mediaColumns, null, null, null);
        String filePath = null;
        int duration = 0;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor
                        .getColumnIndexOrThrow(mediaColumns[0]);
                filePath = cursor.getString(columnIndex);
                columnIndex = cursor.getColumnIndexOrThrow(mediaColumns[1]);
                duration = cursor.getInt(columnIndex);
            }
            cursor.close();
        }
        // The millisecond timestamp in the name keeps each thumbnail in its own file under the
        // chat image directory.
        final File file = new File(PathUtil.getInstance().getImagePath(),
                "thvideo" + System.currentTimeMillis());
        try {
            FileOutputStream fos = new FileOutputStream(file);
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(filePath,
                    MediaStore.Video.Thumbnails.MICRO_KIND);
            // A micro-sized thumbnail is written as JPEG at quality 100. The stream is closed
            // before the UI is asked to send, so the thumbnail file is complete by then.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            // send message
            mUI.sendVideoMsg(filePath, file.getAbsolutePath(), duration);
        } catch (Exception e) {
            // Any failure while writing the thumbnail is only logged, and no video message is
            // sent.
            e.printStackTrace();
        }
    }

    private EaseChatFragmentListener mEaseChatFragmentListener = new EaseChatFragmentListener() {

        @Override
        public void onSetMessageAttributes(EMMessage message) {
            ImBizUtils.setImUserInfo2Msg(message);
            ImBizUtils.setUserFrom2Msg(message);
            ImBizUtils.sendIosChatAtMsg(message);
        }

        @Override
        public void onReceiveAvatarClick(String username, EMMessage message) {

        }

        @Override
        public void onReceiveAvatarClick() {
            UserChatPresent.this.onReceiveAvatarClick();
        }

        @Override
        public void onSendAvatarClick(String username, EMMessage message) {
            gotoUserAccount();
        }

        @Override
        public void onSendMessage(String content) {

        }

        @Override
        public boolean onUserRemove() {
            return true;
        }

        @Override
        public boolean onMessageBubbleClick(EMMessage message) {
            // The row type comes from the same provider that renders the rows, so a click always
            // follows the mapping used for drawing.
            int customChatRowType = mEaseCustomChatRowProvider.getCustomChatRowType(message);
            switch (customChatRowType) {
                // Received and sent house messages share one case through fall-through, and the
                // same holds for the new-house and rent-house pairs below.
                case 1:
                    // 接收 房源消息
                case 2:
                    //发送 房源消息
                    return gotoOwnedHouse(message);
                case 3:
//                    接收 新房消息
                case 4:
//                    发送 新房消息
                    return gotoNewHouse(message);
                case 5:
//                    接收 租房消息
                case 6:
//                    发送 租房消息
                    return gotoRentHouse(message);
                // Agent-card bubbles and unknown types take no action and return false.
                case 8:
//                    消息 ，经纪人名片
                    break;
                default:
                    break;
            }
            return false;
        }

        @Override
        public void onMessageBubbleLongClick(EMMessage message) {

        }

        @Override
        public boolean onExtendMenuItemClick(int itemId, View view) {
            // 4: record video, 5: video call, 3: collected houses
            if (itemId == ImExtendMenuHelper.ITEM_CAMERA_VIDEO) {
                applyCameraPermission();
            } else if (itemId == ImExtendMenuHelper.ITEM_CAMERA_VIDEO_CALL) {
                startVideoCall();
            } else if (itemId == ImExtendMenuHelper.ITEM_HOUSE_COLLECT) {
                goToCollectHouse();
            }
            // Returns false for every item, including the three that are handled.
            return false;
        }

        @Override
        public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
            return mEaseCustomChatRowProvider;
        }
    };


    private void goToCollectHouse() {
        // The collect screen is only opened when the UI is a UserChatFragment, so that the result
        // comes back to that fragment under REQUEST_CODE_COLLECT_HOUSE.
        if (mUI instanceof UserChatFragment) {
            UserChatFragment fragment = (UserChatFragment) mUI;
            Plugs.getInstance().createUserPlug().goToChatCollectActivity(fragment, LFChatActivity.REQUEST_CODE_COLLECT_HOUSE);
        }
    }

    private EaseCustomChatRowProvider mEaseCustomChatRowProvider = new EaseCustomChatRowProvider() {
        @Override
        public int getCustomChatRowTypeCount() {
            //new house,owned house,rent house,agent card，
            return 7;
        }

        @Override
        public int getCustomChatRowType(EMMessage message) {
            // Only text messages can be custom rows. A missing "lfexttype" defaults to "0" and
            // yields -1. For example, "3" gives 3 when received and 4 when sent, "10" gives 8 in
            // either direction, and any other value gives -1.
            if (message.getType() == EMMessage.Type.TXT) {
                String lfextType = message.getStringAttribute("lfexttype", "0");
                switch (lfextType) {
                    case "1":
                        if (message.direct() == EMMessage.Direct.RECEIVE) {
                            return 1;
                        } else {
                            return 2;
                        }
                    case "3":
                        if (message.direct() == EMMessage.Direct.RECEIVE) {
                            return 3;
                        } else {
                            return 4;
                        }
                    case "4":
                        if (message.direct() == EMMessage.Direct.RECEIVE) {
                            return 5;
                        } else {
                            return 6;
                        }
                    case "10":
                        return 8;
                }
            }
            return -1;
        }

        @Override
        public EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter) {
            // Returns null for any type without a custom row, including -1.
            int type = getCustomChatRowType(message);
            switch (type) {
                case 1:
//                    接收 二手房消息,
                case 2:
//                    发送 二手房消息,
                    return new EaseChatRowHouse(mActivity, message, position, adapter);
                case 3:
//                    接收 新房消息
                case 4:
//                    发送 新房消息
                    return new EaseChatRowNewHouse(mActivity, message, position, adapter);
                case 5:
//                    接收 租房消息
                case 6:
//                    发送 租房消息
                    return new EaseChatRowRentHouse(mActivity, message, position, adapter);
                case 8:
//                    消息 ，经纪人名片
                    return new EaseChatRowAgent(mActivity, message, position, adapter);
            }
            return null;
        }

        @Override
        public View adjustConvertView(View convertView, EMMessage message, int position, BaseAdapter adapter) {
            // For a custom type, a convertView of any of the four custom row classes is returned
            // as it is; otherwise a new row is built. Non-custom messages get null.
            int type = getCustomChatRowType(message);
            if (type > 0) {
                if (convertView instanceof EaseChatRowHouse
                        || convertView instanceof EaseChatRowNewHouse
                        || convertView instanceof EaseChatRowRentHouse
                        || convertView instanceof EaseChatRowAgent) {
                    return convertView;
                }
                return getCustomChatRow(message, position, adapter);
            }

            return null;
        }
    };

    private boolean gotoNewHouse(EMMessage message) {
        ImNewHouseItem houseItem = null;
        try {
            // The "lfoption" JSON gives the new-house item, and its subEstateId is cast to int for
            // the detail screen. The id is stored in the UI arguments only after the screen is
            // opened.
            houseItem = ImNewHouseItem.getModelFromJsonObject(message.getJSONObjectAttribute("lfoption"));
            Plugs.getInstance().createUserPlug().openNewHouseDetail(mActivity, (int) houseItem.subEstateId, true, agentData);
            mUI.getArgument().putString("statSubEstateId", String.valueOf(houseItem.subEstateId));
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
        return true;
    }

    private boolean gotoRentHouse(EMMessage message) {
        ImRentHouseItem mOwnedHouseItem = null;
        try {
            mOwnedHouseItem = ImRentHouseItem.getModelFromJsonObject(message.getJSONObjectAttribute("lfoption"));
            // The house id string is converted with TString.toLong and passed with -1 as the
            // second argument.
            Plugs.getInstance().createUserPlug().openRentDetailActivity(mActivity, TString.toLong(mOwnedHouseItem.getHouseId()), -1);
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
        return true;
    }

    private boolean gotoOwnedHouse(EMMessage message) {
        long houseId = -1;
        int houseType = -1;
        try {
            JSONObject jsonObject = message.getJSONObjectAttribute("lfoption");
            // Missing keys fall back to -1. For example, an lfoption of {"houseId":42} opens house
            // 42 with type 1, while one without houseId returns false and opens nothing.
            houseId = jsonObject.optLong("houseId", -1);
            houseType = jsonObject.optInt("systemHouseType", -1);
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
        if (houseId == -1) {
            return false;
        }
        if (houseType == -1) {
            houseType = 1;
        }
        // The house id and type are written to the UI arguments before the detail screen opens.
        mUI.getArgument().putString("statHouseId", String.valueOf(houseId));
        mUI.getArgument().putString("statHouseType", String.valueOf(houseType));
        // In offline mode the detail is opened without the agent id and type.
        if(mUI.isOfflineMode()){
            Plugs.getInstance().createUserPlug().openOwnerHouseDetail(mActivity,houseId, houseType, true);
        }else {
            Plugs.getInstance().createUserPlug().openOwnerHouseDetail(mActivity, houseId, houseType, mUI.getAgentId(),  mUI.getAgentType(), true);
        }

        // Returns false even after the detail screen has been opened.
        return false;
    }

    private void startRecordVideo() {
        Intent intent = new Intent();
        intent.setClass(mActivity, RecorderVideoActivity.class);
        // Recording starts only when the UI is a UserChatFragment; the result returns to it under
        // REQUEST_TO_RECORD_VIDEO.
        if (mUI instanceof UserChatFragment) {
            ((UserChatFragment) mUI).startActivityForResult(intent, LFChatActivity.REQUEST_TO_RECORD_VIDEO);
        }
    }

    private void startVideoCall() {
        // A call is only started while the chat client reports a connection to the server;
        // otherwise a toast is shown.
        if (!EMClient.getInstance().isConnected()) {
            ToastUtil.show(mActivity, R.string.not_connect_to_server);
        } else {
            // Starts an outgoing call through an implicit action, passing the agent's IM id,
            // isComingCall false and transferType 2, then hides the extended menu.
            mActivity.startActivity(new Intent().setAction("android.wukong.base.im.media").putExtra("username", mUI.getAgentImId()).putExtra("isComingCall", false).putExtra("transferType", 2));
            mUI.hideExtendMenu();
        }
    }

    private PermissionResultAction mCameraPermissionResult = new PermissionResultAction() {

        @Override
        public void onGranted() {
            startRecordVideo();
        }

        @Override
        public void onDenied(ArrayList<String> deniedPermissions) {
            // Only the first denied permission gets an explanation dialog.
            if (deniedPermissions != null && deniedPermissions.size() > 0) {
                PermissionManager.getInstance().setPermissionDialog(mActivity, deniedPermissions.get(0));
            }
        }
    };


    /**
     * 申请相机权限
     */
    private void applyCameraPermission() {
        // Camera and audio are needed together; recording starts at once only if both are already
        // granted, otherwise after the grant callback.
        String[] permissions = new String[]{Permission.CAMERA, Permission.RECORD_AUDIO};
        if (PermissionManager.getInstance().hasPermission(mActivity, permissions)) {
            startRecordVideo();
        } else {
            PermissionManager.getInstance().applyPermission(mActivity, permissions, mCameraPermissionResult);
        }
    }

    private void onReceiveAvatarClick() {
        // Does nothing until the agent data has loaded and holds an agent id.
        if (agentData != null && agentData.getAgentId() != null) {
            Plugs.getInstance().createUserPlug().openAgentDetailActivity(mActivity, agentData.getAgentId());
        }
    }

    private void gotoUserAccount() {
        Plugs.getInstance().createUserPlug().openAccountInfoActivity(mActivity);
    }

    private void initData(
            String imAgentId, int agentType) {
        GetGuestMicroChatListRequest request = new GetGuestMicroChatListRequest();
        // The guest id field is filled with the user id here.
        request.setGuestId(LFUserInfoOps.getUserId());
        request.setImAgentId(imAgentId);
        request.setSystemAgentType(agentType);

        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder<>();
        builder.setResponseClass(GetGuestMicroChatListResponse.class)
                .setProcessServiceError(true)
                .setShowCoverProgress(false)
                .setServiceListener(mOnServiceListener)
                .setRequest(request);
        // Runs with the flag set to false, where the message-list load passes true.
        mUI.loadData(builder.build(), false);
    }

    private OnServiceListener<GetGuestMicroChatListResponse> mOnServiceListener = new OnServiceListener<GetGuestMicroChatListResponse>() {
        @Override
        public void onServiceSuccess(GetGuestMicroChatListResponse response, String method) {
            if (response != null) {
                if (response.succeeded()) {
                    // agentData is saved before the UI is filled, so later clicks see the same
                    // data the screen shows.
                    agentData = response.getData();
                    mUI.fillData(response.getData());
                } else {
                    // A failed business result shows the server message; a null response is
                    // ignored without a toast.
                    ToastUtil.show(mActivity, response.getMessage());
                }
            }
        }

        @Override
        public void onServiceFail(LFServiceError e, String method) {
            // Transport failures only show the error text, and agentData keeps its previous value.
            ToastUtil.show(mActivity, e.getErrorMsg() + "");

        }
    };

}
