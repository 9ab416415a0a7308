/*
 * Serializable customer source, an integer key paired with a display value.
 */
package com.solradex.landlord.model.response.base;

import java.io.Serializable;

public class CusSourceEntity implements Serializable {
    public int sourceKey;
    public String sourceValue;
}
