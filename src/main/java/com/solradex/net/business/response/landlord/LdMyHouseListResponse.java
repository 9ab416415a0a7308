/*
 * Response whose data pairs an int isMore with a list of LdMyHouseConsultantModel entries and a
 * list of LdMyHouseListModel entries; the nested model is plain public fields with no logic.
 */
package com.solradex.net.business.response.landlord;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.landlord.LdMyHouseConsultantModel;
import com.solradex.net.business.model.landlord.LdMyHouseListModel;

import java.util.List;

public class LdMyHouseListResponse extends LFBaseResponse {

    public MyHouseListModel data;

    public static class MyHouseListModel {
        public int isMore;
        public List<LdMyHouseConsultantModel> sellHouseConsultantModelList;
        public List<LdMyHouseListModel> houseModelList;
    }
}
