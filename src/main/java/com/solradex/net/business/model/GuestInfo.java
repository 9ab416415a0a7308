/*
 * Describes one chat group member. Most fields have a getter and a setter, but the chat account,
 * expert flag and title have getters only. Because of Serializable, all fields are written
 * together when an instance is serialized.
 */
package com.solradex.net.business.model;

import java.io.Serializable;

/**
 * A member of a chat group: guest id, chat account, name, photo, and whether he answers as a
 * house expert (with the title shown for it).
 */
public class GuestInfo implements Serializable {

    private long guestId;

    private String imGuestId;

    private String name;

    private String guestPhotoUrl;

    private int guestLevel;

    private boolean professor;

    private String identityName;

    public long getGuestId() {
        return guestId;
    }

    public void setGuestId(long guestId) {
        this.guestId = guestId;
    }

    public String getImGuestId() {
        return imGuestId;
    }

    /**
     * The name shown in member lists.
     */
    public String getShortName() {
        // Returns the name field exactly as stored, with no shortening.
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGuestPhotoUrl() {
        return guestPhotoUrl;
    }

    public void setGuestPhotoUrl(String guestPhotoUrl) {
        this.guestPhotoUrl = guestPhotoUrl;
    }

    public int getGuestLevel() {
        return guestLevel;
    }

    public void setGuestLevel(int guestLevel) {
        this.guestLevel = guestLevel;
    }

    /**
     * professor has no setter, so code here cannot change it, and it is false by default.
     */
    public boolean isProfessor() {
        return professor;
    }

    public String getIdentityName() {
        return identityName;
    }
}
