/*
 * Static user-side facade over ImUtils for IM login, logout and opening chats. Login and logout
 * pass straight through. The chat entry points check that the user is logged in, showing a toast
 * instead if not, optionally send the buildContact request for the agent, and then let ImUtils
 * open the chat and return its result. createImAgentModel converts an app AgentModel into the
 * ImAgentModel those calls take.
 */
package com.solradex.user.business.im.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.im.business.base.biz.ImLogOutCallBack;
import com.solradex.im.business.base.biz.LoginInterface;
import com.solradex.im.business.base.util.ImUtils;
import com.solradex.plug.core.model.im.ImAgentModel;
import com.solradex.user.business.im.LFConversationAct;
import com.solradex.user.business.model.LoginResponseModel;
import com.solradex.user.business.model.record.AgentModel;

public class ImUserUtils {

	/**
	 * 交给 ImUtils 登录 im
	 */
	public static void login(@NonNull String currentUsername, @NonNull String currentPassword, @Nullable LoginInterface loginInterface){
		ImUtils.login(currentUsername, currentPassword, loginInterface);
	}
	/**
	 * {@link ImUserUtils#login(String, String, LoginInterface)}
	 */
	public static  void login(LoginResponseModel data, @Nullable LoginInterface loginInterface) {
		// Returns without touching loginInterface, so the caller gets no callback when data or its
		// guest info is missing.
		if (data == null || data.getGuestInfo()==null) {
			return;
		}
		login(data.getGuestInfo().getImAccount().getImAccount(),
				data.getGuestInfo().getImAccount().getImPassword(),loginInterface
		);
	}

	/**
	 * 注销im登录
	 */
	public static  void logout(@Nullable ImLogOutCallBack callBack) {
		ImUtils. logout( callBack);
	}

	/**
	 * 【用户】如果没有聊天对象，则提示文案
	 * @param cxt
	 * @param buildUserContact 为 1 时发送建立联系请求
	 * @param  noToChatNameTips 没有可聊天对象时的提示
	 *  @return 0 未咨询
	 */
	public static int goToChatAct(Context cxt, @Nullable String toChatName, int buildUserContact
			,long agentId,String noToChatNameTips,boolean isNowBuildContact ) {

		// Stays 0 when the user is not logged in; otherwise it is whatever ImUtils.goToChatAct
		// returns.
		int result = 0;
		if (!LFUserInfoOps.isUserLogin()){
			Toast.makeText(cxt,"请先登录",Toast.LENGTH_SHORT).show();
		}else{

			// -1 is the "no agent" value: the contact request goes out only when the flag is 1 and
			// a real agent id is given, and the chat opens without waiting for it.
			if(buildUserContact == 1 && agentId != -1){
				ImUserServiceUtils.buildContact(agentId);
			}

			result = ImUtils.goToChatAct(cxt, null, toChatName,noToChatNameTips);
		}
		return result;
	}

	/**
	 *
	 @return 0 未咨询
	 */
	public static  int goToChatAct(Context cxt, @NonNull ImAgentModel agent) {

		int result = 0;
		if (!LFUserInfoOps.isUserLogin()){
			Toast.makeText(cxt,"请先登录",Toast.LENGTH_SHORT).show();
		}else{
			boolean isonServiceTime =agent.isonServiceTime;
			String userName = agent.getUserName();
			String groupName = agent.getChatGroupName();
			Integer agentId = agent.getId();
			// A null id becomes -1, so the check below skips the contact request; e.g. a model
			// with id null and buildUserContact 1 opens the chat with no request.
			if (agentId == null) {
				agentId = -1;
			}
			// 是否需要请求建立联系请求
			if (agent.getBuildUserContact() == 1 && agentId != -1) {
				ImUserServiceUtils.buildContact(agentId.intValue());
			}


			result = ImUtils.goToChatAct(cxt, agent);
		}
		return result;
	}

	/**
	 * 跳转到环信聊天界面  ChatActivity
	 * @param cxt
	 * @param agentModel
	 */
	public static int goToChatWithAgentAct(Context cxt, @NonNull AgentModel agentModel) {

		// Passes 1, so a chat started from an AgentModel sends the contact request whenever the
		// agent has an id.
		ImAgentModel imAgentModel = createImAgentModel(agentModel, 1);
		return goToChatAct(cxt, imAgentModel);
	}


	/**
	 * 前往会话列表
	 */
	public static void goToConversationList(Context cxt){
		Intent intent = new Intent(cxt, LFConversationAct.class);
		cxt.startActivity(intent);
	}

	/**
	 * 前往会话列表
	 * @param bundle
	 */
	public static void goToConversationList(Context cxt,Bundle bundle){
		// The bundle is optional; when it is null the list starts with no extras.
		Intent intent = new Intent(cxt, LFConversationAct.class);
		if(bundle!=null){
			intent.putExtras(bundle);
		}

		cxt.startActivity(intent);

	}

	/**
	 * 使用经纪人model初始化im模块需要的经纪人model
	 * @param agentModel
	 * @param buildContact 是否需要建立联系请求
	 * @return
	 */
	public static ImAgentModel createImAgentModel(AgentModel agentModel, int buildContact) {
		ImAgentModel imAgentModel = new ImAgentModel();
		imAgentModel.setId(agentModel.getId());
		imAgentModel.setMobile(agentModel.getMobile());
		imAgentModel.setGender(agentModel.getGender());
		imAgentModel.setStoreName(agentModel.getStoreName());
		imAgentModel.setHuangguan(agentModel.getHuangguan());
		imAgentModel.setHighPercentage(agentModel.getHighPercentage());
		// The IM user name is the agent's IM id, which the chat uses to address the agent.
		imAgentModel.setUserName(agentModel.getImAgentId());

		// 是否需要发 建立联系请求
		imAgentModel.buildUserContact = buildContact;
		return imAgentModel;

	}

	/**
	 * Asks ImUtils for the unread state.
	 */
	public static boolean hasUnReadMsg(){
		return ImUtils.hasUnReadMsg();
	}
}
