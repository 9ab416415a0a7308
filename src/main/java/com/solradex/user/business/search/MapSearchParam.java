/*
 * Parcelable holder for a map query: a longitude and latitude bounding box given by its maximum
 * and minimum corners, plus an integer level. Values pass through a Parcel in the fixed order
 * maxLon, maxLat, minLon, minLat, level.
 */
package com.solradex.user.business.search;

import android.os.Parcel;
import android.os.Parcelable;

public class MapSearchParam implements Parcelable {
    private double maxLon;
    private double maxLat;
    private double minLon;
    private double minLat;
    private int level;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The no-argument constructor leaves every coordinate and the level at zero until the setters
     * run.
     */
    public MapSearchParam() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering one side without
     * the other would assign values to the wrong fields.
     */
    public MapSearchParam(Parcel parcel) {
        this.maxLon = parcel.readDouble();
        this.maxLat = parcel.readDouble();
        this.minLon = parcel.readDouble();
        this.minLat = parcel.readDouble();
        this.level = parcel.readInt();

    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeDouble(maxLon);
        parcel.writeDouble(maxLat);
        parcel.writeDouble(minLon);
        parcel.writeDouble(minLat);
        parcel.writeInt(level);
    }

    /**
     * Required by Parcelable: rebuilds instances through the Parcel constructor and creates arrays
     * of the requested size during unparceling.
     */
    public static final Creator<MapSearchParam> CREATOR = new Creator<MapSearchParam>() {
        @Override
        public MapSearchParam createFromParcel(Parcel source) {
            return new MapSearchParam(source);
        }

        @Override
        public MapSearchParam[] newArray(int size) {
            return new MapSearchParam[size];
        }
    };

    public double getMaxLon() {
        return maxLon;
    }

    public void setMaxLon(double maxLon) {
        this.maxLon = maxLon;
    }

    public double getMaxLat() {
        return maxLat;
    }

    public void setMaxLat(double maxLat) {
        this.maxLat = maxLat;
    }

    public double getMinLon() {
        return minLon;
    }

    public void setMinLon(double minLon) {
        this.minLon = minLon;
    }

    public double getMinLat() {
        return minLat;
    }

    public void setMinLat(double minLat) {
        this.minLat = minLat;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
