/*
 * Serializable card data for a new-house listing, built from a JSON message. ImAgentModel stores
 * it through setImNewHouseModel.
 */
package com.solradex.plug.core.model.im;

import java.io.Serializable;

import org.json.JSONObject;

public class ImNewHouseModel implements Serializable {
    public String imageUrl;
    public String estateName;
    public String unitPrice;
    public String districtName;
    public String townName;
    public String minSpace;
    public String maxSpace;
    public long subEstateId;

    /**
     * Each string field falls back to "" and subEstateId to -1 when its key is absent. For
     * example, {"estateName":"A"} yields estateName "A", every other string "" and subEstateId -1.
     * A null obj throws NullPointerException.
     */
    public static ImNewHouseModel getModelFromJsonObject(JSONObject obj) {
        ImNewHouseModel model = new ImNewHouseModel();
        model.imageUrl = obj.optString(ImConstant.imageUrl, "");
        model.estateName = obj.optString(ImConstant.estateName, "");
        model.unitPrice = obj.optString(ImConstant.unitPrice, "");
        model.districtName = obj.optString(ImConstant.districtName, "");
        model.townName = obj.optString(ImConstant.townName, "");
        model.minSpace = obj.optString(ImConstant.minSpace, "");
        model.maxSpace = obj.optString(ImConstant.maxSpace, "");
        // optLong returns -1 when the key is missing or cannot be read as a number, so -1 means
        // "no sub-estate id".
        model.subEstateId = obj.optLong(ImConstant.subEstateId, -1L);
        return model;
    }
}
