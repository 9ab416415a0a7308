package com.solradex.plug.core.model;

import com.solradex.plug.core.intent.user.SSearchResultModel;

/**
 * The search page's result. The rent pages read the same object as SSearchResultModel.
 */
public class SSearchResult extends SSearchResultModel {
}
