/*
 * Two check methods read the current state, wrap it in a RedPoint and post it on the default
 * EventBus. updateRedPoint is the receiving side: it maps the type to a tab view and sets the
 * dot's visibility and text. The checks never touch views; the tab host changes only in
 * updateRedPoint.
 */
package com.solradex.user.business.home.message;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solradex.base.component.message.LFAppMsgOps;
import com.solradex.plug.core.Plugs;
import com.solradex.user.R;
import com.solradex.widget.LFFragmentTabHost;

import de.greenrobot.event.EventBus;

/**
 * Red dots of the home bottom bar: the unread chat and system messages on the message tab, the
 * new discovery content flag on the discovery tab. Each tab view holds a view with id
 * tab_red_point; a TextView there also shows the unread count. The checks post a RedPoint, which
 * the home activity (registered on EventBus) hands to updateRedPoint.
 */
public class WkHomeRedPointHelper {

    /**
     * Counts above this show as "99+".
     */
    private static final int MAX_SHOWN_COUNT = 99;

    public static int getUnreadMsgNum(Context context) {
        return Plugs.getInstance().createImPlug().getUnreadImMsgNum(context);
    }

    public static void checkMsgRedPoint(Context context) {
        int count = getUnreadMsgNum(context);
        // The dot shows exactly when at least one message is unread; the count travels in content.
        RedPoint redPoint = new RedPoint(RedPoint.TYPE_MESSAGE, count > 0);
        redPoint.setContent(count);
        EventBus.getDefault().post(redPoint);
    }

    public static void checkDiscoveryRP(Context context) {
        // Discovery dots carry no count, only the flag from LFAppMsgOps.
        EventBus.getDefault().post(new RedPoint(RedPoint.TYPE_DISCOVERY, LFAppMsgOps.hasDiscoveryMsg()));
    }

    public static void updateRedPoint(LFFragmentTabHost tabHost, RedPoint redPoint) {
        if (tabHost == null || redPoint == null) {
            return;
        }
        int tabId;
        if (redPoint.getType() == RedPoint.TYPE_MESSAGE) {
            tabId = R.id.tab_message;
        } else if (redPoint.getType() == RedPoint.TYPE_DISCOVERY) {
            tabId = R.id.tab_discovery;
            // Hiding the discovery dot means the new content was seen.
            if (!redPoint.isShow()) {
                // The flag is cleared before the view lookup, so it is cleared even when the tab
                // or its dot view is missing.
                LFAppMsgOps.clearDiscoveryMsg();
            }
        } else {
            // Unknown types change nothing.
            return;
        }
        View tab = tabHost.findViewById(tabId);
        View point = tab == null ? null : tab.findViewById(R.id.tab_red_point);
        if (point == null) {
            // A tab without a tab_red_point view is left alone.
            return;
        }
        point.setVisibility(redPoint.isShow() ? View.VISIBLE : View.GONE);
        if (point instanceof TextView) {
            // A count of 0 or less gives empty text, 5 gives "5", and 120 gives "99+". Discovery
            // points keep content 0 and so show no number.
            int count = redPoint.getContent();
            ((TextView) point).setText(count <= 0 ? "" : count > MAX_SHOWN_COUNT ? MAX_SHOWN_COUNT + "+" : String.valueOf(count));
        }
    }
}
