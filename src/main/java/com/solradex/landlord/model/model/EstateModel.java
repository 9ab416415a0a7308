/*
 * Plain data holder for one estate entry, with its sub-estate, alias names, display text, address
 * and two int status values. Every member is a private field with a getter and a setter, and there
 * is no other logic.
 */
package com.solradex.landlord.model.model;

public class EstateModel {
    private String markname;
    /**
     * The two ids are boxed Integers, so they read as null until they are set. lockStatus and
     * isHotEstate are primitive ints, so they read as 0 by default.
     */
    private Integer estateId;
    private String estateName;
    private String estateAliasName;
    private Integer subEstateId;
    private String subEstateName;
    /**
     * Its getter and setter keep the same spelling as the field, so callers must use that exact
     * name.
     */
    private String subEastateAliasName;
    private String displayStr;
    private String address;
    /**
     * Reads 0 when never set. The setter accepts any int without checking its range.
     */
    private int lockStatus; //小区锁定状态
    private int isHotEstate; //是否热门小区

    public String getMarkname() {
        return markname;
    }

    public void setMarkname(String markname) {
        this.markname = markname;
    }

    public Integer getEstateId() {
        return estateId;
    }

    public void setEstateId(Integer estateId) {
        this.estateId = estateId;
    }

    public String getEstateName() {
        return estateName;
    }

    public void setEstateName(String estateName) {
        this.estateName = estateName;
    }

    public String getEstateAliasName() {
        return estateAliasName;
    }

    public void setEstateAliasName(String estateAliasName) {
        this.estateAliasName = estateAliasName;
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

    public String getSubEastateAliasName() {
        return subEastateAliasName;
    }

    public void setSubEastateAliasName(String subEastateAliasName) {
        this.subEastateAliasName = subEastateAliasName;
    }

    public String getDisplayStr() {
        return displayStr;
    }

    public void setDisplayStr(String displayStr) {
        this.displayStr = displayStr;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLockStatus(int lockStatus) {
        this.lockStatus = lockStatus;
    }

    public int getLockStatus() {
        return lockStatus;
    }

    public int getIsHotEstate() {
        return isHotEstate;
    }

    public void setIsHotEstate(int isHotEstate) {
        this.isHotEstate = isHotEstate;
    }
}
