/*
 * Stand-in for the Xiaomi MiPush SDK's com.xiaomi.mipush.sdk.MiPushMessage, which no registry
 * serves: a push message, its content.
 */
package com.xiaomi.mipush.sdk;

public class MiPushMessage {

    /**
     * Only the content here; the SDK's message also carries a title, description, message id and
     * extras.
     */
    private final String content;

    MiPushMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
