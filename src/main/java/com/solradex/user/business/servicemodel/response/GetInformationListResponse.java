/*
 * Reply whose data bundles several independent parts: group and system information entries, a
 * housing selection, lists of IM groups and agents, and an isInterestRecord flag.
 * shouldShowInterestRecord and hideInterestRecord read and overwrite that flag.
 */
package com.solradex.user.business.servicemodel.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.im.HousingSelectionModel;
import com.solradex.user.business.model.ImGroupModel;
import com.solradex.user.business.model.InformationModel;
import com.solradex.user.business.model.record.AgentModel;

import java.util.List;

/**
 * 功能简述：信息列表响应
 */
public class GetInformationListResponse extends LFBaseResponse {
    private InformationResponse data;

    public static class InformationResponse {
        public InformationModel imGroupInformation;
        public HousingSelectionModel housingSelection;
        public InformationModel systemInformation;

        public List<ImGroupModel> imGroupList;
        public List<AgentModel> simpleAgentList;

        @JsonProperty
        public int isInterestRecord;  // 2000002 时显示兴趣记录

        /**
         * Setting 1 makes shouldShowInterestRecord return false afterwards, as any value other
         * than 2000002 would.
         */
        public void hideInterestRecord() {
            this.isInterestRecord = 1;
        }
    }

    /**
     * Null data counts as hidden. For example, 2000002 gives true, while 1 or the int default 0
     * (when the key is absent) gives false.
     */
    public boolean shouldShowInterestRecord() {
        return getData() != null && getData().isInterestRecord == 2000002;
    }

    public InformationResponse getData() {
        return data;
    }

    public void setData(InformationResponse data) {
        this.data = data;
    }
}
