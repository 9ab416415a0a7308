/*
 * Process-wide singleton that starts the IM helper with its own connection and event listeners and
 * turns SDK events into app behaviour. init must run first: it stores the Context used by the
 * toast and the chat-screen checks, and hands both listeners to LFIMHelper. A new chat message
 * raises a notification and posts an LFImMessage on the default EventBus unless a chat screen is
 * showing. A passthrough command message is parsed into an ImPenetrateHouseModel and posted on the
 * same bus.
 */
package com.solradex.base.component.im.base.biz;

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
import com.solradex.base.component.im.base.ImConstant;
import com.solradex.base.component.im.base.ImLoginStatus;
import com.solradex.base.component.im.base.biz.model.ImPenetrateHouseModel;
import com.solradex.base.component.im.base.biz.model.LFImMessage;
import com.solradex.base.component.im.base.util.ImBizUtils;
import com.solradex.base.component.im.base.util.ImUtils;
import com.solradex.base.ops.LFSystemOps;
import com.solradex.im.LFIMHelper;

import de.greenrobot.event.EventBus;

import java.util.List;

public class IMManger {
    public static IMManger instance;
    /**
     * Set only by init, so it is null before init has run.
     */
    public Context mContext;
    public static final String TAG = "IMManger";

    private IMManger() {
    }

    /**
     * synchronized so two threads calling at once cannot create two instances; the instance then
     * lives for the rest of the process.
     */
    public static synchronized IMManger getInstance() {
        if (instance == null) {
            instance = new IMManger();
        }
        return instance;
    }

    public Context getContext() {
        return mContext;
    }

    public void init(Context context) {
        mContext = context;
        // Each getter call builds a new listener object, so a second init hands the helper fresh
        // listeners.
        LFIMHelper.getInstance().init(context,getConnectListener(),getEMEventListener());
    }

    public EMConnectionListener getConnectListener(){
    	EMConnectionListener connectionListener = new EMConnectionListener() {
            // Any error code other than the two handled below falls through with no action.
            @Override
            public void onDisconnected(int error) {
                // -1023: 账号被移除, -1014: 账号在其他设备登录
                if (error == -1023) {
                    onCurrentAccountRemoved();
                } else if (error == -1014) {
                    onConnectionConflict();
                }
            }

            @Override
            public void onConnected() {
                LFIMHelper.getInstance().onConnected();
            }
        };
        return connectionListener;
    }

    public void onCurrentAccountRemoved() {
        // Logs out with true and no callback, then shows a short toast, which needs mContext from
        // init.
        LFIMHelper.getInstance().logout(true,null);
        Toast.makeText(mContext,"账号被移除",Toast.LENGTH_SHORT).show();
    }

    protected void onConnectionConflict() {
        // A login on another device is routed to the app's token-invalid handling, with null as
        // its argument.
        LFSystemOps.handleTokenInvalid(null);
    }

    public EMEventListener getEMEventListener(){
        EMEventListener eventListener = new EMEventListener() {
        	private BroadcastReceiver broadCastReceiver = null;
        	
            @Override
            public void onEvent(EMNotifierEvent event) {
                EMMessage message = null;
                // message stays null when the data is not a single EMMessage; for example, offline
                // batches carry a List instead.
                if(event.getData() instanceof EMMessage){
                    message = (EMMessage)event.getData();
                    EMLog.d(TAG, "receive the event : " + event.getEvent() + ",id : " + message.getMsgId());
                }
                
                switch (event.getEvent()) {
                case EventNewMessage: //普通消息
                {
                	
                   // Notifies when the app has no foreground activity, or when it has one but it
                   // is not a chat screen.
                   if(!LFIMHelper.getInstance().getEaseUI().hasForegroundActivies()){
                	   LFIMHelper.getInstance().getNotifier().onNewMsg(message);
                   }else{
                	   //如果是非聊天界面在前台
                	   if(!ImUtils.isInChatAct(mContext)){
                		   LFIMHelper.getInstance().getNotifier().onNewMsg(message);
                	   }
                   }
                    
                    // Posting ignores foreground state and depends only on whether a chat screen
                    // is showing. postLFImMsg reads message, so this case expects the event data
                    // to be an EMMessage.
                    if(!ImUtils.isInChatAct(mContext)){
	                    //post通知
	                    postLFImMsg(message);         
                    	
                    }
                    
                    break;
                }

                case EventOfflineMessage: {
                	
                    // Offline batches notify only when the app has no foreground activity, and
                    // nothing is posted on the EventBus.
                    if(!LFIMHelper.getInstance().getEaseUI().hasForegroundActivies()){
                        EMLog.d(TAG, "received offline messages");
                        List<EMMessage> messages = (List<EMMessage>) event.getData();
                        LFIMHelper.getInstance().getNotifier().onNewMesg(messages);
                    }
                    
                    break;
                }

                case EventNewCMDMessage:
                {
                    EMLog.d(TAG, "收到透传消息");
                    //获取消息body
                    CmdMessageBody cmdMsgBody = (CmdMessageBody) message.getBody();
                    String action=cmdMsgBody.action;//获取自定义action
                    // Forwards the raw command message before any attribute checks, so it runs
                    // even when the checks below reject the message.
                    ImBizUtils.sendTransmittedMeg(message);

                    //获取扩展属性
                    String cmdType = message.getStringAttribute(ImConstant.cmdType,"");
                    String status = message.getStringAttribute(ImConstant.status,"");
                    String lfexttype = message.getStringAttribute(ImConstant.lfexttype,"");
                    // Missing attributes default to "", so all three must be present and
                    // non-empty. Only cmdType "1" with lfexttype "1" builds a model. For example,
                    // status "1" posts it as login, while status "2" posts it with status left at
                    // 0, the same value as unLogin.
                    if(!TextUtils.isEmpty(cmdType) && !TextUtils.isEmpty(status) &&!TextUtils.isEmpty(lfexttype)){
                    	if(cmdType.equals("1") && lfexttype.equals("1")){
                    		  ImPenetrateHouseModel imHouseModel = ImPenetrateHouseModel.getInstance(message);
                    		  // null when the message carries no lfOption JSON, in which case
                    		  // nothing is posted.
                    		  if(imHouseModel != null){
                    			  if(status.equals("1")){
                    				  imHouseModel.setStatus(ImLoginStatus.login);
                    			  }else if(status.equals("0")){
                    				  imHouseModel.setStatus(ImLoginStatus.unLogin);
                    			  }
                    			  EventBus.getDefault().post(imHouseModel);
                    		  }
                    	}
                    }

                    break;
                }
                case EventDeliveryAck:
                    // Acks flag the EMMessage taken from the event data.
                    message.setDelivered(true);
                    break;
                case EventReadAck:
                    message.setAcked(true);
                    break;
                 default:
                    break;
    
                    
                }
            }
        };
        return eventListener;
    }
    
    
    /**
     * 分发im事件
     */
    private void postLFImMsg(EMMessage message){
        // getUserName is stored as the target name and getFrom as the sender; statusType stays
        // null.
        String toChatUserName = message.getUserName();
        String fromChatUserName = message.getFrom();
        LFImMessage msg = new LFImMessage();
        msg.fromChatUserName = fromChatUserName;
        msg.toChatUserName = toChatUserName;
        EventBus.getDefault().post(msg);
    }
    
}
