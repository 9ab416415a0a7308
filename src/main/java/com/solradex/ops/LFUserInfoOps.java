/*
 * Reads the current user from the UserInfo singleton and derives display and login facts from it.
 * Most getters fall back to "", -1 or false when the singleton is null. getShortName, isUserLogin
 * and verifyUserPhone combine the name, phone and id getters. clearUserInfo resets the stored user
 * and then calls LFReflectOps.logoutIM.
 */
package com.solradex.ops;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.solradex.base.model.UserInfo;
import com.solradex.base.reflect.LFReflectOps;

public class LFUserInfoOps {

    public static void clearUserInfo() {
        // The stored user is reset first, then LFReflectOps.logoutIM is called.
        UserInfo.getIns().resetUserInfo();
        LFReflectOps.logoutIM();
    }

    public static UserInfo getUserInfo() {
        return UserInfo.getIns();
    }

    /**
     * 获取name的缩略显示, 空白用户没有userName,显示手机号缩略; 空白用户也没有，显示默认用户名
     *
     * @return
     */
    public static String getShortName() {
        String name = "";
        //空白用户
        if (TextUtils.isEmpty(LFUserInfoOps.getUserName())) {
            //有电话
            if (!TextUtils.isEmpty(LFUserInfoOps.getPhoneNumber()) && LFUserInfoOps.getPhoneNumber().length() == 11) {
                // Keeps the first 3 and last 4 characters, e.g. 12345678901 becomes 123****8901.
                name = LFUserInfoOps.getPhoneNumber().substring(0, 3) + "****" + LFUserInfoOps.getPhoneNumber().substring(7);
            } else {
                //无电话
                name = "星辰用户";
            }
        } else {
            //非空白用户
            name = LFUserInfoOps.getUserName();
        }

        return name;
    }

    public static String getLoginToken() {
        return getUserInfo() != null ? getUserInfo().getLoginToken() : "";
    }

    public static long getGuestId() {
        // Guest id and user id are the same value here.
        return getUserId();
    }

    public static long getUserId() {
        return getUserInfo() != null ? getUserInfo().getUserId() : -1;
    }

    public static String getUserName() {
        return getUserInfo() != null ? getUserInfo().getUserName() : "";
    }

    public static int getGuestLevel() {
        return getUserInfo().getGuestLevel();
    }

    public static boolean hasIntention() {
        return getUserInfo() != null && getUserInfo().isHasIntention();
    }

    public static int getUserSex() {
        return getUserInfo() != null ? getUserInfo().getUserSex() : -1;
    }

    public static String getUserAvatarUrl() {
        return getUserInfo() != null ? getUserInfo().getPhotoUrl() : "";
    }

    public static String getPhoneNumber(){
        return getUserInfo() != null ? getUserInfo().getUserPhoneNum() : "";
    }

    public static boolean isProfessor() {
        // Guest levels 1, 2 and 3 count as professor; every other level, including 0, does not.
        return getGuestLevel() == 1 || getGuestLevel() == 2 || getGuestLevel() == 3;
    }

    /**
     * 用户登录状态
     *
     * @return
     */
    public static boolean isUserLogin() {
        // Login needs both a non-empty phone and a positive id, so the -1 fallback never counts as
        // logged in.
        return getUserInfo() != null && !TextUtils.isEmpty(getPhoneNumber()) && getGuestId() > 0;
    }

    /**
     * 检验用户手机号码和登录手机号是否一致
     *
     * @param phone
     * @return
     */
    public static boolean verifyUserPhone(@NonNull String phone) {
        // Two empty numbers never match; both sides must be non-empty and exactly equal.
        return !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(getPhoneNumber()) && getPhoneNumber().equals(phone);
    }

}
