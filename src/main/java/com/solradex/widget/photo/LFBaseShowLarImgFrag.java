/*
 * Builds in code a full-screen preview of one picture file. It has a black clickable root, the
 * image scaled to fit, and a half-transparent bottom bar with two equal buttons. The path comes
 * from the "filePath" argument, and "isPortrait" locks the activity to portrait. The ok button
 * passes the path to the listener and leaves the fragment in place. The cancel button removes this
 * fragment first and then reports onCanceled. Without a listener from setListener, neither button
 * reports anything.
 */
package com.solradex.widget.photo;

import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solradex.widget.R;

import java.io.File;

/**
 * Full-screen preview of the photo just taken (argument "filePath"; "isPortrait" keeps the
 * screen upright): "use" hands the path to the listener, "retake" closes and cancels.
 */
public class LFBaseShowLarImgFrag extends LFBasePhotoFrag {

    private LFBasePhotoSelectListener mListener;

    public void setListener(LFBasePhotoSelectListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Without arguments the path stays null: no image is set, and the ok button passes null.
        final String filePath = args != null ? args.getString("filePath") : null;
        if (args != null && args.getBoolean("isPortrait")) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        FrameLayout root = new FrameLayout(getActivity());
        root.setBackgroundColor(0xFF000000);
        // Being clickable, the root consumes touches on the preview, so they do not reach views
        // beneath it.
        root.setClickable(true);
        ImageView image = new ImageView(getActivity());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (filePath != null) {
            image.setImageURI(Uri.fromFile(new File(filePath)));
        }
        root.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout bar = new LinearLayout(getActivity());
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(0x80000000);
        TextView retake = createButton(getString(R.string.cancel));
        TextView use = createButton(getString(R.string.ok));
        bar.addView(retake, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        bar.addView(use, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        // 56 dp in pixels, for example 112 px at density 2.
        int barHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());
        root.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight, Gravity.BOTTOM));

        use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onSelected(filePath);
                }
            }
        });
        retake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getFragmentManager() != null) {
                    // commitAllowingStateLoss lets the removal run even after the activity saved
                    // its state, where commit would throw.
                    getFragmentManager().beginTransaction().remove(LFBaseShowLarImgFrag.this).commitAllowingStateLoss();
                }
                if (mListener != null) {
                    mListener.onCanceled();
                }
            }
        });
        return root;
    }

    private TextView createButton(String text) {
        TextView button = new TextView(getActivity());
        button.setGravity(Gravity.CENTER);
        button.setTextColor(0xFFFFFFFF);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setText(text);
        return button;
    }
}
