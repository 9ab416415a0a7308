/*
 * A search bar styled for a dark header that shows suggestions in a child fragment. setUp must
 * come first, because hideFrag, isShowAutoCompleteFrg and getAutoFrag all dereference the
 * FragmentManager it stores. The show methods go through getAutoFrag, which creates one
 * AutoCompleteFragment on first use. Whenever that fragment is absent, getAutoFrag adds it under
 * the tag "auto_complete" on the back stack. The view also listens to the suggestion list's
 * scrolling so it can hide the keyboard when that is enabled.
 */
package com.zenrefen.rent.itemview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.SearchView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrefen.rent.R;
import com.solradex.base.common.LFBaseFragment;
import com.solradex.ops.LFUiOps;

public class RentSearchView extends SearchView implements AbsListView.OnScrollListener {

    /**
     * Off by default. When true, every scroll state change of the suggestion list clears focus and
     * hides the keyboard.
     */
    private boolean mEnableSoftAutoHide = false;
    private SearchView.SearchAutoComplete mEdit;
    private FragmentManager mManager;
    private int mAutoContainerId;

    /**
     * Passed to the fragment only when getAutoFrag first creates it. A listener set after the
     * first show call never reaches the existing fragment.
     */
    private AdapterView.OnItemClickListener mOnItemClickListener;
    private AutoCompleteFragment mAutoCompleteFrag;

    public RentSearchView(Context context) {
        super(context);
        initNewHouseSearchViewStyle();
    }

    public RentSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initNewHouseSearchViewStyle();
    }

    public RentSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initNewHouseSearchViewStyle();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mEnableSoftAutoHide) {
            setSoftInputState(false);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * Called by every constructor. The ids are SearchView's own child views.
     * setIconifiedByDefault(false) keeps the text field expanded rather than collapsed to an icon.
     */
    public void initNewHouseSearchViewStyle() {
        setIconified(true);
        setIconifiedByDefault(false);
        this.setSubmitButtonEnabled(false);
        mEdit = (SearchAutoComplete) this.findViewById(R.id.search_src_text);
        mEdit.setTextSize(13);
        mEdit.setTextColor(Color.WHITE);
        mEdit.setHintTextColor(0xFF7CAFF1);
        mEdit.setGravity(Gravity.BOTTOM);

        ImageView imageView = (ImageView) findViewById(R.id.search_mag_icon);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // The magnifier icon becomes 15dp square, converted to pixels for the current density.
        params.width = LFUiOps.dip2px(15);
        params.height = LFUiOps.dip2px(15);
        imageView.setLayoutParams(params);
        imageView.setImageResource(R.drawable.search_icon);
        ImageView close = (ImageView) findViewById(R.id.search_close_btn);
        close.setImageDrawable(getResources().getDrawable(R.drawable.edit_text_clear_btn));
        // ColorDrawable(0) is fully transparent, so the plate behind the text field draws nothing.
        findViewById(R.id.search_plate).setBackgroundDrawable(new ColorDrawable(0));
    }

    public SearchView.SearchAutoComplete getEditText() {
        return mEdit;
    }

    /**
     * Must be called before any method that touches fragments; autoContainerId is the layout id
     * the suggestion fragment is added into.
     */
    public void setUp(FragmentManager mFragmentManager, int autoContainerId) {
        this.mManager = mFragmentManager;
        this.mAutoContainerId = autoContainerId;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setEnableSoftAutoHide(boolean mEnableSoftAutoHide) {
        this.mEnableSoftAutoHide = mEnableSoftAutoHide;
    }

    /**
     * popBackStack removes the top back-stack entry, which is the suggestion fragment only if
     * nothing was pushed after it. The pop is asynchronous, so the tag can still be found until it
     * runs.
     */
    public void hideFrag() {
        Fragment frag = mManager.findFragmentByTag("auto_complete");
        if (frag != null) {
            mManager.popBackStack();
        }
    }

    public void showSearchIngFrag(String text) {
    }

    public void showNoResultFrag(int bizType) {
        getAutoFrag().showNoResult(bizType);
    }

    public void showErrorFrag(String errorMsg) {
        getAutoFrag().showError(errorMsg);
    }

    public void showResultFrg(ListAdapter adapter) {
        getAutoFrag().showResult(adapter);
    }

    /**
     * True while a fragment tagged "auto_complete" is known to the manager, including during a
     * pending pop.
     */
    public boolean isShowAutoCompleteFrg() {
        Fragment frag = mManager.findFragmentByTag("auto_complete");
        return frag != null;
    }


    /**
     * Showing targets the SearchView itself. Hiding clears focus first, then hides with
     * HIDE_NOT_ALWAYS, which leaves a keyboard the user opened explicitly.
     */
    public void setSoftInputState(boolean isShow) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (isShow) {
            imm.showSoftInput(RentSearchView.this, 0);
        } else {
            clearFocus();
            imm.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * On the first call both checks are null, so a fragment is created, wired and added. After
     * hideFrag pops it, the field still holds it while the tag lookup is null, so the same
     * instance is added again with its earlier listeners. When both are present it is returned
     * without a transaction. executePendingTransactions runs the add at once, so the fragment's
     * views exist before the caller uses them.
     */
    private AutoCompleteFragment getAutoFrag() {
        Fragment frag = mManager.findFragmentByTag("auto_complete");
        if (mAutoCompleteFrag == null || frag == null) {
            if (mAutoCompleteFrag == null) {
                mAutoCompleteFrag = new AutoCompleteFragment();
                mAutoCompleteFrag.setOnItemClickListener(mOnItemClickListener);
                mAutoCompleteFrag.setOnScrollListener(this);
            }
            FragmentTransaction transaction = mManager.beginTransaction();
            // The enter animation plays on add and the pop-exit animation on back-stack pop; the
            // zeros mean no exit or pop-enter animation.
            transaction.setCustomAnimations(R.anim.anim_search_scale_enter_from_mid_top, 0, 0, R.anim.anim_search_scale_exit_from_mid_top);
            transaction.add(mAutoContainerId, mAutoCompleteFrag, "auto_complete");
            transaction.addToBackStack("auto_complete");
            // Allowing state loss lets the add go through even after the host saved its state, at
            // the cost of not restoring it.
            transaction.commitAllowingStateLoss();
            mManager.executePendingTransactions();
        }
        return mAutoCompleteFrag;
    }

    /**
     * Holds the suggestion list and an info text. Listeners arrive through setters before the
     * fragment is attached and are applied in onActivityCreated, since the list view exists only
     * after onCreateView.
     */
    public static class AutoCompleteFragment extends LFBaseFragment {
        View mRootView;
        ListView mListView;
        TextView mTxtInfo;
        AdapterView.OnItemClickListener mOnItemClickListener;
        AbsListView.OnScrollListener mOnScrollListener;

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Inflated with a null parent, so the layout parameters declared on the root element
            // are not applied here.
            mRootView = inflater.inflate(R.layout.rent_frag_auto_complete, null);
            mListView = (ListView) findView(mRootView, R.id.list_view);
            mTxtInfo = (TextView) findView(mRootView, R.id.txt_info);
            return mRootView;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            mListView.setOnItemClickListener(mOnItemClickListener);
            mListView.setOnScrollListener(mOnScrollListener);
        }

        /**
         * Sets the item click listener again because showNoResult clears it.
         */
        public void showResult(ListAdapter adapter) {
            mTxtInfo.setVisibility(View.INVISIBLE);
            mListView.setVisibility(View.VISIBLE);
            mListView.setOnItemClickListener(mOnItemClickListener);
            mListView.setAdapter(adapter);
        }

        /**
         * Puts the query after a fixed prefix in the info text and hides the list.
         */
        public void showSearchIng(String query) {
            mTxtInfo.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.INVISIBLE);
            mTxtInfo.setText(String.valueOf("悟空正在努力搜索 " + query));
        }

        /**
         * Keeps the list visible but removes its click listener, so rows still on screen cannot be
         * clicked.
         */
        public void showNoResult(int bizType) {
            mTxtInfo.setVisibility(View.INVISIBLE);
            mListView.setVisibility(View.VISIBLE);
            mListView.setOnItemClickListener(null);
        }

        /**
         * Shows a fixed retry text in place of the list.
         */
        public void showError(String msg) {
            mTxtInfo.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.INVISIBLE);
            mTxtInfo.setText("服务异常，请重试");
        }

        public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
            mOnScrollListener = onScrollListener;
        }

        public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
            mOnItemClickListener = itemClickListener;
        }
    }
}
