/*
 * Holds the magazine list as a public data list of BuildingPictorialItemModel, read directly
 * because no accessors exist.
 */
package com.solradex.net.business.response.newhouse;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.BuildingPictorialItemModel;

import java.util.List;

/** 获取杂志列表response */
public class NewHouseMagazineResponse extends LFBaseResponse {
  public List<BuildingPictorialItemModel> data;
}
