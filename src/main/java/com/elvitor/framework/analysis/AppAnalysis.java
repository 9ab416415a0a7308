/*
 * Static analytics hooks for start-up, named events, page start and end, resume, pause and error
 * reporting. The two-argument init forwards to the one-argument form and discards appKey. Every
 * other method first casts the application context to BaseApplication.
 */
package com.elvitor.framework.analysis;

import android.content.Context;

import com.elvitor.framework.app.BaseApplication;

public class AppAnalysis {

    public static void init(Context context){
        //ToDo Analysis app init
    }

    public static void init(Context context, String appKey){
        init(context);
    }

    public static void onEvent(Context context, String id){
        // The app's Application class must extend BaseApplication, or this cast throws
        // ClassCastException before anything else runs; the same holds for each method below.
        BaseApplication application = (BaseApplication)context.getApplicationContext();
        //ToDo Analysis onEvent
    }

    public static void onPageStart(Context context, String page){
        BaseApplication application = (BaseApplication)context.getApplicationContext();
        //ToDo Analysis onPageStart
    }

    public static void onPageEnd(Context context, String page){
        BaseApplication application = (BaseApplication)context.getApplicationContext();
        // ToDo Analysis onPageEnd
    }

    public static void onResume(Context context){
        BaseApplication application = (BaseApplication)context.getApplicationContext();
        // ToDo Analysis onResume
    }

    public static void onPause(Context context){
        BaseApplication application = (BaseApplication)context.getApplicationContext();
        //ToDo Analysis onPause
    }

    public static void reportError(Context context, Throwable th){
        BaseApplication application = (BaseApplication)context.getApplicationContext();
        //ToDo reportError
    }
}
