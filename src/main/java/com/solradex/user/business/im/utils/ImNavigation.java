/*
 * Static helpers that open IM message screens from a message type and id. Each one first starts
 * the conversation list and then the target screen, so the target opens above the conversation
 * list. gotoDetail holds the shared logic, and the two typed helpers only supply its type code.
 */
package com.solradex.user.business.im.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solradex.plug.core.Plugs;
import com.solradex.user.business.im.user.group.ChatGroupInvitationDetailAct;
import com.solradex.user.business.im.user.msg.SystemMsgDetailAct;
import com.solradex.user.business.model.InformationModel;

/**
 * Desc : 聊天业务的跳转
 */

public class ImNavigation {

	/**
	 * 进入五孔甄选过审消息列表界面   没有单独页面....
	 * @param mContext
	 */
	public static void gotoWKSelectedPassMsgList(Context mContext ,String url) {
		// Conversation list first, then the H5 plug opens the given url.
		ImUserUtils.goToConversationList(mContext);

		Plugs.getInstance().createH5Plug().startWuKongSelected(mContext,url);
	}

	public static void gotoDetail(Context mContext,String type,String msgId) {
		// If msgId is null or not a number, the exception is printed and the id stays 0.
		Long id = 0l;
		try{
			id = Long.valueOf(msgId);
		}catch (NumberFormatException e){
			e.printStackTrace();
		}
		// The detail screen receives a model with only its id set.
		InformationModel mInformationModel = new InformationModel();
		mInformationModel.setId(id);
		Intent intent = new Intent();
		Bundle bundle= new Bundle();
		// "1" opens the system message detail and "2" the group invitation detail, each under its
		// own extras key.
		if("1".equals(type)){
			intent.setClass(mContext, SystemMsgDetailAct.class);
			bundle.putSerializable("KEY_SYSTEM_MSG_LIST_2_DETAIL",mInformationModel);
		}else if("2".equals(type)){
			intent.setClass(mContext, ChatGroupInvitationDetailAct.class);
			bundle.putSerializable("KEY_CHAT_GROUP_INVITATION",mInformationModel);
		}

		intent.putExtras(bundle);

		ImUserUtils.goToConversationList(mContext);

		mContext.startActivity(intent);
	}


	/**
	 * 进入消息活动界面 对应服务器模型 [系统消息]
	 * @param mContext
	 */
	public static void gotoSysMsgDetail(Context mContext,String msgId) {

		gotoDetail(mContext,"1",msgId);
	}

	/**
	 * 进入消息活动界面 对应服务器模型 [群组邀请]
	 * @param mContext
	 */
	public static void gotoChatGroupInviDetail(Context mContext,String msgId) {
		gotoDetail(mContext,"2",msgId);
	}



}
