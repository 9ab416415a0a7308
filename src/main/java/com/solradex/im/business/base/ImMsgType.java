/*
 * Integer codes for message types; 0 to 6 are standard kinds and 7 to 9 are house-related
 * extensions.
 */
package com.solradex.im.business.base;

/**
 * 消息类型
 */
public interface ImMsgType {
    int TXT = 0;
    int IMAGE = 1;
    int VIDEO = 2;
    int LOCATION = 3;
    int VOICE = 4;
    int IMFILE = 5;
    int CMD = 6;





    //扩展消息
    int HOUSE_ITEM = 7;
    int HOUSE_NEW_ITEM = 8;
    int HOUSE_RENT_ITEM = 9;

}
