/*
 * Discover page view contract: fillData receives the list of FindPageDataResponseModel entries to
 * display.
 */
package com.solradex.user.bridge.iui;

import com.solradex.net.business.base.IUi;
import com.solradex.net.business.response.ownedhouse.FindPageDataResponse;

import java.util.ArrayList;

public interface UserMainDiscoverUi extends IUi{
    void fillData(ArrayList<FindPageDataResponse.FindPageDataResponseModel> modelList);
}
