/*
 * String keys layered on top of the inherited EaseConstant values, so callers can reach both sets
 * through one class. They cover account-state reasons, fixed conversation-list entries, a robot
 * message attribute and broadcast action names.
 */
package com.solradex.im.constant;

public class EMConstant extends EaseConstant{
    /**
     * 账号在别处登录
     */
    public static final String ACCOUNT_CONFLICT = "conflict";

    /**
     * 账号已经被移除
     */
    public static final String ACCOUNT_REMOVED = "account_removed";

	/*
	 * 会话列表中添加有新朋友和群聊
	 */
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    /**
     * Further fixed list-entry identifiers in the same set as NEW_FRIENDS_USERNAME.
     */
    public static final String GROUP_USERNAME = "item_groups";
    public static final String CHAT_ROBOT = "item_robots";
    /**
     * 聊天室
     */
    public static final String CHAT_ROOM = "item_chatroom";

    /**
     * 消息类型 -- 机器人
     */
    public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";

    /**
     * action：群组发生改变
     */
    public static final String ACTION_GROUP_CHANAGED = "action_group_changed";
    /**
     * action：联系人发生改变
     */
    public static final String ACTION_CONTACT_CHANAGED = "action_contact_changed";
}
