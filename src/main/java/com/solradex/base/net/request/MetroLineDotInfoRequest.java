/*
 * Request for the siteSearch path info of one subway line, identified by the int subwayLine, and
 * opting out of the base loading display.
 */
package com.solradex.base.net.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

@RequestAnnotation(path = "siteSearch/getSubwayLinePathInfoBySubwayLineId.rest")
public class MetroLineDotInfoRequest extends LFBaseRequest {
    public int subwayLine;

    @Override
    public boolean isShowLoading() {
        return false;
    }

    public void setSubwayLine(int subwayLine) {
        this.subwayLine = subwayLine;
    }
}
