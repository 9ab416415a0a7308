/*
 * View contract with one callback receiving a PersonCenterResponse.PersonCenterModel.
 */
package com.solradex.user.bridge.iui;

import com.solradex.net.business.base.IUi;
import com.solradex.net.business.response.PersonCenterResponse;

public interface IMineFragmentUI extends IUi {
    void updateViews(PersonCenterResponse.PersonCenterModel personCenterModel);
}
