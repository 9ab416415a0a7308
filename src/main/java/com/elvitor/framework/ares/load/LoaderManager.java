/*
 * Lazily creates one shared DefaultConfigLoader and returns it; the method is synchronized, so
 * concurrent first calls get the same instance.
 */
package com.elvitor.framework.ares.load;

public class LoaderManager {

    private static ConfigLoader configLoader;


    public static synchronized ConfigLoader getConfigLoader() {
        if (configLoader == null) {
            configLoader = new DefaultConfigLoader();
        }
        return configLoader;
    }
}
