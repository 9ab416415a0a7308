/*
 * Serializable integer key paired with a display value.
 */
package com.solradex.landlord.model.response.base;

import java.io.Serializable;

public class CurSearchSourceEntity implements Serializable {
    public int key;
    public String value;
}
