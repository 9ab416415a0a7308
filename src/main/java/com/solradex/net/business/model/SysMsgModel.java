/*
 * Wraps a single immutable integer type code that marks an IM system message for display.
 */
package com.solradex.net.business.model;

import java.io.Serializable;

/**
 * IM 系统消息展示
 */

public class SysMsgModel implements Serializable{
    private int mType;

    public SysMsgModel(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }
}
