/*
 * Translates a numeric entityType into a Chinese house-type label for display. Codes 1 to 16 each
 * have a case. Codes 9 and 16, and every code outside that range, get the same label as the
 * initial value, so no input yields null.
 */
package com.solradex.user.business.detail.rent;

public class RentHouseUtil {
	
	/**
	 * 根据entityType转换房屋类型
	 */
	public static String getHouseType(int entityType) {
		String houseType = "其他";
		switch (entityType) {
		case 1:
			houseType = "住宅";
			break;
		case 2:
			houseType = "别墅";
			break;
		case 3:
			houseType = "商用";
			break;
		case 4:
			houseType = "普通住宅";
			break;
		case 5:
			houseType = "新式里弄";
			break;
		case 6:
			houseType = "旧式里弄";
			break;
		case 7:
			houseType = "公房";
			break;
		case 8:
			houseType = "平房";
			break;
		case 9:
			houseType = "其他";
			break;
		case 10:
			houseType = "独栋别墅";
			break;
		case 11:
			houseType = "联排别墅";
			break;
		case 12:
			houseType = "双拼别墅";
			break;
		case 13:
			houseType = "叠加别墅";
			break;
		case 14:
			houseType = "四合院";
			break;
		case 15:
			houseType = "洋房";
			break;
		case 16:
			houseType = "其他";
			break;

		default:
			houseType = "其他";
			break;
		}
		return houseType;
	}
}
