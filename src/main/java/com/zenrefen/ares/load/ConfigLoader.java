package com.zenrefen.ares.load;

import com.zenrefen.ares.analytics.EventConfig;
import com.zenrefen.ares.analytics.PageConfig;

import java.util.Map;

public interface ConfigLoader {

    /**
     * 使用指定path作为文件路径，加载埋点配置信息
     *
     * @param path 文件路径
     */
    void load(String path);

    /**
     * @return 当ConfigLoader执行完成load或者load初始化失败后，返回true，否则返回false;
     */
    boolean isLoadFinish();

    /**
     * May be null until a load has parsed a config file.
     */
    Integer getConfigVersion();

    /**
     * @return 采取HashMap的底层实现，key：page_name, value: PageConfig
     */
    Map<String, PageConfig> getPageConfigMap();

    /**
     * @return 采取HashMap的底层实现，key：event_path_id, value: EventConfig
     */
    Map<String, EventConfig> getEventConfigMap();
}
