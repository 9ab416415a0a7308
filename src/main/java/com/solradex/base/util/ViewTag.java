/*
 * Caches on a view's tag the url it currently shows, so that a recycled view asked to show the
 * same url can skip loading it again.
 */
package com.solradex.base.util;

import android.text.TextUtils;
import android.view.View;

/**
 * Remembers on an image view which url it shows, so a recycled row skips loading it again.
 */
public class ViewTag {

    /**
     * @return true when the view already shows this url; otherwise tags it with the url and
     * returns false
     */
    public static boolean check(View view, String url) {
        if (view == null) {
            return false;
        }
        Object tag = view.getTag();
        // An empty or null url never counts as shown, so it always leads to a load.
        if (!TextUtils.isEmpty(url) && url.equals(tag)) {
            return true;
        }
        // Overwrites any earlier tag, even one that is not a url.
        view.setTag(url);
        return false;
    }
}
