/*
 * Static helpers for group-chat @-mentions. getAtInfoFromData turns a member picker's Intent
 * result into a ChatRemind. The lookups then test which reminders still appear in the message
 * text, using a plain contains on showName. A mention erased from the text therefore drops out of
 * the ids, the flag and the names.
 */
package com.solradex.net.business.model.im;

import android.content.Intent;
import android.text.TextUtils;

import com.solradex.ops.LFUserInfoOps;

import java.util.ArrayList;

import org.json.JSONArray;

public class ImAtDataHelper {
    public static String AT_END_SPACE = " "; //用于获取后台id，和对应的关系
    public static String AT_START = "@";

    public static JSONArray getAtMemberId(ArrayList<ChatRemind> atModels, String showContent) {
        JSONArray array = new JSONArray();
        // Empty text, or a null or empty list, returns an empty array. Ids are added in list
        // order, and a remind listed twice adds its id twice.
        if (TextUtils.isEmpty(showContent) || atModels == null || atModels.size() == 0) {
            return array;
        }
        for (ChatRemind atModel : atModels) {
            if (showContent.contains(atModel.getShowName())) {
                array.put(atModel.getBeingAtId());
            }
        }
        return array;
    }

    /**
     * Uses the same match as getAtMemberId but only reports whether any remind matched; the loop
     * runs to the end without stopping early.
     */
    public static boolean getAtStatus(ArrayList<ChatRemind> atModels, String showContent) {
        if (TextUtils.isEmpty(showContent) || atModels == null || atModels.size() == 0) {
            return false;
        }
        boolean result = false;
        for (ChatRemind atModel : atModels) {
            if (showContent.contains(atModel.getShowName())) {
                result = true;
            }
        }
        return result;
    }

    public static String getAtMemberName(ArrayList<ChatRemind> atModels, String showContent) {
        String name = "";
        if (TextUtils.isEmpty(showContent) || atModels == null || atModels.size() == 0) {
            return name;
        }
        for (ChatRemind atModel : atModels) {
            if (showContent.contains(atModel.getShowName())) {
                // Each match appends getRealName plus one space; for showName "@Tom " with atChar
                // "@", this appends "Tom " and then another space.
                name += atModel.getRealName() + " ";
            }
        }
        return name;
    }

    public static String getAtPushNoticeMsg() {
        // Picks one of two fixed notice prefixes depending on LFUserInfoOps.isProfessor().
        if (LFUserInfoOps.isProfessor()) {
            return "房产专家在群里@了";
        }
        return "有人在群里@了";
    }

    // 从返回数据中构建@信息
    public static ChatRemind getAtInfoFromData(String imGroupId, Intent data, boolean isTip) {
        if (data == null) {
            return null;
        }
        String userName = data.getStringExtra(ImConstant.imUserName);
        String showName = data.getStringExtra("showName");
        boolean isProfessor = data.getBooleanExtra("isProfessor", false);
        // Missing extras give a null user name and showName, false for isProfessor, and 0 for
        // guestId.
        long guestId = data.getLongExtra(ImConstant.guestId, 0);

        ChatRemind remind = new ChatRemind();
        remind.setBeingAtId(userName);
        remind.setCurType(isProfessor ? ChatRemind.ChatRemindType.Expert : ChatRemind.ChatRemindType.CommonPeople);
        remind.setImGroupId(imGroupId);
        remind.setGuestId(guestId);
        // With isTip, atChar is "@", which getRealName strips from a showName that starts with it.
        // Otherwise atChar is empty and the name is kept whole.
        remind.setAtChar(isTip ? AT_START : "");
        // The trailing space means the contains checks match only where a space follows the name.
        // A missing showName extra becomes the text "null ".
        remind.setShowName(showName + AT_END_SPACE);
        return remind;
    }
}
