/*
 * Exposes a BuildingPictorialItemModel list as a public data field with no accessors. It is null
 * until assigned.
 */
package com.solradex.user.business.servicemodel.response;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.BuildingPictorialItemModel;

import java.util.List;

public class PictorialListResponse extends LFBaseResponse{
    public List<BuildingPictorialItemModel> data;
}
