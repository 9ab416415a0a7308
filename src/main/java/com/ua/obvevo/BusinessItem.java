/*
 * Plain data holder with a row id, the owning city's cityId, and the business's id and display
 * name. All fields are wrapper types or String, so each may be null, and no getter or setter
 * checks or converts its value. The one-argument constructor sets only the id and leaves the rest
 * null.
 */
package com.ua.obvevo;

/**
 * A business line a city offers (to-many child of CityItem).
 */
public class BusinessItem {

    private Long id;
    private Long cityId;
    private Integer businessId;
    private String businessName;

    public BusinessItem() {
    }

    public BusinessItem(Long id) {
        this.id = id;
    }

    public BusinessItem(Long id, Long cityId, Integer businessId, String businessName) {
        this.id = id;
        this.cityId = cityId;
        this.businessId = businessId;
        this.businessName = businessName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCityId() {
        return cityId;
    }

    public void setCityId(Long cityId) {
        this.cityId = cityId;
    }

    public Integer getBusinessId() {
        return businessId;
    }

    public void setBusinessId(Integer businessId) {
        this.businessId = businessId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }
}
