/*
 * Builds the app's fixed storage paths and shared numeric and string codes as static constants.
 * Every path hangs off STORAGE_DIR, so all of them are fixed once, when the class loads.
 * LdExceptionWriter uses LOG_FILE_DIR and LOG_FILE_NAME to find the crash log.
 */
package com.solradex.landlord.common;

import android.os.Environment;

public class Constants {

  /**
   * Read once at class initialisation, so a storage location that changes later is not picked up
   * by any of the paths below.
   */
  public static final String STORAGE_DIR = Environment.getExternalStorageDirectory().getPath();
  public static final String ROOT_DIR = STORAGE_DIR + "/wukong/landlord";// 根目录
  public static final String LOG_FILE_DIR = ROOT_DIR + "/log";
  /**
   * LdExceptionWriter creates LOG_FILE_DIR before it appends to this file, because the file cannot
   * be opened while its folder is missing.
   */
  public static final String LOG_FILE_NAME = LOG_FILE_DIR + "/exceptions.txt";

  public static final String LD_PATH = ROOT_DIR + "/photo";
  public static final String VIDEO_PATH = ROOT_DIR + "/video";
  public static final String VIDEO_TEMP = ROOT_DIR + "/tmp";
  /**
   * The house and estate video folders sit under VIDEO_PATH, not directly under ROOT_DIR.
   */
  public static final String VIDEO_HOUSE_PATH = VIDEO_PATH + "/house";
  public static final String VIDEO_ESTATE_PATH = VIDEO_PATH + "/estate";
  /**
   * These are plain string values, so the code that stores a value and the code that reads it must
   * both use the same constant.
   */
  public static final String LD_ENTER_TYPE = "ld_enter_type";
  public static final String LD_ERROR_DATA = "ld_error_data";

  public static final String HOUSE_SELLPOINT_MSG = "sellpont_msg";
  public static final String HOUSE_SELLHOUSE_ID = "sellhoueid";

  public static final int LD_HOUSE_SOURCE_REQUEST_CODE = 1;
  /** *************图片上传************* */
  public static final String UPLOAD_IMAGE_BROADCAST = "com.lifang.uploadimage";

  /** 新增房源界面照片添加requestCode */
  public static final int LD_HOUSE_DETAILS_PHOTO_REQUEST_CODE = 10000;

  /** 新增房源界面房源信息添加requestCode */
  public static final int LD_HOUSE_DETAILS_INFO_REQUEST_CODE = 10001;

  /** 发布房源界面房源信息添加resultCode */
  public static final int LD_HOUSE_DETAILS_INFO_RESULT_CODE = 100;

  /**
   * The three price-change types are 0, 1 and 2, so they stay distinct when compared.
   */
  public static final int HOUSE_PRICENOCHANGE_TYPE = 0;
  public static final int HOUSE_PRICEUP_TYPE = 1;

  public static final int HOUSE_PRICEDOWN_TYPE = 2;

  /**
   * Tells a load apart as a fresh refresh (1) or an append of more items (2).
   */
  public static final int HOUSE_GETDATAFROM_REFRESH = 1;
  public static final int HOUSE_GETDATAFROM_MORE = 2;

  public final static String CLAIM_TASK = "claim_task";
  public final static String CONFIRM_BUTTON = "confirm_button";
  public final static String SECURITY_CODE_BUTTON = "security_code_button";
  public final static String ENTRUST_TASK = "entrust_task";

  /**
   * 0x0100 is 256 and 0x0101 is 257, which keeps the start and stop codes distinct.
   */
  public static final int START_COUNT_DOWN = 0x0100;
  public static final int STOP_COUNT_DOWN = 0x0101;
  /** 获取验证码错误本地处理 */
  public static final int GET_SECURITY_CODE_ERROR = 4098;

  /** 用户在别的设备登录 */
  public static final int AP_ANOTHER_DEIVECE_LOGIN = -1;

  /** 业主APP用户状态异常 */
  public static final int AP_USER_STATUS_ERROR = 1100110;
  // 业主APP,请求码
  /*--业主APP首页界面请求 start--*/
  /** 点击房源列表item请求发布界面 */
  public static final int REQUEST_CODE_MAIN_LOGIN_PUBLISH = 0x8000;
  /** 点击房源列表item请求房源列表界面 */
  public static final int REQUEST_CODE_MAIN_LOGIN_MINELIST = 0x8001;
  /** 点击房源列表item更新房源列表红点提示请求 */
  public static final int REQUEST_CODE_MAIN_MINELIST_IS_NEW = 0x8002;
  /*--业主APP首页界面请求 end--*/

  /*--业主APP首页界面结果 start--*/
  /** 点击房源列表item去拍照界面 */
  public static final int REQUEST_CODE_MAIN_LOGIN_PHOTOGRAPHY = 0x8003;
  /** 点击房源列表成交按钮后刷新列表 1:为刷新, 0,不在处理 */
  public static final int TRADING_FINISHED = 0x0001;
  /*--业主APP首页界面结果 end--*/
}
