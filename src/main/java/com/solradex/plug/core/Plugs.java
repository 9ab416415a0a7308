/*
 * Lazily creates one Plugs instance and hands it out as the shared PlugFactory.
 */
package com.solradex.plug.core;

import com.solradex.plug.core.factory.PlugFactory;

public class Plugs extends PlugFactory {
    private Plugs() {
    }

    /**
     * Stays null until the first getInstance call; every later call returns the same object.
     */
    private static PlugFactory factory = null;

    public static PlugFactory getInstance() {
        if (factory == null) {
            factory = new Plugs();
        }
        return factory;
    }
}
