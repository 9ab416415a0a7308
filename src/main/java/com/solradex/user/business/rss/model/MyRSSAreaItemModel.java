/*
 * Item type for the area subscription list; it declares no members.
 */
package com.solradex.user.business.rss.model;

public class MyRSSAreaItemModel {
}
