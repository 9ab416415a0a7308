/*
 * Exposes a static init hook that takes the Application; its body is empty, so a call has no
 * effect.
 */
package com.solradex.widget;

import android.app.Application;

public class WidgetApplication {

    public static void init(Application application) {
    }
}
