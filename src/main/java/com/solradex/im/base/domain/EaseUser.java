/*
 * Models a chat contact on top of the SDK's EMContact, adding an index letter and an avatar
 * string. Contacts are identified by username alone, and toString shows the nickname when one is
 * set. Instances travel between Android components as Parcelables: CREATOR rebuilds them through
 * the Parcel constructor, which reads fields in the same order writeToParcel writes them.
 */
package com.solradex.im.base.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.hyphenate.chat.EMContact;

/**
 * Contact Person
 *
 */
public class EaseUser extends EMContact {

    /**
     * Initial letter
     */
    protected String initialLetter;

    /**
     * Profile photo
     */
    protected String avatar;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getInitialLetter() {
        return initialLetter;
    }

    public void setInitialLetter(String initialLetter) {
        this.initialLetter = initialLetter;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public int hashCode() {
        // Derived from the username only, matching equals. Two instances with the same username
        // but a different nick or avatar therefore act as the same key in sets and maps. If
        // getUsername() returns null, this throws a NullPointerException.
        return 17 * getUsername().hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if(obj == null){
            return false;
        }
        if(!(obj instanceof EaseUser)) {
            return false;
        }
        // The type check above makes any non-EaseUser, including an EMContact with the same
        // username, compare unequal.
        return getUsername().equals(((EaseUser)obj).getUsername());
    }

    @Override
    public String toString() {
        // Falls back to the username when no nickname is set: nick null with username "abc" gives
        // "abc".
        return nick == null ? username : nick;
    }

    @JsonIgnore
    public static final Parcelable.Creator<EaseUser> CREATOR = new Parcelable.Creator<EaseUser>() {

        @Override
        public EaseUser[] newArray(int size) {
            return new EaseUser[size];
        }

        @Override
        public EaseUser createFromParcel(Parcel in) {
            return new EaseUser(in);
        }
    };

    @JsonIgnore
    public EaseUser(Parcel in) {
        // Read order must stay identical to writeToParcel (initial letter, avatar, nick,
        // username); reordering either side swaps values on the way back.
        this.initialLetter = in.readString();
        this.avatar = in.readString();
        this.nick = in.readString();
        this.username = in.readString();
    }

    @JsonIgnore
    @Override
    public int describeContents() {
        return 0;
    }

    @JsonIgnore
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.initialLetter);
        dest.writeString(this.avatar);
        dest.writeString(this.nick);
        dest.writeString(this.username);
    }

}
