/*
 * Holds a group's member count together with a list of member GuestInfo entries, both as sent by
 * the server.
 */
package com.solradex.net.business.model;

import java.util.List;

/**
 * 群成员对象 GroupMember
 *
 */
public class ImGroupMember {


    /**
     * 群人数
     */
    private int groupMemberCount;
    /**
     * 群人
     */
    private List<GuestInfo> groupMember;


    public List<GuestInfo> getGroupMember() {
        return groupMember;
    }

    public void setGroupMember(List<GuestInfo> groupMember) {
        this.groupMember = groupMember;
    }

    /**
     * The count is stored separately from the list. Nothing here keeps it equal to the list's
     * size.
     */
    public int getGroupMemberCount() {
        return groupMemberCount;
    }

    public void setGroupMemberCount(int groupMemberCount) {
        this.groupMemberCount = groupMemberCount;
    }


}
