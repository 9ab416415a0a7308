/*
 * A build type with a boxed Byte key, its display value and the list of child types under it.
 */
package com.solradex.landlord.model.response.base;

import java.io.Serializable;
import java.util.ArrayList;

public class BuildTypeEntity implements Serializable {
    public Byte buildTypeKey;
    public String buildTypeValue;
    public ArrayList<HouseChildEntity> data;
}
