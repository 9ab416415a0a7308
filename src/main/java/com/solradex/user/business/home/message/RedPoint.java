/*
 * Event for one tab's dot. The type and whether the dot shows are fixed at construction; only the
 * count in content can be set later.
 */
package com.solradex.user.business.home.message;

/**
 * A red dot on a bottom tab, posted through EventBus and shown by WkHomeRedPointHelper. Type 10 is
 * the message tab (content: the unread count), 11 the discovery tab.
 */
public class RedPoint {

    public static final int TYPE_MESSAGE = 10;
    public static final int TYPE_DISCOVERY = 11;

    private final int type;
    private final boolean show;
    /**
     * Stays 0 unless set, as for discovery dots, which therefore show no number.
     */
    private int content;

    public RedPoint(int type, boolean show) {
        this.type = type;
        this.show = show;
    }

    public int getType() {
        return type;
    }

    public boolean isShow() {
        return show;
    }

    public int getContent() {
        return content;
    }

    public void setContent(int content) {
        this.content = content;
    }
}
