/*
 * Groups the base lookup data carried by LdBaseResponse: key/value entity lists, two scan range
 * objects, an integer unitType flag and an image URL string. ArrayPassengerUtil has methods taking
 * lists of the same element types (apartment, origin, cusSource, buildType) to build picker
 * arrays.
 */
package com.solradex.landlord.model.response.base;

import java.io.Serializable;
import java.util.ArrayList;

public class BaseAllData implements Serializable{

    /**
     * ArrayPassengerUtil.getRoom, getBoard and getWC read elements 0, 1 and 2 of such a list, so
     * the order of entries matters.
     */
    public ArrayList<ApartmentEntity> apartment;//户型实体
    public ArrayList<OriginEntity> origin;//房源来源实体
    public ArrayList<CusSourceEntity> cusSource;//客源来源实体
    public ArrayList<CurSearchSourceEntity> cusSearchSource;//客源当前查询来源实体
    public ArrayList<BuildTypeEntity> buildType;//建筑类型实体
    public ArrayList<ListPriceEntity> priceRanges;//房源价格区间实体
    public ArrayList<FailReasonEntity> houseFailReason;//未通过原因实体
    public ArrayList<DecorationEntity> decoration;//装修情况表
    public ArrayList<RightHabitudeEntity> rightHabitude;//产权习惯表
    public ArrayList<FaceEntity> face;//朝向实体
    public ArrayList<KeysEntity> keys;//钥匙实体
    public PriceRangeScanEntity priceRangeScan;//房源价格扫码实体
    public int unitType;//价格单位标识
    public AcreageRangeScanEntity acreageRangeScan;//房源面积扫码实体
    public String serviceImageUrl;//服务操作引导图链接
}
