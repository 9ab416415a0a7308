/*
 * Serializable house source option, an integer key paired with a display value.
 */
package com.solradex.landlord.model.response.base;

import java.io.Serializable;

public class OriginEntity implements Serializable {
    public int originKey;
    public String originValue;
}
