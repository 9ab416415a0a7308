/*
 * Builder for the evoke extras: two chainable setters, plus create, which writes them into a new
 * Bundle under key_evoke_type and key_evoke_value.
 */
package com.solradex.user.business.home;

import android.os.Bundle;

/**
 * Extras of an outside call (deep link) handed to the home screen, which reads them back in
 * handleEvokeArg (type 17: external call with its data string).
 */
public class EvokeArg {

    /**
     * -1 when no type was set; create always writes a type, and writes the value even when it is
     * null.
     */
    private int evokeType = -1;
    private String evokeValue;

    public EvokeArg setEvokeType(int evokeType) {
        this.evokeType = evokeType;
        return this;
    }

    public EvokeArg setEvokeValue(String evokeValue) {
        this.evokeValue = evokeValue;
        return this;
    }

    public Bundle create() {
        Bundle bundle = new Bundle();
        bundle.putInt("key_evoke_type", evokeType);
        bundle.putString("key_evoke_value", evokeValue);
        return bundle;
    }
}
