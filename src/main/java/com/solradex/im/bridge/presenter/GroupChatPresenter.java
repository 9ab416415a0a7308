/*
 * Drives a group chat screen hosted in a fragment. It hands the chat view listeners for key
 * presses, text changes, message attributes, avatar clicks and custom rows, and reports results
 * back through IGroupChatUI. The list mChatReminds holds the mentions currently in the input, and
 * most steps share it. Entries are added when a member is picked or an avatar is tapped, and
 * removed when the user backspaces over a mention. Outgoing messages read the list to attach
 * mention ids and push text. The list is cleared after a send that mentions no expert. Network
 * calls are built as request models and passed to the UI's loadData.
 */
package com.solradex.im.bridge.presenter;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.PathUtil;
import com.solradex.im.base.ui.EaseChatFragmentListener;
import com.solradex.im.biz.chat.LFChatActivity;
import com.solradex.im.biz.group.ChatGroupDetailActivity;
import com.solradex.im.biz.group.ChatGroupMemberActivity;
import com.solradex.im.biz.group.ChatInputListener;
import com.solradex.im.biz.helper.ImExtendMenuHelper;
import com.solradex.im.bridge.iui.IGroupChatUI;
import com.solradex.im.util.ImBizUtils;
import com.solradex.im.widget.chatrow.EaseChatRow;
import com.solradex.im.widget.chatrow.EaseChatRowWK;
import com.solradex.im.widget.chatrow.EaseCustomChatRowProvider;
import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.base.Presenter;
import com.solradex.net.business.model.im.ChatRemind;
import com.solradex.net.business.model.im.ImAtDataHelper;
import com.solradex.net.business.model.im.ImUserBean;
import com.solradex.net.business.request.im.AddChatSpecialistRequest;
import com.solradex.net.business.request.im.GetGroupInfoByIdRequest;
import com.solradex.net.business.response.im.GetImGroupInfoResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.ops.LFUserInfoOps;
import com.solradex.plug.core.Plugs;
import com.solradex.widget.dialog.DialogExchangeModel;
import com.solradex.widget.dialog.DialogType;
import com.solradex.widget.dialog.LFDialogOps;
import com.solradex.widget.dialog.SingleDialogFragmentCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupChatPresenter extends Presenter {
    /**
     * Tag under which the group-invalid dialog is shown.
     */
    private static final String CHAT_GROUP_INVITE = "CHAT_GROUP_INVITE";

    private Fragment mFragment;
    private IGroupChatUI mUI;
    /**
     * Entries are matched against the typed text by showName, which carries a trailing space, so
     * the list has to stay in step with the mentions visible in the input.
     */
    private ArrayList<ChatRemind> mChatReminds = new ArrayList<>();
    // 专家
    private ArrayList<ChatRemind> mChatSpecialist = new ArrayList<>();

    private String AT_END_SPACE = " ";
    private String AT_START = "@";

    private ChatInputListener mChatInputListener = new ChatInputListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only ACTION_DOWN of the delete key is handled, so onDelete runs once per press and
            // not again on key up.
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent
                    .ACTION_DOWN) {
                return onDelete(v);
            }
            return false;
        }

        @Override
        public void afterTextChanged(Editable s) {
            String value = s.toString();
            if (TextUtils.isEmpty(value)) {
                return;
            }
            // Only the last character of the whole text is checked, not the character at the
            // cursor. Any change that leaves "@" at the end opens the member picker in search
            // mode, and that includes a deletion.
            String itemValue = "" + value.charAt((value.length() - 1));
            if (itemValue.equals(AT_START)) {
                //跳转到@界面
                goAtActivity(false);
            }
        }
    };


    private EaseCustomChatRowProvider mEaseCustomChatRowProvider = new
            EaseCustomChatRowProvider() {
                @Override
                public int getCustomChatRowType(EMMessage message) {
                    // A text message whose "lfexttype" attribute is "5" (it defaults to "0" when
                    // absent) gets row type 7. Every other message gets -1 and falls back to the
                    // default rows.
                    if (message.getType() == EMMessage.Type
                            .TXT && message.getStringAttribute("lfexttype", "0").equals("5")) {
                        return 7;
                    }
                    return -1;
                }

                @Override
                public EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter) {
                    if (getCustomChatRowType(message) == 7) {
                        return new EaseChatRowWK(mFragment.getActivity(), message, position, adapter);
                    }
                    return null;
                }

                @Override
                public View adjustConvertView(View view, EMMessage message, int position, BaseAdapter adapter) {
                    // A recycled view is reused only if it is already an EaseChatRowWK; otherwise
                    // a new row is built. Null is returned for messages that are not custom.
                    if (getCustomChatRowType(message) > 0) {
                        if (view instanceof EaseChatRowWK) {
                            return view;
                        }
                        return getCustomChatRow(message, position, adapter);
                    }
                    return null;
                }

                @Override
                public int getCustomChatRowTypeCount() {
                    // One custom type is declared, matching the single type 7 above.
                    return 1;
                }
            };
    private EaseChatFragmentListener mEaseChatFragmentListener = new EaseChatFragmentListener() {
        @Override
        public void onSetMessageAttributes(EMMessage message) {
            // All four steps write attributes onto the outgoing message. The last two compare
            // mChatReminds against the message body.
            ImBizUtils.setImUserInfo2Msg(message);
            ImBizUtils.setUserFrom2Msg(message);
            checkAtStatus(message);
            addAttributesForIos(message);
        }

        @Override
        public void onReceiveAvatarClick(String username, EMMessage message) {
            GroupChatPresenter.this.onReceiveAvatarClick(message);
        }

        @Override
        public void onReceiveAvatarClick() {
            // empty method
        }

        @Override
        public void onSendAvatarClick(String username, EMMessage message) {
            gotoUserAccount();
        }

        @Override
        public boolean onMessageBubbleClick(EMMessage message) {
            return false;
        }

        @Override
        public void onMessageBubbleLongClick(EMMessage message) {
            // empty method
        }

        @Override
        public boolean onExtendMenuItemClick(int itemId, View view) {
            //设置跳转到@界面
            if (itemId == ImExtendMenuHelper.ITEM_ASK_PROFESSOR) {
                // The ask-professor menu item opens the expert-only picker, with no search.
                goAtActivity(true);
                return true;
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

        @Override
        public void onSendMessage(String message) {
            // Receives the raw text of the message being sent, so experts mentioned in it can be
            // reported to the server.
            addChatSpecialist(message);
        }
    };

    private OnServiceListener<GetImGroupInfoResponse> mGetChatGroupMsgListener = new OnServiceListener<GetImGroupInfoResponse>() {
        @Override
        public void onServiceSuccess(GetImGroupInfoResponse response, String serviceName) {
            // A successful response with data fills the UI with group info. A non-success or empty
            // data opens a dialog showing the server message. Failures go only to the base
            // handling.
            if (response.succeeded() && response.getData() != null) {
                mUI.getImChatGroupMsg(response.getData());
            } else {
                chatGroupInvalid(response.getMessage());
            }
        }

        @Override
        public void onServiceFail(LFServiceError error, String serviceName) {
            super.onServiceFail(error, serviceName);
        }
    };


    /**
     * The UI interface receives every result. The fragment is used to start activities and to
     * reach the host activity.
     */
    public GroupChatPresenter(IGroupChatUI activity, Fragment fragment) {
        mUI = activity;
        mFragment = fragment;
    }

    public void gotoGroupSetting() {
        // Opens group details for this group id; the result returns under
        // REQUEST_CODE_GROUP_SETTING.
        Intent intent = new Intent(mFragment.getActivity(), ChatGroupDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("KEY_CHAT_GROUP_ID", mUI.getImGroupId());
        bundle.putBoolean("KEY_CHAT_AVATAR_SETTING_IS_GROUP", true);
        intent.putExtras(bundle);
        mFragment.startActivityForResult(intent, LFChatActivity.REQUEST_CODE_GROUP_SETTING);
    }

    public void getChatGroupMsg() {
        // Requests group info for the current group and guest, and routes the response to
        // mGetChatGroupMsgListener.
        GetGroupInfoByIdRequest request = new GetGroupInfoByIdRequest();
        request.setImGroupId(mUI.getImGroupId());
        request.setGuestId(LFUserInfoOps.getGuestId());

        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder<>();
        builder.setResponseClass(GetImGroupInfoResponse.class)
                .setRequest(request)
                .setServiceListener(mGetChatGroupMsgListener);
        mUI.loadData(builder.build(), false);
    }

    public ChatInputListener getChatInputListener() {
        return mChatInputListener;
    }


    /**
     * 放入数组 显示在EditText 中
     *
     * @param chatRemind
     */
    public void addChatRemindToEdit(ChatRemind chatRemind) {
        // Null is ignored. Otherwise the mention is inserted into the input and recorded in the
        // list together, so onDelete and the send path can find it.
        if (chatRemind == null) {
            return;
        }
        mUI.addChatRemind(chatRemind);
        mChatReminds.add(chatRemind);
    }

    public EaseChatFragmentListener getEaseChatFragmentListener() {
        return mEaseChatFragmentListener;
    }

    public void onActivityResultBack(Intent data) {
        // 视频路径
        Uri videoUri = data.getParcelableExtra("uri");
        // 视频时长
        int duration = 0;
        String videoPath = null;
        Bitmap bitmap;
        String firstFrame;
        String[] mediaColumns = {
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DURATION
        };
        Cursor cursor = mFragment.getActivity().getContentResolver().query(videoUri, mediaColumns, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int dataIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                videoPath = cursor.getString(dataIndex);
                int durationIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
                duration = cursor.getInt(durationIndex);
            }
            cursor.close();
        }

        // 获取到第一帧
        File file = new File(PathUtil.getInstance().getImagePath(), "thvideo" + System.currentTimeMillis());
        // The first frame is written as a JPEG at quality 100 to a timestamped file under the
        // image path. Any exception, including a null bitmap, is caught and printed, and then
        // sendVideoMsg is not called.
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, 3);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            firstFrame = file.getAbsolutePath();
            // 回调视频录制成功
            mUI.sendVideoMsg(videoPath, firstFrame, duration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void goAtActivity(boolean randAt) {
        // Two modes. With randAt true, filter type is 1, search is off and the request code is
        // REQUEST_TO_PROFESSOR_LIST. With randAt false, filter type is 99, search is on and the
        // request code is REQUEST_TO_MEMBER_LIST.
        Intent intent = new Intent(mFragment.getActivity(), ChatGroupMemberActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("KEY_CHAT_GROUP_ID", mUI.getImGroupId());
        if (randAt) {
            bundle.putInt("KEY_CHAT_GROUP_MEMBER_FILTER_TYPE", 1);
        } else {
            bundle.putInt("KEY_CHAT_GROUP_MEMBER_FILTER_TYPE", 99);
        }
        // 输入@触发时支持搜索
        bundle.putBoolean("KEY_CHAT_GROUP_MEMBER_SEARCH_SUPPORT", !randAt);

        intent.putExtras(bundle);
        mFragment.startActivityForResult(intent, randAt ? LFChatActivity.REQUEST_TO_PROFESSOR_LIST : LFChatActivity.REQUEST_TO_MEMBER_LIST);
    }


    /**
     * 删除：@人时，需要一下删除，去除List 中的@人
     *
     * @param view
     * @return
     */
    private boolean onDelete(View view) {
        if (view instanceof EditText) {
            EditText editText = (EditText) view;
            Editable text = editText.getText();
            String value = editText.getText().toString();
            // The index of the character just before the cursor. The guard below returns false for
            // empty text or a cursor at position 0, which leaves the key to normal handling.
            int selectionStart = editText.getSelectionStart() - 1;
            if (TextUtils.isEmpty(value) || selectionStart < 0 || selectionStart > value.length() - 1) {
                return false;
            }
            String itemValue = "" + value.charAt(selectionStart);
            if (itemValue.equals(AT_END_SPACE)) {
                // Scans back to the nearest "@". The text after "@" up to and including the space
                // (e.g. "Tom ") is the key used to find the mention.
                for (int i = selectionStart; i >= 0; i--) {
                    String stringAt = "" + value.charAt(i);
                    if (stringAt.equals(AT_START)) {
                        String showName = value.substring(i + 1, selectionStart + 1);
                        deleteChatRemind(showName);
                        text.delete(i, selectionStart);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    // 遍历数组，如果存在，则删除
    private void deleteChatRemind(String showName) {
        // Only the first entry whose showName matches exactly, trailing space included, is
        // removed. The break is required because removing through the list while the iterator is
        // open would make the next next() call throw ConcurrentModificationException.
        Iterator<ChatRemind> iterator = mChatReminds.iterator();
        while (iterator.hasNext()) {
            ChatRemind next = iterator.next();
            if (next.getShowName().equals(showName)) {
                mChatReminds.remove(next);
                break;
            }
        }
    }

    /**
     * 群无效展示弹窗
     *
     * @param message
     */
    private void chatGroupInvalid(String message) {
        // A single-button dialog shows the server message. Its button calls
        // mUI.chatGroupInvalid().
        DialogExchangeModel.DialogExchangeModelBuilder dialogExchangeModelBuilder = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.SINGLE, CHAT_GROUP_INVITE);
        dialogExchangeModelBuilder.setSingleText("我知道了")
                .setDialogContext(message)
                .setBackAble(false)
                .setSpaceAble(false)
                .setSingleDialogFragmentCallBack(new SingleDialogFragmentCallBack() {
                    @Override
                    public void onSingleBtnClick(String from) {
                        mUI.chatGroupInvalid();
                    }
                });
        LFDialogOps.showDialogFragment(mFragment.getActivity().getSupportFragmentManager(), dialogExchangeModelBuilder.create());
    }


    /**
     * 添加Ios消息推送attributes
     * @param message
     */
    private void addAttributesForIos(EMMessage message) {
        // If the body mentions anyone in the list, the push text is the at-notice prefix followed
        // by the mentioned names. Otherwise the plain group push attributes are set.
        boolean status = ImAtDataHelper.getAtStatus(mChatReminds, message.getBody().toString());
        if (status) {
            String atMemberName = ImAtDataHelper.getAtMemberName(mChatReminds, message.getBody().toString());
            ImBizUtils.sendIosGroupAtMsg(message, ImAtDataHelper.getAtPushNoticeMsg() + atMemberName);
        } else {
            ImBizUtils.sendIosGroupMsg(message);
        }
    }

    /**
     * 给消息添加 @消息透传attributes
     *
     * @param message
     */
    private void checkAtStatus(EMMessage message) {
        boolean atStatus = ImAtDataHelper.getAtStatus(mChatReminds, message.getBody().toString());
        if (atStatus) {
            addAtAttributes(message);
        }
    }


    /**
     * 添加@人的消息透传
     *
     * @param message
     */
    private void addAtAttributes(EMMessage message) {
        // An empty list adds nothing. Otherwise the ids of members mentioned in the body are
        // stored as {"atUserIds": [...]} under the "atUsersInfo" attribute.
        if (mChatReminds == null || mChatReminds.size() == 0) {
            return;
        }
        try {
            JSONObject array = new JSONObject();
            JSONArray atMemberId = ImAtDataHelper.getAtMemberId(mChatReminds, message.getBody().toString());

            array.put("atUserIds", atMemberId);
            message.setAttribute("atUsersInfo", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 某个人@某个专家，直接调用接口发送消息
    private void addChatSpecialist(String content) {
        // The specialist list is rebuilt on every send. Empty content returns before this, which
        // leaves mChatReminds untouched.
        mChatSpecialist.clear();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        Iterator<ChatRemind> iterator = mChatReminds.iterator();
        while (iterator.hasNext()) {
            ChatRemind next = iterator.next();
            // An entry counts when the content contains "@" plus its showName and it is an Expert.
            // For example, showName "Tom " matches the content "@Tom hello".
            if (content.contains(AT_START + next.getShowName()) && next.getCurType() == ChatRemind.ChatRemindType.Expert) {
                mChatSpecialist.add(next);
            }
        }
        // With no expert mentioned, the mention list is cleared here. When experts are present,
        // this path does not clear it.
        if (mChatSpecialist.size() == 0) {
            mChatReminds.clear();
            return;
        }
        AddChatSpecialistRequest request = new AddChatSpecialistRequest();
        request.setGuestId(LFUserInfoOps.getGuestId());
        request.setImGroupId(mUI.getImGroupId());
        request.setContent(content);
        for (ChatRemind chatSpecialist : mChatSpecialist) {
            // Each expert's guest id is appended to the list returned by the request's getter.
            List<Long> specialistGuestIdLists = request.getSpecialistGuestIdLists();
            specialistGuestIdLists.add(chatSpecialist.getGuestId());
        }
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder<>();
        builder.setRequest(request)
                .setResponseClass(LFBaseResponse.class)
                .setServiceListener(null);
        mUI.loadData(builder.build(), false);
    }


    private void onReceiveAvatarClick(EMMessage message) {
        // Builds a mention from the sender info stored on the message, only when it carries a
        // guest id. The showName gets the trailing space so onDelete and the send path recognise
        // it.
        ImUserBean imUserInfo = ImBizUtils.getImUserInfoFromMsg(message);
        if (!TextUtils.isEmpty(imUserInfo.getGuestId())) {
            ChatRemind chatRemind = new ChatRemind();
            chatRemind.setBeingAtId(imUserInfo.getImUserName());
            chatRemind.setCurType(imUserInfo.isProfessor() ? ChatRemind.ChatRemindType.Expert : ChatRemind.ChatRemindType.CommonPeople);
            chatRemind.setImGroupId(mUI.getImGroupId());
            chatRemind.setGuestId(imUserInfo.getGuestIdLong());
            chatRemind.setAtChar(AT_START);
            chatRemind.setShowName(imUserInfo.getShortName() + AT_END_SPACE);
            mUI.addChatRemind(chatRemind);
            mChatReminds.add(chatRemind);
        }
    }


    private void gotoUserAccount() {
        // Tapping one's own avatar opens the account info screen.
        Plugs.getInstance().createUserPlug().openAccountInfoActivity(mFragment.getActivity());
    }
}
