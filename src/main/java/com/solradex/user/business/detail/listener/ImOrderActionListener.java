/*
 * Callback pair for an IM chat request by house id, taking either the returned model or a failure
 * message.
 */
package com.solradex.user.business.detail.listener;

import com.solradex.net.business.model.SendIMChatByHouseIdModel;

public interface ImOrderActionListener {

    void onGetSuccess(SendIMChatByHouseIdModel model);

    void onGetFailed(String msg);

}
