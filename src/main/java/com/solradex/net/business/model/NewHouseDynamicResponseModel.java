/*
 * Holds one new-house entry from a dynamic listing response: estate name, image, price and area
 * text, location and activities, plus several int flags.
 */
package com.solradex.net.business.model;

import java.util.ArrayList;

/**
 * 新房动态model
 */
public class NewHouseDynamicResponseModel {

    public int subEstateId;
    public String subEstateName;
    public String imageUrl;
    public String unitPrice;
    public String startSpace;
    public String endSpace;
    public String district;
    public String town;
    /**
     * These four flags are raw ints from the server. Nothing here turns them into booleans.
     */
    public int isHasVideo;
    public int isOpened;
    public int isSubWayEstate;
    public int isReminded;
    public String subEstateAddress;
    public ArrayList<EstateSubActivityDetail> activitys;

}
