/*
 * Empty marker type that lets this model go into DisplayableItem lists.
 */
package com.solradex.user.business.rss.subscribe.model.base;

public class DisplayBigPic implements DisplayableItem {

}
