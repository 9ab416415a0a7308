/*
 * Sends one analytics event when a filter tab is clicked, choosing the event id from the listing
 * type and the tab's tag. Each type checks its own set of tags. A tag outside that set sends
 * nothing, and since a tag can equal only one literal, each call sends at most one event.
 */
package com.solradex.user.business.home;

import android.content.Context;

import com.solradex.base.common.LFBaseApplication;
import com.solradex.base.component.statistics.UMengStatManager;

public class FilterTabClickUtil {

    public static void  onTabClick(Context context, HouseFilterView.TabInfo tabInfo, Type type){

        // With no tab or no tag there is nothing to report.
        if (tabInfo == null || tabInfo.getTag() == null) {
            return;
        }

        String tag = tabInfo.getTag();
        // Falls back to the application instance when no context is passed.
        context = context == null ? LFBaseApplication.getInstance() : context;

        switch (type) {
            case MAP:
                if (tag.equals("filter_plate")) {
                    UMengStatManager.getIns().onActionEvent(context, "2_0_dt_qy");
                }
                if (tag.equals("filter_price")) {
                    UMengStatManager.getIns().onActionEvent(context, "2_0_dt_sj");
                }
                if (tag.equals("filter_room")) {
                    UMengStatManager.getIns().onActionEvent(context, "2_0_dt_hx");
                }
                break;

            case OWNED:
                // Area is the one tag here taken from a constant, AreaFilterFragment.TAG, which is
                // "filter_area".
                if(tag.equals(AreaFilterFragment.TAG)) {
                    UMengStatManager.getIns().onActionEvent(context,"2_0_eslb_mj");
                }

                if(tag.equals("filter_price")) {
                    UMengStatManager.getIns().onActionEvent(context,"2_0_eslb_sj");
                }

                if(tag.equals("filter_room")) {
                    UMengStatManager.getIns().onActionEvent(context,"2_0_eslb_hx");
                }

                if(tag.equals("filter_owned_feature")) {
                    UMengStatManager.getIns().onActionEvent(context,"2_0_eslb_ts");
                }
                break;

            case NEW_CHINA:

                // Both new-listing types send the same event ids for price, feature and room; only
                // NEW_FOREIGN also reports the plate tab.
                if(tag.equals("filter_price")) {
                    UMengStatManager.getIns().onActionEvent(context,"2_0_xflb_sj");
                }

                if (tag.equals("filter_new_feature")) {
                    UMengStatManager.getIns().onActionEvent(context,"2_0_xflb_lx");
                }

                if (tag.equals("filter_room")) {
                    UMengStatManager.getIns().onActionEvent(context,"2_0_xflb_hx");
                }
                break;

            case NEW_FOREIGN:

                if(tag.equals("filter_plate")) {
                    UMengStatManager.getIns().onActionEvent(context,"2_0_xflb_qy");
                }

                if(tag.equals("filter_price")) {
                    UMengStatManager.getIns().onActionEvent(context,"2_0_xflb_sj");
                }

                if(tag.equals("filter_new_feature")) {
                    UMengStatManager.getIns().onActionEvent(context,"2_0_xflb_lx");
                }

                if(tag.equals("filter_room")) {
                    UMengStatManager.getIns().onActionEvent(context,"2_0_xflb_hx");
                }
                break;

        }
    }


    /**
     * Listing context of the click; it decides which tag-to-event table onTabClick uses.
     */
    public enum Type {
        MAP, OWNED, NEW_CHINA, NEW_FOREIGN;
    }

}
