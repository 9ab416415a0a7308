/*
 * Maps a login answer onto public fields only: data holds a LoginModel whose guest id, token,
 * profile and chat account are read directly, with no getters or setters.
 */
package com.solradex.net.business.response;

import com.solradex.net.business.base.LFBaseResponse;

/**
 * Answer of a login: the signed-in guest, his token and chat account.
 */
public class LoginResponse extends LFBaseResponse {

    public LoginModel data;

    public static class LoginModel {
        public long guestId;
        public String token;
        public String guestTelPhoneNum;
        public String userName;
        public int sex;
        public String photoUrl;
        public int guestLevel;
        public boolean hasIntention;
        public String imAccount;
        public String imPassword;
    }
}
