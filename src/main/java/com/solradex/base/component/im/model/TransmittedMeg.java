/*
 * Builds a pass-through chat message model from a chat message's attributes and renders it as
 * pretty-printed JSON. getInstance reads three string attributes, each defaulting to an empty
 * string. It hands the nested option object to TransmittedMegEntity.getInstance, which returns
 * null when that attribute cannot be read, so lfoption may be null.
 */
package com.solradex.base.component.im.model;

import com.easemob.chat.EMMessage;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;

/**
 * 透传消息
 */

public class TransmittedMeg {

    public String cmdType;
    public String status;
    public String lfexttype;
    public TransmittedMegEntity lfoption;

    /**
     * 透传消息 工厂类
     */
    public static TransmittedMeg getInstance(EMMessage msg) {

        TransmittedMeg meg = new TransmittedMeg();
        meg.cmdType = msg.getStringAttribute("cmdType", "");
        meg.status = msg.getStringAttribute("status", "");
        meg.lfexttype = msg.getStringAttribute("lfexttype", "");
        meg.lfoption = TransmittedMegEntity.getInstance(msg);

        return meg;
    }

    @Override
    public String toString() {

        String s = "";
        ObjectMapper mapper = new ObjectMapper();
        ObjectWriter ow = mapper.writer().withDefaultPrettyPrinter();

        try {
            // Jackson serializes the public fields, including lfoption; on failure the stack trace
            // is printed and the empty string set above is returned.
            s = ow.writeValueAsString(this);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }

        return s;
    }
}
