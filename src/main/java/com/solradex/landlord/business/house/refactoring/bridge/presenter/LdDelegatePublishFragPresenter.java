/*
 * Presenter that keeps the Android context and the ILdDelegatePublishFragmentUI view it is built
 * with in private fields, and defines no behaviour of its own beyond what Presenter gives it.
 */
package com.solradex.landlord.business.house.refactoring.bridge.presenter;

import android.content.Context;

import com.solradex.landlord.business.house.refactoring.bridge.iui.ILdDelegatePublishFragmentUI;
import com.solradex.net.business.base.Presenter;

public class LdDelegatePublishFragPresenter extends Presenter {

    private Context mContext;
    private ILdDelegatePublishFragmentUI mUi;

    public LdDelegatePublishFragPresenter(Context context, ILdDelegatePublishFragmentUI ui) {

        mContext = context;
        mUi = ui;
    }
}
