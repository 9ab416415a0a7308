/*
 * Request model for one subway line's path info, identified by the subwayLine id set through
 * setSubwayLine, with the loading indicator turned off.
 */
package com.solradex.user.business.servicemodel.request;

import com.elvitor.framework.network.RequestConfig;
import com.solradex.net.business.base.LFBaseRequest;

/**
 * @Description: 地铁具体信息请求
 */
@RequestConfig(path = "siteSearch/getSubwayLinePathInfoBySubwayLineId.rest")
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
