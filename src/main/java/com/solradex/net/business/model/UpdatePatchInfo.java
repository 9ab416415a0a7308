/*
 * Describes a patch update offered by the server: its version, download URL and a force flag.
 */
package com.solradex.net.business.model;

import android.text.TextUtils;

public class UpdatePatchInfo {
    /**
     * 补丁版本、补丁 URL、强制升级标志
     */
    private long patchVersion;
    private String fileUrl;
    private int isForce;

    /**
     * Usable only when the version is positive and the URL is non-empty. For example, version 0 or
     * a null URL makes it invalid.
     */
    public boolean isValid() {
        return getPatchVersion() > 0 && !TextUtils.isEmpty(getFileUrl());
    }

    public long getPatchVersion() {
        return patchVersion;
    }

    public void setPatchVersion(long patchVersion) {
        this.patchVersion = patchVersion;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    /**
     * Any value above 0 means forced, so 1 and 2 both return true.
     */
    public boolean isForce() {
        return isForce > 0;
    }

    public void setIsForce(int isForce) {
        this.isForce = isForce;
    }
}
