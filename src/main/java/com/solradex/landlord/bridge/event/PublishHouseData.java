/*
 * Event carrying an untyped publish payload; receivers must cast data.
 */
package com.solradex.landlord.bridge.event;

public class PublishHouseData {
    public Object data;
}
