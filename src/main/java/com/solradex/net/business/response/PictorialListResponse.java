/*
 * Response whose public data field holds a list of BuildingPictorialItemModel entries, with no
 * accessors or checks.
 */
package com.solradex.net.business.response;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.BuildingPictorialItemModel;

import java.util.List;

/**
 * 潮看–列表
 *
 */
public class PictorialListResponse extends LFBaseResponse {
    public List<BuildingPictorialItemModel> data;
}
