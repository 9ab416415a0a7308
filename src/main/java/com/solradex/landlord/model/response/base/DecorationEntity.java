/*
 * Serializable decoration option, an integer key paired with a display value.
 */
package com.solradex.landlord.model.response.base;

import java.io.Serializable;

public class DecorationEntity implements Serializable {
    public int decorationKey;
    public String decorationValue;
}
