/*
 * Integer codes 0 to 11 for each kind of chat item. They cover text, media, location, voice, file
 * and command messages, plus house listings, an agent invite box and big emoji. Fields in an
 * interface are implicitly public, static and final, so the modifiers here add nothing.
 */
package com.solradex.im.constant;

public interface ImMsgType {
    /**
     * 文字
     */
    public final static int TXT = 0;
    /**
     * 图片
     */
    public final static int IMAGE = 1;
    /**
     * 视频
     */
    public final static int VIDEO = 2;
    /**
     * 地理位置
     */
    public final static int LOCATION = 3;
    /**
     * 语音
     */
    public final static int VOICE = 4;
    /**
     * 文件
     */
    public final static int FILE = 5;
    /**
     * 透传消息
     */
    public final static int CMD = 6;
    /**
     * 房源消息
     */
    public final static int HOUSE_ITEM = 7;
    /**
     * 新房列表item
     */
    public final static int HOUSE_NEW_ITEM = 8;
    /**
     * 租房列表item
     */
    public final static int HOUSE_RENT_ITEM = 9;
    /**
     * 经纪人邀请框
     */
    public final static int AGENT_INVI_ITEM = 10;
    /**
     * 大表情
     */
    public final static int TXT_BIG_EMOJI = 11;

}
