/*
 * On first creation the fragment launches VideoRecordingAct for a result, copying its own
 * arguments into the intent. onActivityResult then turns the reply into notifySelected with the
 * reply's extras, or into notifyCanceled. Both calls come from LdBaseFragment.
 */
package com.solradex.widget.video.record;

import android.content.Intent;
import android.os.Bundle;

import com.solradex.landlord.base.LdBaseFragment;

import org.androidannotations.annotations.EFragment;

/**
 * Records or replays a house video for a landlord page: it opens the recorder (VideoRecordingAct,
 * with this page's arguments mVideoFileName, mVideoType, mVideoState, mVideoHighPath,
 * mVideoNormalPath) and hands its result to the select listener as a Bundle ("filePath",
 * "startTime"); leaving the recorder any other way closes this page as cancelled.
 */
@EFragment
public class VideoRecordingFragment extends LdBaseFragment<Bundle> {

    private static final int REQUEST_RECORD = 101;

    private static final int RESULT_RECORDED = 101;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped on re-creation, so a restored page doesn't launch a second recorder.
        if (savedInstanceState == null) {
            Intent intent = new Intent(getActivity(), VideoRecordingAct.class);
            if (getArguments() != null) {
                intent.putExtras(getArguments());
            }
            startActivityForResult(intent, REQUEST_RECORD);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Replies to other requests are left to the super call.
        if (requestCode != REQUEST_RECORD) {
            return;
        }
        // A 101 reply without extras is treated as a cancel, so the listener never gets a null
        // Bundle.
        if (resultCode == RESULT_RECORDED && data != null && data.getExtras() != null) {
            notifySelected(data.getExtras());
        } else {
            notifyCanceled();
        }
    }
}
