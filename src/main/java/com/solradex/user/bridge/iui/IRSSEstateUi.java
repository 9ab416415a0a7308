package com.solradex.user.bridge.iui;

/**
 *  RSS 楼盘定制  UI
 */
public interface IRSSEstateUi extends IMyRSSBaseUI{

}
