/*
 * Carries the estate id and building number used to fetch the room-number list for one building,
 * at the annotated path under the publish layout.
 */
package com.solradex.landlord.model.request.entrust;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.landlord.model.request.base.LdBaseRequest;

/**
 * <pre>
 *     desc   : 根据栋id获取房号列表
 * </pre>
 */
@RequestAnnotation(containerResName = "entrust_house_publish_layout",
        loadingResName = "ld_loading_layout",
        path = "release/getUnitList.rest")
public class LdGetUnitListRequest extends LdBaseRequest {

    /**
     * 楼盘id
     */
    private int subEstateId;
    /**
     * 栋id
     */
    private String buildingNumber;

    public int getSubEstateId() {
        return subEstateId;
    }

    public void setSubEstateId(int subEstateId) {
        this.subEstateId = subEstateId;
    }

    /**
     * The building number is a String, not an int like the estate id, and it stays null until set.
     */
    public String getBuildingNumber() {
        return buildingNumber;
    }

    public void setBuildingNumber(String buildingNumber) {
        this.buildingNumber = buildingNumber;
    }
}
