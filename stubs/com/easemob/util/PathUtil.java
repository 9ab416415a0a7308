/*
 * Stand-in for the Easemob 2.x IM SDK's com.easemob.util.PathUtil, which no registry serves: the
 * folder where chat images are kept, under the process's temporary folder (the app's cache folder
 * on a device).
 */
package com.easemob.util;

import java.io.File;

public class PathUtil {

    private static final PathUtil INSTANCE = new PathUtil();

    public static PathUtil getInstance() {
        return INSTANCE;
    }

    public File getImagePath() {
        File dir = new File(System.getProperty("java.io.tmpdir"), "easemob/image");
        dir.mkdirs();
        return dir;
    }
}
