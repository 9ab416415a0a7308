/*
 * Keyword bean that can be parcelled. Reading is delegated to KeywordModel's Parcel constructor,
 * and CREATOR makes unparcelling produce a Keyword rather than the parent type.
 */
package com.solradex.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.solradex.user.business.model.KeywordModel;

/**
 * A search keyword hit (estate, plate, metro...) as returned by the keyword search: the fields and
 * parcel form of KeywordModel, parcelled back as a Keyword.
 */
public class Keyword extends KeywordModel {

    /**
     * The no-argument constructor is there for building instances without a Parcel.
     */
    public Keyword() {
    }

    @JsonIgnore
    public Keyword(Parcel in) {
        super(in);
    }

    /**
     * CREATOR is static and public because Android looks it up by name when reading a Parcel.
     * JsonIgnore keeps it out of JSON.
     */
    @JsonIgnore
    public static final Parcelable.Creator<Keyword> CREATOR = new Parcelable.Creator<Keyword>() {
        public Keyword[] newArray(int size) {
            return new Keyword[size];
        }

        public Keyword createFromParcel(Parcel in) {
            return new Keyword(in);
        }
    };
}
