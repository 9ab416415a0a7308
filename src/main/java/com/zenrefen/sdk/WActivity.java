package com.zenrefen.sdk;

import android.support.v7.app.AppCompatActivity;

/**
 * Activity
 */
public class WActivity extends AppCompatActivity {
}
