package com.solradex.user.business.rss.subscribe.model.base;

/**
 * 类的用途：九宫格
 *
 */

public class DisplayTipNinePic implements DisplayableItem {
}
