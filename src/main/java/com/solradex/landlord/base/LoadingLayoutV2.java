/*
 * Overlays a loading view or an error view on one container inside an activity, and removes them
 * again. The constructor finds the container by id, accepting only a RelativeLayout or a
 * FrameLayout that is not a ScrollView, and inflates both layouts once without attaching them. The
 * show and remove methods post their view changes to the container, so the changes run on the UI
 * thread in call order. showErrorLayout fills the error view from a PeonyError, wires an optional
 * retry listener and takes the loading view down. If the activity, id or container is unusable,
 * container stays null and every later call does nothing.
 */
package com.solradex.landlord.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zenrefen.network.listener.OnRetryListener;
import com.zenrefen.network.base.PeonyError;
import com.zenrefen.network.util.PeonyErrorUtil;
import com.elvitor.framework.util.LogUtil;
import com.solradex.base.common.LFBaseApplication;
import com.solradex.net.view.LFLoadingView;
import com.solradex.landlord.R;

/**
 * 加载中及错误页面的展现
 *
 */
public class LoadingLayoutV2 {

	private static final String TAG = "LoadingLayoutV2";
	private static final int DEFAULT_CONTAINER_ID = android.R.id.content;
	private static final int DEFAULT_LOADING_LAYOUT = R.layout.ld_loading_layout;
	private static final int DEFAULT_ERROR_LAYOUT = R.layout.ld_error_layout;
	/**
	 * Null when the activity was null, the id was not positive, or getAvirableViewGroup rejected
	 * the view; every show and remove method checks this before doing anything.
	 */
	private ViewGroup container;
	private View loadingLayout;
	private View errorLayout;
	private int containerId;
	private int loadingLayoutRes;
	private int errorLayoutRes;
	/**
	 * When null, the retry button's visibility is left as the error layout defines it.
	 */
	private OnRetryListener retryListener;
	/**
	 * Set only when the loading layout is shown, so the stop paths check it for null before
	 * stopping the animation.
	 */
	private LFLoadingView loadingView;

	public LoadingLayoutV2(Activity activity, int containerId) {
		this(activity, containerId, DEFAULT_LOADING_LAYOUT, DEFAULT_ERROR_LAYOUT, null);
	}
	
	public LoadingLayoutV2(Activity activity, int containerId, OnRetryListener retryListener) {
		this(activity, containerId, DEFAULT_LOADING_LAYOUT, DEFAULT_ERROR_LAYOUT, retryListener);
	}

	public LoadingLayoutV2(Activity activity, int containerId, int loadingLayoutRes, int errorLayoutRes) {
		this(activity, containerId, loadingLayoutRes, errorLayoutRes, null);
	}
	
	/**
	 * The fields are stored before validation, but the views are created only when both the
	 * activity and the id pass the checks below.
	 */
	public LoadingLayoutV2(Activity activity, int containerId, int loadingLayoutRes, int errorLayoutRes, OnRetryListener retryListener) {
		this.containerId = containerId;
		this.loadingLayoutRes = loadingLayoutRes;
		this.errorLayoutRes = errorLayoutRes;
		this.retryListener = retryListener;

		if (activity == null) {
			Toast.makeText(LFBaseApplication.getInstance(), "activity can not be null", Toast.LENGTH_SHORT).show();
		} else {
			if (containerId <= 0) {
				Toast.makeText(activity, "containerId can not be null", Toast.LENGTH_SHORT).show();
			} else {
				// Either the view is missing or its type is rejected, and container becomes null
				// while inflation below still runs.
				container = getAvirableViewGroup(activity.findViewById(containerId));

				// A resource id of zero or less skips inflation, leaving that view null so its
				// show call does nothing.
				if (loadingLayoutRes > 0) {
					// With attachToRoot false the parent only supplies layout params; the view is
					// attached later by addView.
					loadingLayout = activity.getLayoutInflater().inflate(loadingLayoutRes, container, false);
				}

				if (errorLayoutRes > 0) {
					errorLayout = activity.getLayoutInflater().inflate(errorLayoutRes, container, false);
				}
			}
		}
	}

	public void showLoadingLayout() {
		LogUtil.i(TAG, ":showLoadingLayout()");
		if (container != null) {
			// post runs the change on the UI thread, so this method may be called from any thread.
			container.post(new Runnable() {
				@Override
				public void run() {
					if (loadingLayout != null) {
						// A view can have only one parent, so detaching first keeps addView from
						// throwing when the loading view is shown twice, and puts it on top again.
						container.removeView(loadingLayout);
					}

					if (loadingLayout != null) {
						// The loading layout must contain an LFLoadingView with id loading_icon,
						// or this cast or lookup fails.
						loadingView = (LFLoadingView) loadingLayout.findViewById(R.id.loading_icon);
						loadingView.startAnimator();
						container.addView(loadingLayout);
					}
				}
			});
		}
	}

	public void showErrorLayout(final PeonyError error) {
		LogUtil.i(TAG, ":showErrorLayout()");
		if (container != null) {
			container.post(new Runnable() {
				@Override
				public void run() {
					if (errorLayout != null) {
						container.removeView(errorLayout);
					}

					if (errorLayout != null) {
						refreshErrorData(error);
						// The error view is attached before the loading view is removed, so the
						// container is never left showing neither.
						container.addView(errorLayout);
					}

					if (loadingLayout != null) {
						if (loadingView != null) {
							// The animation is stopped before the loading view is detached.
							loadingView.stopAnimator();
						}
						container.removeView(loadingLayout);
					}
				}
			});
		}
	}

	/**
	 * The icon is always ld_wrong; only the message text depends on the error, and each call
	 * replaces the retry button's click listener.
	 */
	private void refreshErrorData(PeonyError error) {
        String tempInfo = PeonyErrorUtil.getVolleyErrorMessage(error);
        int tempDrawRes = R.drawable.ld_wrong;
		errorLayout.findViewById(R.id.ld_error_icon).setBackgroundResource(tempDrawRes);
		((TextView)errorLayout.findViewById(R.id.ld_error_txt)).setText(tempInfo);
		if(retryListener != null) {
			View errorBtn = errorLayout.findViewById(R.id.ld_error_btn);
			errorBtn.setVisibility(View.VISIBLE);
			errorBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					retryListener.onRetry();
				}
			});
		}
	}

	
	/**
	 * Wraps plain text in a VolleyError and a PeonyError so it goes through the same message path
	 * as network errors.
	 */
	public void showErrorLayout(final String errorInfo) {
		showErrorLayout(new PeonyError(new VolleyError(errorInfo)));
	}
	
	
	public void removeAll() {
		LogUtil.i(TAG, ":removeAll()");
		if (container != null) {
			container.post(new Runnable() {
				@Override
				public void run() {
					if (loadingLayout != null) {
						if (loadingView != null) {
							loadingView.stopAnimator();
						}
						container.removeView(loadingLayout);
					}
					if (errorLayout != null) {
						container.removeView(errorLayout);
					}
				}
			});
		}
	}

	/**
	 * ScrollView is itself a FrameLayout and holds only one child, hence the inner check; any
	 * other type, such as a LinearLayout, also yields null.
	 */
	private ViewGroup getAvirableViewGroup(View viewGroup) {
		ViewGroup availableViewGroup = null;
		if (viewGroup == null) {
			availableViewGroup = null;
		} else {
			// only RelativeLayout and FrameLayout (except ScrollView)
			if (viewGroup instanceof RelativeLayout) {
				availableViewGroup = (RelativeLayout) viewGroup;
			} else if (viewGroup instanceof FrameLayout) {
				if (viewGroup instanceof ScrollView) {
					availableViewGroup = null;
				} else {
					availableViewGroup = (FrameLayout) viewGroup;
				}
			}
		}

		return availableViewGroup;
	}
}
