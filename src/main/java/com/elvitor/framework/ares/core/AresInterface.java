/*
 * Contract for page analytics calls. Callers can name a page with an alias or attach data to it,
 * each overloaded for activities, platform fragments and support fragments, and can submit a
 * single AresModel record.
 */
package com.elvitor.framework.ares.core;

import android.app.Activity;
import android.app.Fragment;

public interface AresInterface {

    void setPageAlias(Activity activity, String alias);

    void setPageAlias(Fragment fragment, String alias);

    void setPageAlias(android.support.v4.app.Fragment fragment, String alias);

    void addPageData(Activity activity, Object data);

    void addPageData(Fragment fragment, Object data);

    void addPageData(android.support.v4.app.Fragment fragment, Object data);

    void addRecord(AresModel model);
}
