/*
 * Stand-in for the Hyphenate (Easemob 3.x) IM SDK's com.hyphenate.util.PathUtil, which cannot be
 * loaded here: the folder where chat images are kept, under the process's temporary folder (the
 * app's cache folder on a device).
 */
package com.hyphenate.util;

import java.io.File;

public class PathUtil {

    private static final PathUtil INSTANCE = new PathUtil();

    public static PathUtil getInstance() {
        return INSTANCE;
    }

    public File getImagePath() {
        File dir = new File(System.getProperty("java.io.tmpdir"), "hyphenate/image");
        dir.mkdirs();
        return dir;
    }
}
