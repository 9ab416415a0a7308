/*
 * Pairs a date string with a view count; both start empty and zero rather than null.
 */
package com.solradex.landlord.model;

/**
 * 浏览人数统计类
 */
public class HttpResponseHouseViewCountModel {
    public String dateStr = "";
    public long count = 0;
}
