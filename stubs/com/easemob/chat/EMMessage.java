/*
 * Stand-in for the Easemob 2.x IM SDK's com.easemob.chat.EMMessage, which no registry serves: a
 * chat message held in memory by the stand-in chat manager, with its extension attributes.
 */
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class EMMessage {

    public enum Type {
        TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE
    }

    public enum Direct {
        SEND, RECEIVE
    }

    private static final AtomicLong SEQUENCE = new AtomicLong();

    public Direct direct = Direct.SEND;

    private final String msgId;
    private final Type type;
    private final MessageBody body;
    private final Map<String, Object> attributes = new HashMap<>();
    String from;
    String to;
    boolean group;
    long msgTime;
    boolean unread;
    private boolean delivered;
    private boolean acked;

    private EMMessage(Type type, MessageBody body, String to) {
        this.msgId = System.currentTimeMillis() + "-" + SEQUENCE.incrementAndGet();
        this.type = type;
        this.body = body;
        this.to = to;
        this.from = EMChatManager.getInstance().currentUser();
        this.msgTime = System.currentTimeMillis();
    }

    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(Type.TXT, new TextMessageBody(content), username);
    }

    public String getMsgId() {
        return msgId;
    }

    public Type getType() {
        return type;
    }

    public MessageBody getBody() {
        return body;
    }

    public String getFrom() {
        return from;
    }

    /**
     * The id of the conversation the message belongs to: the group, or the other party.
     */
    public String getUserName() {
        return group || direct == Direct.SEND ? to : from;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setDelivered(boolean delivered) {
        this.delivered = delivered;
    }

    public void setAcked(boolean acked) {
        this.acked = acked;
    }

    public synchronized void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public synchronized void setAttribute(String key, JSONObject value) {
        attributes.put(key, value);
    }

    public synchronized String getStringAttribute(String key, String defaultValue) {
        Object value = attributes.get(key);
        return value == null ? defaultValue : value.toString();
    }

    public synchronized JSONObject getJSONObjectAttribute(String key) throws EaseMobException {
        Object value = attributes.get(key);
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }
        if (value == null) {
            throw new EaseMobException("attribute " + key + " not found");
        }
        try {
            return new JSONObject(value.toString());
        } catch (JSONException e) {
            throw new EaseMobException("attribute " + key + " is not a JSON object");
        }
    }
}
