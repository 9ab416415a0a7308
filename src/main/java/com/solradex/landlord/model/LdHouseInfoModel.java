/*
 * Public-field record of one house listing: ids, location names, room counts, prices, state codes
 * and dates, plus its trading records. Several states are plain int codes whose meanings appear
 * only in the field comments, and nothing here checks them.
 */
package com.solradex.landlord.model;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class LdHouseInfoModel {

    public int houseId;
    public BigDecimal gefuPrice;
    public int isOnlyOne;
    public int isFiveYears;
    public String address;
    public int bedroomSum;
    public String headImageUrl;
    public int wcSum;
    public String unitName;
    /***
     * 0正常、1过期、2下架
     */
    public int houseShowState;

    /**
     * 是否升值或者降价
     */
    public String priceChange;

    /**
     * 自营: 1 非自营 0
     */
    public int systemHouseType;

    /**
     * 房源审核状态：0 审核中 ，1 通过 ，-1 未通过
     */
    public int houseState;

    /**
     * 1 house_sell 数据迁移 2 house_cache 数据迁移
     */
    public int priceType;

    /**
     * 房源id 【对应上面houseId】
     */
    public int subEstateId;
    /**
     * 次小区名
     */
    public String subEstateName;
    /**
     * 次小区名头字母
     */
    public String subEstateInitName;
    /**
     * 房源二级小区名
     */
    public String estateName;
    /**
     * 房源楼栋编号
     */
    public String building;

    public String buildingName;

    /**
     * 两个字房号
     */
    public String room;
    /**
     * 客厅数量
     */
    public int livingRoomSum;
    /**
     * 捆绑出售房源id集合
     */
    public int soldOutPart;
    public int checkState;

    /**
     * 房源显示内容
     */
    public String displayStr;
    /**
     * sellPrice and gefuPrice stay null unless assigned, unlike spaceArea, which starts at 0.
     */
    public BigDecimal sellPrice;
    /**
     * 过期时间
     */
    public Date sellTime;
    /**
     * 总拍摄次数，如果大于0，显示3d看房标志
     */
    public int shoots;
    /**
     * 发布时间
     */
    public Date publishDate;

    /**
     * 房源建面
     */
    public BigDecimal spaceArea = new BigDecimal(0);

    /**
     * 是否悬赏:0是 1否
     */
    public int isReward;

    /**
     * 地区
     */
    public String city;
    /**
     * 城区
     */
    public String district;

    /**
     * 板块
     */
    public String town;

    /**
     * 产权单位name(前小区单位)
     */
    public String unitNameStr;

    public int transactionType;
    /**
     * Null unless assigned; each entry holds an order type, info text and confirm time.
     */
    public List<TradingRecodeModel> transactionInfo;
    /*** 价格涨跌状态*/
    public int priceRate;
    /**房源单价*/
    public String unitPrice;
    /**是否房源审核通过*/
    public int isApprovePass;
    /**房源展示状态 0 展示 1 保价 2 下架*/
    public int isShow;

}
