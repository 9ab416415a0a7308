/*
 * Contract for loading tracking configuration from a path, reporting when loading has ended, and
 * exposing a version plus page and event settings keyed by string.
 */
package com.elvitor.framework.ares.load;

import com.elvitor.framework.ares.analytics.EventConfig;
import com.elvitor.framework.ares.analytics.PageConfig;

import java.util.Map;

public interface ConfigLoader {

    public void load(String path);

    public boolean isLoadFinish();

    public Integer getConfigVersion();

    public Map<String, PageConfig> getPageConfigMap();

    public Map<String, EventConfig> getEventConfigMap();
}
