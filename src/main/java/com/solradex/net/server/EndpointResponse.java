/*
 * A two-field bean whose status and message are each read and written through a getter and setter;
 * status is 0 until set.
 */
package com.solradex.net.server;

/**
 * Envelope every service answer shares: a business status (1 means success) and a message.
 */
public class EndpointResponse {

    private int status;

    private String message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
