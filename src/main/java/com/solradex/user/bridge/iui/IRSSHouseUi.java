package com.solradex.user.bridge.iui;

/**
 *  RSS 房源定制  UI
 */
public interface IRSSHouseUi extends IMyRSSBaseUI{

}
