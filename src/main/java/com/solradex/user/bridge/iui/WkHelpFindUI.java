/*
 * Callback contract a screen implements so a presenter can hand it a success flag with one
 * GetHouseInterestResponse.Data and one InterestAgentListResponse.Data, and switch a progress
 * indicator on or off.
 */
package com.solradex.user.bridge.iui;

import com.solradex.net.business.base.IUi;
import com.solradex.net.business.response.GetHouseInterestResponse;
import com.solradex.net.business.response.InterestAgentListResponse;

public interface WkHelpFindUI extends IUi {


	/**
	 * 更新页面信息
	 * 
	 * @param isSucceed
	 * @param data
	 */
	void notifyDataSetChanged(boolean isSucceed,GetHouseInterestResponse.Data data,InterestAgentListResponse.Data listData);


	/**
	 * 显示正在转圈
	 * @param isShow
	 */
	void showProcess(boolean isShow);
}
