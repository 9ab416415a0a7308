/*
 * Holds the list-filter selections that the subclasses share: plate, price range, area range, room
 * mask, metro line and station, and a combined plate-or-metro title. Every getter creates its part
 * on first access, so reads through getters never return null, while setters may put null back.
 * The inner classes are non-static, so each part keeps a link to its model, and PlatMetro reads
 * the model's plate and metro. clones makes a deep copy by Java serialization, and equals compares
 * the Jackson JSON of both objects.
 */
package com.solradex.base.model;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.solradex.base.model.user.MetroStationModel;
import com.solradex.base.model.user.PlateInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class FilterBaseModel implements Serializable {
    private Plat plat;
    private Price price;
    private Area area;
    private Room room;
    private Metro metro;
    private PlatMetro platMetro;

    public void setPlatMetro(PlatMetro platMetro) {
        this.platMetro = platMetro;
    }

    /**
     * Clears the plate, the metro and the combined title together. Afterwards the getters hand out
     * fresh parts with zero ids, so PlatMetro.notEmpty returns false.
     */
    public void setPlatMetroToNull() {
        setPlatMetro(null);
        setPlat(null);
        setMetro(null);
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

    public void setMetro(Metro metro) {
        this.metro = metro;
    }

    public PlatMetro getPlatMetro() {
        // Because creation is lazy, a getter mutates the model: reading a part, printing it or
        // comparing it can add empty parts.
        if (platMetro == null) platMetro = new PlatMetro();
        return platMetro;
    }

    public Plat getPlat() {
        if (plat == null) plat = new Plat();
        return plat;
    }

    public Price getPrice() {
        if (price == null) price = new Price();
        return price;
    }

    public Area getArea() {
        if (area == null) area = new Area();
        return area;
    }


    public Room getRoom() {
        if (room == null) room = new Room();
        return room;
    }

    public Metro getMetro() {
        if (metro == null) metro = new Metro();
        return metro;
    }

    /**
     * Round-trips this object through an in-memory object stream, so the copy keeps its runtime
     * subclass and shares no part with this model. writeObject throws if any reachable object,
     * such as a held PlateInfo or MetroStationModel, is not Serializable.
     */
    public FilterBaseModel clones() throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        ObjectOutputStream oos = new ObjectOutputStream(bos);

        // 将当前对象以对象流的方式输出
        oos.writeObject(this);

        // 分配内存,写入原始对象,生成新对象

        ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());

        ObjectInputStream ois = new ObjectInputStream(bis);

        return (FilterBaseModel) ois.readObject();
    }

    @Override
    public boolean equals(Object o) {
        // ObjectMapper writes through the public getters, so serializing fills in null parts
        // first; a model with no Price therefore equals one that holds an empty Price. Any
        // serialization failure is swallowed and yields false.
        boolean flag = false;
        try {
            ObjectMapper mMapper = new ObjectMapper();
            String otherJson = mMapper.writeValueAsString(o);
            String thisJson = mMapper.writeValueAsString(this);
            flag = otherJson.equals(thisJson);
        } catch (Exception e) {
        }
        return flag;
    }

    public class Plat implements Serializable {
        public int districtId;
        public int plateId;
        public int position;
        public int secondPosition;
        public String title;
        public PlateInfo info;

        public PlateInfo getInfo() {
            if (info == null) info = new PlateInfo();
            return info;
        }
    }

    public class Price implements Serializable {
        public int low;
        public int high;
        public int position;
        public String title;

        @Override
        public String toString() {
            return "Price{" +
                    "low=" + low +
                    ", high=" + high +
                    '}';
        }
    }

    public class Area implements Serializable {
        public int low;
        public int high;
        public int position;
        public String title;
    }

    public class Room implements Serializable {
        public int num;
        public int position;
        public String title;

        /**
         * num is a bit mask of selected room counts, from 0x02 for one room up to 0x20 for five or
         * more. For example, 0x06 means one and two rooms; bit 0x01 is not read by these checks.
         */
        public boolean hasSelectedOneRoom() {
            return (num & 0x02 ) > 0;
        }

        public boolean hasSelectedTwoRoom() {
            return (num & 0x04 ) > 0;
        }

        public boolean hasSelectedThreeRoom() {
            return (num & 0x08 ) > 0;
        }

        public boolean hasSelectedFourRoom() {
            return (num & 0x10 ) > 0;
        }

        public boolean hasSelectedFiveAndMore() {
            return (num & 0x20 ) > 0;
        }
    }

    public class Metro implements Serializable {
        public int secondPosition;
        public int metroId;
        public int stationId;
        public int position;
        public String title;
        public MetroStationModel stationModel;
    }

    /**
     * 地铁和板块Title保存
     */
    public class PlatMetro implements Serializable {
        public String title;
        public int leftPosition;
        public int bizType;

        public boolean notEmpty() {
            // True when any plate or metro id is non-zero. It calls the model's getters, so it
            // creates empty Plat and Metro parts when they are absent.
            return (getPlat().districtId != 0 || getPlat().plateId != 0) || (getMetro().metroId != 0 || getMetro().stationId != 0);
        }
    }
}
