/*
 * Static hooks that forward click-like UI callbacks to ClickEventHandler. Every Pre method calls
 * onEventClickPre and every plain method calls onEventClick, passing only the affected view.
 */
package com.zenrefen.ares.core;

import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import com.zenrefen.ares.analytics.ClickEventHandler;

public class AresAgent {

    public static String packageName;
    /**
     * Read by AresEx.startWithConfig to choose AresManagerImpl over the default manager.
     */
    public static boolean isPluginEnable;

    public static void onClickPre(View view) {
        ClickEventHandler.onEventClickPre(view);
    }

    public static void onClick(View view) {
        ClickEventHandler.onEventClick(view);
    }

    /**
     * Only the clicked row view is forwarded; position and id are ignored.
     */
    public static void onItemClickPre(AdapterView<?> parent, View view, int position, long id) {
        ClickEventHandler.onEventClickPre(view);
    }

    public static void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ClickEventHandler.onEventClick(view);
    }

    /**
     * Dialog buttons have no view, so null is passed together with the dialog and the button
     * index.
     */
    public static void onClickPre(DialogInterface dialog, int which) {
        ClickEventHandler.onEventClickPre(null, dialog, which);
    }

    public static void onClick(DialogInterface dialog, int which) {
        ClickEventHandler.onEventClick(null, dialog, which);
    }

    /**
     * Forwards the tab's custom view, which is null for a tab that has none.
     */
    public static void onTabSelectedPre(TabLayout.Tab tab) {
        ClickEventHandler.onEventClickPre(tab.getCustomView());
    }

    public static void onTabSelected(TabLayout.Tab tab) {
        ClickEventHandler.onEventClick(tab.getCustomView());
    }

    public static void onCheckedChangedPre(CompoundButton view, boolean isChecked) {
        ClickEventHandler.onEventClickPre(view);
    }

    public static void onCheckedChanged(CompoundButton view, boolean isChecked) {
        ClickEventHandler.onEventClick(view);
    }
}
