/*
 * Fluent holder for the fields of an SMS notify request. Each setter returns this so calls can be
 * chained. system and systemAgentType always hold the same value: setting either one writes both,
 * so the last call wins. Unset ints stay 0 and unset strings stay null.
 */
package com.solradex.im.model;

/**
 * Notify ARA 链接构帮助类
 */

public class SMSNotifyAraBuilder {
    private String imAgentId;
    private int system ;
    private String houseId;
    private String message;
    private int subEstateId;
    private int smsType;
    private int systemAgentType;

    public String getImAgentId() {
        return imAgentId;
    }

    public SMSNotifyAraBuilder setImAgentId(String imAgentId) {
        this.imAgentId = imAgentId;
        return this;
    }

    public int getSystemAgentType() {
        return systemAgentType;
    }

    public SMSNotifyAraBuilder setSystemAgentType(int systemAgentType) {
        this.systemAgentType = systemAgentType;
        // Keeps getSystem and getSystemAgentType in agreement; setSystem does the same in reverse.
        this.system = systemAgentType;
        return this;
    }

    public int getSmsType() {
        return smsType;
    }

    public SMSNotifyAraBuilder setSmsType(int smsType) {
        this.smsType = smsType;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public SMSNotifyAraBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getHouseId() {
        return houseId;
    }

    public SMSNotifyAraBuilder setHouseId(String houseId) {
        this.houseId = houseId;
        return this;
    }

    public int getSystem() {
        return system;
    }

    public SMSNotifyAraBuilder setSystem(int system) {
        this.system = system;
        this.systemAgentType = system;
        return this;
    }

    public int getSubEstateId() {
        return subEstateId;
    }

    public SMSNotifyAraBuilder setSubEstateId(int subEstateId) {
        this.subEstateId = subEstateId;
        return this;
    }
}
