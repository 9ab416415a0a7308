/*
 * Carries the rental browsing history as a public list of RentHouseItemModel in data.
 */
package com.solradex.net.business.response.rent;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.rent.RentHouseItemModel;

import java.util.List;

/** 租房-浏览记录list数据response */
public class RentBrowseListResponse extends LFBaseResponse {
  public List<RentHouseItemModel> data;
}
