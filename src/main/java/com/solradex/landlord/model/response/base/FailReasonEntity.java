/*
 * Serializable failure reason, an integer key paired with a display value.
 */
package com.solradex.landlord.model.response.base;

import java.io.Serializable;

public class FailReasonEntity implements Serializable {
    public int key;
    public String value;
}
