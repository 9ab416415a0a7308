/*
 * Singleton signed-in user that is stored as JSON in LFSaver local preferences. initFormPersistent
 * loads it, onPersistent writes it, resetUserInfo signs out, and all three change the fields
 * through copyFrom. Call initFormPersistent before reading any field, or the UserInfoModel
 * defaults apply.
 */
package com.solradex.base.model;

import android.text.TextUtils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.solradex.base.util.preference.LFSaver;

/**
 * The one signed-in user of the app, kept across launches in the local preferences.
 */
public class UserInfo extends UserInfoModel {

    /**
     * Preference key that holds the JSON copy. An empty string there means signed out.
     */
    private static final String KEY_USER_INFO = "persistent_user_info";

    private static final UserInfo INSTANCE = new UserInfo();

    /**
     * Unknown properties are ignored, so saved JSON that contains fields UserInfoModel lacks still
     * loads.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private UserInfo() {
    }

    public static UserInfo getIns() {
        return INSTANCE;
    }

    /**
     * Loads the saved user; nothing saved (or unreadable data) leaves a signed-out user.
     */
    public void initFormPersistent() {
        // An absent key reads as "", the same as a signed-out state.
        String json = LFSaver.getLocal().getString(KEY_USER_INFO, "");
        // The fields are reset before parsing, so an empty or unreadable copy leaves the default
        // signed-out user and not stale fields.
        copyFrom(new UserInfoModel());
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            // The JSON is read into a plain UserInfoModel, because UserInfo's constructor is
            // private, and then copied into the singleton.
            copyFrom(MAPPER.readValue(json, UserInfoModel.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the current fields so the next launch restores them.
     */
    public void onPersistent() {
        try {
            // The singleton itself is serialized, so every getter-backed property goes into the
            // saved JSON.
            LFSaver.getLocal().commitString(KEY_USER_INFO, MAPPER.writeValueAsString(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Signs the user out: clears the fields and the saved copy.
     */
    public void resetUserInfo() {
        copyFrom(new UserInfoModel());
        LFSaver.getLocal().commitString(KEY_USER_INFO, "");
    }

    /**
     * Copies the fields one by one. A field added to UserInfoModel must be added here too, or it
     * is lost on load and on sign-out.
     */
    private void copyFrom(UserInfoModel model) {
        setUserId(model.getUserId());
        setUserName(model.getUserName());
        setUserPhoneNum(model.getUserPhoneNum());
        setLoginToken(model.getLoginToken());
        setUserSex(model.getUserSex());
        setPhotoUrl(model.getPhotoUrl());
        setGuestLevel(model.getGuestLevel());
        setHasIntention(model.isHasIntention());
        setImAccount(model.getImAccount());
    }
}
