package com.solradex.landlord.model.response.entrust;

/**
 * One city of the entrust city list (dicArea/getCityList): its id, its name, and whether a house
 * there is given with its unit (unitType 1).
 */
public class LdCityResponse {

    private int cityId;

    private String cityName;

    private int unitType;

    public int getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public int getUnitType() {
        return unitType;
    }
}
