/*
 * Immutable settings passed to AresEx.startWithConfig. The constructor is private, so a config can
 * only be created through Builder.
 */
package com.zenrefen.ares.core;

public class AresExConfig {
    private boolean enableLog;
    private AresExServer server;
    private String guid;
    private String channel;
    private String mobile;

    private AresExConfig(boolean enableLog, AresExServer server, String guid, String channel, String mobile) {
        this.enableLog = enableLog;
        this.server = server;
        this.guid = guid;
        this.channel = channel;
        this.mobile = mobile;
    }

    public boolean isEnableLog() {
        return enableLog;
    }

    public AresExServer getServer() {
        return server;
    }

    public String getGuid() {
        return guid;
    }

    public String getChannel() {
        return channel;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * Fluent builder: each setter returns the builder, and unset fields stay false or null. For
     * example, new Builder().setServer(AresExServer.PRODUCTION).build() has logging off and a null
     * guid, channel and mobile.
     */
    public static class Builder {
        private boolean enableLog;
        private AresExServer server;
        private String guid;
        private String channel;
        private String mobile;

        public Builder setEnableLog(boolean enableLog) {
            this.enableLog = enableLog;
            return this;
        }

        public Builder setServer(AresExServer server) {
            this.server = server;
            return this;
        }

        public Builder setGuid(String guid) {
            this.guid = guid;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setMobile(String mobile) {
            this.mobile = mobile;
            return this;
        }

        /**
         * Copies the current values, so the builder can be changed and reused without altering
         * configs already built.
         */
        public AresExConfig build() {
            return new AresExConfig(enableLog, server, guid, channel, mobile);
        }
    }
}
