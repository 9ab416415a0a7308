/*
 * Shared constants for the landlord screens: paging sources, price-trend codes, intent and bundle
 * keys, handler message codes, request and result codes, and a tree of paths on external storage.
 * Each path constant is built by appending a suffix to one defined above it, so all of them sit
 * under STORAGE_DIR.
 */
package com.solradex.landlord.base;

import android.os.Environment;

/**
 * 公用常量类
 */
public class Constants {

    /**
     * Distinguish a list load that replaces the data (refresh) from one that appends the next page
     * (more).
     */
    public static final int HOUSE_GETDATAFROM_REFRESH = 1;
    public static final int HOUSE_GETDATAFROM_MORE = 2;

    /**
     * Price-trend codes: 1 for a rise, 2 for a fall, and 0 for no change.
     */
    public static final int HOUSE_PRICEUP_TYPE = 1;
    public static final int HOUSE_PRICEDOWN_TYPE = 2;
    public static final int HOUSE_PRICENOCHANGE_TYPE = 0;

    /**
     * String keys for passing values between screens; only the strings themselves matter, so
     * changing one breaks any reader that still uses the old text.
     */
    public static final String HOUSE_SELLHOUSE_ID = "sellhoueid";
    public static final String HOUSE_SELLPOINT_MSG = "sellpont_msg";

    public static final String LD_ENTER_TYPE = "ld_enter_type";

    public static final String LD_ERROR_DATA = "ld_error_data";

    public static final String SECURITY_CODE_BUTTON = "security_code_button";
    public static final String CONFIRM_BUTTON = "confirm_button";

    /**
     * 得到验证码的定时任务
     */
    public static final int START_COUNT_DOWN = 0x100;
    /**
     * Paired with START_COUNT_DOWN to start and stop the verification-code countdown.
     */
    public static final int STOP_COUNT_DOWN = 0x101;

    /**
     * 房源认证dialog
     */
    public static final int GET_SECURITY_CODE_ERROR = 0x1002;

    /**
     * 房源认证
     */
    public static final int LD_HOUSE_SOURCE_REQUEST_CODE = 1;

    /**
     * 图片上传广播
     */
    public static final String UPLOAD_IMAGE_BROADCAST = "com.lifang.uploadimage";

    public static final int TRADING_FINISHED = 1;
    /**
     * 无法找到小区认领房源指令
     */
    public static final String CLAIM_TASK = "claim_task";
    /**
     * 小区房源权限变更指令
     */
    public static final String ENTRUST_TASK = "entrust_task";

    /**
     * Request and result codes must not collide with other codes used by the same activity.
     */
    public static final int REQUEST_CODE_HOUSE_LIST_TO_EDIT = 32772;

    public static final int LD_HOUSE_DETAILS_PHOTO_REQUEST_CODE = 10000;

    public static final int LD_HOUSE_DETAILS_INFO_REQUEST_CODE = 10001;

    public static final int LD_HOUSE_DETAILS_INFO_RESULT_CODE = 100;

    /**
     * 另一台设备登陆
     */
    public static final int AP_ANOTHER_DEIVECE_LOGIN = -1;

    /**
     * 用户状态异常
     */
    public static final int AP_USER_STATUS_ERROR = 1100110;

    /**
     * Read once, when the class is initialised; later storage changes are not picked up.
     */
    public static final String STORAGE_DIR = Environment.getExternalStorageDirectory().getPath();

    /**
     * Example: with STORAGE_DIR "/sdcard", LOG_FILE_NAME becomes "/sdcard" + ROOT_DIR's suffix +
     * "/log/exceptions.txt".
     */
    public static final String ROOT_DIR = STORAGE_DIR + "/wukong/landlord";

    public static final String LOG_FILE_DIR = ROOT_DIR + "/log";

    public static final String LOG_FILE_NAME = LOG_FILE_DIR + "/exceptions.txt";

    public static final String LD_PATH = ROOT_DIR + "/photo";

    public static final String VIDEO_PATH = ROOT_DIR + "/video";

    public static final String VIDEO_HOUSE_PATH = VIDEO_PATH + "/house";

    public static final String VIDEO_ESTATE_PATH = VIDEO_PATH + "/estate";

    /**
     * 存储临时文件
     */
    public static final String VIDEO_TEMP = ROOT_DIR + "/tmp";

}
