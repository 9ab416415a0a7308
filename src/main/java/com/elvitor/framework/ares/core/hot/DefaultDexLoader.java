/*
 * On a new background thread, looks for a "plugin" folder in the app's private files directory,
 * builds a DexClassLoader for each entry in it, and then asks AresEx to reload its AresInterface.
 * loadDex is the only entry point, because the constructor is private.
 */
package com.elvitor.framework.ares.core.hot;

import android.content.Context;

import com.elvitor.framework.ares.core.AresEx;

import dalvik.system.DexClassLoader;

import java.io.File;

public class DefaultDexLoader implements Runnable {
    Context context;

    private DefaultDexLoader(Context context) {
        this.context = context;
    }

    public static void loadDex(Context context) {
        new Thread(new DefaultDexLoader(context)).start();
    }

    @Override
    public void run() {
        String dexPath = context.getFilesDir().getAbsolutePath() + File.separator + "plugin";
        File file = new File(dexPath);
        if (file.exists() && file.isDirectory()) {
            File[] dexes = file.listFiles();
            if (dexes != null) {
                for (File dex : dexes) {
                    // Optimised output goes to the app cache directory, and the parent is the
                    // system class loader rather than the app's own loader.
                    new DexClassLoader(dex.getAbsolutePath(), context.getCacheDir().getAbsolutePath(), null, ClassLoader.getSystemClassLoader());
                }
                // Called once after the loop, even for an empty folder, but skipped when listFiles
                // returns null.
                AresEx.reloadAresInterface();
            }
        }
    }
}
