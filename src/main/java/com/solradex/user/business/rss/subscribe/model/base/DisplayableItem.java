package com.solradex.user.business.rss.subscribe.model.base;

/**
 * 类的用途：展示model的接口，其他展示类去实现
 *
 */

public interface DisplayableItem {
}
