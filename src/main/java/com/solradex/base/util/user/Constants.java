package com.solradex.base.util.user;

import com.solradex.ops.LFIoOps;

import java.io.File;

/**
 * 用来存储一些静态的常量
 */
public class Constants {
    
    // weixin's appid
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    
    // the photoCacheDir path
    public static final String PATH_USER_PHOTO = LFIoOps.SD_ROOT_PATH + "photo"
            + File.separator;
    
}
