/*
 * Bottom sheet that lets the user choose a property type filter for the price detail screen. The
 * options panel slides up when the view is created and slides down on any handled tap, and dismiss
 * only runs once that exit animation ends. dismiss then forwards the chosen type to the target
 * fragment if it is a NewPriceDetailFragment, so the caller must set that target for a choice to
 * reach it. The transparent style is applied in onCreate, before the view is built.
 */
package com.solradex.user.business.price.view;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.zenrefen.library.view.WKClickView;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.user.R;
import com.solradex.user.business.price.NewPriceDetailFragment;

public class PriceDetailBottomFilterDialog extends DialogFragment implements View.OnClickListener {
    private LinearLayout mBottomLayout;
    //0全部，1普通住宅，2别墅，3商住公寓
    private int mSelectType = -1;

    @Override
    public void onClick(View v) {
        if (Avoid2Click.isFastDoubleClick()) {
            return;
        }
        // A tap outside the four options leaves the choice unchanged, so closing without picking
        // reports nothing, while an earlier pick in the same dialog would still be sent.
        if (v.getId() != R.id.frame_background) {
            if (v.getId() == R.id.price_detail_filter_all) {
                mSelectType = 0;
            } else if (v.getId() == R.id.price_detail_filter_normal) {
                mSelectType = 1;
            } else if (v.getId() == R.id.price_detail_filter_villa) {
                mSelectType = 2;
            } else if (v.getId() == R.id.price_detail_filter_double) {
                mSelectType = 3;
            }
        }
        // Every handled tap closes the sheet, and the close finishes in the animation callback
        // rather than here.
        exitAnim();
    }

    private void initView(View rootView) {
        rootView.findViewById(R.id.price_detail_filter_background).setOnClickListener(this);

        ((WKClickView) rootView.findViewById(R.id.price_detail_filter_all)).setOnClickListener(this);
        ((WKClickView) rootView.findViewById(R.id.price_detail_filter_normal)).setOnClickListener(this);
        ((WKClickView) rootView.findViewById(R.id.price_detail_filter_villa)).setOnClickListener(this);
        ((WKClickView) rootView.findViewById(R.id.price_detail_filter_double)).setOnClickListener(this);

        mBottomLayout = (LinearLayout) rootView.findViewById(R.id.price_detail_filter_view_bottom);
        // The slide-in starts as soon as the views are bound, while the dialog is first shown.
        inAnim();
    }

    private void inAnim() {
        // Y runs from 1.0 to 0.0 of the panel's own height, so the panel starts one full height
        // below its place and rises into it over 150 ms.
        TranslateAnimation inAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        inAnimation.setDuration(150);
        mBottomLayout.startAnimation(inAnimation);
    }

    public void exitAnim() {
        // The reverse move, from 0.0 down to 1.0 of its height, takes the panel fully off screen
        // before the dialog is removed.
        TranslateAnimation typeMenuExitAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);

        typeMenuExitAnimation.setDuration(150);
        typeMenuExitAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Dismissing at the end of the animation keeps the panel visible while it slides
                // away.
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mBottomLayout.startAnimation(typeMenuExitAnimation);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.price_detail_bottom_filter_layout, container);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.TransparentTheme);
    }


    @Override
    public void dismiss() {
        // The type check keeps the cast safe, and with no target or a target of another type the
        // choice is dropped quietly.
        if (mSelectType > -1 && getTargetFragment() != null && getTargetFragment() instanceof NewPriceDetailFragment) {
            ((NewPriceDetailFragment) getTargetFragment()).onSelectProperty(mSelectType);
        }
        // Called after the callback, so the target gets the choice while the dialog is still being
        // dismissed.
        super.dismiss();
    }
}
