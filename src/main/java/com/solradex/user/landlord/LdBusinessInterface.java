/*
 * Declares the one lookup that yields the landlord main fragment class.
 */
package com.solradex.user.landlord;

import android.support.v4.app.Fragment;

public interface LdBusinessInterface {

    /** 获取房东主页 */
    public Class<? extends Fragment> getLandLordMainFragment();
}
