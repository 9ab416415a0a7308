/*
 * Shows a wheel-picker dialog in one of three layouts chosen by the model's type: one wheel, two
 * linked wheels, or three independent wheels. onCreate reads a DialogSelModel from the arguments.
 * onCreateView binds the views, fills the wheels from that model and plays an entry animation. On
 * confirm, the current wheel indices are written back into the same model and passed to the
 * SelectListener or, if none is set, to notifySelected. Cancel and taps on the main layout close
 * the dialog without a result, and whether a listener is set also decides how the fragment removes
 * itself.
 */
package com.solradex.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solradex.landlord.R;
import com.solradex.landlord.base.LdBaseFragment;
import com.solradex.landlord.model.response.DialogSelModel;
import com.solradex.ops.LFFragmentOps;
import com.solradex.tool.SystemUtil;
import com.solradex.widget.wheel.OnWheelChangedListener;
import com.solradex.widget.wheel.WheelView;
import com.solradex.widget.wheel.adapters.ArrayWheelAdapter;
import com.solradex.widget.wheel.adapters.NumericWheelAdapter;

import org.androidannotations.annotations.EFragment;

/**
 * 展示滚轮选择对话框
 * Shown either by getInts (model under SELECT_MODEL, result to setSelectListener's
 * DialogListFragment.SelectListener) or as a landlord page through LdPageJumpBuilder (model under
 * "model", result to the page's select listener).
 */
@EFragment
public class DialogListFragment extends LdBaseFragment<DialogSelModel> {

    public enum onClick {
        cancel,
        confirm
    }

    /**
     * These are compared with model.getType(). Any type other than 0 or 1 takes the three-wheel
     * path, not just 2.
     */
    public static int TYPE_FIRST_LAYOUT = 0;
    public static int TYPE_SECOND_LAYOUT = 1;

    public static int TYPE_THIRD_LAYOUT = 2;


    RelativeLayout mAnimLayout;

    public RelativeLayout mMainLayout;

    LinearLayout mFirstLayout;
    RelativeLayout mSecondLayout;

    RelativeLayout mThirdLayout;

    public TextView mTitleText;

    public WheelView mWheel;
    public WheelView mWheelFirst;
    public WheelView mWheelSecond;

    public WheelView mThirdWheelFirst;
    public WheelView mThirdWheelSecond;
    public WheelView mThirdWheelThird;

    public TextView firstTextViewLabel;
    public TextView secondTextViewLabel;

    public TextView mThirdTextViewLabel1;
    public TextView mThirdTextViewLabel2;
    public TextView mThirdTextViewLabel3;

    public static final String SELECT_MODEL = "SELECT_MODEL";

    /**
     * This key is read only when SELECT_MODEL is absent, so SELECT_MODEL wins if both are present.
     */
    private static final String PAGE_MODEL = "model";

    public static final String TAG = DialogListFragment.class.getCanonicalName();


    /**
     * Starts as an empty DialogSelModel in onCreate and is replaced by the argument model when one
     * is found. Confirm writes the chosen positions into this same object.
     */
    DialogSelModel model;


    private View rootView;

    /**
     * Returns null for a null bundle, so callers must check the result before showing it.
     */
    public static DialogListFragment getInts(Bundle bundle) {

        if (bundle == null) {
            return null;
        }

        DialogListFragment frag = new DialogListFragment();

        frag.setArguments(bundle);
        // Not a back-stack page of a landlord activity: closing goes through LFFragmentOps.
        frag.setBackOp(null);

        return frag;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        model = new DialogSelModel();

        Bundle bundle = getArguments();

        if (bundle != null && bundle.containsKey(SELECT_MODEL)) {

            model = (DialogSelModel) bundle.getSerializable(SELECT_MODEL);

            model.getSecondFirstInterval();

            model.getSecondFirstmaxValue();
        } else if (bundle != null && bundle.containsKey(PAGE_MODEL)) {
            model = (DialogSelModel) bundle.getSerializable(PAGE_MODEL);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the soft keyboard every time the fragment resumes, not only when it is first
        // shown.
        SystemUtil.hideSoftInput(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the layout root's own layout_ attributes are not turned into layout
        // params.
        rootView = inflater.inflate(R.layout.ld_fragment_dialog_layout, null, false);

        // initViews must run before setData, which reads every bound view.
        initViews(rootView);
        setData();
        return rootView;
    }

    /**
     * Used in two-wheel text mode. When the first wheel moves, the second wheel gets the array
     * stored in the model's map under the new first index. Nothing changes while the map is empty.
     */
    private OnWheelChangedListener mChangeListener = new OnWheelChangedListener() {

        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {

            if (model.getMap().size() > 0) {

                ArrayWheelAdapter adapter = new ArrayWheelAdapter<>(getActivity(), (Object[]) model.getMap().get(newValue));

                // Resetting to 0 stops the previous second-wheel index from carrying over to the
                // new list.
                mWheelSecond.setCurrentItem(0);

                mWheelSecond.setViewAdapter(adapter);
            }
        }
    };


    /**
     * Used in two-wheel number mode. It reads the first wheel's index directly rather than
     * newValue and rebuilds the second wheel's range from it. For example, with a first interval
     * of 5 and the first wheel on index 2, the second wheel runs from (2+1)*5 = 15 up to the
     * second max, stepping by the second interval.
     */
    private OnWheelChangedListener mChangeNumberListener = new OnWheelChangedListener() {

        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {


            int currentFirstItem = DialogListFragment.this.mWheelFirst.getCurrentItem();

            int next = (currentFirstItem + 1) * model.getSecondFirstInterval();

            NumericWheelAdapter adapter = new NumericWheelAdapter(getActivity(), next, model.getSecondSecondmaxValue(), model.getSecondSecondInterval());

            DialogListFragment.this.mWheelSecond.setCurrentItem(0);
            DialogListFragment.this.mWheelSecond.setViewAdapter(adapter);
        }
    };

    /**
     * A set listener changes where the result goes and how the fragment is removed; see close and
     * confirm.
     */
    public void setSelectListener(SelectListener listener) {
        mSelectListener = listener;
    }

    private SelectListener mSelectListener;

    /**
     * Shared by cancel, confirm and the main layout. A tap on the main layout closes the dialog
     * just like cancel.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.dialog_main_layout) {

                close();

            } else if (v.getId() == R.id.cancel) {
                close();

            } else if (v.getId() == R.id.confirm) {

                if (model == null) {
                    return;
                }

                // One-wheel mode always stores the index. It stores the item text only when the
                // adapter is an ArrayWheelAdapter, so numeric lists leave the selected text
                // unchanged.
                if (model.getType() == TYPE_FIRST_LAYOUT) {
                    model.setPosition(mWheel.getCurrentItem());

                    if (mWheel.getViewAdapter() != null) {
                        if (mWheel.getViewAdapter() instanceof ArrayWheelAdapter) {

                            ArrayWheelAdapter adapter = ((ArrayWheelAdapter) mWheel.getViewAdapter());
                            if (adapter != null) {

                                CharSequence text = adapter.getItemText(model.getPosition());

                                // An empty item text leaves any earlier selected text in the
                                // model.
                                if (!TextUtils.isEmpty(text)) {
                                    model.setSelectedItemText(text + "");
                                }


                            }
                        }
                    }
                } else {

                    // Any type other than 0 and 1 reads the three third-layout wheels.
                    if (model.getType() == TYPE_SECOND_LAYOUT) {
                        model.setFirstPosition(mWheelFirst.getCurrentItem());
                        model.setSecondPosition(mWheelSecond.getCurrentItem());

                    } else {
                        model.setThirdFirstPosition(mThirdWheelFirst.getCurrentItem());
                        model.setThirdSecondPosition(mThirdWheelSecond.getCurrentItem());
                        model.setThirdThirdPosition(mThirdWheelThird.getCurrentItem());
                    }

                }
                // Without a listener, the result goes to notifySelected from the base page, and
                // this branch does not remove the fragment itself.
                if (mSelectListener == null) {
                    notifySelected(model);
                    return;
                }
                mSelectListener.onSelected(model);
                // With a listener, the model is delivered first, then the fragment is removed by
                // TAG.
                LFFragmentOps.removeFragment(getFragmentManager(), TAG);

            }
        }
    };

    /**
     * Uses the same two removal paths as confirm: the base page's remove() with no listener,
     * otherwise LFFragmentOps by TAG.
     */
    private void close() {
        if (mSelectListener == null) {
            remove();
        } else {
            LFFragmentOps.removeFragment(getFragmentManager(), TAG);
        }
    }

    private void initViews(View rootView) {
        mMainLayout = (RelativeLayout) rootView.findViewById(R.id.dialog_main_layout);
        mAnimLayout = (RelativeLayout) rootView.findViewById(R.id.anim_layout);

        mFirstLayout = (LinearLayout) rootView.findViewById(R.id.first_layout);
        mSecondLayout = (RelativeLayout) rootView.findViewById(R.id.second_layout);

        mThirdLayout = (RelativeLayout) rootView.findViewById(R.id.third_layout);

        mTitleText = (TextView) rootView.findViewById(R.id.dialog_title);

        mWheel = (WheelView) rootView.findViewById(R.id.wheel);

        mWheelFirst = (WheelView) rootView.findViewById(R.id.wheelFirst);
        mWheelSecond = (WheelView) rootView.findViewById(R.id.wheelsecond);

        firstTextViewLabel = (TextView) rootView.findViewById(R.id.first_textview);
        secondTextViewLabel = (TextView) rootView.findViewById(R.id.secnd_textview);

        mThirdWheelFirst = (WheelView) rootView.findViewById(R.id.third_wheelFirst);
        mThirdWheelSecond = (WheelView) rootView.findViewById(R.id.third_wheelSecond);
        mThirdWheelThird = (WheelView) rootView.findViewById(R.id.third_wheelThird);

        mThirdTextViewLabel1 = (TextView) rootView.findViewById(R.id.third_textview1);
        mThirdTextViewLabel2 = (TextView) rootView.findViewById(R.id.third_textview2);
        mThirdTextViewLabel3 = (TextView) rootView.findViewById(R.id.third_textview3);


        rootView.findViewById(R.id.cancel).setOnClickListener(mOnClickListener);
        rootView.findViewById(R.id.confirm).setOnClickListener(mOnClickListener);
        mMainLayout.setOnClickListener(mOnClickListener);
    }

    /**
     * Chooses the layout by type and hides the other two, then fills the wheels from the model. A
     * saved index is restored only when it is below the adapter's item count; for example, a saved
     * 7 with 5 items leaves the wheel at its default.
     */
    private void setData() {

        SystemUtil.hideSoftInput(getActivity(), getView());
        mTitleText.setText(model.getTitleS());

        if (model.getType() == TYPE_FIRST_LAYOUT) {
            mFirstLayout.setVisibility(View.VISIBLE);
            mSecondLayout.setVisibility(View.GONE);
            mThirdLayout.setVisibility(View.GONE);


            if (model.isNumber()) {
                // getOneDatas must hold at least three numbers. They are passed in the same order
                // as min, max and interval in the two-wheel numeric case.
                NumericWheelAdapter adapter = new NumericWheelAdapter(getActivity(), model.getOneDatas()[0], model.getOneDatas()[1], model.getOneDatas()[2]);
                mWheel.setViewAdapter(adapter);

                int max = adapter.getItemsCount();

                if (model.getCurrent() < max) {
                    mWheel.setCurrentItem(model.getCurrent());
                }

            } else {
                ArrayWheelAdapter adapter = new ArrayWheelAdapter<>(getActivity(), model.getDatas());
                mWheel.setViewAdapter(adapter);

                if (model.getCurrent() < model.getDatas().length) {
                    mWheel.setCurrentItem(model.getCurrent());
                }
            }

        } else if (model.getType() == TYPE_SECOND_LAYOUT) {

            mFirstLayout.setVisibility(View.GONE);
            mSecondLayout.setVisibility(View.VISIBLE);
            mThirdLayout.setVisibility(View.GONE);

            setTextView(firstTextViewLabel, model.getFirstlabel());

            setTextView(secondTextViewLabel, model.getSecondLabel());

            if (model.isNumber()) {

                NumericWheelAdapter adapter = new NumericWheelAdapter(getActivity(), model.getSecondFirstminValue(), model.getSecondFirstmaxValue(), model.getSecondFirstInterval());

                mWheelFirst.setViewAdapter(adapter);

                if (model.getFirstlabelcurrent() < adapter.getItemsCount()) {
                    mWheelFirst.setCurrentItem(model.getFirstlabelcurrent());
                }

                // The listener is attached after the first index is restored, so that restore does
                // not trigger it. The second wheel therefore starts on its full min-to-max range,
                // not the range mChangeNumberListener would derive.
                mWheelFirst.addChangingListener(mChangeNumberListener);

                NumericWheelAdapter adapterSecond = new NumericWheelAdapter(getActivity(), model.getSecondSecondminValue(), model.getSecondSecondmaxValue(), model.getSecondSecondInterval());

                mWheelSecond.setViewAdapter(adapterSecond);

                if (model.getSecondLabelcurrent() < adapterSecond.getItemsCount()) {
                    mWheelSecond.setCurrentItem(model.getSecondLabelcurrent());
                }

            } else {
                ArrayWheelAdapter adapter = new ArrayWheelAdapter<>(getActivity(), model.getFirstDatas());

                mWheelFirst.setViewAdapter(adapter);

                if (model.getFirstlabelcurrent() < adapter.getItemsCount()) {
                    mWheelFirst.setCurrentItem(model.getFirstlabelcurrent());
                }

                // Attached after the first index is restored, so the initial second list is built
                // explicitly below rather than by the listener.
                mWheelFirst.addChangingListener(mChangeListener);

                // The second wheel starts with the list for the first wheel's current index.
                ArrayWheelAdapter secondAdapter = new ArrayWheelAdapter<>(getActivity(), (Object[]) model.getMap().get(mWheelFirst.getCurrentItem()));

                mWheelSecond.setViewAdapter(secondAdapter);
                if (model.getSecondLabelcurrent() < secondAdapter.getItemsCount()) {
                    mWheelSecond.setCurrentItem(model.getSecondLabelcurrent());
                }

            }

        } else {

            mFirstLayout.setVisibility(View.GONE);
            mSecondLayout.setVisibility(View.GONE);
            mThirdLayout.setVisibility(View.VISIBLE);

            // The third layout needs at least three labels and three data arrays. Its first two
            // wheels reuse the first and second label-current indices of two-wheel mode, and its
            // third wheel has its own index.
            mThirdTextViewLabel1.setText(model.getmThirdlabel()[0]);
            mThirdTextViewLabel2.setText(model.getmThirdlabel()[1]);
            mThirdTextViewLabel3.setText(model.getmThirdlabel()[2]);

            ArrayWheelAdapter adapter = new ArrayWheelAdapter<>(getActivity(), model.getmThirdDatas1());
            mThirdWheelFirst.setViewAdapter(adapter);

            if (model.getFirstlabelcurrent() < adapter.getItemsCount()) {
                mThirdWheelFirst.setCurrentItem(model.getFirstlabelcurrent());
            }


            ArrayWheelAdapter secondAdapter = new ArrayWheelAdapter<>(getActivity(), model.getmThirdDatas2());

            mThirdWheelSecond.setViewAdapter(secondAdapter);
            if (model.getSecondLabelcurrent() < secondAdapter.getItemsCount()) {
                mThirdWheelSecond.setCurrentItem(model.getSecondLabelcurrent());
            }

            ArrayWheelAdapter thirdAdapter = new ArrayWheelAdapter<>(getActivity(), model.getmThirdDatas3());
            mThirdWheelThird.setViewAdapter(thirdAdapter);
            if (model.getThirdLabelcurrent() < thirdAdapter.getItemsCount()) {
                mThirdWheelThird.setCurrentItem(model.getThirdLabelcurrent());
            }

        }

        // The entry animation runs on the inner animated layout only after all wheels are filled.
        inAnim();
    }

    private void inAnim() {
        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_fragment_search_in);
        mAnimLayout.startAnimation(anim);
    }

    /**
     * An empty label becomes INVISIBLE, not GONE, so it still takes its space in the layout.
     */
    private void setTextView(TextView textview, String text) {
        if (TextUtils.isEmpty(text)) {
            textview.setVisibility(View.INVISIBLE);
        } else {
            textview.setText(text);
            textview.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Receives the same model instance this fragment edited, with the chosen positions already
     * set.
     */
    public interface SelectListener {
        void onSelected(DialogSelModel selected);
    }
}
