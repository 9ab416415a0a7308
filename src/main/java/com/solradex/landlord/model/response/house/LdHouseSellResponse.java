/*
 * Carries a header marquee string and a list of HouseSellInfoEntity items, both nested inside the
 * public data field.
 */
package com.solradex.landlord.model.response.house;

import com.solradex.landlord.base.LdBaseResponse;
import com.solradex.landlord.model.HouseSellInfoEntity;

import java.util.List;

public class LdHouseSellResponse extends LdBaseResponse {
	public HouseEntity data;

	public class HouseEntity {
		public String headMarquee; //头部滚动标语
		public List<HouseSellInfoEntity> houseInfoModel;
	}

}
