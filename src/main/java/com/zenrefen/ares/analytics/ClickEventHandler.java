/*
 * Turns raw view clicks into automatic click events. onEventClickPre must run before onEventClick
 * for the same view: it resolves the view's page name, caches it in a Stack entry and increments
 * that entry's counter. onEventClick decrements the counter and, once it reaches zero, computes
 * the view's path identity, looks up a matching event config and records the event through
 * AresManagerImpl. Entries live in a static map keyed by view and are dropped after the click is
 * handled or once they are over a second old.
 */
package com.zenrefen.ares.analytics;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zenrefen.ares.core.AresEx;
import com.zenrefen.ares.core.AresManager;
import com.zenrefen.ares.dev.AutoConfigHelper;
import com.zenrefen.ares.load.LoaderManager;
import com.zenrefen.ares.log.AresLogger;
import com.zenrefen.ares.util.PageUtils;
import com.zenrefen.ares.util.ViewUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ClickEventHandler {

    /**
     * Static and keyed by View; entries leave it in onEventClick or through the one-second sweep
     * in onEventClickPre.
     */
    private static Map<View, Stack> stacks = new HashMap<>();

    public static void onEventClickPre(View view, Object... extArgs) {
        if (view == null)
            return;
        Stack stack = stacks.get(view);

        // The sweep runs on every pre-call and covers all views, removing entries whose last
        // update is more than 1000 ms old.
        for (Iterator<Map.Entry<View, Stack>> it = stacks.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<View, Stack> entry = it.next();
            if (System.currentTimeMillis() - entry.getValue().time > 1000) {
                it.remove();
            }
        }
        //如果 是新插入的 则cashe其pagename重用+
        if (stack == null) {
            try {
                Object currentPageObj = ViewUtils.getAttachPage(view);
                String pageName = PageUtils.generatePageName(currentPageObj);
                // No entry is created when the page name is empty, so a later onEventClick for
                // this view returns without recording.
                if (!TextUtils.isEmpty(pageName)) {
                    stack = new Stack(pageName);
                    stacks.put(view, stack);
                }
            } catch (Exception e) {
                AresLogger.error(e.getMessage());
            }
        }
        if (stack != null) {
            // Each pre-call adds one to the count, so N pre-calls need N onEventClick calls before
            // an event is emitted.
            stack.update();
        }
    }

    public static void onEventClick(View view, Object... extArgs) {
        if (view == null)
            return;
        Stack stack = stacks.get(view);
        if (stack == null)
            return;
        // isFinish decrements first; e.g. a count of 2 becomes 1 and returns false, leaving the
        // entry in place for the next call.
        if (stack.isFinish()) {
            try {
                long start = System.currentTimeMillis();
                ViewIdentity pathIdentity = PathFinder.getViewIdentity(stack.name, view);
                if (pathIdentity != null) {
                    AresLogger.info("AnalyticsTagEvent", "Click==" + pathIdentity.toString());
                    EventConfig eventConfig = ViewUtils.findEventConfigByIdentity(pathIdentity.getSha());
                    AutoConfigHelper.uploadEventName(view, pathIdentity);
                    handleEventClick(start, view, eventConfig, pathIdentity);
                }
            } catch (Exception e) {
                AresLogger.error(e.getMessage());
            } finally {
                // Once the count reaches zero the entry is removed, even if no identity or config
                // was found.
                stacks.remove(view);
            }
        }
    }

    private static void handleEventClick(long start, View view, EventConfig eventConfig, ViewIdentity pathIdentity) {
        // Nothing is recorded until the config loader has finished, or when no event config
        // matches the identity.
        if (!LoaderManager.getConfigLoader().isLoadFinish() || eventConfig == null || view == null || pathIdentity == null)
            return;
        // The event name joins the report id and the current page name with "#".
        String eventName = eventConfig.getReportEventId() + "#" + eventConfig.getCurPageName();
        Map<String, String> eventParams = DataHandler.findEventValues(view, eventConfig);

        AresLogger.info("AnalyticsTagEvent", String.format("GenerateClick[%s], Params[%s], Des[%s] [auto]", eventName, eventParams.toString(), eventConfig.getDes()).replace("\n", ""));
        AresLogger.assembleTime("Generate Event [" + pathIdentity.toString() + "]", start);
        // The identity's SHA becomes the config id, and the page name is passed as null.
        addClickEvent(pathIdentity.getSha(), eventName, eventParams, null, eventConfig.getNextPageName());
    }

    public static void setViewTag(View view, String name) {
        PathFinder.setViewTag(view, name);
    }

    public static void setChildItemDifference(ViewGroup parent) {
        ViewUtils.setGroupChildIsDifference(parent, true);
    }

    public static void setChildItemSame(ViewGroup parent) {
        ViewUtils.setGroupChildIsDifference(parent, false);
    }

    private static void addClickEvent(String id, String name, Map<String, String> data, String pageName, String nextPageName) {
        AresManager aresManager = AresEx.getInstance();
        // The event is recorded only when the global manager is this implementation.
        if (aresManager instanceof AresManagerImpl) {
            ((AresManagerImpl) aresManager).addInternalClickEvent(id, name, data, null, pageName, null, nextPageName, null, null);
        }
    }

    private static class Stack {
        String name;
        long time;
        int count;

        public Stack(String name) {
            this.name = name;
        }

        public void update() {
            count++;
            time = System.currentTimeMillis();
        }

        /**
         * Each call consumes one pending pre-call as a side effect.
         */
        public boolean isFinish() {
            count--;
            return count <= 0;
        }
    }
}
