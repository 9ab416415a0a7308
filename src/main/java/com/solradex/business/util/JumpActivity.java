/*
 * Starts an activity through an invisible go-between so a caller that is not an activity can get a
 * result callback, and optionally requires login first. The static start methods launch directly
 * when there is no callback and no login to do. Otherwise they point the intent at JumpActivity,
 * store the real class name and login flag as extras, and push the callback on a static stack.
 * onCreate pops the callback, restores the real target, and starts login or the target for a
 * result. onActivityResult chains login to the target and relays the target's result to the
 * callback.
 */
package com.solradex.business.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.solradex.ops.LFUserInfoOps;
import com.solradex.plug.core.Plugs;

import java.util.Stack;

public class JumpActivity extends AppCompatActivity{

    private static final String TAG = "JumpActivity";

    private static final String IS_REQUIRE_LOGIN = "IS_REQUIRE_LOGIN";
    private static final String ACTION_CLASS = "H_ACT_ACTION_CLASS";

    /**
     * The two codes tell a login result apart from the target's result in onActivityResult.
     */
    private static final int REQUEST_LOGIN_CODE = 4225;
    private static final int REQUEST_RESULT_CODE = 4226;

    /**
     * Callbacks wait on a static stack until the go-between activity is created. Each newly started
     * instance pops one, so callbacks pair with launches in last-in, first-out order.
     */
    private static final Stack<ActivityResult> mResultStack = new Stack<>();
    private ActivityResult result;
    private Intent intent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        if (savedInstanceState != null) {
            // On recreation the callback comes from the retained instance, not the stack, so the
            // stack is not popped twice. After process death this returns null and no callback is
            // delivered.
            result = (ActivityResult) getLastCustomNonConfigurationInstance();
        } else if (mResultStack.size() > 0) {
            result = mResultStack.pop();
        }

        if (intent != null) {
            boolean isRequireLogin = intent.getBooleanExtra(IS_REQUIRE_LOGIN, false);
            String className = intent.getStringExtra(ACTION_CLASS);
            if (className != null) {
                // The same intent is reused with its real target restored, so the caller's extras
                // reach that activity.
                intent.setClassName(this, className);
                // The saved-state check stops a second launch after a configuration change.
                if (savedInstanceState != null) {
                    // Recreated: the login or target activity was already started.
                } else if (isRequireLogin && !isLogin()) {
                    startLoginActivity(this, REQUEST_LOGIN_CODE);
                } else {
                    startActivityForResult(intent, REQUEST_RESULT_CODE);
                    intent = null;
                }
                return;
            }
        }
        Log.e(TAG, "onCreate(), intent==null");
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A failed login sends RESULT_CANCELED with the login data to the callback and closes this
        // activity.
        if (requestCode == REQUEST_LOGIN_CODE) { // login
            if (resultCode != RESULT_OK) { // login failed
                intent = null;
                setActivityResult(RESULT_CANCELED, data);
            } else { // login successfully
                // With a callback this activity stays to relay the target's result. Without one it
                // was only needed for the login, so it finishes and starts the target as a plain
                // activity.
                if (result != null) {
                    startActivityForResult(intent, REQUEST_RESULT_CODE);
                } else {
                    finish();
                    startActivity(intent);
                }
                intent = null;
            }
        } else if (requestCode == REQUEST_RESULT_CODE) { // result
            setActivityResult(resultCode, data);
        }
    }

    /**
     * The callback is cleared after use so it fires at most once; the activity finishes either
     * way.
     */
    private void setActivityResult(int resultCode, Intent data) {
        if (result != null) {
            result.onActivityResult(resultCode, data);
            result = null;
        }
        finish();
    }

    public interface ActivityResult {
        void onActivityResult(int resultCode, Intent data);
    }

    private static void startLoginActivity(Activity activity, int requestCode) {
        Plugs.getInstance().createUserPlug().login(activity, requestCode);
    }

    private static boolean isLogin() {
        return LFUserInfoOps.isUserLogin();
    }

    public static void startActivity(Context context, Intent intent) {
        startActivityForResult(context, intent, null, false);
    }

    public static void startActivity(Context context, Intent intent, boolean isRequireLogin) {
        startActivityForResult(context, intent, null, isRequireLogin);
    }

    public static void startActivityForResult(Context context, Intent intent, ActivityResult result) {
        startActivityForResult(context, intent, result, false);
    }

    public static void startActivityForResult(Context context, Intent intent,
                                              ActivityResult result, boolean isRequireLogin) {
        if (context == null || intent == null) {
            return;
        }

        // Example: startActivity(ctx, i, true) with a logged-in user launches i directly, but with
        // no user logged in it goes through JumpActivity for the login.
        if (result == null && (!isRequireLogin || isLogin())) {
            context.startActivity(intent);
        } else {
            // The intent must name an explicit component, since its class name is read here.
            String className = intent.getComponent().getClassName();
            intent.putExtra(IS_REQUIRE_LOGIN, isRequireLogin);
            intent.putExtra(ACTION_CLASS, className);
            intent.setClass(context, JumpActivity.class);
            context.startActivity(intent);
            // Only non-null callbacks are pushed; the push follows the start call but comes before
            // the new activity's onCreate can pop it.
            if (result != null) {
                mResultStack.push(result);
            }
        }
    }
}
