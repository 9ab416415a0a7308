/*
 * Requests the path points of one subway line through
 * siteSearch/getSubwayLinePathInfoBySubwayLineId.rest, keyed by the public subwayLine id, which
 * stays 0 until set.
 */
package com.solradex.net.business.request;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

/**
 * 地铁线路点位信息
 */
@RequestAnnotation(path = "siteSearch/getSubwayLinePathInfoBySubwayLineId.rest")
public class MetroLineDotInfoRequest extends LFBaseRequest {

    public int subwayLine;

    public void setSubwayLine(int subwayLine) {
        this.subwayLine = subwayLine;
    }
}
