package com.solradex.landlord.model.response.entrust;

import java.util.List;

/**
 * The units of one building.
 */
public class LdEstateUnitData {

    private List<UnitResponse> unitList;

    /**
     * 1: the list is fixed and no other unit may be typed in.
     */
    private int lockStatus;

    public List<UnitResponse> getUnitList() {
        return unitList;
    }

    public int getLockStatus() {
        return lockStatus;
    }
}
