package com.solradex.im;

/************************************************************
 *                                   _             ooo		*
 *                                  (.)            ooo		*
 *                                _______         ooo		*
 *                              .'       '.      ooo		*
 *                             |  O     O  |     ooo		*
 *                             |     ^     |     ooo		*
 *                             |    ___    |    ooo 		*
 *                             '.  ._._.  .'   ooo  		*
 *                               '._____.'	ooo			*
 *************************************************************
 *                                              			*
 *                	环信常量类                              *
 *                                              			*
 ************************************************************/

public class EMConstant extends EaseConstant {

	/* 新朋友 */
	public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
	
	/* 群组 */
	public static final String GROUP_USERNAME = "item_groups";
	
	/* 聊天室 */
	public static final String CHAT_ROOM = "item_chatroom";
	
	/* Robot 对话框 */
	public static final String CHAT_ROBOT = "item_robots";

	/* 消息属性 机器人菜单 */
	public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";
	
	/* 账号在别处登录 */
	public static final String ACCOUNT_CONFLICT = "conflict";
	
	/* 账号被移除 */
	public static final String ACCOUNT_REMOVED = "account_removed";
	
	/*
	 * 联系人变动
	 * 1、黑名单
	 * 2、好友关系
	 */
	public static final String ACTION_CONTACT_CHANAGED = "action_contact_changed";

	/**
	 * 群聊变动通知
	 */
	public static final String ACTION_GROUP_CHANAGED = "action_group_changed";
}
