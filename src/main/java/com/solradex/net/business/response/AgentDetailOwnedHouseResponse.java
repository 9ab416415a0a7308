/*
 * Response whose data pairs a total count with a list of HouseItem entries held in
 * houseListResponse.
 */
package com.solradex.net.business.response;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.HouseItem;

import java.util.List;

public class AgentDetailOwnedHouseResponse extends LFBaseResponse {
    public Data data;
    public static class Data {
        public int total;
        public List<HouseItem> houseListResponse;
    }
}
