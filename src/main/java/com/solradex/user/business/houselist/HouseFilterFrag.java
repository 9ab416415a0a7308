/*
 * Shows a sort-option overlay with five choices and highlights the one matching the sort code
 * passed in the arguments. A tap reports the picked code to a SelectSortIndex callback, then
 * removes the fragment by TAG. onCreate reads the arguments before onCreateView calls initView, so
 * the highlight colours and labels depend on that order. The second and third options send 1 and 2
 * when opened from the new-house list, and 14 and 13 otherwise; the first, fourth and fifth always
 * send 0, 6 and 5. While the enter or exit animation runs, the dimmed backdrop is made
 * transparent.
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

/**
 * 排序筛选页面
 */
public class HouseFilterFrag extends LFBaseFragment implements View.OnClickListener {
    //frag 的tag
    public static final String TAG = "HouseFilterFrag";

    //来自新房排序跳转
    private boolean isFromNewHouseList = true;
    /**
     * Full-screen backdrop behind the options. The animation listener switches its background, and
     * a tap on it closes the overlay without choosing a sort.
     */
    private View rootContent;
    private View rootView;

    private WKClickView clickViewOne;
    private WKClickView clickViewTwo;
    private WKClickView clickViewThree;
    private WKClickView clickViewFour;
    private WKClickView clickViewFive;
    /**
     * Sort code currently in effect, 0 when not supplied, compared against codes 0, 1, 2, 5, 6, 13
     * and 14 to pick the highlighted row.
     */
    private int mCurrentIndex;

    /**
     * May stay null; clicks then only close the overlay.
     */
    private SelectSortIndex callBack;

    public void setCallBack(SelectSortIndex callBack) {
        this.callBack = callBack;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_house_filter, null);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            //来自新房排序跳转
            isFromNewHouseList = bundle.getBoolean("KEY_HOUSE_LIST_FILTER_FROM_NEW_HOUSE", true);
            mCurrentIndex = bundle.getInt("KEY_HOUSE_FILTER_INDEX", 0);
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation mAnimation = null;
        // A nextAnim of 0 means no animation resource was requested, so null is returned and the
        // default transition applies.
        if (nextAnim == 0) {
            return mAnimation;
        }
        Activity activity = this.getActivity();
        mAnimation = AnimationUtils.loadAnimation(activity, nextAnim);
        if (mAnimation != null) {
            // The backdrop stays transparent while the animation plays and turns black_a10 when it
            // ends.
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

        // On exit the backdrop is cleared immediately, before the animation starts.
        if (!enter) {
            if (rootContent != null) {
                rootContent.setBackgroundResource(R.color.transparent);
            }
        }
        return mAnimation;
    }

    private void initView(View rootView) {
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
        clickViewFive.setOnClickListener(this);
        //设置选中项颜色
        ((TextView) findView(rootView, R.id.txt_one)).setTextColor(getResources().getColor(mCurrentIndex == 0 ?
                R.color.app_color_blue : R.color.app_color_black));
        ((TextView) findView(rootView, R.id.txt_four)).setTextColor(getResources().getColor(mCurrentIndex == 6 ?
                R.color.app_color_blue : R.color.app_color_black));
        ((TextView) findView(rootView, R.id.txt_five)).setTextColor(getResources().getColor(mCurrentIndex == 5 ?
                R.color.app_color_blue : R.color.app_color_black));
        // The two price rows use different codes by source: 1 and 2 for the new-house list, 14 and
        // 13 otherwise. For example, mCurrentIndex 14 with isFromNewHouseList false highlights
        // txt_two.
        if (isFromNewHouseList) {
            ((TextView) findView(rootView, R.id.txt_two)).setTextColor(getResources().getColor(mCurrentIndex == 1 ?
                    R.color.app_color_blue : R.color.app_color_black));
            ((TextView) findView(rootView, R.id.txt_three)).setTextColor(getResources().getColor(mCurrentIndex == 2 ?
                    R.color.app_color_blue : R.color.app_color_black));
        } else {
            ((TextView) findView(rootView, R.id.txt_two)).setTextColor(getResources().getColor(mCurrentIndex == 14 ?
                    R.color.app_color_blue : R.color.app_color_black));
            ((TextView) findView(rootView, R.id.txt_three)).setTextColor(getResources().getColor(mCurrentIndex == 13 ?
                    R.color.app_color_blue : R.color.app_color_black));
        }
        // The backdrop's id matches no option in onClick, so tapping it skips the callback and
        // only removes the fragment.
        rootContent.setOnClickListener(this);
        //新房
        if (isFromNewHouseList) {
            ((TextView) findView(rootView, R.id.txt_two)).setText("均价从低到高");
            ((TextView) findView(rootView, R.id.txt_three)).setText("均价从高到低");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (callBack != null) {
            //综合排序
            if (id == R.id.clickViewOne) {
                callBack.selectSort(0);
            } else if (id == R.id.clickViewTwo) {//从低到高
                // Same row, different code by source: 1 for the new-house list, 14 otherwise;
                // initView highlights using the same mapping.
                if (isFromNewHouseList) {
                    callBack.selectSort(1);
                } else {
                    callBack.selectSort(14);
                }
            } else if (id == R.id.clickViewThree) {//从高到低
                if (isFromNewHouseList) {
                    callBack.selectSort(2);
                } else {
                    callBack.selectSort(13);
                }
            } else if (id == R.id.clickViewFour) {//最新开盘
                callBack.selectSort(6);
            } else if (id == R.id.clickViewFive) {
                callBack.selectSort(5);
            }
        }
        // Runs on every click, whether or not a callback is set, so each tap also dismisses the
        // overlay.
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

    /**
     * Receives the sort code of the option tapped.
     */
    public interface SelectSortIndex {
        void selectSort(int index);
    }
}
