package com.solradex.user.business.mine.collect.model;

import com.solradex.net.business.model.NewHouseItemModel;

import java.util.List;

/**
 * 我的收藏业务处理抽象类
 */

public abstract class NewCollectUseCase {

    /**
     * 加载收藏列表信息
     */
    public abstract void loadNewCollectList(NewCollectUseCaseImpl.NewCollectCaseRequest request);

    /**
     * 根据请求对象删除本地数据信息
     */
    public abstract List<NewHouseItemModel> removeItem(NewHouseItemModel model);

    /**
     * 访问IO接口，更新用户的收藏列表
     */
    public abstract void deleteCollectFromService(NewCollectUseCaseImpl.NewDeleteCaseRequest request);

}
