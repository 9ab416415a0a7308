/*
 * Requests the magazine list for one sub-estate, identified by an int id, from the annotated path.
 */
package com.solradex.user.business.servicemodel.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

/**
 * 新房画报信息列表访问接口
 */
@RequestAnnotation(path = "newHouse/getbuildMagazineList.rest")
public class PictorialListRequest extends LFBaseRequest {
    public int subEstateId;
}
