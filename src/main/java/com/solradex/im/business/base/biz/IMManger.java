/*
 * Lazily created singleton that wires the IM SDK into the app: init stores the context and
 * registers a connection listener and an event listener with the helper. The connection listener
 * routes two disconnect codes to account-removed or token-invalid handling; the event listener
 * dispatches new, offline, command and acknowledgement events. Chat messages raise notifications
 * and, when no chat screen is showing, an EventBus event naming sender and recipient; some command
 * messages become house status events. init must run before events arrive, since the handlers use
 * the stored context.
 */
package com.solradex.im.business.base.biz;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMMessage;
import com.easemob.util.EMLog;
import com.zenrefen.library.component.logger.Logger;
import com.solradex.base.model.user.LFImMessage;
import com.solradex.base.ops.LFSystemOps;
import com.solradex.im.LFIMHelper;
import com.solradex.im.R;
import com.solradex.im.business.base.biz.model.ImPenetrateHouseModel;
import com.solradex.im.business.base.util.ImBizUtils;
import com.solradex.im.business.base.util.ImUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

public class IMManger {

    public static final String TAG = "IMManger";

    /**
     * IMManger单例
     */
    public static IMManger instance;
    private IMManger() {
    }

    /**
     * Synchronized so concurrent first calls share one instance.
     */
    public static synchronized IMManger getInstance() {
        if (null == instance) {
            instance = new IMManger();
        }
        return instance;
    }

    /**
     * Set only by init; it is null until then, and the toast and chat-screen checks use it.
     */
    public Context mContext;

    public Context getContext() {
        return mContext;
    }

    /**
     * 初始化IM模块
     * @param context
     */
    public void init(Context context) {
        mContext = context;
        //初始化环信
        LFIMHelper.getInstance().init(context, getConnectListener(), getEMEventListener());
        LFIMHelper.getInstance().setNotifyIcon(R.drawable.broadband_light);
    }

    //连接监听器
    public EMConnectionListener getConnectListener() {
        EMConnectionListener emConnectionListener = new EMConnectionListener() {

            @Override
            public void onDisconnected(int error) {
                // -1023 goes to the account-removed path and -1014 to the other-device path; any
                // other error code is ignored.
                if (error == -1023) {
                    // 显示帐号已经被移除
                    onCurrentAccountRemoved();
                } else if (error == -1014) {
                    // 显示帐号在其他设备登录
                    onConnectionConflict();
                }
            }

            @Override
            public void onConnected() {
                // We are connected to the server
                LFIMHelper.getInstance().onConnected();

            }
        };
        return emConnectionListener;
    }


    /**
     * 账号被移除
     */
    public void onCurrentAccountRemoved() {
        // 重新登录提醒
        LFIMHelper.getInstance().logout(true, null);
        // Runs after the logout call and needs init to have set mContext.
        Toast.makeText(mContext, "账号被移除", Toast.LENGTH_SHORT).show();
    }

    /**
     * 账号在其他设备登录
     */
    protected void onConnectionConflict() {
        LFSystemOps.handleTokenInvalid(null);
    }

    //EMEventListener 新消息监听
    public EMEventListener getEMEventListener() {
        EMEventListener emEventListener = new EMEventListener() {

            private BroadcastReceiver broadCastReceiver = null;

            @Override
            public void onEvent(EMNotifierEvent event) {
                // Stays null when the event data is not a single message, such as the list carried
                // by offline events.
                EMMessage message = null;
                if (event.getData() instanceof EMMessage) {
                    message = (EMMessage) event.getData();
                    EMLog.d(TAG, "receive the event : " + event.getEvent() + ",id : " + message.getMsgId());
                }

                switch (event.getEvent()) {

                    case EventNewMessage: //收到一条消息
                        onNewMsgCome(message);
                        break;
                    case EventOfflineMessage: //收到一批离线消息
                        onOffLineMsgCome(event);
                        break;
                    case EventNewCMDMessage: //收到新的cmd消息
                        EMLog.d(TAG, "收到透传消息");
                        //获取消息body
                        CmdMessageBody cmdMsgBody = (CmdMessageBody) message.getBody();
                        final String action = cmdMsgBody.action;//获取自定义action
                        // Every command message is forwarded here, before its attributes are
                        // checked, whether or not it becomes a house event.
                        ImBizUtils.sendTransmittedMeg(message);
                        // Absent attributes default to empty strings, so the check below rejects a
                        // message missing any of the three.
                        String r_cmdType = message.getStringAttribute("cmdType", "");
                        String r_status = message.getStringAttribute("status", "");
                        String r_lexttype = message.getStringAttribute("lfexttype", "");
                        if(!TextUtils.isEmpty(r_cmdType) &&!TextUtils.isEmpty(r_status) &&!TextUtils.isEmpty(r_lexttype)){
                            // Only cmdType "1" with lfexttype "1" yields a house event; status "1"
                            // or "0" sets the status, and any other status keeps the value
                            // getInstance produced.
                            if(r_cmdType.equals("1") && r_lexttype.equals("1")  ){
                                ImPenetrateHouseModel imHouseModel = ImPenetrateHouseModel.getInstance(message);
                                if (r_status.equals("1")) {
                                	 imHouseModel.status = 1;
                                } else if (r_status.equals("0")) {
                                	 imHouseModel.status = 0;
                                }
                               
                                EventBus.getDefault().post(imHouseModel);
                            }
                        }
                        break;
                    case EventDeliveryAck: //接收到已发送的回执消息
                        message.setDelivered(true);
                        break;
                    case EventReadAck: //点击已发送消息
                        message.setAcked(true);
                        break;
                }
            }
        };
        return emEventListener;

    }

    /**
     * 有离线消息时调用该方法
     *
     * @param event
     */

    private void onOffLineMsgCome(EMNotifierEvent event) {
        // With an app screen in the foreground, offline batches stop here: no notification and no
        // EventBus event.
        if (LFIMHelper.getInstance().getEaseUI().hasForegroundActivies()) {
            return;
        }
        EMLog.d(TAG, "received offline messages");
        List<EMMessage> messages = (List<EMMessage>) event.getData();
        // The notifier receives the whole batch, before the null or empty check below.
        LFIMHelper.getInstance().getNotifier().onNewMesg(messages);
        if (messages != null && messages.size() > 0) {
            int len = messages.size();
            if (!ImUtils.isInChatAct(mContext)) {
                // Only the newest message, the last in the list, is posted, so a batch of five
                // yields one event.
                postLFImMsg(messages.get(len - 1));
            }
        }


    }


    /**
     * 有新消息到达时调用该方法
     *
     * @param message
     */
    private void onNewMsgCome(EMMessage message) {
        // in background, do not refresh UI, notify it in notification bar
        if (!LFIMHelper.getInstance().getEaseUI().hasForegroundActivies()) {
            // Notifies when the app is in the background, or in the foreground but not on a chat
            // screen; only an open chat screen suppresses it.
            LFIMHelper.getInstance().getNotifier().onNewMsg(message);
        } else {
            if (!ImUtils.isInChatAct(mContext)) {
                LFIMHelper.getInstance().getNotifier().onNewMsg(message);
            }
        }
        Logger.e("msg", "onNewMsgCome before post event");
        // The EventBus post depends only on the chat-screen check, not on foreground state.
        if (!ImUtils.isInChatAct(mContext)) {
            postLFImMsg(message);
            Logger.e("msg", "onNewMsgCome after post event");
        }


    }


    /**
     * Sets fromChatUserName from the sender and toChatUserName from getUserName; no message body
     * is copied.
     */
    private void postLFImMsg(EMMessage message) {
        String to = message.getUserName();
        String from = message.getFrom();
        LFImMessage msg = new LFImMessage();
        msg.fromChatUserName = from;
        msg.toChatUserName = to;
        EventBus.getDefault().post(msg);
    }

    /**
     * 环信是否设置消息声音
     *
     * @param allowed
     */
    public void setMsgSoundAllowed(boolean allowed) {
        // These setting accessors keep no state here; each reads or writes the helper's setting
        // model.
        LFIMHelper.getInstance().getSettingModel().setSettingMsgSound(allowed);
    }

    /**
     * 环信是否设置消息振动
     *
     * @param allowed
     */
    public void setMsgVibrateAllowed(boolean allowed) {
        LFIMHelper.getInstance().getSettingModel().setSettingMsgVibrate(allowed);
    }

    /**
     * 环信是否允许发送消息通知
     *
     * @param allowed
     */
    public void setMsgNotifyAllowed(boolean allowed) {
        LFIMHelper.getInstance().getSettingModel().setSettingMsgNotification(allowed);
    }

    /**
     * 获取环信是否允许发送消息通知
     */
    public boolean getMsgNotifyAllowed() {
        return LFIMHelper.getInstance().getSettingModel().getSettingMsgNotification();
    }

}
