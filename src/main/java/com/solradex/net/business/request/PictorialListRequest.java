/*
 * Requests the magazine list for one subEstateId via newHouse/getbuildMagazineList.rest; the id
 * defaults to 0.
 */
package com.solradex.net.business.request;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

@RequestAnnotation(path = "newHouse/getbuildMagazineList.rest")
public class PictorialListRequest extends LFBaseRequest{
    public int subEstateId;
}
