/*
 * A plain holder for one business line of a city: an id, the city id, and a business number and
 * name, each with a getter and setter. It has both an empty constructor and one that sets every
 * field.
 */
package com.solradex.db;

/**
 * A business line offered in a city, as stored in the database.
 */
public class DBBusItem {

    /**
     * The id is a boxed Long, so a row can be built with a null id, while cityId and businessId
     * start at 0.
     */
    private Long id;
    private long cityId;
    private int businessId;
    private String businessName;

    public DBBusItem() {
    }

    public DBBusItem(Long id, long cityId, int businessId, String businessName) {
        // The values are stored as given, with no checks.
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

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public int getBusinessId() {
        return businessId;
    }

    public void setBusinessId(int businessId) {
        this.businessId = businessId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }
}
