/*
 * Item type for the estate subscription list; it declares no members.
 */
package com.solradex.user.business.rss.model;

public class MyRSSEstateItemModel {
}
