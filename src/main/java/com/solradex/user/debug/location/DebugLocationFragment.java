package com.solradex.user.debug.location;

import com.solradex.ua.location.DebugLocationFragmentV1;

/**
 * The mock-location page of the debug entry: the same page the start-up location aid shows.
 */
public class DebugLocationFragment extends DebugLocationFragmentV1 {
}
