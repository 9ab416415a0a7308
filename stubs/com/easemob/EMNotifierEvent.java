/*
 * Stand-in for the Easemob 2.x IM SDK's com.easemob.EMNotifierEvent, which no registry serves: a
 * chat event and its data (one message, or a list of messages for an offline batch).
 */
package com.easemob;

public class EMNotifierEvent {

    public enum Event {
        EventNewMessage, EventOfflineMessage, EventNewCMDMessage, EventDeliveryAck, EventReadAck
    }

    private final Event event;
    private final Object data;

    public EMNotifierEvent(Event event, Object data) {
        this.event = event;
        this.data = data;
    }

    public Event getEvent() {
        return event;
    }

    public Object getData() {
        return data;
    }
}
