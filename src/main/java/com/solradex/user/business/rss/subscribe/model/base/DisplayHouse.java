package com.solradex.user.business.rss.subscribe.model.base;

/**
 * 类的用途：房产展示model
 *
 */

public class DisplayHouse implements DisplayableItem {

}
