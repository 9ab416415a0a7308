/*
 * Carries similar listings as a public list of HouseItem in data, with no accessors.
 */
package com.solradex.net.business.response.ownedhouse;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.HouseItem;

import java.util.List;

/**
 * 查看相似房源响应实体
 *
 */
public class QuerySimilarHouseListResponse extends LFBaseResponse {
	public List<HouseItem> data;
}
