/*
 * Session record with a random UUID, its creation time and the configured mobile, plus a
 * per-session sequence counter. Jackson serialization leaves the counter out, while getSeqNum
 * hands out numbers from it.
 */
package com.zenrefen.ares.session;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.zenrefen.ares.core.AresExConfig;
import com.zenrefen.ares.core.AresModel;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class Session extends AresModel {

    /**
     * id, closed_time and type are left null by the constructor and are filled only through their
     * setters.
     */
    private String id;
    private String session_id;
    private String created_time;
    private String closed_time;
    private String mobile;
    private String type;

    /**
     * Kept out of the serialized record; it only numbers the records made during this session.
     */
    @JsonIgnore
    private AtomicInteger seq_num;

    public Session(AresExConfig config) {
        seq_num = new AtomicInteger(0);
        session_id = UUID.randomUUID().toString();
        // Epoch milliseconds kept as a decimal string.
        created_time = String.valueOf(System.currentTimeMillis());
        mobile = config.getMobile();

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public String getCreated_time() {
        return created_time;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public String getClosed_time() {
        return closed_time;
    }

    public void setClosed_time(String closed_time) {
        this.closed_time = closed_time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Ignored so Jackson does not treat it as a seqNum property, since reading it during
     * serialization would advance the counter.
     */
    @JsonIgnore
    public int getSeqNum() {
        // Returns the current value and then increments it, so calls yield 0, 1, 2 and so on; the
        // atomic increment keeps concurrent callers from getting the same number.
        return seq_num.getAndIncrement();
    }

    @Override
    public String toString() {
        // Prints the counter's current value without advancing it.
        return "Session{" +
                "seq_num=" + seq_num +
                ", id='" + id + '\'' +
                ", session_id='" + session_id + '\'' +
                ", created_time='" + created_time + '\'' +
                ", closed_time='" + closed_time + '\'' +
                ", mobile='" + mobile + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
