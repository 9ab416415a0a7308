/*
 * Holds app version information from a response.
 */
package com.solradex.user.business.servicemodel.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.user.business.model.VersionInfoModel;

public class GetVersionInfoResponse extends LFBaseResponse {

    /**
     * Jackson binds the JSON key data to this differently named private field, and only a getter
     * is provided.
     */
    @JsonProperty("data")
    private VersionInfoModel versionInfo;

    public VersionInfoModel getVersionInfo() {
        return versionInfo;
    }

}
