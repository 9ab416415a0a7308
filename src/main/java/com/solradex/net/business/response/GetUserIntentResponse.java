/*
 * Response describing a guest's interest record: data bundles an interest state, the recorded
 * intent, the matching agents and share info. The intent model stores the chosen towns, a bedroom
 * count, house features and a price range, and adds helpers that turn them into display text.
 * TowModel defines equality by id alone, so list lookups such as contains treat towns with the
 * same id as equal even when their names differ.
 */
package com.solradex.net.business.response;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.AgentBasicsModel;
import com.solradex.net.business.model.WeChatShareModel;

import java.util.List;

public class GetUserIntentResponse extends LFBaseResponse {
    public Data data;

    public static class Data {

        /**
         * Integer state reached through getter and setter; its values are not interpreted here.
         */
        private int interestState;
        private IntentModel guestInterestRecordModel;
        private List<AgentBasicsModel> matchingAgentList;
        private WeChatShareModel shareInfo;

        public int getInterestState() {
            return interestState;
        }

        public void setInterestState(int interestState) {
            this.interestState = interestState;
        }

        public IntentModel getGuestInterestRecordModel() {
            return guestInterestRecordModel;
        }

        public void setGuestInterestRecordModel(IntentModel guestInterestRecordModel) {
            this.guestInterestRecordModel = guestInterestRecordModel;
        }

        public List<AgentBasicsModel> getMatchingAgentList() {
            return matchingAgentList;
        }

        public void setMatchingAgentList(List<AgentBasicsModel> matchingAgentList) {
            this.matchingAgentList = matchingAgentList;
        }

        public WeChatShareModel getShareInfo() {
            return shareInfo;
        }

        public void setShareInfo(WeChatShareModel shareInfo) {
            this.shareInfo = shareInfo;
        }
    }

    public static class IntentModel {

        public List<TowModel> townIdLists;

        public int bedRoomSum;

        public List<HouseModel> houseFeature;

        /**
         * Lower and upper bounds of the price range as integers; both default to 0.
         */
        public int startPrice;

        public int endPrice;

        /**
         * Joins town names with the Chinese enumeration comma and removes the trailing one: for
         * towns A and B the builder holds A、B、 and the result is A、B. A null or empty list leaves
         * the builder empty, so an empty string comes back.
         */
        public String getTowns() {
            StringBuilder sb = new StringBuilder();
            if (townIdLists != null) {
                for (TowModel tow : townIdLists) {
                    sb.append(tow.townName).append("、");
                }
            }
            if (sb.toString().endsWith("、")) {
                return sb.toString().substring(0, sb.toString().length() - 1);
            }
            return "";
        }

        /**
         * True only when the feature list is non-null and holds at least one entry.
         */
        public boolean houseFeatureHasData() {
            return houseFeature != null && houseFeature.size() > 0;
        }

        /**
         * Maps a bedroom count of 1 to 4 to the Chinese numerals one to four; 0, negative counts
         * and counts above 4 give an empty string.
         */
        public String getRoomSrc() {
            if (bedRoomSum == 1) {
                return "一";
            }
            if (bedRoomSum == 2) {
                return "二";
            }
            if (bedRoomSum == 3) {
                return "三";
            }
            if (bedRoomSum == 4) {
                return "四";
            }
            return "";
        }
    }

    public static class TowModel {
        public int id;
        public String townName;

        @JsonIgnore
        @Override
        public boolean equals(Object o) {
            // Null and objects of any other type are unequal; two towns are equal when their ids
            // match, whatever their townName values.
            if (o == null || !(o instanceof TowModel)) {
                return false;
            }
            if (this.id == ((TowModel) o).id) {
                return true;
            }
            return false;
        }
    }

    public static class HouseModel {
        public String featureName;

        public String featureId;
    }
}
