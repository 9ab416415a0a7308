/*
 * Turns the data string of an outside call into navigation. It parses the string into an
 * ExternalArg, stops on an invalid one, then picks a handler by the target type. Agent lists with
 * an area or town, and the second-hand and new-house lists, go to SpecialEvokerAction. Everything
 * else, including type 3 without either id, is rebuilt as a home operation whose url is the whole
 * argument string.
 */
package com.solradex.user.business.evoker;

import android.app.Activity;

import com.solradex.net.business.response.ownedhouse.HomeOperationBean;

/**
 * Opens the screen an outside link (wkzf://external_call/parameter?t=...) names. Its "t" values
 * are those of the app's own wkzf links, routed by HomeOperationAction; the agent list (3) of a
 * district or plate (areaId, townId) and the second-hand (100) and new-house (300) lists of a
 * city (cd) under the link's filter go through SpecialEvokerAction.
 */
public class ExternalEvoker {

    public static void onExternalCallEvoke(Activity activity, String data) {
        ExternalArg arg = new ExternalArg(data);
        if (!arg.isValid()) {
            return;
        }
        SpecialEvokerAction special = new SpecialEvokerAction(activity);
        int areaId = arg.getIntParameter("areaId", 0);
        int townId = arg.getIntParameter("townId", 0);
        // Missing ids default to 0, and townId 0 is passed on as -1. For example, areaId=5 alone
        // gives gotoAgentList(5, -1), while townId=7 alone gives gotoAgentList(0, 7).
        if ("3".equals(arg.getTargetType()) && (areaId > 0 || townId > 0)) {
            special.gotoAgentList(areaId, townId > 0 ? townId : -1);
        } else if ("100".equals(arg.getTargetType())) {
            special.gotoOwnHouseList(arg);
        } else if ("300".equals(arg.getTargetType())) {
            special.gotoNewHouseList(arg);
        } else {
            HomeOperationBean bean = new HomeOperationBean();
            // The untouched argument string is routed like one of the app's own links.
            bean.setUrl(arg.getArgStr());
            new HomeOperationAction(activity).gotoActivity(bean);
        }
    }
}
