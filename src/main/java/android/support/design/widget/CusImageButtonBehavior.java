/*
 * Hides or shows a CusImageButton as the nested scrolling content in its CoordinatorLayout moves.
 * onStartNestedScroll accepts only vertical scrolls, and only for buttons whose isWithBehavior is
 * true, so other buttons never get onNestedScroll. onNestedScroll then picks hide or show from the
 * scroll direction and the button's current visibility. act either passes that action to the
 * button's callback or sets the visibility itself.
 */
package android.support.design.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

/**
 * Default behavior of CusImageButton in a CoordinatorLayout: the button hides while the content
 * scrolls down and shows again when it scrolls up. When the button is "with behavior" and has a
 * callback, the callback gets the action instead (ACTION_HIDE / ACTION_SHOW) and does it itself.
 */
public class CusImageButtonBehavior extends CoordinatorLayout.Behavior<CusImageButton> {

    public static final int ACTION_SHOW = 0;
    public static final int ACTION_HIDE = 1;

    public CusImageButtonBehavior() {
    }

    /**
     * CoordinatorLayout needs this constructor when the behavior is named in a layout file.
     */
    public CusImageButtonBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, CusImageButton child, View directTargetChild,
                                       View target, int axes, int type) {
        // Returning false here means no onNestedScroll calls for this scroll, so a button without
        // the behavior flag never changes.
        return child.isWithBehavior() && (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, CusImageButton child, View target, int dxConsumed,
                               int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        // Positive dyConsumed means the content scrolled toward its end. The visibility checks
        // read the button itself, so a callback that leaves the visibility unchanged gets the same
        // action again on each further scroll step. Zero dy does nothing.
        if (dyConsumed > 0 && child.getVisibility() == View.VISIBLE) {
            act(child, ACTION_HIDE);
        } else if (dyConsumed < 0 && child.getVisibility() != View.VISIBLE) {
            act(child, ACTION_SHOW);
        }
    }

    /**
     * A callback takes over completely: this method then never touches the visibility itself.
     */
    private void act(CusImageButton child, int action) {
        if (child.getBehaviorCallback() != null) {
            child.getBehaviorCallback().onBehaviorAction(action);
        } else {
            // INVISIBLE keeps the button's space in the layout, so nothing around it moves when it
            // hides.
            child.setVisibility(action == ACTION_HIDE ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
