/*
 * Carries a list of TransactionItemModel entries in a private data field, reached through getData
 * and setData.
 */
package com.solradex.user.business.servicemodel.response;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.user.business.model.TransactionItemModel;

import java.util.List;

public class TransactionListResponse extends LFBaseResponse {

	private List<TransactionItemModel>  data;

	public List<TransactionItemModel> getData() {
		return data;
	}

	public void setData(List<TransactionItemModel> data) {
		this.data = data;
	}
}
