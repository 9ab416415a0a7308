/*
 * Lazily creates one shared DefaultConfigLoader and returns that same instance on every call.
 */
package com.zenrefen.ares.load;

public class LoaderManager {

    private static ConfigLoader configLoader;

    /**
     * Synchronized so that two first callers cannot create two loaders.
     */
    public synchronized static ConfigLoader getConfigLoader() {
        if (configLoader == null) {
            configLoader = new DefaultConfigLoader();
        }
        return configLoader;
    }
}
