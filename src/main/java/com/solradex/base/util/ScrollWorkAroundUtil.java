/*
 * Watches global layouts of the activity's content view. Whenever the bottom of the visible window
 * frame moves, the view's height is set to that bottom while a keyboard is assumed to be up, and
 * put back to its original height otherwise. A single shared instance serves one activity at a
 * time: assistActivity first resets whatever was followed before, and resetActivity must run when
 * the activity goes away, since the instance keeps references to its view.
 */
package com.solradex.base.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Keeps a screen's content above the soft keyboard when the window is translucent or full screen,
 * where adjustResize does not act: the content's height follows the visible part of the window.
 */
public class ScrollWorkAroundUtil {

    /**
     * Only one activity can be followed at once.
     */
    private static final ScrollWorkAroundUtil INSTANCE = new ScrollWorkAroundUtil();

    private View mChild;
    private int mUsableHeightPrevious;
    private FrameLayout.LayoutParams mLayoutParams;
    /**
     * The layout height the view had before any resizing, restored when the keyboard hides and on
     * reset.
     */
    private int mOriginalHeight;

    /**
     * One listener object, so the one that was added is the one resetActivity removes.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener mListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            possiblyResizeChildOfContent();
        }
    };

    public static ScrollWorkAroundUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Starts following the keyboard for this activity; call resetActivity when it goes away.
     */
    public void assistActivity(Activity activity) {
        // Detaches the previous activity first, so only one listener is ever active.
        resetActivity();
        if (activity == null) {
            return;
        }
        // android.R.id.content is a FrameLayout, which lets the child's layout params be cast to
        // FrameLayout.LayoutParams.
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        if (content == null || content.getChildCount() == 0) {
            return;
        }
        mChild = content.getChildAt(0);
        mLayoutParams = (FrameLayout.LayoutParams) mChild.getLayoutParams();
        mOriginalHeight = mLayoutParams.height;
        // 0 never equals a real frame bottom, so the first layout always runs the height check.
        mUsableHeightPrevious = 0;
        mChild.getViewTreeObserver().addOnGlobalLayoutListener(mListener);
    }

    /**
     * Stops following the keyboard and gives the content back its own height.
     */
    public void resetActivity() {
        if (mChild == null) {
            return;
        }
        // Without removal the listener would keep firing and keep a reference to the old view.
        mChild.getViewTreeObserver().removeGlobalOnLayoutListener(mListener);
        mLayoutParams.height = mOriginalHeight;
        mChild.requestLayout();
        mChild = null;
        mLayoutParams = null;
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChild.getWindowVisibleDisplayFrame(r);
        // The bottom of the visible frame stands for the usable height, so the keyboard's top edge
        // is what counts.
        int usableHeightNow = r.bottom;
        if (usableHeightNow != mUsableHeightPrevious) {
            // The root view's height is the window height with no keyboard.
            int usableHeightSansKeyboard = mChild.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // More than a quarter of the window covered counts as a keyboard. Example: root 1920
            // px and bottom 1100 gives a difference of 820 > 480, so the height becomes 1100. A
            // 130 px navigation bar stays under 480 and keeps the original height.
            if (heightDifference > usableHeightSansKeyboard / 4) {
                // keyboard probably just became visible
                mLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                mLayoutParams.height = mOriginalHeight;
            }
            mChild.requestLayout();
            // Remembered so later layouts with the same bottom do nothing, which stops
            // requestLayout from looping.
            mUsableHeightPrevious = usableHeightNow;
        }
    }
}
