package com.solradex.plug.core.model.map;

import com.solradex.plug.core.model.SMapLocation;

/**
 * The located position as named by listener.map.SMapLocationCallback; the same as SMapLocation.
 */
public class SMapLocationModel extends SMapLocation {
}
