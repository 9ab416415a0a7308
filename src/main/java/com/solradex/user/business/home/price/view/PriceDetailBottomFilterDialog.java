/*
 * Bottom sheet dialog for choosing a property type filter. onCreate applies a transparent theme,
 * and onCreateView reads the current choice from the SELECT_TYPE argument, highlights it and
 * slides the sheet up. Tapping an option records its type, from 0 to 3. Any handled tap then
 * slides the sheet down, and when that animation ends dismiss passes the choice to a parent
 * NewPriceDetailFragment, but only if a type was chosen or passed in.
 */
package com.solradex.user.business.home.price.view;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrefen.tool.Avoid2Click;
import com.solradex.user.R;
import com.solradex.user.business.home.price.NewPriceDetailFragment;

public class PriceDetailBottomFilterDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Argument key for the selected type; onCreateView reads it with a default of -1, so the
     * dialog must be created with an arguments Bundle.
     */
    public final static String SELECT_TYPE = "select_type";



    private LinearLayout mBottomLayout;
    /**
     * 选择类型，-1为未选择任何类型
     */
    private int mSelectType=-1;

    @Override
    public void onClick(View v) {
        // Ignores taps that Avoid2Click reports as a fast repeat, so one gesture cannot start two
        // exit animations.
        if (Avoid2Click.isFastDoubleClick()) {
            return;
        }

        // A tap on any view other than the four options leaves mSelectType as it was, so closing
        // reports the type passed in at open, or nothing if that was -1.
        if (v.getId()==R.id.frame_background){
        }else if (v.getId() == R.id.price_detail_filter_all) {
            mSelectType = 0;
        } else if (v.getId() == R.id.price_detail_filter_normal) {
            mSelectType = 1;
        } else if (v.getId() == R.id.price_detail_filter_villa) {
            mSelectType = 2;
        } else if (v.getId() == R.id.price_detail_filter_double) {
            mSelectType = 3;
        }

        // Every handled tap closes the sheet; the actual dismissal waits for the exit animation to
        // end.
        exitAnim();
    }

    private void initView(View view) {


        view.findViewById(R.id.price_detail_filter_background).setOnClickListener(this);
        view.findViewById(R.id.price_detail_filter_all).setOnClickListener(this);
        view.findViewById(R.id.price_detail_filter_normal).setOnClickListener(this);
        view.findViewById(R.id.price_detail_filter_villa).setOnClickListener(this);
        view.findViewById(R.id.price_detail_filter_double).setOnClickListener(this);

        mBottomLayout = (LinearLayout) view.findViewById(R.id.price_detail_filter_view_bottom);

        // Colors only the option that matches the incoming choice; with -1, no option is
        // highlighted.
        if (mSelectType == 0) {
            ((TextView) view.findViewById(R.id.text_price_detail_filter_all)).setTextColor(getResources().getColor(R.color.color_4081d6));
        } else if (mSelectType == 1) {
            ((TextView) view.findViewById(R.id.text_price_detail_filter_normal)).setTextColor(getResources().getColor(R.color.color_4081d6));
        } else if (mSelectType == 2) {
            ((TextView) view.findViewById(R.id.text_price_detail_filter_villa)).setTextColor(getResources().getColor(R.color.color_4081d6));
        } else if (mSelectType == 3) {
            ((TextView) view.findViewById(R.id.text_price_detail_filter_double)).setTextColor(getResources().getColor(R.color.color_4081d6));
        }
        inAnim();
    }

    private void inAnim() {
        // Slides the bottom layout up from one full height of itself below its resting place, over
        // 150 ms.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(150);

        mBottomLayout.startAnimation(animation);
    }

    public void exitAnim() {
        // The reverse of inAnim: slides the layout down by its own height over 150 ms.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        animation.setDuration(150);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                // Dismissing here rather than in onClick lets the slide-out finish before the
                // dialog disappears.
                dismiss();
            }
        });
        mBottomLayout.startAnimation(animation);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.price_detail_bottom_filter_layout, container);
        mSelectType=getArguments().getInt(SELECT_TYPE,-1);
        initView(view);
        return view;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.TransparentTheme);
    }

    @Override
    public void dismiss() {
        // A value of -1 is never reported, and the callback runs only when the dialog is shown as
        // a child of NewPriceDetailFragment.
        if (mSelectType >-1 && getParentFragment()!=null && getParentFragment() instanceof NewPriceDetailFragment)
            ((NewPriceDetailFragment)getParentFragment()).onSelectProperty(mSelectType);
        super.dismiss();
    }
}
