/*
 * Item type for the house subscription list; it declares no members.
 */
package com.solradex.user.business.rss.model;

public class MyRSSHouseItemModel {
}
