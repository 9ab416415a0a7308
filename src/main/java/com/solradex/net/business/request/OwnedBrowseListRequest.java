/*
 * Pages scanned houses through house/getScannedHouseLists.rest, starting at offset 0 with 10 per
 * page.
 */
package com.solradex.net.business.request;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

@RequestAnnotation(path = "house/getScannedHouseLists.rest")
public class OwnedBrowseListRequest extends LFBaseRequest {
    public int offset = 0;
    public int pageSize = 10;
}
