/*
 * Declares the three operations that a HouseItem collect-list use case must provide: paged
 * loading, removal of one entry from the loaded list, and the delete request sent to the server.
 */
package com.solradex.user.business.mine.collect.model;

import com.solradex.net.business.model.HouseItem;

import java.util.List;

public abstract class OwnedCollectUseCase {

    /**
     * 加载收藏列表信息
     */
    public abstract void loadOwnedCollectList(OwnedCollectUseCaseImpl.OwnedCollectCaseRequest request);

    /**
     * 根据请求对象删除本地数据信息
     */
    public abstract List<HouseItem> removeItem(HouseItem item);

    /**
     * 访问IO接口，更新用户的收藏列表
     */
    public abstract void deleteCollectFromService(OwnedCollectUseCaseImpl.OwnedDeleteCaseRequest request);

}
