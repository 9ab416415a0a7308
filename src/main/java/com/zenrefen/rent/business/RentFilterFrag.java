/*
 * Shows a five-entry sort picker over a tinted backdrop and reports the chosen sort index to a
 * SelectSortIndex callback. The current index comes from the fragment arguments in onCreate.
 * onCreate runs before onCreateView, so initView can colour the matching entry blue and the rest
 * black. Any click, on an entry or on the backdrop, removes the fragment by TAG through
 * LFFragmentOps. The entry order and the index order differ for the last two entries, and the
 * highlight and the callback use the same mapping.
 */
package com.zenrefen.rent.business;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.zenrefen.library.view.WKClickView;
import com.zenrefen.rent.R;
import com.solradex.base.common.LFBaseFragment;
import com.solradex.ops.LFFragmentOps;

public class RentFilterFrag extends LFBaseFragment implements View.OnClickListener {
    /**
     * Key under which the fragment is found when it removes itself.
     */
    public static final String TAG = "RentFilterFrag";
    private View rootView;
    private View rootContent;
    /**
     * Sort index to highlight; it stays 0 when the arguments are missing or lack the key.
     */
    private int mCurrentIndex;
    private WKClickView clickViewOne;
    private WKClickView clickViewTwo;
    private WKClickView clickViewThree;
    private WKClickView clickViewFour;
    private WKClickView clickViewFive;
    /**
     * Should be set before the user clicks; with none set, a click still closes the picker but
     * reports nothing.
     */
    private SelectSortIndex callBack;
    public void setCallBack(SelectSortIndex callBack) {
        this.callBack = callBack;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent ignores the root's layout parameters from the XML.
        rootView = inflater.inflate(R.layout.rent_frag_filter,null);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mCurrentIndex = arguments.getInt("KEY_HOUSE_FILTER_INDEX",0);
        }
    }

    /**
     * 实现popupWindow 背景变灰
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation mAnimation = null;
        // A nextAnim of 0 means no animation was requested, so returning null lets the transaction
        // run without one.
        if (nextAnim == 0) {
            return null;
        }
        Activity activity = getActivity();
        mAnimation = AnimationUtils.loadAnimation(activity, nextAnim);
        if(mAnimation != null){
            // The backdrop stays transparent while the animation runs and gets the black_a10 tint
            // once it ends.
            mAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (rootContent != null) {
                        rootContent.setBackgroundResource(R.color.transparent);
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (rootContent != null) {
                        rootContent.setBackgroundResource(R.color.black_a10);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        // On exit the tint is cleared at once, before the animation starts.
        if (!enter){
            if (rootContent != null){
                rootContent.setBackgroundResource(R.color.transparent);
            }
        }
        return mAnimation;
    }

    private void initView(View rootView){
        rootContent = rootView.findViewById(R.id.rootContent);
        clickViewOne = (WKClickView) rootView.findViewById(R.id.clickViewOne);
        clickViewTwo = (WKClickView) rootView.findViewById(R.id.clickViewTwo);
        clickViewThree = (WKClickView) rootView.findViewById(R.id.clickViewThree);
        clickViewFour = (WKClickView) rootView.findViewById(R.id.clickViewFour);
        clickViewFive = (WKClickView) rootView.findViewById(R.id.clickViewFive);
        clickViewOne.setOnClickListener(this);
        clickViewTwo.setOnClickListener(this);
        clickViewThree.setOnClickListener(this);
        clickViewFour.setOnClickListener(this);
        // In the colouring below, txt_four is highlighted for index 4 and txt_five for index 3,
        // matching what onClick sends, so an argument of 3 lights the fifth entry.
        clickViewFive.setOnClickListener(this);

        ((TextView)findView(rootView,R.id.txt_one)).setTextColor(getResources().getColor(mCurrentIndex == 0 ? R.color.app_color_blue:R.color.app_color_black));

        ((TextView)findView(rootView,R.id.txt_two)).setTextColor(getResources().getColor(mCurrentIndex == 1 ? R.color.app_color_blue:R.color.app_color_black));

        ((TextView)findView(rootView,R.id.txt_three)).setTextColor(getResources().getColor(mCurrentIndex == 2 ? R.color.app_color_blue:R.color.app_color_black));

        ((TextView)findView(rootView,R.id.txt_four)).setTextColor(getResources().getColor(mCurrentIndex == 4 ? R.color.app_color_blue:R.color.app_color_black));

        ((TextView)findView(rootView,R.id.txt_five)).setTextColor(getResources().getColor(mCurrentIndex == 3 ? R.color.app_color_blue:R.color.app_color_black));
        // Clicking the backdrop closes the picker without a selection, since onClick reports only
        // the ids of the five entries.
        rootContent.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (callBack != null) {
            if (id == R.id.clickViewOne){
                callBack.selectSort(0);
            } else if (id == R.id.clickViewTwo){
                callBack.selectSort(1);
            } else if (id == R.id.clickViewThree){
                callBack.selectSort(2);
            } else if (id == R.id.clickViewFour){
                // The fourth entry reports 4 and the fifth reports 3, the same pairs initView uses
                // for highlighting.
                callBack.selectSort(4);
            } else if (id == R.id.clickViewFive){
                callBack.selectSort(3);
            }
        }
        // Runs for every click, whether or not a callback is set.
        LFFragmentOps.removeFragment(getFragmentManager(), RentFilterFrag.TAG);
    }

    /**
     * Receives 0, 1 or 2 for the first three entries and 4 or 3 for the last two.
     */
    public interface SelectSortIndex{
        void selectSort(int index);
    }

    /**
     * Both lifecycle overrides only call through to the base class.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
