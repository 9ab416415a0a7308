/*
 * Top bar of the new-house page, made of a city name label and a search box that is for display
 * only. Each constructor inflates the layout and then sets up both views. After that, every click
 * goes through onClick, which forwards it to the listener stored by setTopBarViewClickListener.
 * The search box is disabled and unfocusable, so a tap on its overlay sends the city label's width
 * and the current query to the listener instead of letting the user type in place. mIsOpenedCity
 * tracks the direction of the city arrow: each city tap flips it, and setCityName resets it.
 */
package com.solradex.user.business.newhouse;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.SearchView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elvitor.framework.util.CheckDoubleClick;
import com.solradex.base.common.LFGlobalCache;
import com.solradex.user.R;
import com.solradex.user.business.switchCity.SwitchCityFragment;

public class NewHomeTopBarView extends FrameLayout implements View.OnClickListener {

    private Context mContext;

    /********
     * 顶部的布局
     *********************/
    private TextView mCityNameView;
    private SearchView mSearchView;
    private View mSearchViewTop;
    private boolean mIsOpenedCity = false;
    private OnTopBarViewClickListener mOnTopBarViewClickListener;

    public interface OnTopBarViewClickListener {
        void onOpenCityPage(SwitchCityFragment switchCityFragment);

        void onClickSearchView(int cityNameWidth, String searchContent);

        void onClickSearchViewCloseBtn();
    }

    @Override
    public void onClick(View v) {
        // Taps that CheckDoubleClick counts as a fast repeat are dropped before the id check, so
        // none of the three actions fires twice.
        if (CheckDoubleClick.isFastDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.home_page_top_title) {
            clickTxtCity();
        } else if (id == R.id.search_view_top) {
            if (mOnTopBarViewClickListener != null) {
                // Passes the city label's current width in pixels together with the query text.
                // The width is 0 if the label has not been laid out yet.
                mOnTopBarViewClickListener.onClickSearchView(mCityNameView.getWidth(), mSearchView.getQuery().toString());
            }
        } else if (id == R.id.search_close_btn) {
            //把搜索关键字置为空
            mSearchView.setQuery("", false);
            // After the text is emptied, any focus left on the box is dropped before the listener
            // is told.
            mSearchView.clearFocus();
            if (mOnTopBarViewClickListener != null) {
                mOnTopBarViewClickListener.onClickSearchViewCloseBtn();
            }
        }
    }

    public void setCityName(String cityName) {
        // Setting a city always puts the arrow back to pointing down and resets the flag, even
        // when the name does not change.
        mIsOpenedCity = false;
        mCityNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow_down, 0);

        //城市变更
        if (cityName != null && !cityName.equalsIgnoreCase(mCityNameView.getText().toString())) {
            mCityNameView.setText(cityName);
            //把搜索关键字置为空
            mSearchView.setQuery("", false);
        }
    }

    public void setSearchViewContent(String content) {
        // String.valueOf turns a null content into the text "null" rather than clearing the box.
        mSearchView.setQuery(String.valueOf(content), false);
        mSearchView.clearFocus();
    }

    public NewHomeTopBarView(Context context) {
        super(context);
        // Every constructor runs initBaseView before initSearchView, because the second method
        // only looks up views that the first one inflated.
        initBaseView(context);
        initSearchView(context);
    }

    public NewHomeTopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBaseView(context);
        initSearchView(context);
    }

    public NewHomeTopBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBaseView(context);
        initSearchView(context);
    }

    private void initBaseView(Context context) {
        inflate(context, R.layout.fragment_newhouse_top_bar_layout, this);
        mContext = context;

        mCityNameView = (TextView) findViewById(R.id.home_page_top_title);
        mCityNameView.setOnClickListener(this);
        // The label starts with the name of the globally cached current city, so it is correct
        // before any call to setCityName.
        mCityNameView.setText(LFGlobalCache.getIns().getCurrCity().getCityName());
    }

    private void initSearchView(Context context) {
        mSearchView = (SearchView) findViewById(R.id.search_newhouse_search_view);
        mSearchViewTop = findViewById(R.id.search_view_top);
        // Display-only setup: the box and its text field are disabled and unfocusable, so taps
        // reach the search_view_top overlay instead of opening the keyboard.
        mSearchView.setIconified(true);
        mSearchView.setFocusable(false);
        mSearchView.setIconifiedByDefault(false);
        mSearchView.setSubmitButtonEnabled(false);
        mSearchView.setEnabled(false);
        mSearchView.setQueryHint("请输入小区名称或地址");
        SearchView.SearchAutoComplete mEdit = (SearchView.SearchAutoComplete) mSearchView.findViewById(R.id.search_src_text);
        mEdit.setEnabled(false);
        mEdit.setFocusable(false);
        mEdit.setTextSize(16);
        mEdit.setTextColor(Color.BLACK);
        mEdit.setGravity(Gravity.BOTTOM);
        mSearchViewTop.setOnClickListener(this);
        // The SearchView's own close button is found by id, and onClick matches it by that same
        // id.
        mSearchView.findViewById(R.id.search_close_btn).setOnClickListener(this);
    }

    private void clickTxtCity() {
        // Toggles on each tap: the first tap shows the up arrow and the next one shows the down
        // arrow, unless setCityName resets the flag in between.
        mIsOpenedCity = !mIsOpenedCity;
        mCityNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, (mIsOpenedCity ? R.drawable.icon_arrow_up : R.drawable.icon_arrow_down), 0);
        if (mOnTopBarViewClickListener != null) {
            // A new fragment is created on each tap, and only when a listener is set. The arrow
            // still toggles when there is no listener.
            SwitchCityFragment mSwitchCityFragment = SwitchCityFragment.getInstance(null);
            mOnTopBarViewClickListener.onOpenCityPage(mSwitchCityFragment);
        }
    }

    public void setTopBarViewClickListener(OnTopBarViewClickListener onTopBarViewClickListener) {
        this.mOnTopBarViewClickListener = onTopBarViewClickListener;
    }

}
