/*
 * Lists three marker states, each with an id and a text description; the ids are 1, 2 and 4, and
 * only toString reads id or desc.
 */
package com.solradex.base.net.model;

public enum EMarkerState {

    INIT(1, "初始"),
    SELECTED(2, "选中"),
    LOOKED(4, "已看");



    private EMarkerState(int id, String desc) {
        this.id = id;
        this.desc = desc;
    }

    private int id;
    private String desc;

    @Override
    public String toString() {
        return "EMarkerState{" +
                "id=" + id +
                ", desc='" + desc + '\'' +
                '}';
    }

}
