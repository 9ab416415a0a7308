/*
 * Static front for the UserInfo singleton. It loads, saves and resets the user, and it derives the
 * display name, login state and phone checks from the singleton's fields. Most getters return an
 * empty string or -1 when getIns yields null.
 */
package com.solradex.net.ops;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.solradex.base.component.cache.LFRefreshManager;
import com.solradex.base.model.UserInfo;
import com.solradex.base.reflect.LFReflectOps;

public class LFUserInfoOps {
    public static void initUserInfo() {
        // Loads the singleton's fields from its persisted copy.
        UserInfo.getIns().initFormPersistent();
    }

    /**
     * Saves the given user (the current one) so the next launch restores it.
     */
    public static void updateUserInfo(UserInfo userInfo) {
        userInfo.onPersistent();
    }

    public static void updateCurUserInfoToPref() {
        UserInfo.getIns().onPersistent();
    }

    public static void clearUserInfo() {
        // Resets the local user, logs out of IM through the reflection ops, and then adds refresh
        // type 7 to LFRefreshManager.
        UserInfo.getIns().resetUserInfo();
        //IM服务登出
        LFReflectOps.logoutIM();
        LFRefreshManager.getIns().addRefreshType(7);
    }

    public static UserInfo getUserInfo() {
        return UserInfo.getIns();
    }

    //优先显示用户名，其次显示用户手机号
    public static String getShortName() {
        String name = "";
        // When there is no user name, an 11-character phone number is masked down to its first
        // three and last four characters, so 12345678901 becomes 123****8901. Any other phone
        // number, or none, gives the fixed fallback name.
        if (TextUtils.isEmpty(getUserName())) {
            if (!TextUtils.isEmpty(getPhoneNumber()) && getPhoneNumber().length() == 11) {
                name = getPhoneNumber().substring(0, 3) + "****" + getPhoneNumber().substring(7);
            } else {
                name = "悟空用户";
            }
        } else {
            name = getUserName();
        }
        return name;
    }

    public static String getLoginToken() {
        return getUserInfo() != null ? getUserInfo().getLoginToken() : "";
    }

    public static long getGuestId() {
        // The guest id is the same value as the user id.
        return getUserId();
    }

    public static long getUserId() {
        // -1 means there is no user instance. isUserLogin accepts only ids above zero.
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

    //获取头像链接
    public static String getUserAvatarUrl() {
        return getUserInfo() != null ? getUserInfo().getPhotoUrl() : "";
    }

    public static String getPhoneNumber() {
        return getUserInfo() != null ? getUserInfo().getUserPhoneNum() : "";
    }

    //是否是专家
    public static boolean isProfessor() {
        // True only for guest levels 1, 2 or 3.
        return getGuestLevel() == 1 || getGuestLevel() == 2 || getGuestLevel() == 3;
    }

    //用户是否已登录，方便其他模块获取用户登录情况
    public static boolean isUserLogin() {
        // Being logged in requires a user instance, a non-empty phone number and a positive id. A
        // user name alone is not enough.
        if (getUserInfo() != null && !TextUtils.isEmpty(getPhoneNumber()) && getGuestId() > 0) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean verifyUserPhone(@NonNull String phoneNum) {
        boolean checkOk = true;//结果
        // False if either number is empty. Otherwise the numbers are compared as exact strings, so
        // any difference in formatting, such as spaces, makes the check fail.
        if (TextUtils.isEmpty(phoneNum) || TextUtils.isEmpty(getPhoneNumber())) {
            checkOk = false;
        } else if (!getPhoneNumber().equals(phoneNum)) {
            checkOk = false;
        }
        return checkOk;
    }
}
