/*
 * Gathers the extension attributes of a received EMMessage into one object. getInstance reads the
 * cmdType, status and lfexttype strings, defaulting each to "", and hands the lfoption JSON
 * attribute to TransmittedMegEntity.getInstance, so lfoption is null when that attribute is
 * missing or unreadable. toString renders the object as indented JSON with Jackson.
 */
package com.solradex.im.business.model;

import com.easemob.chat.EMMessage;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;

/**
 * 从IM消息中读取的扩展属性
 */

public class TransmittedMeg {

    /**
     * 返回 “” 对于不具备此属性的消息
     */
    public String cmdType;
    /**
     * 扩展消息类型，1：二手房源 3：新房房源 4：出租房源
     */
    public String lfexttype;
    /**
     * lfoption 属性解析出的对象，没有该属性时为 null
     */
    public TransmittedMegEntity lfoption;
    /**
     * cmd 消息的状态
     */
    public String status;

    public static TransmittedMeg getInstance(EMMessage message) {
        TransmittedMeg meg = new TransmittedMeg();
        meg.cmdType = message.getStringAttribute("cmdType", "");
        meg.status = message.getStringAttribute("status", "");
        meg.lfexttype = message.getStringAttribute("lfexttype", "");
        // The result may be null, so callers must check lfoption before reading house fields.
        meg.lfoption = TransmittedMegEntity.getInstance(message);
        return meg;
    }


    /**
     * 用 Jackson 转为格式化的 JSON 字符串
     */
    @Override
    public String toString() {

        String json = "";

        ObjectMapper mMapper = new ObjectMapper();

        //for pretty print
        ObjectWriter objectWriter = mMapper.writer().withDefaultPrettyPrinter();

        try {

            json = objectWriter.writeValueAsString(this);

        } catch (JsonProcessingException e) {
            // If serialization fails, the stack trace is printed and the initial empty string is
            // returned.
            e.printStackTrace();
        }


        return json;


    }
}
