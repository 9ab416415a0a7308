/*
 * Value that the new-house search hands back, built through the three-argument constructor and
 * given a readable toString. The search screen fills it as (0, -1, query) for a typed keyword and
 * as (1, estate id, "") for a picked estate. Readers should therefore check type before relying on
 * subEstateId or query.
 */
package com.solradex.user.business.model;

import java.io.Serializable;

/**
 * Description: 新房楼盘搜索返回对象以事件抛出
 * <p/>
 * <p/>
 */
public class NewHouseSearchModel implements Serializable {
    int type; //0-keyword query, 1-estate item
    /**
     * This is a boxed Integer, so unlike type it can be null.
     */
    Integer subEstateId;
    String query;

    @Override
    public String toString() {
        return "NewHouseSearchModel{" +
                "type=" + type +
                ", subEstateId=" + subEstateId +
                ", query='" + query + '\'' +
                '}';
    }

    public NewHouseSearchModel(int type, Integer subEstateId, String query) {
        this.type = type;
        this.subEstateId = subEstateId;
        this.query = query;
    }

    public Integer getSubEstateId() {
        return subEstateId;
    }

    public void setSubEstateId(Integer subEstateId) {
        this.subEstateId = subEstateId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }
}
