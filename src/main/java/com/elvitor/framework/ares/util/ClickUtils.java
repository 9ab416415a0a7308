/*
 * Builds a slash-separated path of simple class names, running from the top of a view's hierarchy
 * down to the view itself.
 */
package com.elvitor.framework.ares.util;

import android.view.View;
import android.view.ViewParent;

public class ClickUtils {

    /**
     * 获得view的层级路径标识（由各级View的类名组成）
     */
    public static String getViewIdentity(View view) {
        View temp = view;
        StringBuffer stringBuffer = new StringBuffer();
        while (temp != null) {
            // Walks upward but prepends each name, so the result reads root first; for example, a
            // Button in a LinearLayout under a FrameLayout gives FrameLayout/LinearLayout/Button.
            stringBuffer.insert(0, "/" + temp.getClass().getSimpleName());
            ViewParent parent = temp.getParent();
            if (parent != null && parent instanceof View) {
                temp = (View) parent;
            } else {
                temp = null;
            }
        }
        // Drops the leading slash; a null view gives an empty string.
        return stringBuffer.toString().startsWith("/") ? stringBuffer.subSequence(1, stringBuffer.length()).toString() : stringBuffer.toString();
    }
}
