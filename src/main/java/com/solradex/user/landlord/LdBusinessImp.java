/*
 * Lazily creates a single shared instance on the first getInstance call and, through the
 * interface, hands out the class of the landlord main fragment.
 */
package com.solradex.user.landlord;

import android.support.v4.app.Fragment;

import com.solradex.landlord.business.mine.LdMainFragment;

/**
 * 提供出去的工厂类
 *
 */
public class LdBusinessImp implements LdBusinessInterface {

    private static LdBusinessInterface ldBusinessInterface;

    public static LdBusinessInterface getInstance() {
        if (ldBusinessInterface == null) {
            ldBusinessInterface = new LdBusinessImp();
        }
        return ldBusinessInterface;
    }

    @Override
    public Class<? extends Fragment> getLandLordMainFragment() {
        // Returns the class, not an instance, so the caller creates the fragment.
        return LdMainFragment.class;
    }
}
