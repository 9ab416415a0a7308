package com.solradex.landlord.model.response.entrust;

import java.io.Serializable;

/**
 * One unit of a building: the value sent back to the server and the text shown.
 */
public class UnitResponse implements Serializable {

    /**
     * 单元
     */
    private String unitName;

    /**
     * 单元显示名称
     */
    private String unitNameStr;

    public String getUnitName() {
        return unitName;
    }

    public String getUnitNameStr() {
        return unitNameStr;
    }
}
