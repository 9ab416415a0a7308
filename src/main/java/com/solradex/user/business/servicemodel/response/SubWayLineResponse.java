/*
 * Holds a SubWayLineModel list. Its accessors are spelled getdata and setdata with a lowercase d,
 * so callers must use those exact names.
 */
package com.solradex.user.business.servicemodel.response;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.user.business.model.SubWayLineModel;

import java.util.List;

public class SubWayLineResponse extends LFBaseResponse{
	private List<SubWayLineModel> data;

	public List<SubWayLineModel> getdata() {
		return data;
	}

	public void setdata(List<SubWayLineModel> subWayLineInfoList) {
		this.data = subWayLineInfoList;
	}
}
