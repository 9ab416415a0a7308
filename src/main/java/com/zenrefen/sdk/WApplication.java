package com.zenrefen.sdk;

import android.app.Application;

/**
 * Application
 */
public class WApplication extends Application{
}
