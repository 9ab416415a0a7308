/*
 * Describes one floor plan of a sub-estate: image key, thumbnail, name, price, area, orientation,
 * room counts, memo, property type and renovation. The class offers getters only, and none of its
 * own code assigns the fields. Reference-typed fields have no defaults and may return null, while
 * propertyType and renovation are ints and read 0 when unset.
 */
package com.solradex.user.business.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 户型实体类
 */
public class HouseTypeImageModel implements Serializable {

    private Integer id;

    private Integer subEstateId;

    private String imgKey;

    private String thumbnail;

    private String name;

    /**
     * Price and area are BigDecimal values. BigDecimal.equals also compares scale, so 1.0 and 1.00
     * are not equal under equals, although compareTo treats them as equal.
     */
    private BigDecimal price;

    private BigDecimal spaceArea;

    private Integer orientation;

    private Integer balconySum;

    private Integer bedRoomSum;

    private Integer livingRoomSum;

    private Integer wcSum;

    private String memo;

    private int propertyType;

    private int renovation;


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
