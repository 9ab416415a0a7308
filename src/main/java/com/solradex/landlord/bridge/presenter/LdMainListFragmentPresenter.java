/*
 * Presenter for the main list fragment that only keeps its UI and context; it defines no request
 * methods of its own.
 */
package com.solradex.landlord.bridge.presenter;

import android.content.Context;

import com.solradex.landlord.bridge.iui.ILdMainListFragment;
import com.solradex.net.business.base.Presenter;

public class LdMainListFragmentPresenter extends Presenter {
    private ILdMainListFragment iUi;
    private Context context;
    public LdMainListFragmentPresenter(Context context, ILdMainListFragment ui) {
        this.iUi = ui;
        this.context = context;
    }

}
