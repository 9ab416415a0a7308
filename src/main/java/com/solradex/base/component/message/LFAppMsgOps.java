/*
 * Keeps two badge states in the LFSaver local store: a count of unread system messages and a flag
 * for new discovery content. SysMsgSecretary reads the count through the package-private key.
 */
package com.solradex.base.component.message;

import com.solradex.base.util.preference.LFSaver;

/**
 * Unread system messages and the new-discovery flag, kept in the local store so they survive
 * a restart.
 */
public class LFAppMsgOps {

    static final String KEY_UNREAD_SYS_MSG = "unread_sys_msg_num";
    static final String KEY_DISCOVERY_MSG = "has_discovery_msg";

    /**
     * Read-then-write under the class lock, so two pushes arriving together each add one instead
     * of both writing the same value. Only callers that go through these synchronized methods get
     * this guarantee.
     */
    public static synchronized void addUnreadSysMsg() {
        LFSaver.getLocal().commitInt(KEY_UNREAD_SYS_MSG, LFSaver.getLocal().getInt(KEY_UNREAD_SYS_MSG, 0) + 1);
    }

    public static synchronized void makeAllSysMsgRead() {
        LFSaver.getLocal().commitInt(KEY_UNREAD_SYS_MSG, 0);
    }

    /**
     * A push announced new discovery content.
     */
    public static void setDiscoveryMsg() {
        LFSaver.getLocal().commitBoolean(KEY_DISCOVERY_MSG, true);
    }

    public static boolean hasDiscoveryMsg() {
        return LFSaver.getLocal().getBoolean(KEY_DISCOVERY_MSG, false);
    }

    /**
     * The new discovery content was seen (the discovery tab was opened).
     */
    public static void clearDiscoveryMsg() {
        LFSaver.getLocal().commitBoolean(KEY_DISCOVERY_MSG, false);
    }
}
