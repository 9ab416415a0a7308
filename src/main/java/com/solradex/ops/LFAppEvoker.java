package com.solradex.ops;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class LFAppEvoker {

    /**
     * Prefix ends in '?', so the caller's parameter text becomes the start of the query string.
     */
    private static final String EVOKE_WORLD = "wkzf://external_call/parameter?";

    /**
     * 唤醒APP
     *
     * @param context
     * @param parameter
     * @param from
     */
    public static void onEvokeApp(Context context, String parameter, String from) {
        Intent evokeIntent = new Intent();
        // NEW_TASK is required because the activity is started from the application context rather
        // than from an Activity.
        evokeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        evokeIntent.setData(Uri.parse(EVOKE_WORLD + parameter + "&from=" + from));
        context.getApplicationContext().startActivity(evokeIntent);
    }

}
