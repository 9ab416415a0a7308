package com.zenrefen.rent.business.collect;

/**
 * 租房收藏列表相关业务逻辑用例
 */

public abstract class RentCollectUseCase {

    /**
     * 获取收藏列表
     */
    public abstract void loadRentCollectList(RentCollectUseCaseImpl.RentCollectCaseRequest request);

    /**
     * 删除收藏
     */
    public abstract void deleteCollectFromService(RentCollectUseCaseImpl.RentDeleteCaseRequest request);

}
