package com.zenrefen.ares.natives;

public class AresNative {
    /**
     * Initialize the native Ares environment.
     *
     * @param key      configuration key
     * @param onSyncComplete  sync complete callback
     */
    public static native void native_init(String key, OnSyncCompleteListener onSyncComplete);


    /**
     * Add a new statistics record.
     *
     * @param tb      record table
     * @param seq_num record sequence number
     * @param message record content
     */
    public static native void native_add_record(String tb, int seq_num, String message);

    /**
     * Modify a native parameter.
     *
     * @param key,value Key-value form, supported keys: {@link AresConstants}
     */
    public static native void native_set_value(String key, String value);

    /**
     * Reload configuration parameters
     */
    public static native void native_reload_configuration();

    /**
     * read out native sdk version.
     */
    public static native String native_sdk_version();

    /**
     * Automatically search ares statistics analysis server.
     */
    public static native String native_autoconfig_server();

    /**
     * Set network agent
     */
    public static native void native_set_proxy(String ip, String port);

    /**
     * Generate signature parameters of Ares
     */
    public static native String native_generateSignature(String key, String packageName, String data);

    /**
     * Generate cipher for network request
     */
    public static native String native_generate_cipher(byte[] key);

    /**
     * Encrypt data
     */
    public static native byte[] native_encrypt(byte[] data);


    public static native void native_execute(String url, String method, String json, OnResponseListener response);


    static {
        // Loads the "ares" library when the class is first used, before any native call.
        System.loadLibrary("ares");
    }

}
