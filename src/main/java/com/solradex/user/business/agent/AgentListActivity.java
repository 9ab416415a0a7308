/*
 * Hosts AgentListFragment, passing this activity's intent extras to it as the fragment's
 * arguments. Static starters build those extras for different entry points. Results for three
 * request codes are passed to the fragment only when they come back RESULT_OK.
 */
package com.solradex.user.business.agent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.solradex.net.business.base.LFBaseServiceActivity;
import com.solradex.ops.LFFragmentOps;

import java.util.ArrayList;

public class AgentListActivity extends LFBaseServiceActivity{

    public static final String KEY_SELECTED_AGENT_ID = "KEY_SELECTED_AGENT_ID";
    public final static String KEY_AGENT_LIST = "KEY_AGENT_LIST";

    /**
     * These codes are matched in onActivityResult to pick the fragment method to call.
     */
    public static final int REQUEST_CODE_SET_INTENTION = 17;
    public static final int REQUEST_CODE_MODIFY_INTENTION = 18;
    public static final int REQUEST_CODE_LOGIN = 19;


    /**
     * Set in onCreate; onActivityResult relies on it being non-null.
     */
    AgentListFragment mFragment;

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        mFragment = new AgentListFragment();
        // The no-argument starter puts no extras, so in that case getExtras() is null and the
        // fragment gets null arguments.
        mFragment.setArguments(getIntent().getExtras());
        LFFragmentOps.initFragment(getSupportFragmentManager(), mFragment , "Agent-List");
    }


    public static void startAgentListActivity(Context context, int type, int id, String title){
        Intent intent = new Intent(context , AgentListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type" ,type);
        bundle.putInt("id" ,id);
        bundle.putString("title" ,title);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    /**
     * The int id is stored with putLong, so readers must use getLong; Bundle.getInt on this key
     * would return its default.
     */
    public static void startAgentListActivity(Context context , int selectedAgentId, ArrayList<Integer> agentIds){
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_SELECTED_AGENT_ID , selectedAgentId);
        bundle.putIntegerArrayList(KEY_AGENT_LIST , agentIds);
        Intent intent = new Intent(context , AgentListActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Combines the type/id/title extras with a selected agent, again stored as a long, but with no
     * agent list.
     */
    public static void startAgentListActivity(Context context ,int selectedAgentId , int type, int id, String title){
        Bundle bundle = new Bundle();
        bundle.putInt("type" ,type);
        bundle.putInt("id" ,id);
        bundle.putString("title" ,title);
        bundle.putLong(KEY_SELECTED_AGENT_ID , selectedAgentId);
        Intent intent = new Intent(context , AgentListActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void startAgentListActivity(Context context){
        Intent intent = new Intent(context , AgentListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored; each request code is checked on its own and
        // calls one fragment method.
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == REQUEST_CODE_SET_INTENTION){
                mFragment.setIntentionSucceed();
            }
            if(requestCode == REQUEST_CODE_MODIFY_INTENTION){
                mFragment.modifyIntentionSucceed();
            }
            if(requestCode == REQUEST_CODE_LOGIN){
                mFragment.loginSucceed();
            }
        }

    }
}
