/*
 * A serializable message that carries only an int type, set once and read through getType.
 */
package com.solradex.discovery.helper;

import java.io.Serializable;

public class DiscoveryMessage implements Serializable {
    private int mType;

    public DiscoveryMessage(int type){
        mType = type;
    }

    public int getType(){
        return mType;
    }
}
