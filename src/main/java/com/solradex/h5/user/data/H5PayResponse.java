/*
 * Wraps the base response, with Jackson binding the order payload into data.
 */
package com.solradex.h5.user.data;

import com.solradex.net.business.base.LFBaseResponse;

public class H5PayResponse extends LFBaseResponse {
    public H5PayModel data;
}
