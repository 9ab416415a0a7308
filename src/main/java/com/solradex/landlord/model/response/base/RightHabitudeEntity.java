/*
 * Serializable property-right option, an integer key paired with a display value.
 */
package com.solradex.landlord.model.response.base;

import java.io.Serializable;

public class RightHabitudeEntity implements Serializable {
    public int rightHabitudeKey;
    public String rightHabitudeValue;
}
