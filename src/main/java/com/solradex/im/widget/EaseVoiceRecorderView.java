/*
 * Records one voice message per press of a talk button and shows itself as the hint over the chat
 * only while the recorder runs. The button's touch listener forwards every event to
 * onPressToSpeakBtnTouch. A press starts a MediaRecorder writing an AMR file under the app's files
 * directory. Moving updates the hint text, and releasing either hands the file and its whole
 * seconds to the callback or deletes it. mRecorder is non-null only between a successful start and
 * release, which is what stops and discards check first.
 */
package com.solradex.im.widget;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.solradex.base.util.ToastUtil;

import java.io.File;
import java.io.IOException;

/**
 * Records a voice message while the talk button is held: shown over the chat while recording;
 * sliding up out of the button and letting go cancels, letting go on it sends.
 */
public class EaseVoiceRecorderView extends TextView {

    public interface EaseVoiceRecorderCallback {
        /**
         * @param voiceTimeLength in seconds
         */
        void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength);
    }

    /**
     * Lengths are whole seconds rounded down, so anything under 1000 ms counts as 0 and is
     * rejected.
     */
    private static final int MIN_SECONDS = 1;

    private MediaRecorder mRecorder;
    private File mVoiceFile;
    private long mStartTime;

    public EaseVoiceRecorderView(Context context) {
        this(context, null);
    }

    public EaseVoiceRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Hidden until a recording actually starts; startRecording shows it and releaseRecorder
        // hides it again.
        setVisibility(GONE);
    }

    /**
     * Returns true for down, move and up so the button keeps receiving the gesture; event
     * coordinates are relative to the button, so a negative y means the finger is above its top
     * edge.
     */
    public boolean onPressToSpeakBtnTouch(View v, MotionEvent event, EaseVoiceRecorderCallback callback) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setPressed(true);
                startRecording();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The hint reads "release to cancel" once the finger is above the button and
                // "slide up to cancel" while it is still on it.
                setText(event.getY() < 0 ? "松开手指，取消发送" : "手指上滑，取消发送");
                return true;
            case MotionEvent.ACTION_UP:
                v.setPressed(false);
                if (event.getY() < 0) {
                    discardRecording();
                } else {
                    stopRecording(callback);
                }
                return true;
            // Any other action, such as a cancelled gesture, throws the recording away rather than
            // sending it.
            default:
                v.setPressed(false);
                discardRecording();
                return false;
        }
    }

    private void startRecording() {
        File dir = new File(getContext().getFilesDir(), "voice");
        dir.mkdirs();
        // Files are named by the current time in milliseconds, so each press writes a new file.
        mVoiceFile = new File(dir, System.currentTimeMillis() + ".amr");
        mRecorder = new MediaRecorder();
        try {
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(mVoiceFile.getAbsolutePath());
            mRecorder.prepare();
            mRecorder.start();
        } catch (IOException | RuntimeException e) {
            releaseRecorder();
            ToastUtil.show(getContext(), "录音失败，请稍后重试");
            return;
        }
        // Taken only after start succeeded, so the measured length excludes setup time.
        mStartTime = System.currentTimeMillis();
        setText("手指上滑，取消发送");
        setVisibility(VISIBLE);
    }

    private void stopRecording(EaseVoiceRecorderCallback callback) {
        if (mRecorder == null) {
            return;
        }
        // Example: released 1800 ms after start gives 1 second and is sent; 900 ms gives 0 and is
        // deleted.
        int seconds = (int) ((System.currentTimeMillis() - mStartTime) / 1000);
        boolean stopped = releaseRecorder();
        // A recorder that could not stop cleanly is treated like a too-short recording: its file
        // is deleted and the same toast is shown.
        if (!stopped || seconds < MIN_SECONDS) {
            mVoiceFile.delete();
            ToastUtil.show(getContext(), "录音时间太短");
        } else if (callback != null) {
            callback.onVoiceRecordComplete(mVoiceFile.getAbsolutePath(), seconds);
        }
    }

    private void discardRecording() {
        if (mRecorder != null) {
            releaseRecorder();
            mVoiceFile.delete();
        }
    }

    /**
     * @return false when the recorder had nothing recorded
     */
    private boolean releaseRecorder() {
        boolean stopped = true;
        try {
            // MediaRecorder.stop throws a RuntimeException when no valid audio was captured, as
            // happens on a very quick release; release still runs after it.
            mRecorder.stop();
        } catch (RuntimeException e) {
            stopped = false;
        }
        mRecorder.release();
        mRecorder = null;
        setVisibility(GONE);
        return stopped;
    }
}
