/*
 * Child type of a build type: boxed Byte key and display value.
 */
package com.solradex.landlord.model.response.base;

import java.io.Serializable;

public class HouseChildEntity implements Serializable {
    public Byte houseChildKey;
    public String houseChildValue;
}
