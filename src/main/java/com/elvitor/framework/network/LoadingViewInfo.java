package com.elvitor.framework.network;

import android.view.View;
import android.view.ViewGroup;

/**
 * Pairs a loading view with the container it is shown in.
 */
public class LoadingViewInfo {
	public View loadingView;
	public ViewGroup loadingViewContainer;
}
