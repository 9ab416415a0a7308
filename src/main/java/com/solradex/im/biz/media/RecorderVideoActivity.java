/*
 * Acts as a bridge to the system camera: onCreate starts the capture intent once, and
 * onActivityResult copies the returned content URI into this activity's own result and finishes.
 * The caller therefore sees only RESULT_OK with "uri", or RESULT_CANCELED.
 */
package com.solradex.im.biz.media;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

/**
 * Records a short video for the chat with the device's camera app and returns it as the extra
 * "uri" (a media-store video), or RESULT_CANCELED.
 */
public class RecorderVideoActivity extends Activity {

    private static final int REQUEST_CAPTURE = 1;
    private static final int MAX_SECONDS = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After the activity is recreated, the capture request is already outstanding. Starting it
        // again would open a second camera.
        if (savedInstanceState != null) {
            return;
        }
        Intent capture = new Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                .putExtra(MediaStore.EXTRA_DURATION_LIMIT, MAX_SECONDS)
                .putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
        // With no app able to record, the caller gets RESULT_CANCELED immediately.
        if (capture.resolveActivity(getPackageManager()) == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        startActivityForResult(capture, REQUEST_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, since this activity starts only one request. A missing
        // intent or URI counts as cancelled.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            setResult(RESULT_OK, new Intent().putExtra("uri", data.getData()));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
