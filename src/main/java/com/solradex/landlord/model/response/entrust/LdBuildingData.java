/*
 * Payload of a building list plus an integer lock status, with two helpers that turn these into
 * yes/no checks for callers.
 */
package com.solradex.landlord.model.response.entrust;

import java.util.List;

public class LdBuildingData {


    /**
     * 楼盘单元列表
     */
    private List<LdBuildingResponse> estateBuildingList;

    /**
     * 锁住状态
     */
    private int lockStatus;

    public List<LdBuildingResponse> getEstateBuildingList() {
        return estateBuildingList;
    }

    public void setEstateBuildingList(List<LdBuildingResponse> estateBuildingList) {
        this.estateBuildingList = estateBuildingList;
    }

    public int getLockStatus() {
        return lockStatus;
    }

    public void setLockStatus(int lockStatus) {
        this.lockStatus = lockStatus;
    }

    /**
     * Only a lockStatus of 1 counts as locked; 0 or any other value gives false.
     */
    public boolean isLock(){
        return lockStatus == 1;
    }

    /**
     * False for both a null and an empty list, so callers can test this once before iterating.
     */
    public boolean hasData(){
        return estateBuildingList != null && estateBuildingList.size() > 0;
    }
}
