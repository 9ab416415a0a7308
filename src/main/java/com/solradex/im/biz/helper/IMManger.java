/*
 * Single place that connects the app to the Hyphenate chat client. init hands a connection
 * listener and a message listener to LFIMHelper, so it has to run before loginImAccount. Incoming
 * messages then trigger a system notification, an LFImMessage EventBus post, or nothing, depending
 * on whether the app is in the foreground and on a chat screen. Command messages go to
 * ImPassMsgProcessor, and read and delivered receipts only set flags on the messages. imUserName
 * carries the account from loginImAccount into the login callback. The notification settings
 * methods pass through to LFIMHelper's setting model.
 */
package com.solradex.im.biz.helper;

import android.content.Context;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.zenrefen.library.component.logger.Logger;
import com.solradex.base.R;
import com.solradex.base.util.LFActivityManager;
import com.solradex.base.util.preference.LFSaver;
import com.solradex.im.util.ImUtils;
import com.solradex.net.business.model.LFImMessage;
import com.solradex.base.ops.LFSystemOps;
import com.solradex.ops.LFUserInfoOps;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Class: IM 业务逻辑管理
 *
 */
public class IMManger {

    public static final String TAG = "IMManger";

    private static IMManger instance;

    /**
     * Set just before the login call, so onSuccess can record which account connected.
     */
    private String imUserName;

    /**
     * Created lazily under the class lock, so concurrent first calls still share one instance.
     */
    public static synchronized IMManger getInstance() {
        if (instance == null) {
            instance = new IMManger();
        }
        return  instance;
    }

    private IMManger(){}

    private EMConnectionListener mEMConnectionListener = new EMConnectionListener() {

        /**
         * 与服务器断开连接时触发此方法.
         *
         * @param error
         *            错误码: 207 账号已移除, 206 在另一处登录.
         */
        @Override
        public void onDisconnected(int error) {
            // Only these two codes get handling; any other disconnect code is ignored.
            if(error == 207){
                onCurrentAccountRemoved();
            }else if(error == 206){
                onConnectionConflict();
            }
        }

        @Override
        public void onConnected() {
        }
    };

    /**
     * IM 事件监听
     */
    private EMMessageListener mEMEventListener = new EMMessageListener() {

        /**
         * 接收消息的回调方法
         *
         * @param emMessages
         */
        @Override
        public void onMessageReceived(List<EMMessage> emMessages) {
            // Each message in the batch goes through the notify-or-post decision on its own.
            for (EMMessage message : emMessages) {
                onNewMsgCome(message);
            }
        }

        /**
         * 收到命令消息的回调方法
         *
         * @param cmdEmMessages
         */
        @Override
        public void onCmdMessageReceived(List<EMMessage> cmdEmMessages) {
            for (EMMessage message : cmdEmMessages) {
                // Command messages never reach the notifier or EventBus here; each one goes
                // straight to the pass-through processor.
                ImPassMsgProcessor.onProcessMsg(message);
            }
        }

        /**
         * 收到消息已读的回执的回调方法
         *
         * @param emMessages
         */
        @Override
        public void onMessageRead(List<EMMessage> emMessages) {
            for (EMMessage message : emMessages) {
                // Only the message's local acked flag changes; no event is posted for read
                // receipts.
                message.setAcked(true);
            }
        }

        /**
         * 收到消息送达的回执的回调方法
         *
         * @param emMessages
         */
        @Override
        public void onMessageDelivered(List<EMMessage> emMessages) {
            for (EMMessage message : emMessages) {
                // As with read receipts, only the local delivery flag changes.
                message.setDeliverAcked(true);
            }
        }

        /**
         * 消息属性变化的回调方法
         *
         * @param message
         * @param change
         */
        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    private EMCallBack mLoginImListener = new EMCallBack() {
        @Override
        public void onSuccess() {
            Logger.d("环信登录成功------------------" + imUserName);
            // Runs only after a successful login. It records the user name, registers the group
            // and contact listeners, loads all groups and conversations, and then sets the push
            // nickname.
            LFIMHelper.getInstance().setCurrentUserName(imUserName);
            LFIMHelper.getInstance().registerGroupAndContactListener();
            EMClient.getInstance().groupManager().loadAllGroups();
            EMClient.getInstance().chatManager().loadAllConversations();
            //更新昵称
            EMClient.getInstance().pushManager().updatePushNickname(LFUserInfoOps.getUserName());
        }

        @Override
        public void onError(int i, String s) {
            Logger.d("环信登录失败-----------" + i + s);
        }

        @Override
        public void onProgress(int i, String s) {
            Logger.d("环信登录中-----------" + i + s);
        }
    };

    /**
     * 初始化
     */
    public void init(Context applicationContext){
        // Clears the is_on_conversation flag on every start before the listeners are registered
        // with LFIMHelper.
        LFSaver.getLocal().commitBoolean(R.string.is_on_conversation, false);
        LFIMHelper.getInstance().init(applicationContext, mEMConnectionListener, mEMEventListener);
        LFIMHelper.getInstance().setNotifyIcon(R.drawable.bt_ic_notification_alpha);
    }

    /**
     * 登录IM账号
     * @param userName IM用户名
     * @param userPwd IM用户密码
     */
    public void loginImAccount(String userName, String userPwd){
        // An empty user name or password skips the login and leaves any earlier imUserName in
        // place.
        if(TextUtils.isEmpty(userName) || TextUtils.isEmpty(userPwd)){
            return;
        }
        //连接服务器
        this.imUserName = userName;
        EMClient.getInstance().login(userName, userPwd, mLoginImListener);
    }

    /**
     * 当前登录账号被移除时会接到此回调
     */
    private void onCurrentAccountRemoved() {
        LFIMHelper.getInstance().logout(true);
    }

    /**
     * 当前登录账号在其它设备登录
     */
    private void onConnectionConflict() {
        LFSystemOps.handleTokenInvalid("");
    }

    /**
     * App 处于后台时进行通知
     * App 处于前台且不在聊天页面时进行通知
     * @param message 消息实体
     */
    private void onNewMsgCome(EMMessage message){
        // There are three cases. In the background the message only triggers a notification. In
        // the foreground outside a chat screen it triggers a notification and an LFImMessage post.
        // On a chat screen nothing happens here.
        if(!LFActivityManager.getIns().hasForegroundActivity()){
            //App 处于后台
            LFIMHelper.getInstance().getNotifier().onNewMsg(message);
        } else {
            //App 处于前台
            if(!ImUtils.isInChatAct()){
                LFIMHelper.getInstance().getNotifier().onNewMsg(message);
                postLFImMsg(message);
            }
        }
    }

    private void postLFImMsg(EMMessage message) {
        // The event carries only two names, not the message: the sender from getFrom and the
        // message's getUserName value.
        String userName = message.getUserName();
        String from = message.getFrom();
        LFImMessage lfImMessage = new LFImMessage();
        lfImMessage.fromChatUserName = from;
        lfImMessage.toChatUserName = userName;
        EventBus.getDefault().post(lfImMessage);
    }

    /**
     * 设置消息提示是否有声音
     * @param isEnable 是否开启声音
     */
    public void setMsgSoundAllowed(boolean isEnable){
        LFIMHelper.getInstance().getSettingModel().setSettingMsgSound(isEnable);
    }

    /**
     * 设置消息提示是否有震动
     * @param isEnable 是否开启震动
     */
    public void setMsgVibrateAllowed(boolean isEnable){
        LFIMHelper.getInstance().getSettingModel().setSettingMsgVibrate(isEnable);
    }

    /**
     * 判断群是否是接收通知状态
     * @param groupId 群id
     * @return true 不接受通知
     */
    public boolean isGroupNotifyDisable(String groupId){
        List<String> groups = LFIMHelper.getInstance().getSettingModel().getDisabledGroups();
        // A missing list counts as no disabled groups, so the result is false and notifications
        // stay on.
        return groups != null && groups.contains(groupId);
    }

    /**
     * 恢复群通知
     * @param groupId 群id
     */
    public void removeDisabledGroup(String groupId){
        LFIMHelper.getInstance().getSettingModel().removeDisabledGroup(groupId);
    }

    /**
     * 关闭群通知
     * @param groupId 群id
     */
    public void addDisabledGroup(String groupId){
        LFIMHelper.getInstance().getSettingModel().addDisabledGroup(groupId);
    }
}
