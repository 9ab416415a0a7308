/*
 * Response to an IM limit check whose data holds a total and a list of agent ids, plus helper
 * methods that read it. Every helper checks for null data before reading it, and containAgent and
 * toStr also skip a null list. The helpers carry JsonIgnore so Jackson leaves them out when
 * mapping properties; without it, isInLimit would look like a bean getter for a property named
 * inLimit.
 */
package com.solradex.net.business.response.im;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.solradex.net.business.base.LFBaseResponse;

import java.util.ArrayList;

public class CheckImLimitResponse extends LFBaseResponse {

    public ImLimitResult data;

    public static class ImLimitResult {
        public int total;
        public ArrayList<Integer> agentIdList;
    }

    /**
     * True while the total is below 8. A null data gives false, like the
     * other methods here.
     */
    @JsonIgnore
    public boolean isInLimit() {
        return data != null && data.total < 8;
    }

    /**
     * Returns true only when data and its list are present and some element equals agentId; for a
     * list [3, 7], agentId 7 gives true and 5 gives false.
     */
    @JsonIgnore
    public boolean containAgent(int agentId) {
        if (data == null || data.agentIdList == null)
            return false;
        for (Integer imId : data.agentIdList) {
            // imId is unboxed to int for this test, so values compare by number, not by Integer
            // identity.
            if (imId == agentId)
                return true;
        }
        return false;
    }

    /**
     * Builds debug text: a header, a rule, the total and one line per list entry when present,
     * then a closing rule; null data leaves only the header and rules.
     */
    @JsonIgnore
    public String toStr() {
        StringBuilder sb = new StringBuilder("CheckImLimitResponse = \n");
        sb.append("===================");
        if (data != null) {
            sb.append("total = ");
            sb.append(data.total);
            sb.append("\n");
            if (data.agentIdList != null) {
                for (Integer imId : data.agentIdList) {
                    sb.append("imId = ");
                    sb.append(imId);
                    sb.append("\n");
                }
            }
        }
        sb.append("===================\n");
        return sb.toString();
    }
}
