/*
 * Server environments, each with a fixed integer code returned by getServer.
 */
package com.zenrefen.ares.core;

public enum AresExServer {
    DEVELOPMENT(1), PRODUCTION(2), PRE_PRODUCTION(100);
    private int server;

    AresExServer(int server) {
        this.server = server;
    }

    public int getServer() {
        return server;
    }
}
