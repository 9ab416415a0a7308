/*
 * Copies the user's house-list filter choices from a FilterOwnedModel into a
 * HouseListByEstateIdRequest in one static call. It fills area and age lists, a price range as
 * strings, one bedroom count per checked room size, yes/no attribute flags and a source type.
 */
package com.solradex.user.util;

import com.solradex.business.filter.model.FilterOwnedModel;
import com.solradex.net.business.request.HouseListByEstateIdRequest;

public class DataHandler
{

    /**
     * Model, its filter-more part, price and room are all dereferenced without null checks.
     */
    public static void initWithFilterModel(HouseListByEstateIdRequest request, FilterOwnedModel model)
    {
        // 获取面积等级筛选
        request.setMultipleSpace(model.getFilterMore().getHouseSpaces());

        // 获取年代筛选
        request.setMultipleHouseAge(model.getFilterMore().getHouseAges());

        // 赋值 开始价格 和 结束价格
        request.setSellPriceStart("" + model.getPrice().low);
        request.setSellPriceEnd("" + model.getPrice().high);

        // ========户型筛选=======start
        if (model.getRoom().hasSelectedOneRoom())
        {
            request.addBedRoomSumLists(1);
        }
        if (model.getRoom().hasSelectedTwoRoom())
        {
            request.addBedRoomSumLists(2);
        }
        if (model.getRoom().hasSelectedThreeRoom())
        {
            request.addBedRoomSumLists(3);
        }
        if (model.getRoom().hasSelectedFourRoom())
        {
            request.addBedRoomSumLists(4);
        }
        if (model.getRoom().hasSelectedFiveAndMore())
        {
            request.addBedRoomSumLists(5);
        }
        // ========户型筛选=======end


        // ========属性选项=====start
        request.setIsOnlyOne(model.getFilterMore().isFiveYears() ? "1" : "0"); // 默认 0 ，满五唯一 是 1
        request.setIsTwoYears(model.getFilterMore().isTwoYears() ? "1" : "0"); // 默认 0 ，满二 是 1
        request.setIsSubWay(model.getFilterMore().isSubWay() ? "1" : "0"); // 默认 0 , 临近地铁 是 1
        request.setIsSchoolHouse(model.getFilterMore().isNearSchool() ? "1" : "0"); // 默认 0 ，学区房 是 1
        request.setIsVideo(model.getFilterMore().hasVideo() ? "2" : "0"); // 默认 0 ，带看频 是 2
        // ========属性选项=====end

        if (model.getFilterMore().isSelfSupport() && !model.getFilterMore().isThirdParty())
        {
            request.setSystemHouseType(2);
        }
        if (!model.getFilterMore().isSelfSupport() && model.getFilterMore().isThirdParty())
        {
            request.setSystemHouseType(1);
        }


        // House type is cleared to null on every call.
        request.setHouseType(null);
    }
}
