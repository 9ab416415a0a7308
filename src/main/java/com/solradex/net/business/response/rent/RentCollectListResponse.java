/*
 * Carries the rental favourites as a public list of RentHouseItemModel in data, read directly.
 */
package com.solradex.net.business.response.rent;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.rent.RentHouseItemModel;

import java.util.List;

/** 租房-收藏列表response */
public class RentCollectListResponse extends LFBaseResponse {
  public List<RentHouseItemModel> data;
}
