/*
 * Response whose only field of its own is a list of RentListItem entries.
 */
package com.solradex.net.business.response.rent;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.RentListItem;

import java.util.List;

public class RentCollectResponse extends LFBaseResponse {

    public List<RentListItem> data;

}
