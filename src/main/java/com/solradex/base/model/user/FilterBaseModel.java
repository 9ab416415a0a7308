/*
 * Filter state shared by the house-search models: location, plate, price, area and room, each in
 * its own inner class. Every getter creates its part on first use, so callers never see null.
 * clones makes a deep copy by writing the object graph through Java serialization and reading it
 * back. equals compares the Jackson JSON of both objects.
 */
package com.solradex.base.model.user;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class FilterBaseModel implements Serializable {
    //共用
    //位置
    PlatMetro platMetro;
    //板块
    Plat plat;
    //价格
    Price price;
    //面积
    Area area;
    //户型
    Room room;

    /**
     * Room choices as distinct bits that can be ORed, e.g. ROOM_ONE | ROOM_THREE is 5.
     */
    public static final int ROOM_ONE = 1;//一室
    public static final int ROOM_TWO = 1<<1;//二室
    public static final int ROOM_THREE = 1<<2;//三室
    public static final int ROOM_FOUR = 1<<3;//四室
    public static final int ROOM_FIVE_UP = 1<<4;//五室及以上

    public void setPlatMetro(PlatMetro platMetro) {
        this.platMetro = platMetro;
    }

    public void setPlat(Plat plat) {
        this.plat = plat;
    }

    public void setPrice(Price price) {
        this.price = price;
    }

    public void setArea(Area area) {
        this.area = area;
    }

    public void setRoom(Room room) {
        this.room = room;
    }

    public PlatMetro getPlatMetro() {
        if (platMetro == null) {
            platMetro = new PlatMetro();
        }
        return platMetro;
    }

    public Plat getPlat() {
        if (plat == null) {
            plat = new Plat();
        }
        return plat;
    }

    public Price getPrice() {
        if (price == null) {
            price = new Price();
        }
        return price;
    }

    public Area getArea() {
        if (area == null) {
            area = new Area();
        }
        return area;
    }

    public Room getRoom() {
        if (room == null) {
            room = new Room();
        }
        return room;
    }

    /**
     * Every object reachable from this one, including a Plat's PlateInfo, must be Serializable or
     * writeObject throws. The inner classes serialize together with their enclosing instance.
     */
    public FilterBaseModel clones() throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(bos);
        oos.writeObject(this);

        ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
        ObjectInputStream ois = new ObjectInputStream(bis);

        return (FilterBaseModel) ois.readObject();
    }

    @Override
    public boolean equals(Object obj) {
        try {
            // Jackson reads these sub-models through the getters above, so comparing also creates
            // any missing part on both objects. An unset part and a fresh default one then compare
            // equal. Any serialization failure yields false.
            ObjectMapper mMapper = new ObjectMapper();
            String otherJson = mMapper.writeValueAsString(obj);
            String thisJson = mMapper.writeValueAsString(this);
            return otherJson.equals(thisJson);
        }catch (Exception ignored) {

        }
        return false;
    }

    public class Area implements Serializable {
        public String title;
        public int low;
        public int high;
        public int position;
    }

    public class Plat implements Serializable {
        public String title;
        public int position;
        public int secondPosition;
        public PlateInfo info;
    }

    public class PlatMetro implements Serializable {
        public String title;
        //左选项( 区域，地铁)对应的 position
        public int leftPosition;
        //中间选项
        public int[] middlePosition = {-1, -1};
        //右边选项
        public int rightPosition;

        public int metroId;
        public int stationId;
        public int districtId;
        public int bizType;
        public int plateId;
        public double lon;
        public double lat;
        public float level;

        /**
         * Only the four ids count; 0 means unset, and coordinates, bizType and level are ignored.
         */
        public boolean notEmpty() {
            return districtId != 0 || plateId != 0 || metroId != 0 || stationId != 0;
        }
    }

    public class Price implements Serializable {
        public String title;
        public int low;
        public int high;
        public int position;
    }

    public class Room implements Serializable {
        public String title;
        public int position;
        public int num;
    }


}
