/*
 * Bus entry for the user module: init delegates to BusinessUser startup, and doDataJob routes a
 * bizName string either to the matching UserBusEntryUtil action or to LFSystemOps token handling.
 * Routing is an exact-string if/else chain, so an unmatched name does nothing. Branches that need
 * an argument read it from objs[0], and every path returns null.
 */
package com.solradex.user;

import android.content.Context;

import com.solradex.base.component.bus.BusEntry;
import com.solradex.base.ops.LFSystemOps;

public class UserBusEntry extends BusEntry {
	public UserBusEntry(String workName) {
		super(workName);
	}

	@Override
	public void init() {
		// BusinessUser.init loads user info, then initialises the database, then stores the device
		// id in the global cache.
		BusinessUser.init();
	}

	@Override
	public Object doDataJob(Context context, String bizName, Object... objs){

		// Each comparison calls equals on the literal, so a null bizName falls through every
		// branch without throwing.
		if ("user/user".equals(bizName)) {
			UserBusEntryUtil.processLdSwitchToUser(context);
		} else if ("user/logout".equals(bizName)) {
			UserBusEntryUtil.processLdLogout(context);
		} else if ("user/money".equals(bizName)) {
			UserBusEntryUtil.processLdWallet(context);
		} else if ("user/ticket".equals(bizName)) {
			UserBusEntryUtil.processLdTicket(context);
		} else if ("user/about".equals(bizName)) {
			UserBusEntryUtil.processLdAboutUs(context);
		} else if ("user/feedback".equals(bizName)) {
			UserBusEntryUtil.processLdFeedback(context);
		} else if ("user/login".equals(bizName)) {
			try {
				// objs[0] is turned into text and then parsed: the Integer 1001 and the string
				// "1001" both give 1001, while "abc" or a null element (text "null") throws
				// NumberFormatException, which is swallowed, so no login screen opens.
				// Precondition: objs holds at least one element.
				int requestCode = Integer.parseInt(String.valueOf(objs[0]));
				UserBusEntryUtil.processLdLogin(context, requestCode);
			} catch (NumberFormatException e) {
				
			}
		} else if ("user/newHouse".equals(bizName)) {
			try {
				// Same parsing as the login branch: the project id must parse as an int, otherwise
				// the detail screen is silently skipped.
				int proj_id = Integer.parseInt(String.valueOf(objs[0]));
				UserBusEntryUtil.processLdOpenNewHouseDetail(context, proj_id);
			} catch (NumberFormatException e) {

			}
		} else if ("user/evaluateAgent".equals(bizName)) {
			try {
				// The agent id must parse as an int, otherwise the evaluation screen is silently
				// skipped.
				int agent_id = Integer.parseInt(String.valueOf(objs[0]));
				UserBusEntryUtil.processLdOpenEvaluateAgentActivity(context, agent_id);
			} catch (NumberFormatException e) {
				
			}
		} else if ("user/imChat".equals(bizName)) {
			try {
				// The chat target is passed on as text with no numeric parsing; a null element
				// becomes the string "null".
				String agent_id = String.valueOf(objs[0]);
				UserBusEntryUtil.processLdOpenIMChat(context, agent_id);
			} catch (NumberFormatException e) {
				
			}
		} else if ("user/tokenInvalid".equals(bizName)) {
			try {
				String errorMsg = null;
				// Only this branch accepts a null or empty objs; errorMsg then stays null and is
				// still handed to handleTokenInvalid.
				if (objs != null && objs.length != 0) {
					errorMsg = String.valueOf(objs[0]);
				}
				LFSystemOps.handleTokenInvalid(errorMsg);
			} catch (NumberFormatException e) {

			}
		}
		// Callers always get null, so each action's effect comes only from the screen it starts or
		// the state it changes.
		return null;
	}

}
