/*
 * Response whose data is a list of new-house items, one NewHouseItemModel per entry.
 */
package com.solradex.net.business.response;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.NewHouseItemModel;

import java.util.List;

public class AgentDetailNewHouseResponse extends LFBaseResponse {
    public List<NewHouseItemModel> data;
}
