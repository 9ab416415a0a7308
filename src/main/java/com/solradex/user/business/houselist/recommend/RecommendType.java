package com.solradex.user.business.houselist.recommend;

/**
 * 统一管理推荐类型的key值
 */

public interface RecommendType {
    /**
     * 搜索—新房推荐
     */
    int SEARCH_NEW = 1;
    /**
     * 搜索—二手房推荐
     */
    int SEARCH_OWN = 2;
    /**
     * 新房—推荐楼盘
     */
    int LIST_NEW = 3;
    /**
     * 自有房 -- 推荐楼盘
     */
    int LIST_OWN = 4;
    /**
     * 用于第一次无结果进入的推荐页面--新房
     */
    int FIRST_NEW = 5;
    /**
     * 用于第一次无结果进入的推荐页面--自由房
     */
    int FIRST_OWN = 6;
}
