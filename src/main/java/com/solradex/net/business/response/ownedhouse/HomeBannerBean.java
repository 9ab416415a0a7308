/*
 * A bean of two public String fields, read and written directly.
 */
package com.solradex.net.business.response.ownedhouse;

/**
 * One home banner: its image and where a tap leads.
 */
public class HomeBannerBean {

    public String imgUrl;

    public String gotoUrl;
}
