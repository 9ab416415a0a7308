/*
 * Extends LFBaseResponse with a public data field holding a RentListItem list.
 */
package com.solradex.base.net.response.rent;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.base.net.model.RentListItem;

import java.util.List;

public class RentCollectResponse extends LFBaseResponse {

    public List<RentListItem> data;
}
