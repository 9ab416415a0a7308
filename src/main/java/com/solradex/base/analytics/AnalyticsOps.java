/*
 * Static helpers that turn the app's page and click events into calls on AresEx. The variant that
 * takes an EventName pairs positional values with the event's key names into an AnalyticsValue
 * before sending it.
 */
package com.solradex.base.analytics;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zenrefen.ares.core.AresEx;

import java.util.List;

/**
 * The app's analytics calls, forwarded to the Ares collector.
 */
public class AnalyticsOps {

    public static void addClickEvent(String eventId) {
        // Sends the event with no parameters and no view.
        addClickEvent(eventId, null);
    }

    public static void addClickEvent(String eventId, AnalyticsValue value) {
        AresEx.addClickEvent(null, eventId, value);
    }

    /**
     * Sends the event's id with values paired, in order, to the event's parameter names; extra
     * values are dropped. source is the clicked view, or the screen it was clicked on.
     */
    public static void addClickEvent(Object source, EventName event, String... values) {
        AnalyticsValue data = new AnalyticsValue();
        List<String> keys = event.keys();
        if (keys != null && values != null) {
            // Stops at the shorter of the two lists. Example: keys [city, type] with values ["bj"]
            // sends only city=bj, and a third value would be dropped. Null keys or values send an
            // empty AnalyticsValue.
            for (int i = 0; i < values.length && i < keys.size(); i++) {
                data.put(keys.get(i), values[i]);
            }
        }
        // Only a View is passed on as the clicked view; a screen or any other source is sent as
        // null.
        AresEx.addClickEvent(source instanceof View ? (View) source : null, event.id(), data);
    }

    /**
     * Names the page (an activity or a fragment) that the following events belong to.
     */
    public static void setPageName(Object page, String pageName, AnalyticsValue value) {
        // Both support-library and platform fragments are handled; any other page type is ignored.
        if (page instanceof Activity) {
            AresEx.setPage((Activity) page, pageName, value);
        } else if (page instanceof Fragment) {
            AresEx.setPage((Fragment) page, pageName, value);
        } else if (page instanceof android.app.Fragment) {
            AresEx.setPage((android.app.Fragment) page, pageName, value);
        }
    }

    public static void setAnalyticsCity(String city) {
        AresEx.setAnalyticsCity(city);
    }
}
