/*
 * Adds one flag, locking, to the base response; like any boolean field, it is false until set.
 */
package com.solradex.user.business.servicemodel.response;

import com.solradex.net.business.base.LFBaseResponse;

/**
 * Answer of the pay password check: locking is set when too many wrong tries locked the
 * password, so only "找回密码" is left.
 */
public class CheckPayPasswordResponse extends LFBaseResponse {

    private boolean locking;

    public boolean isLocking() {
        return locking;
    }

    public void setLocking(boolean locking) {
        this.locking = locking;
    }

}
