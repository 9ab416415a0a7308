/*
 * Describes a new-housing estate: data holds a NewPlotPriceResponseModel whose subEstateDetail is
 * a NewPlotPriceDetailModel. That detail model's getters turn raw server fields into display text.
 * They map null or empty values to "--" through filterEmpty, format dates, add unit suffixes and
 * translate the property type code. estateId, town, propertyTypeStr and activityList are read
 * without any conversion.
 */
package com.solradex.net.business.response.newhouse;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.ThirdShareModel;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

/**
 * 新房 楼盘简介
 *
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
		public String subEstateName;
		public String priceDesc;
		public int houseCount;
		public String increase;
		public ThirdShareModel weChatShare;
		public NewPlotPriceDetailModel subEstateDetail;
	}


	public static class NewPlotPriceDetailModel {
		public String developers; //开发商
		public String parkingSpace; // 停车位
		public String propertyRight; //产权
		public Date openTime; //开盘时间
		public Date launchTime; //入市时间
		public String buildDecorationStr; //装饰情况
		public String propertyType; // 物业类型
		public String propertyTypeStr; //物业类型描述
		public String propertyCompany; //物业公司
		public Integer totalHouse; //楼盘总户数
		public String town; // 板块描述，包括最近地铁距离和商业信息
		public String subEstateInitName; //楼盘楼栋信息
		public Integer estateId;

		public Integer getEstateId() {
			return estateId;
		}

		/**
		 * Binds the JSON key activitys to this list through Jackson's property mapping.
		 */
		@JsonProperty("activitys")
		public List<ActivityDetailModel> activityList;

		/**
		 * Formats with the default locale's date style; a null openTime gives "--".
		 */
		public String getOpenTime() {
			return filterEmpty(openTime == null ? null : DateFormat.getDateInstance().format(openTime));
		}

		public String getLaunchTime() {
			return filterEmpty(launchTime == null ? null : DateFormat.getDateInstance().format(launchTime));
		}

		public String getPropertyRight() {
			// For example "70" becomes "70年", while null, "" or any value containing "--" yields
			// "--".
			return(!TextUtils.isEmpty(propertyRight) && !propertyRight.contains("--")) ? propertyRight + "年" : "--";
		}

		/**
		 * A null or zero count gives "--"; 120 gives "120户".
		 */
		public String getTotalHouse() {
			return (totalHouse == null || totalHouse == 0) ? "--" : filterEmpty(totalHouse + "户");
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

		/**
		 * Only "1" (住宅) and "2" (商用) are recognised; any other code, such as "3", shows "--", as
		 * does null or empty.
		 */
		public String getPropertyType() {
			return TextUtils.isEmpty(propertyType) ?
					"--" : propertyType.equalsIgnoreCase("1") ? "住宅" : propertyType.equalsIgnoreCase("2") ? "商用" : "--";
		}

		/**
		 * Shared placeholder rule: null or empty input becomes "--", and every other value passes
		 * through unchanged.
		 */
		private String filterEmpty(String value) {
			return TextUtils.isEmpty(value) ? "--" : value;
		}
	}

	/**
	 * 楼盘活动
	 */
	public static class ActivityDetailModel{
		public Integer id;
		public String details;
	}
}
