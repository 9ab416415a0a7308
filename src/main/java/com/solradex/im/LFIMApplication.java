/*
 * Application subclass that, on creation, stores itself in static fields so other code can reach
 * the context and instance; both stay null until onCreate runs.
 */
package com.solradex.im;

import android.app.Application;
import android.content.Context;

/**
 * 环信IM应用
 */
public class LFIMApplication extends Application {
	
	/**
	 * 返回应用的上下文,使其他子类都能拿到,不许修改!!!
	 */
	public static Context applicationContext;
	public static String currentUserNick = "";
	
	/**
	 * 应用对象
	 */
	private static LFIMApplication instance;
	
	/**
	 * 文件偏好 Key
	 */
	public final String PREF_USERNAME = "username";

	@Override
	public void onCreate() {
		super.onCreate();
		applicationContext = this;

		// 初始化Application
		instance = this;
	}

	/**
	 * 获取应用对象
	 * 
	 * @return 应用对象
	 */
	public static LFIMApplication getInstance() {
		return instance;
	}
}
