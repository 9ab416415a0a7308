/*
 * Holds one rental listing for an IM house list; the static factory builds it from a JSON object
 * and callers read it through the getters. Every field is a String, and the factory fills all ten
 * of them, using "" for any key that is absent. The renovation value is stored exactly as received
 * and is only rewritten when read, so the raw dash placeholder survives serialization.
 */
package com.solradex.net.business.model.im;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * im 租房列表的房子信息
 */
public class ImRentHouseItem implements Serializable
{
    /**
     * Filled from the JSON key of the same name by getModelFromJsonObject.
     */
    private String houseId;// string 房id
    private String imageUrl;// 房子图片url
    private String estateName;// string 楼盘名
    private String unitPrice;// string 租房租金
    private String orientation;// string 朝向
    private String houseArea;// string 面积
    private String houseRoom;// string 户型
    private String renovation;// string 装修
    private String houseDescription;// string 房子描述信息
    private String houseFrom;// 房源来源

    public String getHouseId()
    {
        return houseId;
    }

    public void setHouseId(String houseId)
    {
        this.houseId = houseId;
    }

    public String getImageUrl()
    {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl)
    {
        this.imageUrl = imageUrl;
    }

    public String getEstateName()
    {
        return estateName;
    }

    public void setEstateName(String estateName)
    {
        this.estateName = estateName;
    }

    public String getUnitPrice()
    {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice)
    {
        this.unitPrice = unitPrice;
    }

    public String getOrientation()
    {
        return orientation;
    }

    public void setOrientation(String orientation)
    {
        this.orientation = orientation;
    }

    public String getHouseArea()
    {
        return houseArea;
    }

    public void setHouseArea(String houseArea)
    {
        this.houseArea = houseArea;
    }

    public String getHouseRoom()
    {
        return houseRoom;
    }

    public void setHouseRoom(String houseRoom)
    {
        this.houseRoom = houseRoom;
    }

    public String getRenovation()
    {
        // Both dash spellings are placeholders for missing renovation data, so the caller gets ""
        // instead. Any other value, including a null set through the setter, is returned
        // unchanged.
        if ("--".equals(renovation) || "- -".equals(renovation)) return "";
        else return renovation;
    }

    public void setRenovation(String renovation)
    {
        this.renovation = renovation;
    }

    public String getHouseDescription()
    {
        return houseDescription;
    }

    public void setHouseDescription(String houseDescription)
    {
        this.houseDescription = houseDescription;
    }

    public String getHouseFrom()
    {
        return houseFrom;
    }

    public void setHouseFrom(String houseFrom)
    {
        this.houseFrom = houseFrom;
    }

    /**
     * Throws NullPointerException when jsonObject is null, because optString is called on it
     * directly. The direct field writes and the setter calls used for the last three keys have the
     * same effect, since those setters only assign.
     */
    public static ImRentHouseItem getModelFromJsonObject(JSONObject jsonObject)
    {
        ImRentHouseItem item = new ImRentHouseItem();
        item.houseId = jsonObject.optString("houseId", "");
        item.imageUrl = jsonObject.optString("imageUrl", "");
        item.estateName = jsonObject.optString("estateName", "");
        // optString turns a non-string value into its text, so a JSON number 3500 arrives as
        // "3500"; a missing key gives "".
        item.unitPrice = jsonObject.optString("unitPrice", "");
        item.orientation = jsonObject.optString("orientation", "");
        item.houseArea = jsonObject.optString("houseArea", "");
        item.houseRoom = jsonObject.optString("houseRoom", "");
        item.setRenovation(jsonObject.optString("renovation", ""));
        item.setHouseFrom(jsonObject.optString("houseFrom", ""));
        item.setHouseDescription(jsonObject.optString("houseDescription", ""));
        return item;
    }
}
