/*
 * Serializable orientation option, an integer key paired with a display value.
 */
package com.solradex.landlord.model.response.base;

import java.io.Serializable;

public class FaceEntity implements Serializable {
    public int faceKey;
    public String faceValue;
}
