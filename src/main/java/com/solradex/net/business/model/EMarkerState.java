/*
 * Marker states, each holding a numeric id of 1, 2 or 4 and a Chinese label; toString prints both.
 */
package com.solradex.net.business.model;

public enum  EMarkerState {

    INIT(1, "初始"),
    SELECTED(2, "选中"),
    LOOKED(4, "已看");

    private int id;
    private String desc;

    EMarkerState(int id, String desc) {
        this.id = id;
        this.desc = desc;
    }

    @Override
    public String toString() {
        return "EMarkerState{" +
                "id=" + id +
                ", desc='" + desc + '\'' +
                '}';
    }
}
