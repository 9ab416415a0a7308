package com.solradex.base.constant;

/**
 * 业务分类。 1自有房 2新房 3想租房
 *
 */
public class ServiceType {

    /**
     * These are public mutable statics, not constants, so their values can change at runtime.
     */
    public static int OWN = 1;
    // 新房业务代码
    public static int NEW = 2;
    // 想租房业务代码
    public static int RENT = 3;
}
