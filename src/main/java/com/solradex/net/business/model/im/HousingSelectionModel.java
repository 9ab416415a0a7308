/*
 * Adds a time text and a link to the inherited fields, and both have only getters here.
 */
package com.solradex.net.business.model.im;

/**
 * The house selection the app recommends in the message list.
 */
public class HousingSelectionModel extends InformationBaseModel {

    private String dateTime;

    private String url;

    public String getDateTime() {
        return dateTime;
    }

    public String getUrl() {
        return url;
    }
}
