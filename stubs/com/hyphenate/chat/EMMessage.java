/*
 * Stand-in for the Hyphenate (Easemob 3.x) IM SDK's com.hyphenate.chat.EMMessage, which cannot be
 * loaded here: a chat message held in memory by the stand-in chat manager, with its extension
 * attributes.
 */
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class EMMessage {

    public enum Type {
        TXT, IMAGE, VIDEO, LOCATION, VOICE, CMD
    }

    public enum Direct {
        SEND, RECEIVE
    }

    public enum ChatType {
        Chat, GroupChat
    }

    public enum Status {
        CREATE, SUCCESS, FAIL
    }

    private static final AtomicLong SEQUENCE = new AtomicLong();

    private final String msgId;
    private Type type;
    private final EMMessageBody body;
    private final Map<String, Object> attributes = new HashMap<>();
    Direct direct = Direct.SEND;
    ChatType chatType = ChatType.Chat;
    Status status = Status.CREATE;
    String from;
    String to;
    long msgTime;
    boolean unread;
    private boolean acked;
    private boolean deliverAcked;

    private EMMessage(Type type, EMMessageBody body, String to) {
        this.msgId = System.currentTimeMillis() + "-" + SEQUENCE.incrementAndGet();
        this.type = type;
        this.body = body;
        this.to = to;
        this.from = EMClient.getInstance().currentUser();
        this.msgTime = System.currentTimeMillis();
    }

    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(Type.TXT, new EMTextMessageBody(content), username);
    }

    public static EMMessage createVoiceSendMessage(String filePath, int timeLength, String username) {
        // Here the body is only text for toString. The Hyphenate SDK gives an EMVoiceMessageBody
        // that holds the file and its length to read back, and the image, location and video
        // factories below differ from it in the same way. They also ignore sendOriginalImage and
        // imageThumbPath.
        return new EMMessage(Type.VOICE, new FileBody("voice", filePath + " " + timeLength + "s"), username);
    }

    public static EMMessage createImageSendMessage(String filePath, boolean sendOriginalImage, String username) {
        return new EMMessage(Type.IMAGE, new FileBody("image", filePath), username);
    }

    public static EMMessage createLocationSendMessage(double latitude, double longitude, String locationAddress, String username) {
        return new EMMessage(Type.LOCATION, new FileBody("location", locationAddress + " (" + latitude + "," + longitude + ")"), username);
    }

    public static EMMessage createVideoSendMessage(String videoFilePath, String imageThumbPath, int timeLength, String username) {
        return new EMMessage(Type.VIDEO, new FileBody("video", videoFilePath + " " + timeLength + "s"), username);
    }

    public String getMsgId() {
        return msgId;
    }

    public Type getType() {
        return type;
    }

    void setType(Type type) {
        this.type = type;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public Direct direct() {
        return direct;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public Status status() {
        return status;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    /**
     * The id of the conversation the message belongs to: the group, or the other party.
     */
    public String getUserName() {
        return chatType == ChatType.GroupChat || direct == Direct.SEND ? to : from;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setAcked(boolean acked) {
        this.acked = acked;
    }

    public void setDeliverAcked(boolean deliverAcked) {
        this.deliverAcked = deliverAcked;
    }

    public synchronized void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public synchronized void setAttribute(String key, boolean value) {
        attributes.put(key, value);
    }

    public synchronized void setAttribute(String key, JSONObject value) {
        attributes.put(key, value);
    }

    public synchronized String getStringAttribute(String key, String defaultValue) {
        Object value = attributes.get(key);
        return value == null ? defaultValue : value.toString();
    }

    public synchronized boolean getBooleanAttribute(String key, boolean defaultValue) {
        Object value = attributes.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value == null ? defaultValue : Boolean.parseBoolean(value.toString());
    }

    public synchronized JSONObject getJSONObjectAttribute(String key) throws HyphenateException {
        Object value = attributes.get(key);
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }
        if (value == null) {
            throw new HyphenateException("attribute " + key + " not found");
        }
        try {
            return new JSONObject(value.toString());
        } catch (JSONException e) {
            throw new HyphenateException("attribute " + key + " is not a JSON object");
        }
    }

    /**
     * Body of the non-text messages: the file or place it names.
     */
    private static final class FileBody extends EMMessageBody {
        private final String kind;
        private final String content;

        FileBody(String kind, String content) {
            this.kind = kind;
            this.content = content;
        }

        @Override
        public String toString() {
            return kind + ":" + content;
        }
    }
}
