package com.solradex.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A search keyword hit (estate, plate, metro...) as returned by the keyword search; travels between
 * screens as a Parcelable.
 */
public class Keyword implements Parcelable {

    /**
     * A no-argument constructor is kept alongside the Parcel constructor so the JSON mapper can
     * create instances.
     */
    public Keyword() {
    };
    @JsonProperty
    private String keyword; // 描述

    @JsonProperty
    private String markName; // 备注名

    @JsonProperty
    private String address; // 地址

    @JsonProperty
    private double lat;

    @JsonProperty
    private double lon;

    @JsonProperty
    private int subEstateId;
    @JsonProperty
    private int showId;
    /**
     * 类型：
     * 3: 地铁
     */
    @JsonProperty
    private int type;

    /**
     * bizType and cityId are excluded from JSON but still travel through the Parcel.
     */
    @JsonIgnore
    private int bizType;

    @JsonProperty
    private float houseLevel;

    @JsonIgnore
    private int cityId;

    @JsonIgnore
    @Override
    public int describeContents() {
        return 0;
    }

    @JsonIgnore
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(keyword);
        dest.writeString(markName);
        dest.writeString(address);
        dest.writeDouble(lat);
        dest.writeDouble(lon);
        dest.writeInt(subEstateId);
        dest.writeInt(showId);
        dest.writeInt(type);
        dest.writeInt(bizType);
        dest.writeFloat(houseLevel);
        dest.writeInt(cityId);
    }

    @JsonIgnore
    public Keyword(Parcel in) {
        keyword = in.readString();
        markName = in.readString();
        address = in.readString();
        lat = in.readDouble();
        lon = in.readDouble();
        subEstateId = in.readInt();
        showId = in.readInt();
        type = in.readInt();
        bizType = in.readInt();
        houseLevel = in.readFloat();
        cityId = in.readInt();
    }

    @JsonIgnore
    public static final Parcelable.Creator<Keyword> CREATOR = new Parcelable.Creator<Keyword>() {
        public Keyword[] newArray(int size) {
            return new Keyword[size];
        }

        public Keyword createFromParcel(Parcel in) {
            return new Keyword(in);
        }
    };

    /**
     * Validity is decided by Coordinate from the current lat and lon. Unset fields default to 0.
     */
    @JsonIgnore
    public boolean isCoordinateOk() {
        Coordinate coordinate = new Coordinate(getLat(), getLon());
        return coordinate.isValidCoordinate();
    }

    public String getKeyword() {
        return keyword;
    }

    public String getAddress() {
        return address;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public int getSubEstateId() {
        return subEstateId;
    }

    public String getMarkName() {
        return markName;
    }

    public void setMarkName(String markName) {
        this.markName = markName;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setSubEstateId(int subEstateId) {
        this.subEstateId = subEstateId;
    }

    public int getShowId() {
        return showId;
    }

    public void setShowId(int showId) {
        this.showId = showId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @JsonIgnore
    public int getBizType() {
        return bizType;
    }

    @JsonIgnore
    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public float getHouseLevel() {
        return houseLevel;
    }

    public void setHouseLevel(float houseLevel) {
        this.houseLevel = houseLevel;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }
}
