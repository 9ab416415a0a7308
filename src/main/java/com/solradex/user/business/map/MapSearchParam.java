/*
 * A parcelable map search area: a longitude and latitude bounding box plus an integer level. It
 * can be passed between Android components, with writeToParcel and the Parcel constructor writing
 * and reading the same five values.
 */
package com.solradex.user.business.map;

import android.os.Parcel;
import android.os.Parcelable;

public class MapSearchParam implements Parcelable {
    private double maxLon;
    private double maxLat;
    private double minLon;
    private double minLat;
    private int    level;

    /**
     * The Android framework calls this to rebuild instances from a Parcel and to allocate typed
     * arrays when a list of them is unparcelled.
     */
    public static final Creator<MapSearchParam> CREATOR = new Creator<MapSearchParam>() {
        @Override
        public MapSearchParam[] newArray(int size) {
            return new MapSearchParam[size];
        }

        @Override
        public MapSearchParam createFromParcel(Parcel source) {
            return new MapSearchParam( source);
        }
    };

    public MapSearchParam() {
    }

    /**
     * The read order must match writeToParcel exactly (maxLon, maxLat, minLon, minLat, level),
     * because a Parcel has no field names; swapping two reads would silently exchange the values.
     */
    public MapSearchParam(Parcel source) {
        maxLon = source.readDouble();
        maxLat = source.readDouble();
        minLon = source.readDouble();
        minLat = source.readDouble();
        level = source.readInt();
    }


    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the contract that the Parcel constructor relies on; add any new field
        // at the same position in both places.
        dest.writeDouble(maxLon);
        dest.writeDouble(maxLat);
        dest.writeDouble(minLon);
        dest.writeDouble(minLat);
        dest.writeInt(level);

    }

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
