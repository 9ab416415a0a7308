/*
 * Runs a countdown of whole seconds on a text view and reports each remaining value to a listener,
 * which does any drawing or text updates. onStart reports the starting value, then starts a
 * java.util.Timer that posts an empty message every 1000 ms. The Handler, which runs on the thread
 * that built the view (normally the UI thread), takes off one second per message and stops
 * everything at zero. onPause stops the timer but keeps the remaining count, so onResume can carry
 * on from it.
 */
package com.solradex.sdk.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class LFTimerTextView extends AppCompatTextView {
    /**
     * Seconds left; only the handler callback lowers it, and never below zero, so it is also the
     * resume point after onPause.
     */
    private int mAllTime = 0;
    private Timer mTimer;

    /**
     * One message is one tick: lower the count, report it, then release once it reaches zero so no
     * more ticks arrive.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (mAllTime > 0) {
                mAllTime--;
            }
            getOnTimerListener().onTimer(LFTimerTextView.this, mAllTime);
            if (mAllTime <= 0) {
                onRelease();
            }
            return false;
        }
    });

    /**
     * No-op default so ticks have a listener to call before any is set.
     */
    private onTimerListener mOnTimerListener = new onTimerListener() {
        @Override
        public void onTimer(TextView view, int seconds) {

        }
    };

    public LFTimerTextView(Context context) {
        super(context);
    }

    public LFTimerTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LFTimerTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Negative input is clamped to 0. Because the first tick has zero delay, onStart(3) reports 3,
     * then 2 right away, 1 after about a second and 0 after about two. With 0, the first tick
     * reports 0 again and releases.
     */
    public void onStart(int seconds, @NonNull onTimerListener listener) {
        setVisibility(VISIBLE);
        setOnTimerListener(listener);
        mAllTime = (seconds <= 0) ? 0 : seconds;
        getOnTimerListener().onTimer(this, mAllTime);

        // Any previous Timer and its queued ticks are released before a new Timer is created.
        onRelease();
        mTimer = new Timer();
        // The task runs on the Timer's own thread, so it only posts a message and leaves the count
        // to the handler's thread.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(0);
            }
        }, 0, 1000);
    }

    /**
     * Drops queued ticks and the timer but leaves mAllTime as it is, which is what lets onResume
     * restart.
     */
    public void onRelease() {
        if (mHandler != null) {
            mHandler.removeMessages(0);
        }

        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public void onPause() {
        onRelease();
    }

    /**
     * A finished or never-started countdown just reports 0 without starting a timer.
     */
    public void onResume() {
        if (mAllTime > 0) {
            onStart(mAllTime, getOnTimerListener());
        } else {
            getOnTimerListener().onTimer(this, 0);
        }
    }

    //region :   --- getter、setter 方法 ---

    public onTimerListener getOnTimerListener() {
        return mOnTimerListener;
    }

    public void setOnTimerListener(onTimerListener mOnTimerListener) {
        this.mOnTimerListener = mOnTimerListener;
    }

    //endregion

    public interface onTimerListener {
        void onTimer(TextView view, int seconds);
    }
}
