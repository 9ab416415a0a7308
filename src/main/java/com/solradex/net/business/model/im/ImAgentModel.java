/*
 * Minimal agent identity parsed from a JSONObject.
 */
package com.solradex.net.business.model.im;

import java.io.Serializable;

import org.json.JSONObject;

public class ImAgentModel implements Serializable{
    public String agentId;
    public String agentName;
    public String imgUrl;

    /**
     * optString turns missing keys into empty strings, so the fields are non-null. For
     * {"agentId":"7"}, agentName and imgUrl are "". A null object throws NullPointerException.
     */
    public static ImAgentModel getModelFromJsonObject(JSONObject object){
        ImAgentModel model = new ImAgentModel();
        model.agentId = object.optString("agentId", "");
        model.agentName = object.optString("agentName", "");
        model.imgUrl = object.optString("imgUrl", "");
        return model;
    }
}
