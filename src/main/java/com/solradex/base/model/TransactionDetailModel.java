/*
 * Bean for one entry of a deal time line: the text shown and its time.
 */
package com.solradex.base.model;

/**
 * One step of a deal's time line: what happened and when.
 */
public class TransactionDetailModel {

    private String content;
    /**
     * The time is kept as the server's text and is not parsed here.
     */
    private String time;

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}
