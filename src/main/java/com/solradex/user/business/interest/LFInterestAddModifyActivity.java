/*
 * Hosts the interest-setting screens. It reads a step type from its launch Intent and installs the
 * matching fragment, and that fragment then drives the rest of the flow. The static starters build
 * these Intents: the three modify starters launch from a fragment with MODIFY_TYPE 1, 2 or 3. The
 * first-add starter sets no type, so onCreate falls back to a fresh price fragment, which chains
 * the room, plate and feature steps inside this activity. In modify mode the price, room and plate
 * fragments end the activity with RESULT_OK themselves.
 */
package com.solradex.user.business.interest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.ops.LFFragmentOps;

public class LFInterestAddModifyActivity extends LFBaseActivity {
    /**
     * Request code checked in onActivityResult. A RESULT_OK reply to it makes this activity report
     * OK to its own caller and close.
     */
    public final static int REQUEST_SET_RESULT_ACTIVITY = 0x2233;
    public static final String MODIFY_TYPE = "MODIFY_TYPE";
    public static final String MODIFY_INDEX = "MODIFY_INDEX";
    public static final String MODIFY_JUMP = "MODIFY_JUMP";
    public static final String MODEL_DATA = "MODEL_DATA";
    public static final String IS_SHOW_RESULT_ACT = "IS_SHOW_RESULT_ACT";
    public static final String AGENT_ID = "AGENT_ID";
    public static final String AGENT_IS_HAVE = "AGENT_IS_HAVE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras read as 0. A launch from startFirstAddInterestActivity sets no
        // MODIFY_TYPE, so it lands in the else branch below.
        int modifyType = getIntent().getIntExtra(MODIFY_TYPE, 0);
        int modifyIndex = getIntent().getIntExtra(MODIFY_INDEX, 0);
        int modifyJump = getIntent().getIntExtra(MODIFY_JUMP, 0);
        
        // Types 1 and 2 open price or room in modify mode with the saved index and jump value, 3
        // opens plates with only the jump value, and 4 opens the feature step. For example,
        // startModifyRoomInterestActivity(f, 2, 1, rc) gives type 2, index 2 and jump 1, so a room
        // fragment is built with isModify true.
        if (modifyType == 1) {
            LFFragmentOps.initFragment(getSupportFragmentManager(), LFInterestPriceFragment.newInstance(true, modifyIndex, modifyJump), LFInterestPriceFragment.class.getCanonicalName());
        } else if (modifyType == 2) {
            LFFragmentOps.initFragment(getSupportFragmentManager(), LFInterestRoomFragment.newInstance(true, modifyIndex, modifyJump), LFInterestRoomFragment.class.getCanonicalName());
        } else if (modifyType == 3) {
            LFFragmentOps.initFragment(getSupportFragmentManager(), LFInterestPlateSelectedFragment.newInstance(true, modifyJump), LFInterestPlateSelectedFragment.class.getCanonicalName());
        } else if (modifyType == 4) {
            LFFragmentOps.initFragment(getSupportFragmentManager(), LfInterestFeatureFragment.newInstance(), LfInterestFeatureFragment.class.getCanonicalName());
        } else {
            // A price fragment made with no arguments has isModify false and index 0, so it starts
            // the add flow.
            LFFragmentOps.initFragment(getSupportFragmentManager(), new LFInterestPriceFragment(), LFInterestPriceFragment.class.getCanonicalName());
        }
    }

    @Override
    protected void onActivityResult ( int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: any other request code, or a cancelled result, leaves this
        // activity open.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_SET_RESULT_ACTIVITY) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    public static void startModifyPriceInterestActivity (Fragment fragment, int modifyIndex, int modifyJump, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), LFInterestAddModifyActivity.class);
        intent.putExtra(MODIFY_TYPE, 1);
        intent.putExtra(MODIFY_JUMP, modifyJump);
        intent.putExtra(MODIFY_INDEX, modifyIndex);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startModifyRoomInterestActivity (Fragment fragment, int modifyIndex, int modifyJump, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), LFInterestAddModifyActivity.class);
        intent.putExtra(MODIFY_TYPE, 2);
        intent.putExtra(MODIFY_JUMP, modifyJump);
        intent.putExtra(MODIFY_INDEX, modifyIndex);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startModifyPlateInterestActivity (Fragment fragment, int modifyJump, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), LFInterestAddModifyActivity.class);
        intent.putExtra(MODIFY_TYPE, 3);
        intent.putExtra(MODIFY_JUMP, modifyJump);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startFirstAddInterestActivity (Context context, int selectAgentId, int requestCode) {
        startFirstAddInterestActivity(context, selectAgentId, requestCode, false);
    }
    
    /**
     * The context must be an Activity, because it is cast in order to start for a result. An agent
     * id of 0 or less adds neither AGENT_IS_HAVE nor AGENT_ID. A positive id is stored widened to
     * long, so readers must fetch it as a long.
     */
    public static void startFirstAddInterestActivity (Context context, int selectAgentId, int requestCode, boolean isToResult) {
        Intent intent = new Intent(context, LFInterestAddModifyActivity.class);
        intent.putExtra(IS_SHOW_RESULT_ACT, isToResult);
        if (selectAgentId > 0) {
            intent.putExtra(AGENT_IS_HAVE, true);
            intent.putExtra(AGENT_ID, (long) selectAgentId);
        } 
        ((Activity)context).startActivityForResult(intent, requestCode);
    }
}
