package com.solradex.net.business.model.landlord;

import java.io.Serializable;
import java.math.BigDecimal;

// 业主的房源顾问
public class LdMyHouseConsultantModel implements Serializable
{
    public SimpleAgent simpleAgent;

    public ImHouseModel imHouseModel;

    public static class SimpleAgent implements Serializable
    {
        public Integer id;
        public String name; // string agent 姓名
        public String photoHeadKey;
        public String photoHeadUrl; // string agent 头像url
        public String highPercentage; //string 好评百分比,
        public String mobile; // string agent 手机号
        public String franchiseeCompanyName; // string 名称
        /**
         * Boxed types stay null when the server omits them, so unboxing without a check can throw.
         */
        public Byte huangguan;
        public Integer highPercentageCount; //integer 评价总次数
        public String gender; // string 性别
        public String storeName;// 分店名称
        public int systemAgentType;// 房源来源系统
        public String imAgentId; // string agent 的 im id
        /**
         * Check this before opening IM with imAgentId; 0 means the IM account is not usable.
         */
        public int imAgentIsValid; // 0 无效，1 有效
    }

    public static class ImHouseModel implements Serializable
    {
        public int houseId; // 房子id
        public String houseName;// string 业主的房子属性
        public String headImageUrl; // string 房子图片url
        public BigDecimal sellPrice; // 房子售价
        public BigDecimal spaceArea; // 房子面积
        /**
         * The field name is spelled "houseRomm" and must match the incoming key, so renaming it
         * changes the mapping.
         */
        public String houseRomm;// string 户型
        public String estateName; // string 楼盘名
        public Integer systemHouseType; // 系统房源、我的房源
        public String orientationStr; // 朝向
    }
}
