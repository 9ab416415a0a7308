/*
 * Stateless helpers over GuestInfo lists: they split members by guest level, filter by a keyword,
 * count which kinds of member are present and look a member up by id. The list methods return a
 * new list, empty for missing input, and leave the input list unchanged. makeData builds an
 * ImGroup entirely from fixed values.
 */
package com.solradex.im.biz.group.helper;

import android.text.TextUtils;

import com.solradex.net.business.model.GuestInfo;
import com.solradex.net.business.model.ImGroup;
import com.solradex.net.business.model.ImGroupMember;

import java.util.ArrayList;

public class ImMemberTrimmer {

    /**
     * Keeps members whose guest level is 1, 2 or 3.
     */
    public static ArrayList<GuestInfo> getProfessorList(ArrayList<GuestInfo> oldMembers) {
        ArrayList<GuestInfo> newMembers = new ArrayList<>();
        if (oldMembers == null || oldMembers.size() <= 0) {
            return newMembers;
        }

        for (GuestInfo member : oldMembers) {
            // Any level of 0 or below, or 4 and above, is skipped. Level 0 and level 4 are both
            // excluded.
            if (member.getGuestLevel() <= 0 || member.getGuestLevel() >= 4) {
                continue;
            }
            newMembers.add(member);
        }

        return newMembers;
    }

    /**
     * Uses the exact complement of the test in getProfessorList, so the two lists together split
     * the input with no overlap. A member at level 0 or level 5 lands here.
     */
    public static ArrayList<GuestInfo> getNormalMemberList(ArrayList<GuestInfo> oldMembers) {
        ArrayList<GuestInfo> newMembers = new ArrayList<>();
        if (oldMembers == null || oldMembers.size() <= 0) {
            return newMembers;
        }

        for (GuestInfo member : oldMembers) {
            if (member.getGuestLevel() <= 0 || member.getGuestLevel() >= 4) {
                newMembers.add(member);
            }
        }

        return newMembers;
    }

    public static ArrayList<GuestInfo> fuzzyQuery(ArrayList<GuestInfo> oldMembers, String keyword) {
        ArrayList<GuestInfo> newMembers = new ArrayList<>();
        // An empty or null keyword returns an empty list rather than every member.
        if (TextUtils.isEmpty(keyword)) {
            return newMembers;
        }
        if (oldMembers == null || oldMembers.size() <= 0) {
            return newMembers;
        }

        for (GuestInfo member : oldMembers) {
            // Matches a case-sensitive substring anywhere in the short name.
            if (member.getShortName().contains(keyword)) {
                newMembers.add(member);
            }
        }

        return newMembers;
    }

    /**
     * 得到好友列表的成员类型
     * 0-任何成员都没有
     * 1-只有老师或只有普通成员
     * 2-都有普通成员和老师
     */
    public static int getMemberType(ArrayList<GuestInfo> members) {
        if (members == null || members.size() == 0) {
            return 0;
        }

        // This counts by isProfessor, not by guest level, so it follows whatever rule isProfessor
        // applies.
        int professorCount = 0;
        int normalCount = 0;
        for (GuestInfo guest : members) {
            if (guest.isProfessor()) {
                professorCount++;
            } else {
                normalCount++;
            }
        }
        // Each kind that is present adds 1. For example, 3 professors and 0 normal members give 1
        // + 0 = 1, and 1 of each gives 2.
        return (professorCount > 0 ? 1 : 0) + (normalCount > 0 ? 1 : 0);
    }

    /**
     * Scans the list in order and returns the first member with an equal id, or null when the list
     * is empty or has no match.
     */
    public static GuestInfo getMemberById(ArrayList<GuestInfo> members, long memberId) {
        if (members == null || members.size() == 0) {
            return null;
        }
        for (GuestInfo m : members) {
            if (m.getGuestId() == memberId) {
                return m;
            }
        }
        return null;
    }

    /**
     * Builds a group holding ten members. The first three have levels 1, 2 and 3, and the other
     * seven never have a level set, so they keep GuestInfo's default.
     */
    public static ImGroup makeData() {
        ImGroup imGroup = new ImGroup();
        imGroup.setCreateDate("2016-08-21");
        imGroup.setGroupIntroduce("本群主要本着以房会友的宗旨，定位于房产资讯、购房知识交流与学习，建立买房用户的交流平。");
        imGroup.setGroupName("那个区房友交流群");
        imGroup.setImGroupId("5464848");

        //群成员
        ImGroupMember members = new ImGroupMember();
        // The stated member count is set on its own and does not follow the ten entries added
        // below.
        members.setGroupMemberCount(234);
        ArrayList<GuestInfo> member = new ArrayList<>();
        GuestInfo guest = new GuestInfo();
        guest.setGuestId(123456);
        guest.setGuestPhotoUrl("http://img3.imgtn.bdimg.com/it/u=2281853214,171286815&fm=21&gp=0.jpg");
        guest.setName("王小雨");
        guest.setGuestLevel(1);
        GuestInfo guest1 = new GuestInfo();
        guest1.setGuestId(123457);
        guest1.setGuestPhotoUrl("http://www.sxdaily.com.cn/NMediaFile/2013/0731/SXRB201307310823000222590119924.jpg");
        guest1.setName("王小雨");
        guest1.setGuestLevel(2);
        GuestInfo guest2 = new GuestInfo();
        guest2.setGuestId(123458);
        guest2.setGuestPhotoUrl("http://ww1.sinaimg.cn/mw690/4e084efdgw1f71en302daj20qo0zkb29.jpg");
        guest2.setName("王小雨");
        guest2.setGuestLevel(3);

        GuestInfo guest3 = new GuestInfo();
        guest3.setGuestId(123459);
        guest3.setGuestPhotoUrl("http://img3.imgtn.bdimg.com/it/u=2281853214,171286815&fm=21&gp=0.jpg");
        guest3.setName("王小雨");
        GuestInfo guest4 = new GuestInfo();
        guest4.setGuestId(123450);
        guest4.setGuestPhotoUrl("http://img3.imgtn.bdimg.com/it/u=2281853214,171286815&fm=21&gp=0.jpg");
        guest4.setName("王小雨");
        GuestInfo guest5 = new GuestInfo();
        guest5.setGuestId(123451);
        guest5.setGuestPhotoUrl("http://img3.imgtn.bdimg.com/it/u=2281853214,171286815&fm=21&gp=0.jpg");
        guest5.setName("王小雨");
        GuestInfo guest6 = new GuestInfo();
        guest6.setGuestId(123452);
        guest6.setGuestPhotoUrl("http://img3.imgtn.bdimg.com/it/u=2281853214,171286815&fm=21&gp=0.jpg");
        guest6.setName("王小雨");
        GuestInfo guest7 = new GuestInfo();
        guest7.setGuestId(123453);
        guest7.setGuestPhotoUrl("http://img3.imgtn.bdimg.com/it/u=2281853214,171286815&fm=21&gp=0.jpg");
        guest7.setName("王小雨");
        GuestInfo guest8 = new GuestInfo();
        guest8.setGuestId(123454);
        guest8.setGuestPhotoUrl("http://img3.imgtn.bdimg.com/it/u=2281853214,171286815&fm=21&gp=0.jpg");
        guest8.setName("王小雨");
        GuestInfo guest9 = new GuestInfo();
        guest9.setGuestId(123455);
        guest9.setGuestPhotoUrl("http://img3.imgtn.bdimg.com/it/u=2281853214,171286815&fm=21&gp=0.jpg");
        guest9.setName("王小雨");

        member.add(guest);
        member.add(guest1);
        member.add(guest2);
        member.add(guest3);
        member.add(guest4);
        member.add(guest5);
        member.add(guest6);
        member.add(guest7);
        member.add(guest8);
        member.add(guest9);
        members.setGroupMember(member);
        imGroup.setGroupMember(members);
        return imGroup;
    }

}
