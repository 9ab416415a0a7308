/*
 * Builds a horizontal control bar in code and forwards its three button taps, play/pause,
 * full-screen switch and close, to one listener. The owning player sets the listener and then
 * keeps the bar in step through setTitle, setPlaying, setPageType and setPageSwitchVisible. The
 * bar itself never changes playback state.
 */
package com.zenrefen.library.component.player.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Control bar of SuperVideoPlayer: play/pause, the video name, full screen switch and close.
 */
public class PlayerController extends LinearLayout {

    /** EXPAND: the player fills the (landscape) screen; SHRINK: it sits in the page. */
    public enum PageType {
        EXPAND, SHRINK
    }

    /**
     * Package-private, so only classes in this package can listen; taps are dropped while no
     * listener is set.
     */
    interface ControllerListener {
        void onPlayPause();

        void onSwitchPageType();

        void onClose();
    }

    private ImageView mPlayBtn;
    private TextView mTitleTxt;
    private ImageView mSwitchBtn;
    private ControllerListener mListener;

    public PlayerController(Context context) {
        this(context, null);
    }

    public PlayerController(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // ARGB with alpha 0x80, which is about half-transparent black, so the video shows through
        // the bar.
        setBackgroundColor(0x80000000);
        // Starts with the pause icon, the look for a playing video, until setPlaying says
        // otherwise. Children are placed left to right in the order they are added.
        mPlayBtn = addButton(android.R.drawable.ic_media_pause);
        mTitleTxt = new TextView(context);
        mTitleTxt.setTextColor(Color.WHITE);
        mTitleTxt.setSingleLine(true);
        // Width 0 with weight 1 gives the title all the space the buttons leave, which pushes
        // switch and close to the right edge.
        addView(mTitleTxt, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mSwitchBtn = addButton(android.R.drawable.ic_menu_zoom);
        ImageView closeBtn = addButton(android.R.drawable.ic_menu_close_clear_cancel);

        mPlayBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onPlayPause();
            }
        });
        mSwitchBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onSwitchPageType();
            }
        });
        closeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onClose();
            }
        });
    }

    private ImageView addButton(int icon) {
        ImageView button = new ImageView(getContext());
        button.setImageResource(icon);
        // Each button takes the size of its own icon.
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return button;
    }

    void setControllerListener(ControllerListener listener) {
        mListener = listener;
    }

    void setTitle(String title) {
        mTitleTxt.setText(title);
    }

    void setPlaying(boolean playing) {
        mPlayBtn.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    /** The switch shows the way back: shrink when full screen, enlarge when in the page. */
    void setPageType(PageType pageType) {
        mSwitchBtn.setImageResource(pageType == PageType.EXPAND ? android.R.drawable.ic_menu_revert : android.R.drawable.ic_menu_zoom);
    }

    void setPageSwitchVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the title widens into the freed space.
        mSwitchBtn.setVisibility(visible ? VISIBLE : GONE);
    }
}
