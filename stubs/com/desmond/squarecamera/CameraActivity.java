/*
 * Stand-in for SquareCamera's com.desmond.squarecamera.CameraActivity, which no registry serves.
 * There is no camera here: the activity closes at once with RESULT_CANCELED.
 */
package com.desmond.squarecamera;

import android.app.Activity;
import android.os.Bundle;

public class CameraActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
