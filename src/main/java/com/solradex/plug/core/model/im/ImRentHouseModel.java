/*
 * Serializable card data for a rental listing, built from a JSON message. ImAgentModel stores it
 * through setImRentHouseModel, which also marks comeFrom as rent.
 */
package com.solradex.plug.core.model.im;

import java.io.Serializable;

import org.json.JSONObject;

public class ImRentHouseModel implements Serializable {
    public String imageUrl;
    public String estateName;
    public String unitPrice;
    public String orientation;
    public String houseArea;
    public String houseId;
    public String houseRoom;

    /**
     * Every field is read as a string through the ImConstant keys and falls back to "" when its
     * key is absent. houseId stays text even if the JSON holds a number, and the method never
     * returns a partly null model unless obj itself is null.
     */
    public static ImRentHouseModel getModelFromJsonObject(JSONObject obj) {
        ImRentHouseModel model = new ImRentHouseModel();
        model.houseId = obj.optString(ImConstant.houseId, "");
        model.imageUrl = obj.optString(ImConstant.imageUrl, "");
        model.estateName = obj.optString(ImConstant.estateName, "");
        model.unitPrice = obj.optString(ImConstant.unitPrice, "");
        model.orientation = obj.optString(ImConstant.orientation, "");
        model.houseArea = obj.optString(ImConstant.houseArea, "");
        model.houseRoom = obj.optString(ImConstant.houseRoom, "");
        return model;
    }
}
