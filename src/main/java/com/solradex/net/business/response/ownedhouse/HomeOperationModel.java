/*
 * Groups home operation slots by an Integer key, each key mapping to a list of HomeOperationBean;
 * HomeOperationResponse carries this model in its data field.
 */
package com.solradex.net.business.response.ownedhouse;

import java.util.ArrayList;
import java.util.Map;

/**
 * 首页运营位
 */
public class HomeOperationModel {

	private Map<Integer, ArrayList<HomeOperationBean>> operationColumnMap;

	public Map<Integer, ArrayList<HomeOperationBean>> getOperationColumnMap() {
		return operationColumnMap;
	}

	public void setOperationColumnMap(Map<Integer, ArrayList<HomeOperationBean>> operationColumnMap) {
		this.operationColumnMap = operationColumnMap;
	}
}
