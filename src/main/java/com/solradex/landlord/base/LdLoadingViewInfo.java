/*
 * Pairs an inflated loading view with the container it was added to.
 */
package com.solradex.landlord.base;

import android.view.View;
import android.view.ViewGroup;

public class LdLoadingViewInfo {

    public ViewGroup loadingViewContainer;

    public View loadingView;

}
