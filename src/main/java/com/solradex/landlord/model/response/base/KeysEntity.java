/*
 * Serializable keys option, an integer key paired with a display value.
 */
package com.solradex.landlord.model.response.base;

import java.io.Serializable;

public class KeysEntity implements Serializable {
    public int keysKey;
    public String keysValue;
}
