/*
 * Response whose data holds version info; @JsonProperty("data") maps the JSON data key onto the
 * versionInfo field, which is read through getVersionInfo.
 */
package com.solradex.net.business.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.VersionInfo;

public class GetVersionInfoResponse extends LFBaseResponse {

    @JsonProperty("data")
    private VersionInfo versionInfo;

    public VersionInfo getVersionInfo() {
        return versionInfo;
    }

}
