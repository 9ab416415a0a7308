/*
 * Serializable price range option: integer id and display text.
 */
package com.solradex.landlord.model.response.base;

import java.io.Serializable;

public class ListPriceEntity implements Serializable {
    public int priceRangeId;
    public String priceRange;
}
