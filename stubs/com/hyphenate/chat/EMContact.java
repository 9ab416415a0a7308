/*
 * Stand-in for the Hyphenate (Easemob 3.x) IM SDK's com.hyphenate.chat.EMContact, which cannot be
 * loaded here: a chat contact, by user name and nickname; subclasses write the parcel.
 */
package com.hyphenate.chat;

import android.os.Parcelable;

public abstract class EMContact implements Parcelable {

    protected String username;
    protected String nick;

    public String getUsername() {
        return username;
    }
}
