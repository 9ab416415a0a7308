/*
 * Adds paged loading to a ListView. The constructor installs an inner scroll listener on the
 * superclass and keeps the caller's listener aside, so each scroll feeds the row animation helper
 * first, then the caller, then the end-of-list check. Reaching the last row calls startLoadMore,
 * which shows the footer and asks the listener once. The flags mLoading and mAllLoaded then hold
 * until the caller answers with onLoadMoreComplete, onAllLoaded or resetAll.
 */
package com.solradex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.solradex.widget.animation.AbsListAmaHelper;
import com.solradex.widget.animation.IEffect;

/**
 * List that asks for more rows (OnLoadMoreListener) when scrolled to its end, with a footer
 * telling that more rows load or that all are loaded.
 */
public class BottomRefreshListView extends ListView {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Added as a non-selectable footer in the constructor, so it counts in getFooterViewsCount and
     * in totalItemCount.
     */
    private final TextView mFooterView;
    private OnLoadMoreListener mOnLoadMoreListener;
    private OnScrollListener mOuterScrollListener;
    private AbsListAmaHelper mAmaHelper;
    /**
     * True from startLoadMore until onLoadMoreComplete, onAllLoaded or resetAll; it stops repeated
     * requests while the end stays in view.
     */
    private boolean mLoading;
    /**
     * Once true, reaching the end does nothing until resetAll clears it.
     */
    private boolean mAllLoaded;
    private String mLoadingText = "";
    private String mPromptText = "";

    public BottomRefreshListView(Context context) {
        this(context, null);
    }

    public BottomRefreshListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public BottomRefreshListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mFooterView = new TextView(context);
        mFooterView.setGravity(Gravity.CENTER);
        mFooterView.setTextColor(0xFF999999);
        mFooterView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        mFooterView.setPadding(0, padding, 0, padding);
        mFooterView.setVisibility(GONE);
        // Added in the constructor, so the footer is in place before any adapter is set.
        addFooterView(mFooterView, null, false);
        // Calls super because this class overrides setOnScrollListener to only store the caller's
        // listener; calling the override would store this inner listener and install nothing.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (mOuterScrollListener != null) {
                    mOuterScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mAmaHelper != null) {
                    mAmaHelper.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                if (mOuterScrollListener != null) {
                    mOuterScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                // Example: one header, ten rows and the footer give totalItemCount 12 and
                // dataCount 10. An empty adapter gives 0, so an empty list never asks for a first
                // page by itself.
                int dataCount = totalItemCount - getHeaderViewsCount() - getFooterViewsCount();
                // This check runs on every scroll callback, so it is startLoadMore's guard that
                // keeps it to one request per page.
                if (dataCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    startLoadMore();
                }
            }
        });
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        mOuterScrollListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    /** Animation each row gets when it scrolls in. */
    public void setTransitionEffect(IEffect effect) {
        // Each call builds a new helper, which the inner listener feeds on every onScroll.
        mAmaHelper = new AbsListAmaHelper(effect);
    }

    /** Footer text while more rows load. */
    public void setLoadingText(String loadingText) {
        mLoadingText = loadingText;
        // Only the text on show changes now; otherwise the next startLoadMore uses the new text.
        if (mLoading) {
            mFooterView.setText(loadingText);
        }
    }

    /** Footer text once all rows are loaded. */
    public void setPromptText(String promptText) {
        mPromptText = promptText;
        if (mAllLoaded) {
            mFooterView.setText(promptText);
        }
    }

    /** The rows asked for have come. */
    public void onLoadMoreComplete() {
        mLoading = false;
        // After onAllLoaded the footer stays visible with its prompt instead of hiding.
        if (!mAllLoaded) {
            mFooterView.setVisibility(GONE);
        }
    }

    /** There are no more rows: the end no longer asks, the footer says so. */
    public void onAllLoaded() {
        mLoading = false;
        mAllLoaded = true;
        mFooterView.setText(mPromptText);
        // A null or empty prompt hides the footer rather than leaving a blank strip.
        mFooterView.setVisibility(mPromptText == null || mPromptText.length() == 0 ? GONE : VISIBLE);
    }

    /** Back to the first page: the end asks for rows again. */
    public void resetAll() {
        mLoading = false;
        mAllLoaded = false;
        // The footer text is left as it was; the next startLoadMore or onAllLoaded sets it again.
        mFooterView.setVisibility(GONE);
    }

    private void startLoadMore() {
        if (mLoading || mAllLoaded || mOnLoadMoreListener == null) {
            return;
        }
        mLoading = true;
        mFooterView.setText(mLoadingText);
        mFooterView.setVisibility(VISIBLE);
        // Flags and footer are set before the call, so a listener that answers at once with
        // onLoadMoreComplete ends with the footer hidden again.
        mOnLoadMoreListener.onLoadMore();
    }
}
