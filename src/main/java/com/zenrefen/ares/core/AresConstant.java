package com.zenrefen.ares.core;

public class AresConstant {

    //PageIntent of this key
    public static final String PageTag = "PageIntent_PageTag";
    /**
     * Separator used when links are joined.
     */
    public static final String LINK_TAG = "#";

}
