/*
 * Reply whose data holds a GroupMemberResponse, which pairs a list of GuestDetailInfo members with
 * a separate integer member count.
 */
package com.solradex.user.business.servicemodel.response;

import com.solradex.net.business.base.LFBaseResponse;

import java.util.List;

public class GetImGroupPeopleListResponse extends LFBaseResponse {
    private GroupMemberResponse data;

    public GroupMemberResponse getData() {
        return data;
    }

    public void setData(GroupMemberResponse data) {
        this.data = data;
    }

    public class GroupMemberResponse {
        public List<GuestDetailInfo> groupMember;
        /**
         * Comes from the reply alongside the list and is not computed from groupMember.size()
         * here.
         */
        public int groupMemberCount;
    }
}
