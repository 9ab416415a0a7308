/*
 * Turns view clicks into auto-tracked events by pairing a pre-click hook with a click hook for
 * each View. onEventClickPre creates or refreshes a per-view Stack and increments its counter,
 * while onEventClick decrements it and reports only when the count reaches zero. A report resolves
 * the view's identity, finds the event config by its hash and records a click through
 * AresManagerImpl. The only shared state is the static map from View to Stack.
 */
package com.elvitor.framework.ares.analytics;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.elvitor.framework.ares.core.AresEx;
import com.elvitor.framework.ares.core.AresManager;
import com.elvitor.framework.ares.dev.AutoConfigHelper;
import com.elvitor.framework.ares.load.LoaderManager;
import com.elvitor.framework.ares.log.AresLogger;
import com.elvitor.framework.ares.util.PageUtils;
import com.elvitor.framework.ares.util.ViewUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 点击事件处理器
 */
public class ClickEventHandler {

    /**
     * Holds one pending Stack per view between its pre-click and click calls; onEventClickPre
     * purges entries older than one second.
     */
    private static Map<View, Stack> stacks = new HashMap<>();

    public static void onEventClickPre(View view, Object... args) {
        if (view == null) return;

        Stack stack = stacks.get(view);

        Iterator<Map.Entry<View, Stack>> iterator = stacks.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<View, Stack> next = iterator.next();
            // Any entry whose last update is more than 1000 ms old is removed, whichever view it
            // belongs to.
            if (System.currentTimeMillis() - next.getValue().time > 1000) iterator.remove();
        }

        if (stack == null) {
            try {
                Object activity = ViewUtils.getAttachPage(view);
                String name = PageUtils.generatePageName(activity);
                // If the attached page has no name, no stack is created, and onEventClick then
                // ignores the click on this view.
                if (!TextUtils.isEmpty(name)) {
                    stack = new Stack(name);
                    stacks.put(view, stack);
                }
            } catch (Exception e) {
                AresLogger.error(e.getMessage());
            }
        }

        // Each pre-click call adds one to the count. For example, two nested pre calls give a
        // count of 2, so the first onEventClick drops it to 1 and returns, and only the second
        // reaches 0 and reports.
        if (stack != null) stack.update();
    }

    public static void onEventClick(View view, Object... args) {
        if (view == null) return;
        Stack stack = stacks.get(view);
        // isFinish decrements as a side effect, so it must be called exactly once per click call.
        // An early return here leaves the entry in the map.
        if (stack == null || !stack.isFinish()) return;
        try {
            long time = System.currentTimeMillis();

            ViewIdentity viewIdentity = PathFinder.getViewIdentity(stack.name, view);
            if (viewIdentity == null) return;

            AresLogger.info("AnalyticsTagEvent", "Click==" + viewIdentity.toString());
            EventConfig config = ViewUtils.findEventConfigByIdentity(viewIdentity.getSha());
            AutoConfigHelper.uploadEventName(view, viewIdentity);
            handleEventClick(time, view, config, viewIdentity);

        } catch (Exception e) {
            AresLogger.error(e.getMessage());
        } finally {
            // The entry is removed once reporting is attempted, including when the identity is
            // null or an exception is thrown.
            stacks.remove(view);
        }
    }

    private static void handleEventClick(long time, View view, EventConfig config, ViewIdentity viewIdentity) {
        // Nothing is reported until the config loader has finished, or when no config matches the
        // view's identity hash.
        if (!LoaderManager.getConfigLoader().isLoadFinish() || config == null || view == null || viewIdentity == null)
            return;

        // The event name joins the report id and the current page name, giving for example
        // "e1#Home" for id "e1" on page "Home".
        String name = config.getReportEventId() + "#" + config.getCurPageName();
        Map<String, String> eventArgs = DataHandler.findEventValues(view, config);
        AresLogger.info("AnalyticsTagEvent", String.format("GenerateClick[%s], Params[%s], Des[%s] [auto]", name, eventArgs.toString(), "" + config.getDes()).replace("\n", ""));
        AresLogger.assembleTime("Generate Event [" + viewIdentity.toString() + "]", time);
        addClickEvent(viewIdentity.getSha(), name, eventArgs, null, config.getNextPageName());
    }

    public static void setViewTag(View view, String tag) {
        PathFinder.setViewTag(view, tag);
    }

    public static void setChildItemDifference(ViewGroup view) {
        ViewUtils.setGroupChildIsDifference(view, true);
    }

    public static void setChildItemSame(ViewGroup view) {
        ViewUtils.setGroupChildIsDifference(view, false);
    }

    private static void addClickEvent(String configId, String eventName, Map<String, String> args, String page, String nextPage) {
        // Clicks are recorded only when the singleton is an AresManagerImpl; any other
        // implementation is skipped.
        AresManager manager = AresEx.getInstance();
        if (manager instanceof AresManagerImpl) {
            ((AresManagerImpl) manager).addInternalClickEvent(configId, eventName, args, null, page, null, nextPage, null, null);
        }
    }

    /**
     * Counts pending pre-click calls for one view and stores the time of the latest one, which the
     * purge in onEventClickPre uses.
     */
    private static class Stack {
        String name;
        int count;
        long time;

        public Stack(String name) {
            this.name = name;
        }

        public void update() {
            count++;
            this.time = System.currentTimeMillis();
        }

        public boolean isFinish() {
            count--;
            return count <= 0;
        }
    }
}
