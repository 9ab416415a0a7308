/*
 * Static bridge to native code. Loading this class loads the "ares" shared library, and every
 * method here is implemented there: initialisation with app key, version, session id and debug
 * flag, byte encryption, cipher and page-path generation, base, network and proxy settings, event
 * records, decryption and the SDK version string.
 */
package com.elvitor.framework.ares.core;

public class AresNative {

    static {
        // Runs once when the class is initialised; if the library cannot be loaded, the class
        // fails to initialise and none of the native methods can be called.
        System.loadLibrary("ares");
    }

    // 原生方法
    public static native void native_init(String app_key, String version_name, String session_id, boolean debug);
    // cpp 加密
    public static native byte[] native_encrypt(byte[] buf);
    // cpp 生成 cipher
    public static native String native_generate_cipher(byte[] buf);
    // cpp 生成页面访问路径
    public static native String native_pageview_path();
    // 设置基础信息
    public static native void native_set_baseInfo(String key, String value);
    // 设置网络信息
    public static native void native_set_networkType(String value);
    // 设置代理
    public static native void native_set_proxy(String host, String port);
    // cpp 添加事件
    public static native void native_add_record(String primary_key, int recordEventType, String eventName);
    // cpp 解码
    public static native String native_decrypt(String key, String hex, String value);
    // cpp 获得 SDK 版本
    public static native String native_sdk_version();
}
