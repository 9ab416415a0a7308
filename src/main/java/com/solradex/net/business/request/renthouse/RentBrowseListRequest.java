/*
 * Pages through the rent browse history; defaults are 20 per page and houseType "3", held as a
 * String.
 */
package com.solradex.net.business.request.renthouse;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

/**
 * 浏览列表
 */
@RequestAnnotation(path = "rentHouse/guestBrowseHistory.rest")
public class RentBrowseListRequest extends LFBaseRequest {
	
	public int offset;
	public int pageSize = 20;
	public String houseType = "3";
}
