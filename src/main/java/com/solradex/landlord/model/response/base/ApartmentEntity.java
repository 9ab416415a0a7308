/*
 * Serializable integer range (min to max) with a text desc and key; ArrayPassengerUtil expands min
 * and max of such entries into picker lists.
 */
package com.solradex.landlord.model.response.base;

import java.io.Serializable;

public class ApartmentEntity implements Serializable {
    public int max;
    public int min;
    public String desc;
    public String key;
}
