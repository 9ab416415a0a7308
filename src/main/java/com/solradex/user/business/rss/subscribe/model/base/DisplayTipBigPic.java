/*
 * Empty implementation of DisplayableItem with no fields or behavior.
 */
package com.solradex.user.business.rss.subscribe.model.base;

public class DisplayTipBigPic implements DisplayableItem {
}
