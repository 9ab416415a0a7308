/*
 * Carries price details for a new housing estate and turns the raw estate fields into display
 * text. The outer model holds the estate name, the price description, the share data and the
 * detail model. The detail's getters use filterEmpty to replace missing values with "--" and add
 * unit suffixes or labels. Dates are formatted in the default locale's date style.
 */
package com.solradex.base.net.response.newhouse;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.ThirdShareModel;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

/**
 * @des 新房价格详情
 */
public class NewPlotPriceDetailResponse extends LFBaseResponse {
    private NewPlotPriceResponseModel data;

    public NewPlotPriceResponseModel getData() {
        return data;
    }

    public void setData(NewPlotPriceResponseModel data) {
        this.data = data;
    }

    public static class NewPlotPriceResponseModel {
        public NewPlotPriceDetailModel subEstateDetail;
        public ThirdShareModel weChatShare;
        public String subEstateName;    //楼盘名
        public String priceDesc;        //价格描述
    }

    public static class NewPlotPriceDetailModel {
        public Integer estateId;/**楼盘id */
        public Date openTime;/**开盘时间 */
        public Integer totalHouse;/**总户数 */
        /**
         * Jackson fills activityList from the JSON key activitys.
         */
        @JsonProperty("activitys")
        public List<ActivityDetailModel> activityList;/**优惠活动 */
        public String propertyType;/**物业类型 (预留) */
        public String town;/**镇 (预留) */
        public String propertyRight;/**产权年限 */
        public Date launchTime;
        public String parkingSpace;/**停车位(预留) */
        public String propertyCompany;/**物业公司 */
        public String subEstateInitName;/**楼盘汉语拼音 */
        public String buildDecorationStr;/**	装修 */
        public String developers;/**开发商拼接成的字符串 (预留) */

        /**
         * Returns the raw Integer, which can be null, whereas the text getters fall back to "--".
         */
        public Integer getEstateId() {
            return estateId;
        }

        public String getOpenTime() {
            // DateFormat.getDateInstance() formats in the default locale's medium style, so the
            // text depends on the device settings. A null date gives "--".
            String str = openTime == null ? null : DateFormat.getDateInstance().format(openTime);
            return filterEmpty(str);
        }

        public String getLaunchTime() {
            String str = launchTime == null ? null : DateFormat.getDateInstance().format(launchTime);
            return filterEmpty(str);
        }

        public String getPropertyRight() {
            String str = "--";
            // An empty value, or any value that already contains "--", gives "--". Otherwise a
            // value of 70 becomes "70年".
            if (!TextUtils.isEmpty(propertyRight) && !propertyRight.contains("--"))
                str = propertyRight + "年";
            return str;
        }

        public String getTotalHouse() {
            // An absent totalHouse or 0 shows "--", and 120 shows
            // "120户".
            return totalHouse == null || totalHouse.intValue() == 0 ? "--" : filterEmpty(totalHouse + "户");
        }

        public String getBuildDecorationStr() {
            return filterEmpty(buildDecorationStr);
        }

        public String getPropertyCompany() {
            return filterEmpty(propertyCompany);
        }

        public String getParkingSpace() {
            return filterEmpty(parkingSpace);
        }

        public String getSubEstateInitName() {
            return filterEmpty(subEstateInitName);
        }

        public String getDevelopers() {
            return filterEmpty(developers);
        }

        public String getPropertyType() {
            String str = "--";
            // Only the codes "1" and "2" map to labels. Empty input and any other code, such as
            // "3", give "--".
            if (TextUtils.isEmpty(propertyType))
                return str;
            else {
                if (propertyType.equalsIgnoreCase("1"))
                    str = "住宅";
                else if (propertyType.equalsIgnoreCase("2"))
                    str = "商用";
            }

            return str;
        }

        /**
         * TextUtils.isEmpty treats both null and "" as empty, so either one yields "--". A
         * non-empty value is returned unchanged.
         */
        private String filterEmpty(String str) {
            return TextUtils.isEmpty(str) ? "--" : str;
        }
    }

    /**
     * One promotional activity with its id and its detail text.
     */
    public static class ActivityDetailModel {
        public Integer id;
        public String details;
    }
}
