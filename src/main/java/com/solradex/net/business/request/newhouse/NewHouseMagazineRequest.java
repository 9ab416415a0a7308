/*
 * Describes a request to the path in its annotation, adding one public subEstateId field to the
 * LFBaseRequest base.
 */
package com.solradex.net.business.request.newhouse;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

/**
 * 楼盘杂志
 */
@RequestAnnotation(path = "newHouse/getbuildMagazineList.rest")
public class NewHouseMagazineRequest extends LFBaseRequest {
    public Integer  subEstateId;
}
