/*
 * Location failure reasons, each with a numeric id and a description; NONE uses id -1 and an empty
 * description.
 */
package com.solradex.base.component.location;

/**
 * 原生定位接口 - 定位失败类型
 */

public enum LFLocationFailType {
    NONE(-1, ""),
    NET_UNCONNECTED(1, "网络未连接");

    private int id;
    private String desc;

    LFLocationFailType(int id, String desc) {
        this.id = id;
        this.desc = desc;
    }
}
