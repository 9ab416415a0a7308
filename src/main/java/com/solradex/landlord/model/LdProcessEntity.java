/*
 * Carries one house's upload progress in a Serializable form.
 */
package com.solradex.landlord.model;

import java.io.Serializable;

/**
 * Upload progress of the photos of one house, broadcast by LdHousePhotoUploadService.
 */
public class LdProcessEntity implements Serializable {

    /**
     * Percent done, as text ("0" to "100").
     */
    private String process;

    private long houseId;

    /**
     * False once the upload has stopped on a failure.
     */
    private boolean status;

    /**
     * The percent is kept as text, so callers pass it as a string.
     */
    public void setProcess(String process) {
        this.process = process;
    }

    public void setHouseId(long houseId) {
        this.houseId = houseId;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getProcess() {
        return process;
    }

    public long getHouseId() {
        return houseId;
    }

    /**
     * A new entity reads false until setStatus(true) is called.
     */
    public boolean isStatus() {
        return status;
    }
}
