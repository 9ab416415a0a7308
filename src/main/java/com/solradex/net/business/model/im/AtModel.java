/*
 * Holds the IM user ids mentioned in one message.
 */
package com.solradex.net.business.model.im;

import java.util.ArrayList;

public class AtModel {
    public ArrayList<String> atUserIds;

    /**
     * Starts with an empty list, so atUserIds is non-null after construction.
     */
    public AtModel(){
        atUserIds = new ArrayList<>();
    }
}
