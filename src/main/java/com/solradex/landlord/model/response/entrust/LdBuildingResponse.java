package com.solradex.landlord.model.response.entrust;

import java.io.Serializable;

/**
 * One building of a sub-estate: the name shown and the number sent back to the server.
 */
public class LdBuildingResponse implements Serializable {

    /**
     * 楼栋显示名称
     */
    private String buildingName;

    /**
     * 楼栋号（期数、组团等）
     */
    private String buildingNumber;

    public String getBuildingName() {
        return buildingName;
    }

    public String getBuildingNumber() {
        return buildingNumber;
    }
}
