/*
 * Holds one landlord estate search history record as a plain mutable bean, which DBLdSearchItemDao
 * fills from the DBLD_SEARCH_ITEM table and writes back to it column by column.
 */
package com.solradex.db;

/**
 * One entry of the landlord's estate search history.
 */
public class DBLdSearchItem {

    /**
     * Boxed so it can be null before the first insert; the DAO binds nothing for a null id,
     * letting the database assign one, and then writes the new row id back here.
     */
    private Long id;
    private String estateId;
    private String estateName;
    private String estateAlias;
    /**
     * Boxed, unlike lockStatus and city, so an absent sub-estate round-trips as null rather than 0
     * through the nullable SUB_ESTATE_ID column.
     */
    private Integer subEstateId;
    private String subEstateName;
    private String subEstateAlias;
    private String displayStr;
    /**
     * Primitive, so the no-argument constructor leaves it 0 and it is always stored, matching the
     * NOT NULL LOCK_STATUS column; the same holds for city and CITY.
     */
    private int lockStatus;
    private String address;
    private int city;

    public DBLdSearchItem() {
    }

    /**
     * Parameter order equals the column order 0 to 10 that DBLdSearchItemDao.readEntity passes in,
     * so adding or moving a field means changing both together.
     */
    public DBLdSearchItem(Long id, String estateId, String estateName, String estateAlias, Integer subEstateId, String subEstateName, String subEstateAlias, String displayStr, int lockStatus, String address, int city) {
        this.id = id;
        this.estateId = estateId;
        this.estateName = estateName;
        this.estateAlias = estateAlias;
        this.subEstateId = subEstateId;
        this.subEstateName = subEstateName;
        this.subEstateAlias = subEstateAlias;
        this.displayStr = displayStr;
        this.lockStatus = lockStatus;
        this.address = address;
        this.city = city;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getEstateId() {
        return estateId;
    }

    public void setEstateId(String estateId) {
        this.estateId = estateId;
    }

    public String getEstateName() {
        return estateName;
    }

    public void setEstateName(String estateName) {
        this.estateName = estateName;
    }

    public String getEstateAlias() {
        return estateAlias;
    }

    public void setEstateAlias(String estateAlias) {
        this.estateAlias = estateAlias;
    }

    public Integer getSubEstateId() {
        return subEstateId;
    }

    public void setSubEstateId(Integer subEstateId) {
        this.subEstateId = subEstateId;
    }

    public String getSubEstateName() {
        return subEstateName;
    }

    public void setSubEstateName(String subEstateName) {
        this.subEstateName = subEstateName;
    }

    public String getSubEstateAlias() {
        return subEstateAlias;
    }

    public void setSubEstateAlias(String subEstateAlias) {
        this.subEstateAlias = subEstateAlias;
    }

    public String getDisplayStr() {
        return displayStr;
    }

    public void setDisplayStr(String displayStr) {
        this.displayStr = displayStr;
    }

    public int getLockStatus() {
        return lockStatus;
    }

    public void setLockStatus(int lockStatus) {
        this.lockStatus = lockStatus;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getCity() {
        return city;
    }

    public void setCity(int city) {
        this.city = city;
    }
}
