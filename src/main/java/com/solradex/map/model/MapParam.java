/*
 * Parcelable bundle of map start parameters: origin, map type, an id, a coordinate, a zoom level
 * and a business value. Instances come from the Builder or the public constructor. They cross
 * component boundaries through writeToParcel and CREATOR, which rebuilds them with the protected
 * Parcel constructor.
 */
package com.solradex.map.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MapParam implements Parcelable {
    public static final String KEY = "key";
    /**
     * These are source-retention marker annotations; they are dropped at compile time and place no
     * check on the int values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FROM {
    }
    public static final int FROM_NO = 0; //默认
    public static final int FROM_LIST = 1;//从列表交互二级地图

    @Retention(RetentionPolicy.SOURCE)
    public @interface TYPE {
    }

    /**
     * Map type codes 0 to 6, stored in type.
     */
    public static final int TYPE_CITY = 0; //城市
    public static final int TYPE_METRO_LINE = 1;//地铁线路
    public static final int TYPE_METRO_STATION = 2;//地铁站
    public static final int TYPE_DISTRICT = 3;//区划
    public static final int TYPE_PLATE = 4;//板块
    public static final int TYPE_AREA = 5;//片区
    public static final int TYPE_NEAR = 6;//周边

    @Retention(RetentionPolicy.SOURCE)
    public @interface BUSINESS {
    }


    private int from;// 从哪里过来 列表还是默认
    private int type;// 地图类型
    private int id;// id
    private double lat;// lat
    private double lng;// lng
    private float level;// level
    private int business;// 业务类型

    public int getFrom() {
        return from;
    }

    public int getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public float getLevel() {
        return level;
    }

    public int getBusiness() {
        return business;
    }

    public void setBusiness(int business) {
        this.business = business;
    }


    public MapParam(int from, int type, int id, double lat, double lng, float level, int business) {
        this.from = from;
        this.type = type;
        this.id = id;
        this.lat = lat;
        this.lng = lng;
        this.level = level;
        this.business = business;
    }

    /**
     * Fields left unset keep Java defaults: type 0 (TYPE_CITY), id 0, coordinates 0.0 and level 0.
     * Example: new Builder().setType(TYPE_METRO_STATION).setId(12).build() gives from FROM_NO and
     * business 0.
     */
    public static class Builder {
        private int from;// 从哪里过来 列表还是默认
        private int type;// 地图类型
        private int id;// id
        private double lat;// lat
        private double lng;// lng
        private float level;// level
        private int business;// 业务类型

        public Builder() {
            this.from = FROM_NO;
            this.business = 0;
        }

        public Builder setFrom(int from) {
            this.from = from;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setId(int id) {
            this.id = id;
            return this;
        }

        public Builder setLat(double lat) {
            this.lat = lat;
            return this;
        }

        public Builder setLng(double lng) {
            this.lng = lng;
            return this;
        }

        public Builder setLevel(float level) {
            this.level = level;
            return this;
        }

        public Builder setBusiness(int business) {
            this.business = business;
            return this;
        }

        public MapParam build() {
            return new MapParam(from, type, id, lat, lng, level, business);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.from);
        dest.writeInt(this.type);
        dest.writeInt(this.id);
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lng);
        dest.writeFloat(this.level);
        dest.writeInt(this.business);
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them.
     */
    protected MapParam(Parcel in) {
        this.from = in.readInt();
        this.type = in.readInt();
        this.id = in.readInt();
        this.lat = in.readDouble();
        this.lng = in.readDouble();
        this.level = in.readFloat();
        this.business = in.readInt();
    }

    public static final Parcelable.Creator<MapParam> CREATOR = new Parcelable.Creator<MapParam>() {
        @Override
        public MapParam createFromParcel(Parcel source) {
            return new MapParam(source);
        }

        @Override
        public MapParam[] newArray(int size) {
            return new MapParam[size];
        }
    };
}
