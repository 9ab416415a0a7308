/*
 * Callback that hands the tapped article's model to the listener.
 */
package com.solradex.discovery.bridge.iui;

import com.solradex.net.business.model.discovery.HomeArticleModelV2;

public interface ArticleItemOnClickListener {
    void onClick(HomeArticleModelV2 model);
}
