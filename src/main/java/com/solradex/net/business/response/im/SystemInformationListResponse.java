/*
 * Wraps one page of system messages as a list of InformationModel in data, read through getData
 * and never set in this class.
 */
package com.solradex.net.business.response.im;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.im.InformationModel;

import java.util.List;

/**
 * One page of system messages.
 */
public class SystemInformationListResponse extends LFBaseResponse {

    private List<InformationModel> data;

    public List<InformationModel> getData() {
        return data;
    }
}
