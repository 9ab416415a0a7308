/*
 * Serializable user avatar record whose fields are all public and set directly, with no accessors.
 */
package com.solradex.user.business.servicemodel.response;

import java.io.Serializable;

/**
 * Description: 用户头像
 */

public class GuestAvatarModel implements Serializable {

    public Long pkid;
    public String imgKey;
    public String url;
    public String postFix;
    public String standard;

}
