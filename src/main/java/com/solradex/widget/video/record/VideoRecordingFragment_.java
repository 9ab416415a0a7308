/*
 * Subclass of VideoRecordingFragment that uses the AndroidAnnotations runtime API to wire up its
 * views, click handlers and fragment arguments. In onCreate the arguments are copied into fields
 * before super.onCreate runs. onCreateView takes the superclass's view, or inflates
 * ld_fragment_video_record when there is none. onViewCreated fires onViewChanged, which looks up
 * the views, attaches the click handlers and then calls init(). FragmentBuilder_ collects
 * arguments in a Bundle and builds an instance of this subclass.
 */
package com.solradex.widget.video.record;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solradex.landlord.R;
import com.solradex.widget.video.videoRecord.AdaptiveSurfaceView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressLint("DefaultLocale")
public final class VideoRecordingFragment_
        extends VideoRecordingFragment
        implements HasViews, OnViewChangedListener
{

    /**
     * Bundle keys shared by the builder setters and injectFragmentArguments_; both sides must use
     * the same constant for a value to arrive.
     */
    public static final String M_VIDEO_FILE_NAME_ARG = "mVideoFileName";
    public static final String M_VIDEO_HIGH_PATH_ARG = "mVideoHighPath";
    public static final String M_VIDEO_NORMAL_PATH_ARG = "mVideoNormalPath";
    public static final String M_VIDEO_STATE_ARG = "mVideoState";
    public static final String M_VIDEO_TYPE_ARG = "mVideoType";

    private View contentView_;

    /**
     * This fragment's own notifier: init_ registers the fragment with it during onCreate, and
     * onViewCreated fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so the registration in init_ lands on it, then
        // restores the previous notifier after super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView and after onDestroyView there is no content view, so every lookup
        // returns null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to inflating the recording layout when the superclass supplies no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.ld_fragment_video_record, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared so that findViewById stops reaching into the destroyed view hierarchy.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after the base class has handled the view; by then contentView_ is set, so
        // onViewChanged can resolve ids through findViewById.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null; the listeners below are attached
        // only to buttons that were found.
        mRecordTime = ((TextView) hasViews.findViewById(R.id.recordTime));
        mVideoView = ((AdaptiveSurfaceView) hasViews.findViewById(R.id.videoView));
        mWarningImage = ((ImageView) hasViews.findViewById(R.id.warning_image));
        mRecordBtn = ((ImageButton) hasViews.findViewById(R.id.recordBtn));
        mVideoRecordLayout = ((RelativeLayout) hasViews.findViewById(R.id.videoRecordLayout));
        mRecordOverBtn = ((TextView) hasViews.findViewById(R.id.recordOverBtn));
        mCloseOrRetakeBtn = ((TextView) hasViews.findViewById(R.id.closeOrRetakeBtn));
        if (mRecordOverBtn != null) {
            mRecordOverBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    VideoRecordingFragment_.this.recordOver();
                }

            });
        }
        if (mRecordBtn != null) {
            mRecordBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    VideoRecordingFragment_.this.clickRecord();
                }

            });
        }
        if (mCloseOrRetakeBtn != null) {
            mCloseOrRetakeBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    VideoRecordingFragment_.this.clickCloseOrReTakeBtn();
                }

            });
        }
        // Runs last, once every view field and click listener is in place.
        init();
    }

    private void injectFragmentArguments_() {
        // A null Bundle skips every assignment, and a missing key leaves its field at its current
        // value.
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey(M_VIDEO_TYPE_ARG)) {
                mVideoType = args_.getInt(M_VIDEO_TYPE_ARG);
            }
            if (args_.containsKey(M_VIDEO_STATE_ARG)) {
                mVideoState = args_.getInt(M_VIDEO_STATE_ARG);
            }
            if (args_.containsKey(M_VIDEO_FILE_NAME_ARG)) {
                // mVideoFileName is stored and read as an int under its key, matching the
                // builder's setter.
                mVideoFileName = args_.getInt(M_VIDEO_FILE_NAME_ARG);
            }
            if (args_.containsKey(M_VIDEO_HIGH_PATH_ARG)) {
                mVideoHighPath = args_.getString(M_VIDEO_HIGH_PATH_ARG);
            }
            if (args_.containsKey(M_VIDEO_NORMAL_PATH_ARG)) {
                mVideoNormalPath = args_.getString(M_VIDEO_NORMAL_PATH_ARG);
            }
        }
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, VideoRecordingFragment> {


        @Override
        public VideoRecordingFragment build() {
            // Creates this subclass rather than the base fragment, so argument injection and view
            // wiring run; args is the Bundle filled by the setters.
            VideoRecordingFragment_ fragment_ = new VideoRecordingFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Each setter writes one key and returns the builder for chaining; setting a key twice
         * keeps the last value.
         */
        public FragmentBuilder_ mVideoType(int mVideoType) {
            args.putInt(M_VIDEO_TYPE_ARG, mVideoType);
            return this;
        }

        public FragmentBuilder_ mVideoState(int mVideoState) {
            args.putInt(M_VIDEO_STATE_ARG, mVideoState);
            return this;
        }

        public FragmentBuilder_ mVideoFileName(int mVideoFileName) {
            args.putInt(M_VIDEO_FILE_NAME_ARG, mVideoFileName);
            return this;
        }

        public FragmentBuilder_ mVideoHighPath(String mVideoHighPath) {
            args.putString(M_VIDEO_HIGH_PATH_ARG, mVideoHighPath);
            return this;
        }

        public FragmentBuilder_ mVideoNormalPath(String mVideoNormalPath) {
            args.putString(M_VIDEO_NORMAL_PATH_ARG, mVideoNormalPath);
            return this;
        }
    }
}
