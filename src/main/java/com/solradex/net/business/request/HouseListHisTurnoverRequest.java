package com.solradex.net.business.request;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

/**
 * Pages by offset from 0, 10 records per page by default.
 */
@RequestAnnotation(path = "house/houseListHisTurnover.rest")
public class HouseListHisTurnoverRequest extends LFBaseRequest {

    /**
     *楼栋的id
     */
    public String subEstateId;

    /*sort*/
    /**
     页数
     */
    public int offset=0;
    /**
     每页有多少数据
     */
    public int pageSize=10;


}
