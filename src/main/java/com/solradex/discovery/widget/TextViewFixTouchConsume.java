/*
 * Lets a text view with clickable spans pass touches that miss every link on to its parent.
 * LocalLinkMovementMethod, installed as the view's movement method, sets the view's linkHit flag
 * when a touch lands on a link. onTouchEvent resets the flag before each event and returns it
 * instead of TextView's own result.
 */
package com.solradex.discovery.widget;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * A text view whose links are clickable while a touch anywhere else goes on to the row around it
 * (a plain LinkMovementMethod would consume every touch).
 */
public class TextViewFixTouchConsume extends TextView {

    private boolean linkHit;

    public TextViewFixTouchConsume(Context context) {
        super(context);
    }

    public TextViewFixTouchConsume(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewFixTouchConsume(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Cleared first so a flag left from an earlier event can't mark this one as handled.
        linkHit = false;
        boolean handled = super.onTouchEvent(event);
        // Returning false for a touch off any link leaves the touch unhandled, so the parent row
        // gets its click. With any other movement method, TextView's own result stands.
        return getMovementMethod() instanceof LocalLinkMovementMethod ? linkHit : handled;
    }

    /**
     * Handles a touch on a link only, and tells its view whether one was hit.
     */
    public static class LocalLinkMovementMethod extends LinkMovementMethod {

        private static LocalLinkMovementMethod sInstance;

        public static LocalLinkMovementMethod getInstance() {
            if (sInstance == null) {
                sInstance = new LocalLinkMovementMethod();
            }
            return sInstance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();
            // Only down and up are handled; moves and cancels return false. A down on a link must
            // return true, or the view would not receive the matching up.
            if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
                return false;
            }
            // Turns the touch point into layout coordinates. For example, a touch at x 50 with 10
            // px of left padding and no scroll is x 40 in the text layout.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            if (layout == null) {
                return false;
            }
            int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);
            if (links.length == 0) {
                return false;
            }
            // The click fires on up only; the down merely claims the gesture. With several spans
            // at the offset, the first one wins.
            if (action == MotionEvent.ACTION_UP) {
                links[0].onClick(widget);
            }
            if (widget instanceof TextViewFixTouchConsume) {
                ((TextViewFixTouchConsume) widget).linkHit = true;
            }
            return true;
        }
    }
}
