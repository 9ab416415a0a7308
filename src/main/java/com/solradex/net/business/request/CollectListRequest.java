/*
 * Requests one page of a guest's collection list, with pageId counting from 0 and pageSize
 * defaulting to 10.
 */
package com.solradex.net.business.request;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

@RequestAnnotation(path = "personConter/collectList.rest")

/**
 * 我的收藏列表
 */
public class CollectListRequest extends LFBaseRequest {

	/**
	 * 页码 从0开始
	 */
	public int pageId;
	/**
	 * guestId 用户的id
	 */
	public long guestId;
	/**
	 * 页长度
	 */
	public int pageSize=10;

}
