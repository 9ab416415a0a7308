/*
 * Shows a sort-choice panel of five clickable rows, highlights the row matching the index passed
 * in the arguments, and reports the tapped row's sort index through SelectSortIndex before
 * removing itself by TAG. Arguments are read in onCreate, before onCreateView builds the views, so
 * both the highlight and the labels depend on them. Rows two and three map to indices 1 and 2 when
 * opened from the new-house list, which is the default, and to 14 and 13 otherwise. Rows one, four
 * and five map to 0, 6 and 5 in both cases. The enter and exit animations hide the tinted backdrop
 * while they run.
 */
package com.solradex.user.business.houselist;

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
import com.solradex.base.common.LFBaseFragment;
import com.solradex.ops.LFFragmentOps;
import com.solradex.user.R;

public class HouseFilterFragment extends LFBaseFragment implements View.OnClickListener {
    public static final String TAG = "HouseFilterFragment";
    private View rootView;
    private View rootContent;
    private WKClickView clickViewOne;
    private WKClickView clickViewTwo;
    private WKClickView clickViewThree;
    private WKClickView clickViewFour;
    private WKClickView clickViewFive;
    /**
     * Stays true when there are no arguments or the flag is absent; it selects both the index pair
     * and the labels used for rows two and three.
     */
    private boolean isFromNewHouseList = true;

    private SelectSortIndex callBack;

    public void setCallBack(SelectSortIndex callBack) {
        this.callBack = callBack;
    }

    public interface SelectSortIndex{
        void selectSort(int index);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_house_filter, null);
        initView(rootView);
        return rootView;
    }

    /**
     * The sort index to highlight; it is 0 when the argument is absent, which highlights row one.
     */
    private int mCurrentIndex;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            isFromNewHouseList = mBundle.getBoolean("KEY_HOUSE_LIST_FILTER_FROM_NEW_HOUSE",true);
            mCurrentIndex = mBundle.getInt("KEY_HOUSE_FILTER_INDEX", 0);
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation mAnimation = null;
        // With no animation resource, null is returned and the backdrop is left unchanged.
        if (nextAnim == 0) {

        } else {
            Activity there = getActivity();
            mAnimation = AnimationUtils.loadAnimation(there, nextAnim);
            if (mAnimation != null) {
                mAnimation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                        if (rootContent != null) {
                            // The backdrop stays transparent while the panel slides, and it only
                            // gets the black_a10 tint once the animation ends.
                            rootContent.setBackgroundResource(R.color.transparent);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (rootContent != null) {
                            rootContent.setBackgroundResource(R.color.black_a10);
                        }
                    }

                });
            }

            // On exit the backdrop is cleared straight away, so the tint is already gone when the
            // exit animation begins.
            if (!enter) {
                if (rootContent != null) {
                    rootContent.setBackgroundResource(R.color.transparent);
                }
            }
        }

        return mAnimation;

    }

    /**
     * Runs from onCreateView after onCreate has read the arguments, so mCurrentIndex and
     * isFromNewHouseList already hold their final values here.
     */
    private void initView(View rootView) {
        rootContent = rootView.findViewById(R.id.rootContent);

        clickViewOne = (WKClickView)rootView.findViewById(R.id.clickViewOne);
        clickViewTwo = (WKClickView)rootView.findViewById(R.id.clickViewTwo);
        clickViewThree = (WKClickView)rootView.findViewById(R.id.clickViewThree);
        clickViewFour = (WKClickView)rootView.findViewById(R.id.clickViewFour);
        clickViewFive = (WKClickView)rootView.findViewById(R.id.clickViewFive);

        clickViewOne.setOnClickListener(this);
        clickViewTwo.setOnClickListener(this);
        clickViewThree.setOnClickListener(this);
        clickViewFour.setOnClickListener(this);
        clickViewFive.setOnClickListener(this);

        ((TextView) findView(rootView, R.id.txt_one)).setTextColor(getResources().getColor(mCurrentIndex == 0 ? R.color.app_color_blue : R.color.app_color_black));
        ((TextView) findView(rootView, R.id.txt_four)).setTextColor(getResources().getColor(mCurrentIndex == 6 ? R.color.app_color_blue : R.color.app_color_black));
        ((TextView) findView(rootView, R.id.txt_five)).setTextColor(getResources().getColor(mCurrentIndex == 5 ? R.color.app_color_blue : R.color.app_color_black));

        // The highlight must compare against the same values onClick sends for each source. For
        // example, with mCurrentIndex 14 from a list other than the new-house list, row two turns
        // blue.
        if(isFromNewHouseList){
            ((TextView) findView(rootView, R.id.txt_two)).setTextColor(getResources().getColor(mCurrentIndex == 1 ? R.color.app_color_blue : R.color.app_color_black));
            ((TextView) findView(rootView, R.id.txt_three)).setTextColor(getResources().getColor(mCurrentIndex == 2 ? R.color.app_color_blue : R.color.app_color_black));
        }else{
            ((TextView) findView(rootView, R.id.txt_two)).setTextColor(getResources().getColor(mCurrentIndex == 14 ? R.color.app_color_blue : R.color.app_color_black));
            ((TextView) findView(rootView, R.id.txt_three)).setTextColor(getResources().getColor(mCurrentIndex == 13 ? R.color.app_color_blue : R.color.app_color_black));
        }

        // A tap on the backdrop outside the rows also reaches onClick; its id matches no row, so
        // the panel closes without calling the callback.
        rootContent.setOnClickListener(this);

        // Only the new-house list relabels rows two and three; in every other case the layout's
        // own text stays.
        if(isFromNewHouseList){
            ((TextView) findView(rootView, R.id.txt_two)).setText("均价从低到高");
            ((TextView) findView(rootView, R.id.txt_three)).setText("均价从高到低");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Without a callback a tap still closes the panel, but no sort index is reported.
        if(callBack != null){
            if (id == R.id.clickViewOne) {
                callBack.selectSort(0);
            } else if (id == R.id.clickViewTwo) {
                if(isFromNewHouseList){
                    callBack.selectSort(1);
                }else{
                    callBack.selectSort(14);
                }

            } else if (id == R.id.clickViewThree) {
                if(isFromNewHouseList){
                    callBack.selectSort(2);
                }else{
                    callBack.selectSort(13);
                }

            } else if (id == R.id.clickViewFour) {
                callBack.selectSort(6);
            } else if (id == R.id.clickViewFive) {
                callBack.selectSort(5);
            }
        }
        // Runs for every click, whether on a row or on the backdrop, and removes the fragment
        // registered under TAG.
        LFFragmentOps.removeFragment(getFragmentManager(), TAG);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
