package com.solradex.net.business.request;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

import java.util.ArrayList;
import java.util.List;

/**
 * Paging is by start index, not page number; pageSize has no default and stays 0 unless set.
 */
@RequestAnnotation(path = "agent/searchAgentList.rest")
public class AgentFilterListRequest extends LFBaseRequest {

	
	/**
	 * 当前城市
	 * 
	 */
	public int cityId;
	/**
	 * 区域id<br/>
	 * 0表示全部
	 */
	public int selectRegionId;
	/**
	 * 经纪人id  <br/>
	 * 0表示全部
	 */
	public int selectAgentId;
	/**
	 * 服务标签刷选<br/>
	 * 1、沉稳老练<br/>
	 * 2、配合默契<br/>
	 * 3、准时守约<br/>
	 * 4、热爱学习<br/>
	 * 5、满腔热情<br/>
	 * 6、积极细心<br/>
	 * 7、口齿伶俐<br/>
	 * 8、一诺千金<br/>
	 * 9、谈笑风声<br/>
	 * 10、亲切随和
	 *
	 */
	public List<Integer> selectLabelList = new ArrayList<Integer>();

	/**
	 * 排序<br/>
	 * 0:服务<br/>
	 * 1:用户<br/>
	 */
	public int orderType;

	/**
	 *开始的下标<br/>
	 *从0开始计数
	 *
	 */
	public int startIndex;
	
	/**
	 * 每页需要显示的数量
	 * 
	 */
	public int pageSize;
	
	/**
	 * 经纪人端传旧的经纪人id（如果旧的数据不为0，不会排序）
	 * 
	 */
	public List<Integer> recommondAgentIdList = new ArrayList<Integer>();
}
