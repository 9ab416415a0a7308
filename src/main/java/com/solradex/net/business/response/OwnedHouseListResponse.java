/*
 * Paged response for owned houses: data is a public field holding a nested Data bean with the
 * page's HouseItem list and a count.
 */
package com.solradex.net.business.response;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.HouseItem;

import java.util.ArrayList;

//已购房源分页list
public class OwnedHouseListResponse extends LFBaseResponse {

    public Data data;

    public static class Data {
        private ArrayList<HouseItem> houseList;
        /**
         * Stored independently of houseList, so it need not equal houseList.size(); an unset count
         * reads 0.
         */
        private int houseListsCount;

        public int getHouseListsCount() {
            return houseListsCount;
        }

        public void setHouseListsCount(int houseListsCount) {
            this.houseListsCount = houseListsCount;
        }

        public ArrayList<HouseItem> getHouseList() {
            return houseList;
        }

        public void setHouseList(ArrayList<HouseItem> houseList) {
            this.houseList = houseList;
        }
    }


}
