/*
 * Screen contract that supplies the group id to query and accepts the loaded ImGroup.
 */
package com.solradex.im.bridge.iui;

import com.solradex.net.business.base.IUi;
import com.solradex.net.business.model.ImGroup;

public interface IChatGroupMemberUI extends IUi {
    String getImGroupId();

    void fillData(ImGroup imGroup);
}
