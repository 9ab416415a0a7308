/*
 * Holds the filter choices shared by the listing screens: a price range, a room-count bitmask, a
 * size range and a location choice, each in its own serializable nested class. Every getter
 * creates an empty sub-object on first access, so callers never get null, and a field left null
 * behaves like a default selection. Equality compares the Jackson JSON text of both objects.
 * clones makes a deep copy through Java serialization, and subclasses reuse it by casting the
 * result.
 */
package com.solradex.business.filter.model;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

public class FilterBaseModel implements Serializable {
    /**
     * These values go in NearPlatMetro.type. Only TYPE_DISTRICT through TYPE_METRO_STATION make
     * hasSelected true, so TYPE_INIT and TYPE_NEAR both read as no location filter.
     */
    public static final int TYPE_INIT = 0;
    public static final int TYPE_NEAR = 1;//附近的
    public static final int TYPE_DISTRICT = 2;//区域
    public static final int TYPE_PLATE = 3;//板块
    public static final int TYPE_METRO_LINE = 4;//地铁线
    public static final int TYPE_METRO_STATION = 5;//地铁站
    private Price price;
    private Room room;
    private NearPlatMetro platMetro;
    private Area area;
    private ArrayList<String> areas;

    public void setNearPlatMetro(NearPlatMetro platMetro) {
        this.platMetro = platMetro;
    }

    public void setPlatMetroToNull() {
        setNearPlatMetro(null);
    }

    public void setPrice(Price mPrice) {
        this.price = mPrice;
    }

    public void setRoom(Room room) {
        this.room = room;
    }

    /**
     * The created instance is stored, so later reads and writes through this getter share the same
     * object.
     */
    public NearPlatMetro getNearPlatMetro() {
        if (platMetro == null) {
            platMetro = new NearPlatMetro();
        }
        return platMetro;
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

    public ArrayList<String> getAreas() {
        if (areas == null) {
            areas = new ArrayList<>();
        }
        return areas;
    }

    public Room getRoom() {
        if (room == null) {
            room = new Room();
        }
        return room;
    }

    /**
     * Jackson reads properties through public getters. Serializing therefore creates any missing
     * sub-objects on both sides and also calls derived getters such as getRoomStr, so a null field
     * compares equal to a fresh default instance. Any serialization exception yields false instead
     * of propagating.
     */
    @Override
    public boolean equals(Object obj) {
        try {
            ObjectMapper mapper = new ObjectMapper();
            String src = mapper.writeValueAsString(obj);
            String dest = mapper.writeValueAsString(this);
            return src.equals(dest);
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * Writes this object to an in-memory stream and reads it back, so nested objects and the list
     * come back as new instances. Every reachable field must be Serializable or writeObject
     * throws. The cast also works for subclasses because readObject rebuilds the runtime class.
     */
    public FilterBaseModel clones() throws Exception {
        //将该对象序列化成流,因为写在流里的是对象的一个拷贝，而原对象仍然存在于JVM里面。所以利用这个特性可以实现对象的深拷贝
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(this);

        //将流序列化成对象
        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
        ObjectInputStream ois = new ObjectInputStream(bais);
        return (FilterBaseModel) ois.readObject();
    }

    /**
     * In num, bit n for n from 1 to 5 marks n rooms, with bit 5 meaning five or more. hasSelected
     * counts any nonzero mask.
     */
    public static class Room implements Serializable {
        /**
         * 标题
         */
        public String title;
        public int position;//是第几个被选
        public int num;

        public boolean hasSelectedOneRoom() {
            return (num & (1 << 1)) > 0;
        }

        public boolean hasSelectedTwoRoom() {
            return (num & (1 << 2)) > 0;
        }

        public boolean hasSelectedThreeRoom() {
            return (num & (1 << 3)) > 0;
        }

        public boolean hasSelectedFourRoom() {
            return (num & (1 << 4)) > 0;
        }

        public boolean hasSelectedFiveAndMore() {
            return (num & (1 << 5)) > 0;
        }

        public boolean hasSelected() {
            return num > 0;
        }

        /**
         * Codes come out in ascending room order, with "0" for num 0 or 1 and the trailing comma
         * removed. For example, num 6 (bits 1 and 2) builds "1,2," and returns "1,2".
         */
        public String getRoomStr() {
            StringBuilder builder = new StringBuilder();
            if (num == 0 || num == 1) {
                builder.append("0");//不限
            }
            if (hasSelectedOneRoom()) {
                builder.append("1,");
            }
            if (hasSelectedTwoRoom()) {
                builder.append("2,");
            }
            if (hasSelectedThreeRoom()) {
                builder.append("3,");
            }
            if (hasSelectedFourRoom()) {
                builder.append("4,");
            }
            if (hasSelectedFiveAndMore()) {
                builder.append("5,");
            }
            if (builder.toString().endsWith(",")) {
                return builder.substring(0, builder.length() - 1);
            } else {
                return builder.toString();
            }
        }
    }

    public static class Area implements Serializable {
        public String title;
        public int low;
        public int high;
        public int position;//是第几个被选

        public boolean hasSelected() {
            return low > 0 || high > 0;
        }
    }

    public static class Price implements Serializable {
        public String title;
        public int low;
        public int high;
        public int position;//是第几个被选

        /**
         * For example, low 100 and high 0 gives "100", while low 100 and high 300 gives "100-300".
         */
        @Override
        public String toString() {
            if (low == 0 && high == 0) {
                return "不限";
            } else {
                if (high == 0) {
                    return String.valueOf(low);
                } else {
                    return low + "-" + high;
                }
            }

        }

        public boolean hasSelected() {
            return low > 0 || high > 0;
        }
    }

    public static class NearPlatMetro implements Serializable {
        //告诉后台，value需要带什么值
        public String title;
        public int type = 0;
        public int id;

        public boolean hasSelected() {
            return type == TYPE_DISTRICT || type == TYPE_PLATE || type == TYPE_METRO_LINE || type == TYPE_METRO_STATION;
        }

        @Override
        public String toString() {
            return "NearPlatMetro{" +
                    "title='" + title + '\'' +
                    ", type=" + type +
                    ", id=" + id +
                    '}';
        }


    }

}
