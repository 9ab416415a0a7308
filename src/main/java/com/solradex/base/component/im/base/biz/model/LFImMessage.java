/*
 * EventBus event naming the sender and receiver of a new chat message.
 */
package com.solradex.base.component.im.base.biz.model;

public class LFImMessage {

	public String fromChatUserName;
	public String toChatUserName;
	public String statusType;

}
