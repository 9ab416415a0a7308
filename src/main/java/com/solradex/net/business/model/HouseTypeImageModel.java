/*
 * Describes one floor-plan image for an estate: image key and thumbnail, name, price and area,
 * orientation, room counts, memo, title type and renovation code. Only getters are declared and no
 * method in the class assigns a field, so values reach it from outside these accessors.
 */
package com.solradex.net.business.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class HouseTypeImageModel implements Serializable {

    /**
     * Boxed fields may be null; unboxing getId or a room count into an int at a call site would
     * throw NullPointerException.
     */
    private Integer id;
    private Integer subEstateId;
    private String imgKey;
    private String thumbnail;
    private String name;
    /**
     * Null when absent; BigDecimal keeps the exact decimal value for price and area.
     */
    private BigDecimal price;
    private BigDecimal spaceArea;
    private Integer orientation;
    private Integer balconySum;
    private Integer bedRoomSum;
    private Integer livingRoomSum;
    private Integer wcSum;
    private String memo;
    /**
     * Primitive, so an unset value reads 0, the same as the listed code for a plan with a property
     * certificate.
     */
    private int propertyType; // 产权类型（房产证户型0，无产证户型1， 挂证户型2）
    /**
     * Likewise an unset value reads 0, the same as the empty-house code.
     */
    private int renovation; //装修：0 空房 1 精装修（毛坯房） 2 简装修 3 精装修（豪装）

    public Integer getId() {
        return id;
    }

    public Integer getSubEstateId() {
        return subEstateId;
    }

    public String getImgKey() {
        return imgKey;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getName() {
        return name;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public BigDecimal getSpaceArea() {
        return spaceArea;
    }

    public Integer getOrientation() {
        return orientation;
    }

    public Integer getBalconySum() {
        return balconySum;
    }

    public Integer getBedRoomSum() {
        return bedRoomSum;
    }

    public Integer getLivingRoomSum() {
        return livingRoomSum;
    }

    public Integer getWcSum() {
        return wcSum;
    }

    public String getMemo() {
        return memo;
    }

    public int getPropertyType() {
        return propertyType;
    }

    public int getRenovation() {
        return renovation;
    }
}
