/*
 * View contract told, by position, when a ping to an ip starts and completes.
 */
package com.solradex.user.bridge.iui;

import com.solradex.net.business.base.IUi;

public interface INetPingUI extends IUi {

    void pingTestStart(int position, String ip);

    void pingTestComplete(int position, String info);
}
