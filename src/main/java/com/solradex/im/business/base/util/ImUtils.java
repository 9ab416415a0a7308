/*
 * Wraps the Easemob chat SDK for the rest of the app: IM login and logout with optional callbacks,
 * opening the chat screen, unread checks and notification switches. On success, login records the
 * user name in LFIMHelper, registers listeners and loads groups and conversations. The goToChatAct
 * overloads refuse to open a chat while LFIMHelper reports no login. Every goToChatAct overload
 * ends in one of two methods that pack the chat target and house data into a Bundle on an
 * action-based Intent. Notification flags are read and written through IMManger.
 */
package com.solradex.im.business.base.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.zenrefen.library.component.logger.Logger;
import com.solradex.base.common.LFApplication;
import com.solradex.base.common.LFGlobalCache;
import com.solradex.base.common.LFBaseActivity;
import com.solradex.base.config.LFAppConfig;
import com.solradex.im.LFIMHelper;
import com.solradex.im.R;
import com.solradex.im.business.base.biz.IMManger;
import com.solradex.im.business.base.biz.ImLogOutCallBack;
import com.solradex.im.business.base.biz.LoginInterface;
import com.solradex.plug.core.model.im.ImAgentModel;
import com.solradex.plug.core.model.im.ImHouseItem;

import java.util.Hashtable;

/**
 * @Description:ImUtils 分离ui相关代码
 */
public class ImUtils {
	
	/**
	 * 登录
	 * <p/>
	 * 此方法为IM登录方法
	 *
	 * @param currentUsername    用户im的userid，
	 * @param currentPassword    用户im的password，
	 * @param loginInterface     loginInterface可以为空
	 */
	public static void login(@NonNull final String currentUsername, @NonNull final String currentPassword, final LoginInterface loginInterface) {
		// A blank user name or password returns at once, without calling the SDK or either
		// callback method.
		if (!TextUtils.isEmpty(currentUsername) && !TextUtils.isEmpty(currentPassword)) {
			EMChatManager.getInstance().login(currentUsername, currentPassword, new EMCallBack() {
				
				@Override
				public void onSuccess() {
					Logger.e("im", " login  onSuccess");
					// 注册群组和联系人监听
					LFIMHelper.getInstance().setCurrentUserName(currentUsername);
					LFIMHelper.getInstance().registerGroupAndContactListener();
					// 处理好友和群组
					// 获取群聊列表(群聊里只有groupid和 groupname等简单信息，不包含members),sdk会把群组存入到内存和db中
					EMGroupManager.getInstance().loadAllGroups();
					EMChatManager.getInstance().loadAllConversations();

					// A failed nickname update is only logged and does not stop the login being
					// reported as a success.
					boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(LFGlobalCache.getIns().getUserInfo().getUserName());
					if (!updatenick) {
						Log.e("LoginActivity", "update current user nick fail");
					}
					// 获取用户属性
					LFIMHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
					// The caller is notified last, after the user name, listeners, group and
					// conversation loading and the nickname update have been issued.
					if (loginInterface != null) {
						loginInterface.success();
					}
					// Outside production, the isPasswordWrong test flag is cleared on each
					// successful login and set again on error code -1005.
					if (!LFAppConfig.isProduction()) {
						LFApplication.getInstance().getPref().commitBoolean("isPasswordWrong", false);
					}
				}
				
				@Override
				public void onProgress(int progress, String status) {
				
				}
				
				@Override
				public void onError(final int code, final String message) {
					// The callback receives the raw message, possibly empty, while the toast falls
					// back to a fixed server-error text.
					if (loginInterface != null) {
						loginInterface.loginFail(message);
					}
					String toastStr = message;
					if (TextUtils.isEmpty(message)) {
						toastStr = "服务器错误，登录聊天失败";
					}
					Logger.e("im login  onError message == " + toastStr + "\n code == " + code);
					showToast(toastStr);
					if (!LFAppConfig.isProduction()) {
						//是否模拟IM密码存在问题,用于测试
						if (code == -1005) {
							LFApplication.getInstance().getPref().commitBoolean("isPasswordWrong", true);
						}
					}
				}
			});
		}
	}

	/**
	 * Shows a short toast from any thread. The anonymous Handler is bound to the main Looper, so
	 * handleMessage runs there once the empty message is sent; the what value 101 is never
	 * checked.
	 */
	public static void showToast(final String message){
		new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				Toast.makeText(IMManger.getInstance().getContext(), message, Toast.LENGTH_SHORT).show();
			}
		}.sendEmptyMessage(101);
	}


	/**
	 * 跳转到对话
	 *
	 * @param context
	 * @param fragment
	 * @param toChatName user对象
	 * @param ToChatNameTips 经纪人姓名
	 * @return
	 */
	public static int goToChatAct(Context context, Fragment fragment, String toChatName, String ToChatNameTips, ImHouseItem imHouseItem, int chatType, String chatGroupName) {
		// Returns 1 once a chat launch has been attempted and 0 when IM is not logged in. In that
		// case only a toast is shown, using the application context if context is null.
		int pos = 0;
		if (!LFIMHelper.getInstance().isLoggedIn()) {
			if (context == null) {
				context = LFApplication.getInstance();
			}
			if (context != null) {
				Toast.makeText(context, "即时通信信息失效，请您退出后重新登录", Toast.LENGTH_SHORT).show();
			}
			pos = 0;
		} else {
			Intent intent = new Intent();
			// The chat screen is resolved by this action string, so the target activity must
			// declare a matching intent filter.
			intent.setAction("android.wukong.base.im.chat");
			Bundle bundle = new Bundle();
			bundle.putString("userId", toChatName);
			if (imHouseItem != null) {
				bundle.putSerializable("imHouseItem", imHouseItem);
			}
			// Only chatType 1 is passed on, translated to 2 under the chatType key; any other
			// value leaves the key out.
			if (chatType == 1) {
				bundle.putInt("chatType", 2);
			}
			if (!TextUtils.isEmpty(chatGroupName)) {
				bundle.putString("KEY_CHAT_GROUP_NAME", chatGroupName);
			}
			if (!TextUtils.isEmpty(ToChatNameTips)) {
				bundle.putString("ToChatNameTips", ToChatNameTips);
			}
			intent.putExtras(bundle);
			// context takes precedence over fragment when both are given.
			if (context != null) {
				context.startActivity(intent);
			} else if (fragment != null) {
				fragment.startActivity(intent);
			}
			// If both context and fragment are null, nothing is started but 1 is still returned.
			pos = 1;
		}
		return pos;
	}

	/**
	 * 跳转到对话
	 *
	 * @param context Context对象
	 * @param agentModel 经纪人信息的传输模型
	 * @return 是否跳转成功
	 */
	public static int goToChatAct(@NonNull Context context, @NonNull ImAgentModel agentModel) {
		// Follows the same flow as the seven-argument overload, but also passes the whole agent
		// model under KEY_TO_CHAT_PARAMS and its system agent type.
		int pos = 0;
		if (!LFIMHelper.getInstance().isLoggedIn()) {
			if (context == null) {
				context = LFApplication.getInstance();
			}
			if (context != null) {
				Toast.makeText(context, "即时通信信息失效，请您退出后重新登录", Toast.LENGTH_SHORT).show();
			}
			pos = 0;
		} else {
			Intent intent = new Intent();
			intent.setAction("android.wukong.base.im.chat");
			Bundle bundle = new Bundle();
			// 转入到聊天界面的所需的用户的账号
			bundle.putString("userId", agentModel.getUserName());
			// 聊天房源数据
			if (agentModel.getImHouseItem() != null) {
				bundle.putSerializable("imHouseItem", agentModel.getImHouseItem());
			}
			if (agentModel.getChatType() == 1) {
				bundle.putInt("chatType", 2);
			}
			// 聊天的远端群名称
			if (!TextUtils.isEmpty(agentModel.getChatGroupName())) {
				bundle.putString("KEY_CHAT_GROUP_NAME", agentModel.getChatGroupName());
			}
			bundle.putSerializable("KEY_TO_CHAT_PARAMS", agentModel);
			bundle.putInt("systemAgentType", agentModel.getSystemAgentType());
			intent.putExtras(bundle);

			// A positive request code opens the chat for a result, but only when context is an
			// LFBaseActivity. Otherwise the chat is started normally and the code is ignored.
			if (agentModel.getRequestCode() > 0 && (context instanceof LFBaseActivity)) {
				((LFBaseActivity) context).startActivityForResult(intent, agentModel.getRequestCode());
			} else {
				context.startActivity(intent);
			}
			pos = 1;
		}
		return pos;
	}

	/**
	 * 跳转到对话
	 *
	 * @param context
	 * @param fragment
	 * @param toChatName user对象
	 * @param ToChatNameTips 经纪人姓名
	 * @return
	 */
	public static int goToChatAct(Context context, Fragment fragment, String toChatName, String ToChatNameTips) {
		// Delegates with no house item, chatType 0 (so no chatType extra) and no group name.
		return goToChatAct(context, fragment, toChatName, ToChatNameTips, null, 0, null);
	}

	/**
	 * 跳转到对话
	 *
	 * @param fragment
	 * @param toChatName user对象
	 * @return
	 */
	public static int goToChatAct(Fragment fragment, String toChatName) {
		// With a null context, the fragment starts the activity.
		return goToChatAct(null, fragment, toChatName, null);
	}

	/**
	 * 跳转到对话
	 *
	 * @param context
	 * @param toChatName user对象
	 * @return
	 */
	public static int goToChatAct(Context context, String toChatName) {
		return goToChatAct(context, null, toChatName, null);
	}

	
	/**
	 * 退出登录
	 */
	public static void logout(){
		logout(null);
	}
	
	/**
	 * 退出登录
	 */
	public static void logout(@Nullable final ImLogOutCallBack callBack){
		// Both callback paths check for null, so logout() can pass none.
		LFIMHelper.getInstance().logout(false, new EMCallBack() {
			
			@Override
			public void onSuccess() {
				if(callBack != null){
					callBack.success();
				}
			}
			
			@Override
			public void onProgress(int progress, String status) {
				
			}
			
			@Override
			public void onError(int code, String error) {
				if(callBack != null){
					callBack.logoutFail(error);
				}
			}
		});
	}

	/**
	 * 判断当前app是否在前台显示
	 *
	 * @param context
	 * @return
	 */
	public static boolean isInChatAct(Context context) {
		// The context argument is not used. The result is the is_app_active preference, which is
		// true when it has never been written.
		return LFApplication.getInstance().getPref().getBoolean(R.string.is_app_active, true);
	}
	
	/**
	 * 是否有未读消息
	 */
	public static boolean hasUnReadMsg() {
		
		// Checks only the last message of each conversation and returns true at the first unread
		// one. Chat rooms are included here, unlike in the ImBizUtils list loaders. A null or
		// empty table gives false.
		Hashtable<String, EMConversation> conversations = EMChatManager.getInstance().getAllConversations();
		if (conversations == null) {
			return false;
		}
		if (conversations.size() == 0) {
			return false;
		}
		for (EMConversation conversation : conversations.values()) {
			// 如果有会话
			if (conversation.getAllMessages() != null && conversation.getAllMessages().size() > 0) {
				conversation.getAllMessages();
				EMMessage message = conversation.getLastMessage();
				// 有任意一个未读
				if (message.isUnread()) {
					return true;
				}
			}
		}
		return false;
	}

    /**
     *
     * @Discription  判断IM是否登录
     *
     * @return  true 已登录
     *          false 未已登录
     */
    public static boolean isLogin() {
       return  LFIMHelper.getInstance().isLoggedIn();
    }

	/**
	 * 设置新消息免打扰
	 */
	public static void setNewMsgNotDisturb(boolean canDisturb) {
		// One switch for all three flags: true allows notification, sound and vibration, and false
		// turns all of them off.
		IMManger.getInstance().setMsgNotifyAllowed(canDisturb);
		IMManger.getInstance().setMsgSoundAllowed(canDisturb);
		IMManger.getInstance().setMsgVibrateAllowed(canDisturb);
	}
	/**
	 * 声音
	 */
	public static void setMsgSoundAllowed(boolean canDisturb) {
		IMManger.getInstance().setMsgSoundAllowed(canDisturb);
	}
	/**
	 * 震动
	 */
	public static void setMsgVibrateAllowed(boolean canDisturb) {
		IMManger.getInstance().setMsgVibrateAllowed(canDisturb);
	}
	
	public static boolean getNewMsgNotDisturb(){
		// Reports only the notify flag; sound and vibration values set through the two setters
		// above are not reflected.
		return IMManger.getInstance().getMsgNotifyAllowed();
	}
	
	
}
