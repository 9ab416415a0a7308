/*
 * One row of a landlord's house list, made of public fields for state flags, location, price,
 * area, layout and dates. The Date and BigDecimal fields stay null when no value is provided,
 * while the int flags fall back to 0. The class implements Serializable.
 */
package com.solradex.net.business.model.landlord;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class LdMyHouseListModel implements Serializable
{
    public int houseId; // 房源ID
    /**
     * Text in this model, whereas LdGetHouseInfoModel keeps subEstateId as an int.
     */
    public String subEstateId; // 分期id
    public String subEstateName; // 分期name
    public String subEstateInitName;
    public int houseShowState; // 房源展示状态
    public int dataSource;// 数据来源
    public int transactionType; // 交易类型
    public int priceType; // 价格类型
    public String priceChange; // 价格变动
    public BigDecimal gefuPrice; // 格夫价
    /**
     * Boxed Integer, so a missing value is null rather than 0.
     */
    public Integer isReward; // 是否有行业奖励
    public Integer priceRate;
    public String displayStr; // 服务器计算所得的展示字符串
    public String shoots; //业主的房子头图
    public int isShow;//是否显示在房源上
    public int isApprovePass; // 上架申请是否通过
    public int systemHouseType;

    public String address;//详细地址
    public String buildingName;
    public int checkState;
    public int soldOutPart;//下架报表

    public int houseState;
    public String building;
    public String estateName;

    public String city;
    public String district;
    public String town;
    public String headImageUrl;
    public int isFiveYears;
    public int isOnlyOne;
    public String room;
    public BigDecimal sellPrice;
    public BigDecimal spaceArea;
    public String unitName;
    public String unitNameStr;
    public String unitPrice;
    public int livingRoomSum;
    public int wcSum;
    /**
     * Null when no date is supplied; the same holds for sellTime.
     */
    public Date publishDate;
    public Date sellTime;
    public int bedroomSum;
}
