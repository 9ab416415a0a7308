/*
 * Holds an agent's rental listings: data pairs a total count with a list of RentHouseItemModel
 * entries, and total is a separate int, not derived from the list's size.
 */
package com.solradex.net.business.response.rent;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.rent.RentHouseItemModel;

import java.util.List;

public class AgentDetailRentListResponse extends LFBaseResponse {
  public Data data;

  public static class Data {
    public int total;
    public List<RentHouseItemModel> rentHouseEntities;
  }
}
