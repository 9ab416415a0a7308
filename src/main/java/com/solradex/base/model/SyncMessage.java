package com.solradex.base.model;

/**
 * EventBus event: asks the conversation list to reload its messages.
 */
public class SyncMessage {
}
