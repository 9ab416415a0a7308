/*
 * Snapshot of a pass-through message. It holds three string attributes, each "" when absent, plus
 * the house payload parsed by TransmittedMegEntity. toString gives a pretty-printed Jackson JSON
 * form.
 */
package com.solradex.im.model;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.hyphenate.chat.EMMessage;

/**
 * 第三方透传消息实体
 */

public class TransmittedMeg {
    public String cmdType;
    public String status;
    public String lfexttype;
    public TransmittedMegEntity lfoption;

    public static TransmittedMeg getInstance(EMMessage msg){
        TransmittedMeg transmittedMeg = new TransmittedMeg();
        transmittedMeg.cmdType = msg.getStringAttribute("cmdType","");
        transmittedMeg.status = msg.getStringAttribute("status","");
        transmittedMeg.lfexttype = msg.getStringAttribute("lfexttype","");
        // Null when the message has no readable lfoption attribute.
        transmittedMeg.lfoption = TransmittedMegEntity.getInstance(msg);
        return transmittedMeg;
    }

    /**
     * On a Jackson failure the stack trace is printed and "" is returned.
     */
    @Override
    public String toString() {
        String value = "";
        ObjectMapper om = new ObjectMapper();
        ObjectWriter ow = om.writer().withDefaultPrettyPrinter();
        try {
            value = ow.writeValueAsString(this);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return value;
    }
}
