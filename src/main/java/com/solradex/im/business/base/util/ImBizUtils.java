/*
 * Reads Easemob conversations and messages to build list data for the chat UI, and stamps outgoing
 * messages with the current user's info. loadConversationList and loadAllConversations both scan
 * the SDK's conversation table while holding its lock. Both skip empty and chat-room conversations
 * and derive each entry from the last message. getMsgContent turns that message into preview text
 * by way of the numeric code from getImMsgType. setImUserInfo2Msg writes a userInfo JSON attribute
 * that getGuestImModel and getSystemAgentType later read back from received messages. The
 * remaining helpers parse and format timestamps, report forwarded messages to the server and post
 * EventBus events.
 */
package com.solradex.im.business.base.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Pair;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.zenrefen.library.component.logger.Logger;
import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.base.model.user.AddLogReTranMegReq;
import com.solradex.base.model.user.ClickFromOutSide;
import com.solradex.base.model.user.SysMsgModel;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.base.ops.user.LFServiceOps;
import com.solradex.im.LFIMHelper;
import com.solradex.im.business.base.biz.model.ImConversationModel;
import com.solradex.im.business.base.biz.model.ImHouseModel;
import com.solradex.im.business.model.TransmittedMeg;
import com.solradex.im.utils.EaseSmileUtils;
import com.solradex.plug.core.model.im.ImNewHouseModel;
import com.solradex.plug.core.model.im.ImRentHouseModel;
import com.solradex.plug.core.model.im.ImUserBean;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** * @Description:ImUtils 分离ui相关代码 */
public class ImBizUtils {

	/**
	 * Returns false without touching the chat manager when IM is not logged in. Otherwise it
	 * returns true when at least one conversation exists, even one that holds no messages.
	 */
	public static boolean checkHasConversation(){
		boolean result = false;
		if (LFIMHelper.getInstance().isLoggedIn()) {
			Hashtable<String, EMConversation> conversations =EMChatManager.getInstance().getAllConversations();
			result = conversations != null && conversations.size()>0;
		}
		return result;
	}
	
	/**
	 * 获取所有会话对应的用户，按最后一条消息时间倒序
	 * 
	 * @return 未登录时返回null
	 */
	public static List<ImUserBean> loadConversationList() {
		// 获取所有会话
		if(!ImUtils.isLogin()){
			return null;
		}
		Hashtable<String, EMConversation> conversations = EMChatManager.getInstance().getAllConversations();
		List<Pair<Long, EMConversation>> sortList = new ArrayList<>();

		// Hashtable's methods synchronize on the table itself, so holding its monitor keeps its
		// synchronized writers out while values() is being iterated.
		synchronized (conversations) {
			for (EMConversation conversation : conversations.values()) {
				// Only conversations with at least one message are kept, so getLastMessage below
				// runs on non-empty ones; chat rooms are left out of the list.
				if (conversation.getAllMessages().size() != 0 && conversation.getType() != EMConversation.EMConversationType.ChatRoom) {
					sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
				}
			}
		}
		// A sort failure is only logged, and the caller then gets the users in table iteration
		// order rather than newest first.
		try {
			sortConversationByLastChatTime(sortList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		List<ImUserBean> list = new ArrayList<>();

		for (Pair<Long, EMConversation> sortItem : sortList) {
			// Only the peer user name reaches the result; the times used for sorting are dropped.
			ImUserBean item = new ImUserBean(sortItem.second.getUserName());
			list.add(item);
		}
		return list;
	}
	
	/**
	 * Builds a map keyed by each conversation's user name. Each value is a preview model of the
	 * conversation's last message: text, sender info from the userInfo attribute, unread flag and
	 * time. Unlike loadConversationList it does not check login first, and the map has no order.
	 */
	public static HashMap<String, ImConversationModel> loadAllConversations(Context context) {
		// 获取所有会话
		Hashtable<String, EMConversation> conversations = EMChatManager.getInstance().getAllConversations();
		HashMap<String, ImConversationModel> results = new HashMap<>();
		synchronized (conversations) {
			for (com.easemob.chat.EMConversation conversation : conversations.values()) {

				if (conversation.getAllMessages().size() != 0 && conversation.getType() != EMConversation.EMConversationType.ChatRoom ) {
					boolean isChatGroup = conversation.getIsGroup();
					String toId = conversation.getUserName();
					if (isChatGroup) {
						toId = conversation.getUserName();
					}
					CharSequence lastMsgContent = getMsgContent(conversation.getLastMessage(),context);
					boolean unread = conversation.getLastMessage().isUnread();
					long msgTime = conversation.getLastMessage().getMsgTime();
					ImUserBean guestImModel = getGuestImModel(conversation.getLastMessage());
					ImConversationModel model = new ImConversationModel(toId,lastMsgContent,guestImModel,unread,msgTime);
					// Plain-text previews come back from getMsgContent as a Spannable, which is
					// also stored on the model as such.
					if(lastMsgContent instanceof Spannable){
						model.setSpannable((Spannable) lastMsgContent);
					}
					results.put(toId, model);
				}
			}
		}
		return results;
	}

	/**
	 * 根据最后一条消息的时间排序
	 * 
	 * @param conversationList
	 */
	public static void sortConversationByLastChatTime(List<Pair<Long, EMConversation>> conversationList) {
		// Sorts in place, newest first. For times 100 and 200, with con1 holding 100, the
		// comparator returns 1, so the 200 entry moves ahead. Equal times return 0 and keep their
		// relative order, because Collections.sort is stable.
		Collections.sort(conversationList, new Comparator<Pair<Long, EMConversation>>() {
			@Override
			public int compare(final Pair<Long, EMConversation> con1, final Pair<Long, EMConversation> con2) {

				if (con1.first.longValue() == con2.first.longValue()) {
					return 0;
				} else if (con2.first > con1.first) {
					return 1;
				} else {
					return -1;
				}
			}
		});
	}

	public static TransmittedMeg getLogReTranMeg(@NonNull EMMessage message) {
		return TransmittedMeg.getInstance(message);
	}
	
	/**
	 * Reports a forwarded message to the server. The request carries the current user's id, the
	 * agent IM id from the message's lfoption when present, and the TransmittedMeg text as
	 * content. A null message sends nothing.
	 */
	public static void sendTransmittedMeg(EMMessage message){
		Logger.e("im", "sendTransmittedMeg");
		if(message != null){
			AddLogReTranMegReq request = new AddLogReTranMegReq();
			request.setGuestId(LFUserInfoOps.getUserInfo().getUserId());
			TransmittedMeg data = getLogReTranMeg(message);
		
			if(data != null && data.lfoption != null && data.lfoption.agentIMId!= null){
				request.setImAgentId(data.lfoption.agentIMId);
			}
			request.setContent(data.toString());
			Logger.e("im",data.toString() );
			LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder<>();
			// No callback is passed to loadData, no progress cover is shown and service-error
			// processing is turned off, so the caller learns nothing of the outcome.
			builder.setRequest(request).setResponseClass(LFBaseResponse.class).setProcessServiceError(false).setShowCoverProgress(false);
			LFServiceOps.loadData(builder.build(), null);
		}
	}

	public static void test(){}
	
	/**
	 * Maps a message to a numeric preview code. Text messages whose lfexttype attribute is "1",
	 * "3" or "4" become 7, 8 or 9. Image is 1, video 2, location 3, voice 4 and file 5. The
	 * attribute defaults to "0", so a text message without it stays 0, as does any other unlisted
	 * type.
	 */
	public static int getImMsgType(EMMessage message) {
		int msg_type = 0;

		if (message.getType() == EMMessage.Type.TXT                                                              //经纪人分享的二手房
				&& message.getStringAttribute("lfexttype", "0") != null
				&& message.getStringAttribute("lfexttype", "0").equals("1")) {
			msg_type = 7;
		} else if (message.getType() == EMMessage.Type.TXT                                                             //经纪人分享的楼盘
				&& message.getStringAttribute("lfexttype", "0") != null
				&& message.getStringAttribute("lfexttype", "0").equals("3")) {
			msg_type = 8;
		} else if (message.getType() == EMMessage.Type.TXT                                                             //经纪人分享的出租房
				&& message.getStringAttribute("lfexttype", "0") != null
				&& message.getStringAttribute("lfexttype", "0").equals("4")) {
			msg_type = 9;
		} else if (message.getType() != EMMessage.Type.TXT) {
			if (message.getType() == EMMessage.Type.IMAGE) {
				msg_type = 1;
			} else if (message.getType() == EMMessage.Type.LOCATION) {
				msg_type = 3;
			} else if (message.getType() == EMMessage.Type.VOICE) {
				msg_type = 4;
			} else if (message.getType() == EMMessage.Type.VIDEO) {
				msg_type = 2;
			} else if (message.getType() == EMMessage.Type.FILE) {
				msg_type = 5;
			}
		}
		return msg_type;
	}
	
	/**
	 * Builds the one-line preview for a message from the code returned by getImMsgType. Location
	 * (3), file (5) and any unlisted code give an empty string.
	 */
	public static CharSequence getMsgContent(EMMessage message,Context context) {
		CharSequence lastMsgContent = "";
		int imMsgType = getImMsgType(message);
		switch (imMsgType)
        {
            default:
            	lastMsgContent = "";
                break;
                
            case 0:
            	// Code 0 is handled as plain text: the body is cast to TextMessageBody and run
            	// through EaseSmileUtils.getSmiledText, which returns a Spannable.
            	TextMessageBody txtBody = (TextMessageBody)message.getBody();
            	Spannable span = EaseSmileUtils.getSmiledText(context, txtBody.getMessage());
            	lastMsgContent = span;
                break;
                
            case 1:
            	lastMsgContent = "【图片】";
            	break;
            	
            case 3:
                break;
                
            case 4:
            	lastMsgContent = "【语音】";
                break;
                
            case 2:
            	lastMsgContent = "【视频】";
                break;
                
            case 5:
                break;
                
            case 7:
            	// Listing data comes as a JSON object under lfoption. The preview is 【链接】 followed
            	// by the title, area text and sell price, separated by spaces. If the attribute
            	// can't be read, only 【链接】 is shown.
            	try {
            		JSONObject jsonObjectAttribute = message.getJSONObjectAttribute("lfoption");
            		ImHouseModel modelFromJsonObject = ImHouseModel.getModelFromJsonObject(jsonObjectAttribute);
            		lastMsgContent = "【链接】 "+modelFromJsonObject.getTitle()+" "+modelFromJsonObject.getCoveredAreaStr()+" "+modelFromJsonObject.getSellPrice();
				} catch (EaseMobException e) {
					lastMsgContent = "【链接】";
					e.printStackTrace();
				}
                break;
                
            case 8:
            	// Area is shown as a min-max range, so minSpace 80 and maxSpace 120 give "80-120",
            	// followed by the unit price.
            	try {
            		JSONObject jsonObjectAttribute = message.getJSONObjectAttribute("lfoption");
					ImNewHouseModel modelFromJsonObject = ImNewHouseModel.getModelFromJsonObject(jsonObjectAttribute);
					lastMsgContent = "【链接】 "+modelFromJsonObject.estateName+" "+modelFromJsonObject.minSpace+"-"+modelFromJsonObject.maxSpace+" "+modelFromJsonObject.unitPrice;
				} catch (EaseMobException e) {
					lastMsgContent = "【链接】";
					e.printStackTrace();
				}
                
                break;
                
            case 9:
            	// Shows the estate name, area, room layout and unit price, separated by spaces,
            	// with the same 【链接】 fallback.
            	try {
            		JSONObject jsonObjectAttribute = message.getJSONObjectAttribute("lfoption");
            		ImRentHouseModel modelFromJsonObject = ImRentHouseModel.getModelFromJsonObject(jsonObjectAttribute);
            		lastMsgContent = "【链接】 "+modelFromJsonObject.estateName+" "+modelFromJsonObject.houseArea+" "+modelFromJsonObject.houseRoom+" "+modelFromJsonObject.unitPrice;
            	} catch (EaseMobException e) {
            		lastMsgContent = "【链接】";
            		e.printStackTrace();
            	}
            	
            	break;
        }
		
		return lastMsgContent;
	}
	
	/**
	 * Reads sender info from the message's userInfo JSON attribute, and each missing field becomes
	 * an empty string. It returns null for a null message or a null attribute. If reading the
	 * attribute throws, the still-empty bean created at the top is returned instead.
	 */
	public static ImUserBean getGuestImModel(EMMessage message) {
		ImUserBean model = new ImUserBean();
		if(message == null ){
			model = null;
		}else{
			try {
				JSONObject jsonObjectAttribute = message.getJSONObjectAttribute("userInfo");
				if(jsonObjectAttribute != null){
					
					String userInfoAvatarUrl = jsonObjectAttribute.optString("userInfoAvatarUrl", "");
					String identityType = jsonObjectAttribute.optString("identityType", "");
					String guestId = jsonObjectAttribute.optString("guestId", "");
					String imUserName = jsonObjectAttribute.optString("imUserName", "");
					String guestTelPhone = jsonObjectAttribute.optString("guestTelPhone", "");
					
					model.setUserInfoAvatarUrl(userInfoAvatarUrl);
					model.setIdentityType(identityType);
					model.setGuestId(guestId);
					model.setGuestTelPhone(guestTelPhone);
					model.setImUserName(imUserName);
				}else{
					model = null;
				}
			} catch (EaseMobException e) {
				e.printStackTrace();
			}
		}
		return model;
	}
	
	/**
	 * 把字符串时间转换成为Long
	 * @param createDate
	 * @return
	 */
	public static long translateTime2Long(@Nullable  String createDate){
		// Parses a "yyyy-MM-dd HH:mm:ss" string in the default time zone into epoch milliseconds.
		// Null or empty input and unparsable input both fall back to the current time, so callers
		// can't tell these apart from a real timestamp.
		long time ;
		if(TextUtils.isEmpty(createDate)){
			time = Calendar.getInstance().getTime().getTime();
		}else{
			String formatStr ="yyyy-MM-dd HH:mm:ss" ;  
	        // SimpleDateFormat is not thread-safe, so a fresh instance per call keeps concurrent
	        // callers of this static method from sharing one.
	        SimpleDateFormat format = new SimpleDateFormat(formatStr);
	        Date date= null ;  
	        try {
	            date= format.parse(createDate);  
	        } catch (ParseException e) {
	            e.printStackTrace();
	            return  Calendar.getInstance().getTime().getTime();
	        }  
	        time = date.getTime();
		}
		return time ;
	}
	/**
	 * 把字符串时间转换成为date
	 * @param createDate
	 * @return
	 */
	public  static Date translateTime2Date(@Nullable  String createDate){
		// Uses the same pattern as translateTime2Long. Empty input gives the current Date, but an
		// unparsable string gives null rather than the current time.
		Date date ;
		if(TextUtils.isEmpty(createDate)){
			date = new Date();
		}else{
			String formatStr ="yyyy-MM-dd HH:mm:ss" ;  
			SimpleDateFormat format = new SimpleDateFormat(formatStr);
			date= null ;  
			try {
				date= format.parse(createDate);  
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return date;
	}

	/**
	 * Formats epoch milliseconds as a "yyyy-MM-dd" day string in the default time zone; the time
	 * of day is dropped.
	 */
	public static String translateTime2Str(@Nullable Long time){
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date((long)time);
		String format = sf.format(Long.valueOf(date.getTime()));
		return format ;
	}
	
	/**
	 * Takes a snapshot of the logged-in user: photo URL, guest id turned into a string, current IM
	 * user name and phone number. identityType is not set here.
	 */
	public static ImUserBean getUserImUserInfo(){
		ImUserBean model = new ImUserBean();
		model.setUserInfoAvatarUrl(LFUserInfoOps.getUserInfo().getPhotoUrl());
		model.setGuestId(LFUserInfoOps.getGuestId()+"");
		model.setImUserName(LFIMHelper.getInstance().getCurrentUsernName());
		model.setGuestTelPhone(LFUserInfoOps.getUserInfo().getUserPhoneNum());
		return model;
	}
	
	/**
	 * Stamps an outgoing message with the current user's info under userInfo, using the same keys
	 * getGuestImModel reads. identityType is written as 0, while getSystemAgentType falls back to
	 * 1 only when the key is absent. If building the JSON fails partway, the fields already put
	 * are still attached.
	 */
	public static void setImUserInfo2Msg(EMMessage msg){
		ImUserBean model = getUserImUserInfo();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userInfoAvatarUrl", model.getUserInfoAvatarUrl());
			jsonObject.put("identityType", 0);
			jsonObject.put("guestId", model.getGuestId());
			jsonObject.put("imUserName", model.getImUserName());
			jsonObject.put("guestTelPhone", model.getGuestTelPhone());
		} catch (Exception e) {
			e.printStackTrace();
		}
		msg.setAttribute("userInfo", jsonObject);
	}
	
	public static void setUserFrom2Msg(EMMessage msg){
		msg.setAttribute("lfapp", "015");
	}
	
	/**
	 * Adds an em_apns_ext attribute whose em_push_title holds a fixed new-group-message text. On a
	 * JSON error the message is left without it.
	 */
	public static void sendIosPushText(EMMessage message){
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject().put("em_push_title", "您收到了一条新的群消息");
			message.setAttribute("em_apns_ext",jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same as getGuestImModel, including its null results.
	 */
	public static ImUserBean getUserImUserInfoFromMsg(EMMessage msg){
		return getGuestImModel(msg);
	}
	
	/**
	 * Posts a SysMsgModel built with 0 on the default EventBus, where subscribers for that event
	 * type receive it.
	 */
	public static void postSysMsgEvent(){
		EventBus.getDefault().post(new SysMsgModel(0));
	}
	
	/**
	 * Posts a fresh ClickFromOutSide event on the default EventBus.
	 */
	public static void postClickFromOutSide(){
		EventBus.getDefault().post(new ClickFromOutSide());
	}

	/**
	 * 退出群
	 * @param imGroupId im群id
	 */
	public static void exitFromGroup(@NonNull String imGroupId) {
		// Failures are only logged, so callers get no signal that leaving the group failed.
		try {
			EMGroupManager.getInstance().exitFromGroup(imGroupId);
		} catch (EaseMobException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取经纪人类型, 这里说的是系统的经纪人类型，而非外部系统的经纪人类型，默认为1
	 *
	 * @param message
	 * @return
	 */
	public static int getSystemAgentType(EMMessage message){
		// Reads identityType from the userInfo attribute. The value 1 is kept when the key is
		// missing or reading the attribute throws. Messages stamped by setImUserInfo2Msg carry 0.
		int identityType = 1;
		try {
			identityType = message.getJSONObjectAttribute("userInfo").optInt("identityType", 1);
		} catch (EaseMobException e) {
			e.printStackTrace();
		}
		return identityType;
	}

}
