/*
 * Shared string constants for the analytics attribute names userId, telephone, latitude, longitude
 * and city.
 */
package com.solradex.base.analytics;

public class AnalyticsConst {
    public static final String UserId = "userId";
    public static final String Telephone = "telephone";
    public static final String Latitude = "latitude";
    public static final String Longitude = "longitude";
    public static final String City = "city";
}
