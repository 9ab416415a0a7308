package com.solradex.net.business.base;

/**
 * 对应MVP中的P
 */
public abstract class Presenter {
}
