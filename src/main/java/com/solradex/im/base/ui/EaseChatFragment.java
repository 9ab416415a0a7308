/*
 * Hosts one chat conversation screen. It reads the chat type and IM id from the fragment
 * arguments, inflates the message list, input menu and voice recorder, then builds an
 * ImAsyncLoader for the conversation and hands it to the message list. Outgoing text, expression,
 * voice, image, location and video messages all pass through sendMessage, which applies listener
 * attributes and the group type before giving the message to the SDK's chat manager. Incoming SDK
 * events either refresh the list or go to the notifier. Subclasses customize behaviour through
 * hook methods, chiefly getChatFragmentListener, which returns null here so every listener branch
 * is skipped by default.
 */
package com.solradex.im.base.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.solradex.base.common.LFTitleBarActivity;
import com.solradex.base.permission.Permission;
import com.solradex.base.permission.PermissionManager;
import com.solradex.base.permission.PermissionResultAction;
import com.solradex.base.util.MD5Util;
import com.solradex.base.util.ToastUtil;
import com.solradex.im.R;
import com.solradex.im.base.EaseUI;
import com.solradex.im.biz.chat.LFChatActivity;
import com.solradex.im.biz.group.ChatInputListener;
import com.solradex.im.biz.helper.IMRCSOperator;
import com.solradex.im.biz.helper.ImExtendMenuHelper;
import com.solradex.im.constant.EaseConstant;
import com.solradex.im.domain.EaseEmojiIcon;
import com.solradex.im.util.ImAsyncLoader;
import com.solradex.im.util.MsgAsyncLoader;
import com.solradex.im.widget.EaseAlertDialog;
import com.solradex.im.widget.EaseChatExtendMenu;
import com.solradex.im.widget.EaseChatInputMenu;
import com.solradex.im.widget.EaseChatMessageList;
import com.solradex.im.widget.EaseVoiceRecorderView;
import com.solradex.im.widget.chatrow.EaseCustomChatRowProvider;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.widget.photo.LFPhotoArg;

import java.util.ArrayList;
import java.util.List;

/**
 * chat page, include the message list、input menu.
 * some methods can be overridden to customize the fragment.
 */
public class EaseChatFragment extends LFBaseServiceFragment implements EMMessageListener {
    protected static final String TAG = "EaseChatFragment";
    /**
     * Taken from the arguments, defaulting to EaseConstant.CHAT_TYPE_SINGLE. It is compared
     * against CHAT_TYPE_GROUP when sending and against CHAT_TYPE_SINGLE for receiver avatar
     * clicks.
     */
    protected int chatType;
    /**
     * IM id of the peer or group; incoming messages are matched against it and outgoing ones are
     * addressed to it. It is replaced by resetChatImId.
     */
    protected String chatImId;

    protected EaseChatMessageList messageListView;
    protected EaseChatInputMenu inputMenu;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected EaseVoiceRecorderView voiceRecorderView;

    /**
     * Null until onConversationInit runs with a non-empty chatImId. The message list is
     * initialized with whatever this holds, possibly null.
     */
    protected ImAsyncLoader mImAsyncLoader;

    protected Handler handler = new Handler();
    /**
     * Overwritten by each load result; when false, pull-to-refresh shows the no-more-messages
     * toast instead of loading.
     */
    protected boolean haveMoreData = true;

    protected DefaultMenuItemClickListener extendMenuItemClickListener;
    /**
     * Message whose resend icon was tapped last, kept so the confirm dialog's callback knows what
     * to resend.
     */
    protected EMMessage contextMenuMessage;

    private View mRootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read before onCreateView so chatType and chatImId are ready when the views
        // and loader are built. getArguments() must not be null, or initBundleParameter throws.
        initBundleParameter(getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.ease_fragment_chat, container, false);
        // Must run before setUpView, which uses the inputMenu and messageListView looked up here.
        initView();
        setUpView();
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        onActivityResultBack(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registering while resumed lets onMessageReceived, onMessageRead and onMessageDelivered
        // reach this fragment; the listener is removed in onStop.
        EMClient.getInstance().chatManager().addMessageListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        EMClient.getInstance().chatManager().removeMessageListener(this);
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {

    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            // Each message is routed on its own, so one batch can both refresh this chat's list
            // and send notifications for other chats.
            readMessage(message);
        }
    }

    @Override
    public void onMessageRead(List<EMMessage> messages) {
        // Read receipts only change row status, so the list is just redrawn and the last row
        // selected.
        onRefreshMsg();
    }

    public void onRefreshMsg() {
        messageListView.refreshSelectLast();
    }

    @Override
    public void onMessageDelivered(List<EMMessage> messages) {
        onRefreshMsg();
    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {

    }

    /**
     * handle the click event for extend menu
     */
    private class DefaultMenuItemClickListener implements EaseChatExtendMenu.EaseChatExtendMenuItemClickListener {

        @Override
        public void onClick(int itemId, View view) {
            // Rapid repeat taps are dropped before any dispatch.
            if (Avoid2Click.isFastDoubleClick()) {
                return;
            }
            if (getChatFragmentListener() != null) {
                // let the listener handle the menu item click first
                if (getChatFragmentListener().onExtendMenuItemClick(itemId, view)) {
                    return;
                }
            }
            // Only the gallery and camera items have built-in handling; any other id is ignored
            // unless the listener consumed it above.
            switch (itemId) {
                case ImExtendMenuHelper.ITEM_PICK_PICTURE:
                    selectPicFromLocal(); // picture from gallery
                    break;
                case ImExtendMenuHelper.ITEM_TAKE_PICTURE:
                    // picture from camera
                    applyCameraPermission();
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * What is to be done when back key is pressed
     *
     * @return false - normal back key operation, true - take over the key event, no back opration
     */
    public boolean onBackPressed() {
        // Returns the negation of the input menu's own result, so the activity's normal back
        // handling runs only when the input menu returns true.
        return !inputMenu.onBackPressed();
    }

    protected void onActivityResultBack(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == LFChatActivity.REQUEST_CODE_CAMERA) { // phone camera takes pictures
                cameraOrPickPhoto(data);
            } else if (requestCode == LFChatActivity.REQUEST_CODE_LOCAL) { // picture from gallery
                if (data != null) {
                    cameraOrPickPhoto(data);
                }
            } else if (requestCode == LFChatActivity.REQUEST_CODE_MAP) { // location
                // Coordinates default to 0 when missing. The message is sent only if a non-empty
                // address came back; otherwise a toast reports the failure.
                double latitude = data.getDoubleExtra("latitude", 0);
                double longitude = data.getDoubleExtra("longitude", 0);
                String locationAddress = data.getStringExtra("address");
                if (locationAddress != null && !locationAddress.equals("")) {
                    sendLocationMessage(latitude, longitude, locationAddress);
                } else {
                    ToastUtil.show(getActivity(), R.string.unable_to_get_loaction);
                }

            }
        }
    }

    /**
     * init fragment parameters，chattype，chat im id
     */
    private void initBundleParameter(Bundle paramBundle) {
        // A missing chatType key falls back to single chat. A missing chatImId leaves it null,
        // which later makes onConversationInit skip loading.
        chatType = paramBundle.getInt("chatType", EaseConstant.CHAT_TYPE_SINGLE);
        chatImId = paramBundle.getString("chatImId");
    }

    /**
     * init view
     */
    private void initView() {
        voiceRecorderView = (EaseVoiceRecorderView) mRootView.
                findViewById(R.id.voice_recorder);

        messageListView = (EaseChatMessageList) mRootView.findViewById(R.id.message_list);
        messageListView.setShowUserNick(true);
        inputMenu = (EaseChatInputMenu) mRootView.findViewById(R.id.input_menu);
        inputMenu.initMenu();
        // The input menu is given the same IM id that outgoing messages target.
        inputMenu.setToChatUsername(chatImId);
        inputMenu.setChatInputMenuListener(mChatInputMenuListener);

        // The refresh layout belongs to the message list widget; pulling it loads older messages
        // through mOnRefreshListener.
        swipeRefreshLayout = messageListView.getSwipeRefreshLayout();
        swipeRefreshLayout.setColorSchemeResources(R.color.color_3a75c2);
        swipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);

        // No menu is attached to this listener in this class; subclasses overriding
        // registerExtendMenuItem can register items with it.
        extendMenuItemClickListener = new DefaultMenuItemClickListener();

        setTitleBarTitle("在线咨询");

    }

    private void setChatInputListener() {
        // Skipped when either the input menu or the subclass-supplied ChatInputListener is
        // missing, leaving the input menu without one.
        if (inputMenu != null && getChatInputListener() != null) {
            inputMenu.setChatInputListener(getChatInputListener());
        }
    }

    private void setTitleBarTitle(String title) {
        // Applies only when hosted by an LFTitleBarActivity and the title is non-empty; otherwise
        // the call does nothing.
        if (getActivity() instanceof LFTitleBarActivity &&
                !TextUtils.isEmpty(title)) {
            ((LFTitleBarActivity) getActivity()).setTitleBarTitle(title);
        }
    }

    /**
     * init view、data、listener etc
     */
    private void setUpView() {
        // The extend-menu and more-menu hooks run first, then the loader is built so
        // onMessageListInit can pass it to the list.
        registerExtendMenuItem();
        // init im chat more menu
        initImChatMoreMenu();

        // init conversation
        onConversationInit();

        // init messagelist
        onMessageListInit();

        // set chat listener after messagelist init
        setChatInputListener();
    }

    /**
     * init conversation
     */
    private void onConversationInit() {
        // With no IM id there is no conversation to load, so mImAsyncLoader keeps its previous
        // value (null on first setup).
        if (TextUtils.isEmpty(chatImId)) {
            return;
        }

        mImAsyncLoader = new ImAsyncLoader().
                init(chatImId,
                        chatType);

        // load msg
        mImAsyncLoader.loadMoreMsg(mMsgAsyncLoadListener);

        // mark msg as read
        if (mImAsyncLoader.getConversation() != null) {
            // Opening the chat marks all its messages read; the null check covers a loader that
            // has no conversation for this id.
            mImAsyncLoader.getConversation().markAllMessagesAsRead();
        }
    }

    /**
     * init messagelist
     */
    private void onMessageListInit() {
        // setup messagelist view
        messageListView.init(mImAsyncLoader,
                getCustomChatRowProvider());

        // set messagelist click listener
        messageListView.setItemClickListener(mMessageListItemClickListener);

        // set hide keyboard listener
        messageListView.getListView().setOnTouchListener(mOnTouchListener);
    }

    public void onHideKeyboard() {
        // Delegates to the input menu's back handling and discards its return value.
        inputMenu.onBackPressed();
    }

    /**
     * @return EaseCustomChatRowProvider
     */
    private EaseCustomChatRowProvider getCustomChatRowProvider() {
        // Without a fragment listener, no custom row provider is used and the list receives null.
        if (getChatFragmentListener() != null) {
            return getChatFragmentListener().onSetCustomChatRowProvider();
        }
        return null;
    }

    protected void initImChatMoreMenu() {
    }

    protected void registerExtendMenuItem() {
    }

    /**
     * select picture camera
     */
    private void cameraOrPickPhoto(Intent data) {
        // Expects the picker result to hold a Bundle extra named "data" with a "filePaths" string
        // list. Each path becomes its own image message, so three selected photos send three
        // messages in list order.
        Bundle bundle = data.getBundleExtra("data");
        ArrayList<String> dataList = bundle.getStringArrayList("filePaths");
        if (dataList != null && dataList.size() > 0) {
            for (String filepath : dataList) {
                sendImageMessage(filepath);
            }
        }
    }

    /**
     * deal with message, if it is not the current chat, as a new message
     */
    private void readMessage(EMMessage message) {
        // if the message is for current conversation
        String username = null;
        // make sure if it is group chat message
        if (message.getChatType() == EMMessage.ChatType.GroupChat) {
            // Group messages are matched by recipient (the group id) and single-chat messages by
            // sender, so both compare against chatImId.
            username = message.getTo();
        } else {
            username = message.getFrom();
        }

        if (username.equals(chatImId)) {
            // This emptiness check runs only after a match, so it returns early only when both ids
            // are empty strings.
            if (TextUtils.isEmpty(chatImId)) {
                return;
            }

            // The list is refreshed with the last row selected, then the notifier may vibrate or
            // play a tone.
            messageListView.refreshSelectLast();

            // play msg ring
            EaseUI.getInstance().getNotifier().vibrateAndPlayToneIfAllow(message);
        } else {
            // if the msg is not for the current chat, show as a new msg
            EaseUI.getInstance().getNotifier().onNewMsg(message);
        }
    }

    /**
     * select picture from camera
     */
    private void selectPicFromCamera() {
        Intent intent = new Intent();
        // Implicit action handled by whichever activity declares it; its result comes back to
        // onActivityResultBack under REQUEST_CODE_CAMERA.
        intent.setAction("android.wukong.base.camera");
        intent.putExtra("isForceLandscapeMode", false);
        intent.putExtra("isShowAlbum", false);
        startActivityForResult(intent, LFChatActivity.REQUEST_CODE_CAMERA);
    }

    /**
     * apply camera permission
     */
    private void applyCameraPermission() {
        // Opens the camera at once if CAMERA is held; otherwise the request result goes to
        // mCameraPermissionResult, which opens the camera on grant.
        if (PermissionManager.getInstance().hasPermission(getActivity(), Permission.CAMERA)) {
            selectPicFromCamera();
        } else {
            PermissionManager.getInstance().applyPermission(getActivity(), Permission.CAMERA, mCameraPermissionResult);
        }
    }

    /**
     * select picture from local picture
     */
    private void selectPicFromLocal() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        LFPhotoArg lfPhotoArg = new LFPhotoArg();
        // Picker options are set as LFPhotoArg flags and written into the intent extras. Picked
        // paths return under REQUEST_CODE_LOCAL and are read by cameraOrPickPhoto.
        lfPhotoArg.setChooseList(false);
        lfPhotoArg.setSingleAct(true);
        intent.putExtras(lfPhotoArg.putIn(bundle));
        intent.setAction("android.wukong.base.pick.photos");
        startActivityForResult(intent, LFChatActivity.REQUEST_CODE_LOCAL);
    }

    //==================SEND MESSAGE===================//
    /**
     * send text msg
     *
     * @param content message content
     */
    protected void sendTextMessage(String content) {
        // Every sender below builds an SDK message addressed to chatImId and passes it to
        // sendMessage, so listener attributes, the group type and optional processing apply to
        // each.
        sendMessage(EMMessage.createTxtSendMessage(content, chatImId));
    }

    /**
     * send big exp msg
     */
    protected void sendExpressionMessage(EaseEmojiIcon emojicon) {
        EMMessage message = EMMessage.createTxtSendMessage(emojicon.getName(), chatImId);
        // A big expression is a text message whose body is the emoji name, plus the two em_
        // attributes that mark and identify the expression.
        message.setAttribute("em_is_big_expression", true);
        message.setAttribute("em_expression_id", emojicon.getIdentityCode());
        sendMessage(message);
    }

    /**
     * send voice msg
     */
    protected void sendVoiceMessage(String filePath, int length) {
        sendMessage(EMMessage.createVoiceSendMessage(filePath, length, chatImId));
    }

    /**
     * send image
     */
    protected void sendImageMessage(String imagePath) {
        EMMessage message = EMMessage.createImageSendMessage(imagePath, false, chatImId);
        // msg ext report
        message.setAttribute("needReport", true);
        // Built from an MD5 of the local image path plus the message id, so it must come after the
        // message is created and has its id.
        message.setAttribute("reportValue",
                IMRCSOperator.getByteMsgReport(
                        MD5Util.getMD5String(imagePath),
                        message.getMsgId()
                ));

        sendMessage(message);
    }

    /**
     * send location
     */
    protected void sendLocationMessage(double latitude, double longitude, String locationAddress) {
        EMMessage message = EMMessage.createLocationSendMessage(latitude, longitude, locationAddress, chatImId);
        sendMessage(message);
    }

    /**
     * send video
     */
    protected void sendVideoMessage(String videoPath, String thumbPath, int videoLength) {
        EMMessage message = EMMessage.createVideoSendMessage(videoPath, thumbPath, videoLength, chatImId);
        sendMessage(message);
    }

    protected void sendMessage(EMMessage message, boolean isRefresh) {
        // Listener attributes are applied first so onProcessMsg sees them. The group chat type is
        // set here because the create methods above receive only the recipient id.
        if (getChatFragmentListener() != null) {
            // set extra for msg
            getChatFragmentListener().onSetMessageAttributes(message);
        }
        if (chatType == EaseConstant.CHAT_TYPE_GROUP) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        if (isNeedProcessMsg()) {
            onProcessMsg(message);
        }
        // The message goes to the chat manager before the list refresh, which happens only when
        // isRefresh is true.
        EMClient.getInstance().chatManager().sendMessage(message);
        // add msg onto messagelist
        if (isRefresh) {
            messageListView.refreshSelectLast();
        }
        // Both IMRCSOperator calls run after every send, whether or not the list was refreshed.
        IMRCSOperator.onOperateTxtMsg(message);
        IMRCSOperator.onOperateMsg(EaseChatFragment.this,
                message);
    }

    /**
     * send msg
     */
    protected void sendMessage(EMMessage message) {
        // Default path: refreshes the list after sending.
        sendMessage(message, true);
    }

    /**
     * resend msg
     */
    protected void resendMessage(EMMessage message) {
        // Resetting the status to CREATE lets the chat manager send the message again. Unlike
        // sendMessage, no listener attributes, chat type, processing or IMRCSOperator calls are
        // applied.
        message.setStatus(EMMessage.Status.CREATE);
        EMClient.getInstance().chatManager().sendMessage(message);
        onRefreshMsg();
    }

    /**
     * camera permission result
     */
    private PermissionResultAction mCameraPermissionResult = new PermissionResultAction() {
        @Override
        public void onGranted() {
            selectPicFromCamera();
        }

        @Override
        public void onDenied(ArrayList<String> deniedPermissions) {
            // Only the first denied permission gets the explanation dialog; a null or empty list
            // shows nothing.
            if (null != deniedPermissions && deniedPermissions.size() > 0) {
                PermissionManager.getInstance().setPermissionDialog(getActivity(), deniedPermissions.get(0));
            }
        }
    };

    /**
     * chat input menu callback
     */
    private EaseChatInputMenu.ChatInputMenuListener mChatInputMenuListener =
            new EaseChatInputMenu.ChatInputMenuListener() {

                @Override
                public void onSendMessage(String content) {
                    // send txt msg
                    sendTextMessage(content);

                    // menu listener for used extend
                    if (getChatFragmentListener() != null) {
                        // Runs after the text message has already been sent, so the listener
                        // observes the content but cannot change that message.
                        getChatFragmentListener().onSendMessage(content);
                    }
                }

                @Override
                public void onBigExpressionClicked(EaseEmojiIcon emojiIcon) {
                    // send exp msg
                    sendExpressionMessage(emojiIcon);
                }

                @Override
                public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {
                    // Without RECORD_AUDIO, the permission request starts and the touch is
                    // reported as unhandled (false). Recording can begin only on a later touch,
                    // since the grant callback does nothing.
                    if (PermissionManager.getInstance().hasPermission(getActivity(), Permission.RECORD_AUDIO)) {
                        return voiceRecorderView.onPressToSpeakBtnTouch(v, event, mEaseVoiceRecorderCallback);
                    } else {
                        PermissionManager.getInstance().applyPermission(getActivity(), Permission.RECORD_AUDIO, mRecordAudioPermissionResult);
                    }
                    return false;

                }
            };

    //==================Callback===================//

    /**
     * voice recorder callback
     */
    private EaseVoiceRecorderView.EaseVoiceRecorderCallback mEaseVoiceRecorderCallback =
            new EaseVoiceRecorderView.EaseVoiceRecorderCallback() {
                @Override
                public void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength) {
                    // A finished recording is sent as a voice message with the length the recorder
                    // reports.
                    sendVoiceMessage(voiceFilePath, voiceTimeLength);
                }
            };

    /**
     * record permission listener
     */
    private PermissionResultAction mRecordAudioPermissionResult = new PermissionResultAction() {
        // Nothing happens on grant; the user must press the speak button again to record.
        @Override
        public void onGranted() {

        }

        @Override
        public void onDenied(ArrayList<String> deniedPermissions) {
            if (null != deniedPermissions && deniedPermissions.size() > 0) {
                PermissionManager.getInstance().setPermissionDialog(getActivity(), deniedPermissions.get(0));
            }
        }
    };

    /**
     * resend msg listener
     */
    private EaseAlertDialog.AlertDialogUser mResendListener = new EaseAlertDialog.AlertDialogUser() {
        @Override
        public void onResult(boolean confirmed, Bundle bundle) {
            // Cancelling does nothing, and contextMenuMessage keeps the last tapped message either
            // way.
            if (confirmed) {
                if (contextMenuMessage != null) {
                    // resend msg
                    resendMessage(contextMenuMessage);
                }
            }
        }
    };

    /**
     * listener click
     */
    private EaseChatMessageList.MessageListItemClickListener mMessageListItemClickListener =
            new EaseChatMessageList.MessageListItemClickListener() {

                @Override
                public void onResendClick(final EMMessage message) {
                    // Stored before the dialog opens because the dialog's callback receives only a
                    // flag and a bundle, not the message.
                    contextMenuMessage = message;
                    new EaseAlertDialog(getActivity(), R.string.resend,
                            R.string.confirm_resend,
                            null,
                            mResendListener,
                            true).show();
                }

                @Override
                public boolean onBubbleClick(EMMessage message) {
                    // Returns the listener's result so it can consume the click; with no listener,
                    // the click is reported as unhandled.
                    if (getChatFragmentListener() != null) {
                        // consume bubble click event
                        return getChatFragmentListener().onMessageBubbleClick(message);
                    }
                    return false;
                }

                @Override
                public void onBubbleLongClick(EMMessage message) {
                    if (getChatFragmentListener() != null) {
                        getChatFragmentListener().onMessageBubbleLongClick(message);
                    }
                }

                @Override
                public void onReceiveUserAvatarClick(String username, EMMessage message) {
                    if (getChatFragmentListener() != null) {
                        // Single chats call the no-argument variant; group chats pass the tapped
                        // user's name and message.
                        if (chatType == EaseConstant.CHAT_TYPE_SINGLE) {
                            // 单聊时，直接弹出客服信息展示页
                            getChatFragmentListener().onReceiveAvatarClick();
                        } else {
                            getChatFragmentListener().onReceiveAvatarClick(username, message);
                        }
                    }
                }

                @Override
                public void onSendUserAvatarClick(String username, EMMessage message) {
                    if (getChatFragmentListener() != null) {
                        getChatFragmentListener().onSendAvatarClick(username, message);
                    }
                }

            };

    /**
     * reset chatid
     */
    protected void resetChatImId(String chatImId) {
        // Switches conversation in place: the loader is rebuilt for the new id and the list
        // re-initialized with it. With an empty id, onConversationInit returns early and the list
        // receives the previous loader.
        this.chatImId = chatImId;

        // init ImAsyncLoader
        onConversationInit();

        // init messagelist list
        onMessageListInit();

        inputMenu.setToChatUsername(chatImId);

        // Hook called after the switch completes; it is empty here.
        resetChatIdOver();
    }

    protected void resetChatIdOver() {
    }

    protected String getChatImId() {
        return chatImId;
    }

    protected void setAgentFindStatus(String reason) {
        // Null-guarded so calls made before onCreateView are ignored.
        if (messageListView != null) {
            messageListView.setAgentFindStatus(reason);
        }
    }

    protected void setAgentAvatar(String agentAvatar) {
        messageListView.setAgentAvatar(agentAvatar);
    }

    protected void setGroupDesInfo(String msgContent) {
        if (messageListView != null) {
            messageListView.setGroupDesInfo(msgContent);
        }
    }

    protected void setChatPageTitleName(String chatName) {
        setTitleBarTitle(chatName);
    }

    /**
     * get chatfragment listener
     */
    protected EaseChatFragmentListener getChatFragmentListener() {
        // Returning null disables every listener branch in this class; subclasses override this to
        // receive clicks and attribute callbacks and to supply row providers.
        return null;
    }

    protected ChatInputListener getChatInputListener() {
        return null;
    }

    /**
     * whether to process msg
     */
    protected boolean isNeedProcessMsg() {
        // When a subclass returns true, sendMessage calls onProcessMsg on each outgoing message
        // just before it is sent.
        return false;
    }

    /**
     * msg process before sending
     */
    protected void onProcessMsg(EMMessage targetMsg) {
    }

    /**
     * listen to refresh
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // This Handler is bound to the looper of the thread that constructed the fragment, so
            // a load callback from any thread stops the spinner on that thread.
            swipeRefreshLayout.setRefreshing(false);
            return false;
        }
    });

    private MsgAsyncLoader.MsgAsyncLoadListener mMsgAsyncLoadListener = new MsgAsyncLoader.MsgAsyncLoadListener() {
        @Override
        public void onGetMsgList(final ArrayList<EMMessage> result, boolean haveMoreData, int action) {
            // Records whether older messages remain; the result list itself is not used here.
            EaseChatFragment.this.haveMoreData = haveMoreData;
            // must return to main thread to refresh
            mHandler.sendEmptyMessage(0);
        }
    };

    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Older messages load only when the list is scrolled to its top, more data remains and
            // a loader exists. Otherwise the toast shows and the spinner is stopped directly.
            if (messageListView.getListView().getFirstVisiblePosition() == 0 && haveMoreData
                    && mImAsyncLoader != null) {
                mImAsyncLoader.loadMoreMsg(mMsgAsyncLoadListener);
            } else {
                ToastUtil.show(getActivity(), getResources().getString(R.string.no_more_messages));
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    };

    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            onHideKeyboard();
            // Returning false leaves the touch unconsumed, so the list still scrolls and handles
            // clicks.
            return false;
        }
    };
}
