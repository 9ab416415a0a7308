/*
 * Stores an int type given at construction; there is no getter, so nothing here reads it back.
 */
package com.solradex.base.model.user;

import java.io.Serializable;

public class SysMsgModel implements Serializable {
    public SysMsgModel(int type) {
        mType = type;
    }

    private int mType;
}
