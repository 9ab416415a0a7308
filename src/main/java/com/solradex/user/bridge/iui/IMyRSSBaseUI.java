package com.solradex.user.bridge.iui;

import com.solradex.net.business.base.IUi;

/**
 * 邮件委托
 */
public interface IMyRSSBaseUI extends IUi {
}
