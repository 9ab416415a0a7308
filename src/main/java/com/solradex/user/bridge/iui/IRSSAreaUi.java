package com.solradex.user.bridge.iui;

/**
 *  RSS 小区定制  UI
 */
public interface IRSSAreaUi extends IMyRSSBaseUI{

}
