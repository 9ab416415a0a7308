package com.solradex.plug.core.model;

import com.solradex.base.component.location.LFLocationModel;

/**
 * A located position handed from the map plugin to the other modules.
 */
public class SMapLocation extends LFLocationModel {
}
