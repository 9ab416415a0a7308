/*
 * Holds a plate's id, name and coordinate bound from JSON, along with level, visibility and
 * selection state; the JsonIgnore fields stay out of JSON. As a Parcelable it carries only id,
 * name, latitude, longitude and bizType, so every other field comes back at its default after a
 * parcel round trip.
 */
package com.solradex.base.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.solradex.base.model.Coordinate;

import java.io.Serializable;

public class PlateInfo implements Parcelable, Serializable {

    @JsonProperty("id")
    private int plateId;

    @JsonProperty("name")
    private String plateName;

    @JsonProperty("lat")
    private double plateLat;

    @JsonProperty("lon")
    private double plateLon;

    /**
     * Excluded from JSON but included in the parcel, so its value comes from setBizType and
     * carries across a parcel copy.
     */
    @JsonIgnore
    private int bizType;
    /**
     * Not parceled, so a copy made from a Parcel reads 0 for both levels.
     */
    private float secondHouseLevel;
    private float newHouseLevel;
    /**
     * Whether the plate is listed for second-hand and new houses; shown unless the server says 0.
     */
    private int secondHouseVisible = 1;
    private int newHouseVisible = 1;
    /**
     * Selection state kept on the shared city data: select is the applied choice, operatorSelect
     * the choice being edited.
     */
    @JsonIgnore
    private boolean select;
    @JsonIgnore
    private boolean operatorSelect;

    public int getPlateId() {
        return plateId;
    }

    public String getPlateName() {
        return plateName;
    }

    public double getPlateLat() {
        return plateLat;
    }

    public double getPlateLon() {
        return plateLon;
    }

    public void setPlateId(int plateId) {
        this.plateId = plateId;
    }

    public void setPlateName(String plateName) {
        this.plateName = plateName;
    }

    public void setPlateLat(double plateLat) {
        this.plateLat = plateLat;
    }

    public void setPlateLon(double plateLon) {
        this.plateLon = plateLon;
    }

    @JsonIgnore
    public int getBizType() {
        return bizType;
    }

    @JsonIgnore
    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public float getSecondHouseLevel() {
        return secondHouseLevel;
    }

    public void setSecondHouseLevel(float secondHouseLevel) {
        this.secondHouseLevel = secondHouseLevel;
    }

    public float getNewHouseLevel() {
        return newHouseLevel;
    }

    public void setNewHouseLevel(float newHouseLevel) {
        this.newHouseLevel = newHouseLevel;
    }

    /**
     * Neither visibility value has a setter, so callers can read them but not change them.
     */
    public int getSecondHouseVisible() {
        return secondHouseVisible;
    }

    public int getNewHouseVisible() {
        return newHouseVisible;
    }

    @JsonIgnore
    public boolean isSelect() {
        return select;
    }

    @JsonIgnore
    public void setSelect(boolean select) {
        this.select = select;
    }

    @JsonIgnore
    public boolean isOperatorSelect() {
        return operatorSelect;
    }

    @JsonIgnore
    public void setOperatorSelect(boolean operatorSelect) {
        this.operatorSelect = operatorSelect;
    }

    /**
     * Builds a new Coordinate on every call from the current latitude and longitude; JsonIgnore
     * keeps it from being written as a JSON property.
     */
    @JsonIgnore
    public Coordinate getPlateCoordinate() {
        return new Coordinate(getPlateLat(), getPlateLon());
    }

    /**
     * Delegates to isValidCoordinate on a fresh Coordinate, so the rule for what counts as valid
     * lives in that class.
     */
    @JsonIgnore
    public boolean isCoordinateOk() {
        Coordinate coordinate = new Coordinate(getPlateLat(), getPlateLon());
        return coordinate.isValidCoordinate();
    }


    public PlateInfo() {
    }

    @Override
    @JsonIgnore
    public int describeContents() {
        return 0;
    }


    /**
     * Reads the fields in exactly the order writeToParcel writes them (int, string, two doubles,
     * int); changing the order on either side would misread the data.
     */
    @JsonIgnore
    public PlateInfo(Parcel source) {
        plateId = source.readInt();
        plateName = source.readString();
        plateLat = source.readDouble();
        plateLon = source.readDouble();
        bizType = source.readInt();
    }

    @Override
    @JsonIgnore
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(plateId);
        dest.writeString(plateName);
        dest.writeDouble(plateLat);
        dest.writeDouble(plateLon);
        dest.writeInt(bizType);
    }


    /**
     * Android uses this static CREATOR to rebuild PlateInfo objects and arrays from a Parcel.
     */
    @JsonIgnore
    public static final Creator<PlateInfo> CREATOR = new Creator<PlateInfo>() {
        @Override
        public PlateInfo[] newArray(int size) {
            return new PlateInfo[size];
        }

        @Override
        public PlateInfo createFromParcel(Parcel source) {
            return new PlateInfo(source);
        }
    };
}
