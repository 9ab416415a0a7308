/*
 * Holds app update data: version string, download URL, message, force flag and an optional patch
 * described by UpdatePatchInfo.
 */
package com.solradex.net.business.model;

public class VersionInfo {
    private String version;
    private String url;
    private String message;
    private int isForce; // 是否强制升级，大于0为是
    /**
     * May be null when the response carries no patch; check isValid on it before use.
     */
    private UpdatePatchInfo versionSub; // 热修复版本
    public void setVersion(String version) {
        this.version = version;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setIsForce(int isForce) {
        this.isForce = isForce;
    }

    /**
     * Returns the same field as getVersion.
     */
    public String getVersionName() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public String getMessage() {
        return message;
    }

    /**
     * True for any isForce above 0, for example 2. Zero or negative means optional.
     */
    public boolean getIsForce() {
        return isForce > 0;
    }

    public UpdatePatchInfo getVersionSub() {
        return versionSub;
    }

    public void setVersionSub(UpdatePatchInfo versionSub) {
        this.versionSub = versionSub;
    }
}
