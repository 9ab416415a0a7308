/*
 * Drop-down sort menu for a house list. It reads the list type and the current sort index from its
 * arguments, shows or hides options, and recolours their labels to mark the current one. On a tap
 * it reports a sort index through SelectSortIndex and then removes itself by TAG. The same option
 * sends different indices per list type, so the highlight rules in initView and the mapping in
 * onClick have to stay in step. Its dimmed backdrop stays clear while an enter animation runs.
 */
package com.solradex.user.business.houselist;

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

public class HouseSortFragment extends LFBaseFragment implements View.OnClickListener {

    public static final String TAG = "HouseSortFragment";

    /**
     * 列表类型, 默认 0
     */
    private int listType = 0;

    /**
     * 当前是排序第几项
     */
    private int mCurrentIndex;

    /**
     * Receives the chosen index; when null, a tap still closes the menu but reports nothing.
     */
    private SelectSortIndex callBack;

    /**
     * Backdrop behind the options: its background is swapped around animations, and taps on it
     * close the menu.
     */
    private View rootContent;


    public void setCallBack(SelectSortIndex callBack) {
        this.callBack = callBack;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_house_filter, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // onCreate runs before onCreateView, so listType and mCurrentIndex are set before initView
        // reads them; with no arguments both stay 0, giving the new-house layout with option one
        // highlighted.
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            listType = bundle.getInt("KEY_HOUSE_LIST_FILTER_FROM", 0);
            mCurrentIndex = bundle.getInt("KEY_HOUSE_FILTER_INDEX", 0);
        }
    }

    /**
     * 管理显示动画
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {

        // A zero resource id means no custom animation was requested; returning null leaves the
        // transition to the fragment manager's default.
        if (nextAnim == 0) {
            return null;
        }

        Animation anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
        if (anim != null) {
            // The backdrop is cleared when the animation starts and gets the dimmed colour only at
            // its end, so the tint does not move with the panel.
            anim.setAnimationListener(new Animation.AnimationListener() {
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
        // On exit the tint is removed at once, before the animation plays.
        if (!enter && rootContent != null) {
            rootContent.setBackgroundResource(R.color.transparent);
        }

        return anim;
    }


    /**
     * Binds all eight options to onClick, then sets visibility, highlight colours and label text
     * from listType and mCurrentIndex.
     */
    private void initView(View rootView) {
        rootContent = rootView.findViewById(R.id.rootContent);
        WKClickView clickViewOne = (WKClickView) rootView.findViewById(R.id.clickViewOne);
        WKClickView clickViewTwo = (WKClickView) rootView.findViewById(R.id.clickViewTwo);
        WKClickView clickViewThree = (WKClickView) rootView.findViewById(R.id.clickViewThree);
        WKClickView clickViewFour = (WKClickView) rootView.findViewById(R.id.clickViewFour);
        WKClickView clickViewFive = (WKClickView) rootView.findViewById(R.id.clickViewFive);
        WKClickView clickViewSix = (WKClickView) rootView.findViewById(R.id.clickViewSix);
        WKClickView clickViewSeven = (WKClickView) rootView.findViewById(R.id.clickViewSeven);
        WKClickView clickViewEight = (WKClickView) rootView.findViewById(R.id.clickViewEight);
        clickViewOne.setOnClickListener(this);
        clickViewTwo.setOnClickListener(this);
        clickViewThree.setOnClickListener(this);
        clickViewFour.setOnClickListener(this);
        clickViewFive.setOnClickListener(this);
        clickViewSix.setOnClickListener(this);
        clickViewSeven.setOnClickListener(this);
        clickViewEight.setOnClickListener(this);
        /*
        listType 列表类型, 0-新房 1-二手房  2-租房
         */
        findView(rootView, R.id.clickViewTwo).setVisibility(listType == 0 || listType == 2 ? View.GONE : View.VISIBLE);
        // Options two and three show only when listType is neither 0 nor 2; option eight is hidden
        // only for listType 0.
        findView(rootView, R.id.clickViewThree).setVisibility(listType == 0 || listType == 2 ? View.GONE : View.VISIBLE);
        findView(rootView, R.id.clickViewEight).setVisibility(listType != 0 ? View.VISIBLE : View.GONE);
        ((TextView) findView(rootView, R.id.txt_one)).setTextColor(getResources().getColor(mCurrentIndex == 0 ? R.color.color_3a75c2 : R.color.black));
        ((TextView) findView(rootView, R.id.txt_six)).setTextColor(getResources().getColor(mCurrentIndex == 6 ? R.color.color_3a75c2 : R.color.black));
        ((TextView) findView(rootView, R.id.txt_seven)).setTextColor(getResources().getColor(mCurrentIndex == 5 ? R.color.color_3a75c2 : R.color.black));
        // Each branch highlights a label by the index its option sends in onClick. For listType 2
        // the txt_six and txt_seven colours set just above are overwritten, because those options
        // send 4 and 3 there. Example: listType 1 with mCurrentIndex 14 colours txt_four, matching
        // clickViewFour's 14.
        if (listType == 0) {
            ((TextView) findView(rootView, R.id.txt_one)).setText("综合排序");
            ((TextView) findView(rootView, R.id.txt_four)).setTextColor(getResources().getColor(mCurrentIndex == 1 ? R.color.color_3a75c2 : R.color.black));
            ((TextView) findView(rootView, R.id.txt_five)).setTextColor(getResources().getColor(mCurrentIndex == 2 ? R.color.color_3a75c2 : R.color.black));
        } else if (listType == 1) {
            ((TextView) findView(rootView, R.id.txt_four)).setTextColor(getResources().getColor(mCurrentIndex == 14 ? R.color.color_3a75c2 : R.color.black));
            ((TextView) findView(rootView, R.id.txt_five)).setTextColor(getResources().getColor(mCurrentIndex == 13 ? R.color.color_3a75c2 : R.color.black));

            ((TextView) findView(rootView, R.id.txt_two)).setTextColor(getResources().getColor(mCurrentIndex == 3 ? R.color.color_3a75c2 : R.color.black));
            ((TextView) findView(rootView, R.id.txt_three)).setTextColor(getResources().getColor(mCurrentIndex == 4 ? R.color.color_3a75c2 : R.color.black));
            ((TextView) findView(rootView, R.id.txt_eight)).setTextColor(getResources().getColor(mCurrentIndex == 17 ? R.color.color_3a75c2 : R.color.black));
        } else if (listType == 2) {
            ((TextView) findView(rootView, R.id.txt_four)).setTextColor(getResources().getColor(mCurrentIndex == 1 ? R.color.color_3a75c2 : R.color.black));
            ((TextView) findView(rootView, R.id.txt_five)).setTextColor(getResources().getColor(mCurrentIndex == 2 ? R.color.color_3a75c2 : R.color.black));
            ((TextView) findView(rootView, R.id.txt_six)).setTextColor(getResources().getColor(mCurrentIndex == 4 ? R.color.color_3a75c2 : R.color.black));
            ((TextView) findView(rootView, R.id.txt_seven)).setTextColor(getResources().getColor(mCurrentIndex == 3 ? R.color.color_3a75c2 : R.color.black));
            ((TextView) findView(rootView, R.id.txt_eight)).setTextColor(getResources().getColor(mCurrentIndex == 5 ? R.color.color_3a75c2 : R.color.black));
        }

        /*外围灰色可点击*/
        rootContent.setOnClickListener(this);
        // Labels four and five get price texts for new houses and rent texts for rentals; other
        // list types keep the layout's text.
        if (listType == 0) {
            ((TextView) findView(rootView, R.id.txt_four)).setText("均价从低到高");
            ((TextView) findView(rootView, R.id.txt_five)).setText("均价从高到低");
        } else if (listType == 2) {
            ((TextView) findView(rootView, R.id.txt_four)).setText("租金从低到高");
            ((TextView) findView(rootView, R.id.txt_five)).setText("租金从高到低");
        }
    }

    @Override
    public void onClick(View v) {
        // A tap on the backdrop matches no option id, so it reports nothing and only closes the
        // menu.
        int id = v.getId();
        if (callBack != null) {
            if (id == R.id.clickViewOne) {
                callBack.selectSort(0);
            } else if (id == R.id.clickViewTwo) {
                callBack.selectSort(3);
            } else if (id == R.id.clickViewThree) {
                callBack.selectSort(4);
            } else if (id == R.id.clickViewFour) {
                // For a listType other than 0, 1 or 2 this option reports nothing, unlike options
                // five to eight, whose else branches cover every other type.
                if (listType == 0) {//新
                    callBack.selectSort(1);
                } else if (listType == 1) {//售房
                    callBack.selectSort(14);
                } else if (listType == 2) {//租
                    callBack.selectSort(1);
                }

            } else if (id == R.id.clickViewFive) {
                if (listType == 0) {//新
                    callBack.selectSort(2);
                } else if (listType == 2) {
                    callBack.selectSort(2);
                } else {
                    callBack.selectSort(13);
                }
            } else if (id == R.id.clickViewSix) {
                if (listType == 0) {//新
                    callBack.selectSort(6);
                } else if (listType == 2) {//租
                    callBack.selectSort(4);
                } else {
                    callBack.selectSort(6);
                }
            } else if (id == R.id.clickViewSeven) {
                if (listType == 0) {//新
                    callBack.selectSort(5);
                } else if (listType == 2) {
                    callBack.selectSort(3);
                } else {
                    callBack.selectSort(5);
                }

            } else if (id == R.id.clickViewEight) {
                if (listType == 2) {
                    callBack.selectSort(5);
                } else {
                    callBack.selectSort(17);
                }
            }
        }
        // Runs on every tap, whether or not a callback is set, so the menu closes after any
        // selection or backdrop tap.
        LFFragmentOps.removeFragment(getFragmentManager(), TAG);
    }

    /**
     * The meaning of the index depends on the list type: clickViewFour sends 1 on new and rental
     * lists but 14 on second-hand ones.
     */
    public interface SelectSortIndex {
        void selectSort(int index);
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
