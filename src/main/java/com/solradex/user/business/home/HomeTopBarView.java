/*
 * Home-screen top bar that inflates its layout into itself, shows a city name, a message badge and
 * two mode buttons, and passes clicks to one listener. Every constructor calls initBaseView, which
 * binds the views and sets this view as the click handler of all five buttons. The current mode is
 * shown by disabling its own button. This happens both when the user taps a mode and when
 * setBusinessMode is called, but only a tap notifies the listener.
 */
package com.solradex.user.business.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elvitor.framework.util.CheckDoubleClick;
import com.solradex.user.R;

public class HomeTopBarView extends FrameLayout implements View.OnClickListener {

    public enum BusinessMode {
        OWNED,
        NEW
    }

    private OnTopBarViewClickListener mOnTopBarListener;

    @Override
    public void onClick(View v) {
        // Fast repeat clicks are dropped before anything else, so they change neither the button
        // states nor the listener.
        if (CheckDoubleClick.isFastDoubleClick()) {
            return;
        }
        // Without a listener a tap does nothing, mode buttons included.
        if (mOnTopBarListener == null) {
            return;
        }

        int id = v.getId();

        if (id == R.id.home_frag_top_left_title) {
            mOnTopBarListener.onClickCity();
        } else if (id == R.id.home_frag_top_right_search) {
            mOnTopBarListener.onClickSearch();
        } else if (id == R.id.home_frag_top_right_msg) {
            mOnTopBarListener.onClickMsg();
        } else if (id == R.id.business_owned) {
            // Disabling the tapped mode button keeps it from firing again while its mode is
            // active.
            findViewById(R.id.business_owned).setEnabled(false);
            findViewById(R.id.business_new).setEnabled(true);
            mOnTopBarListener.onSwitchMode(BusinessMode.OWNED);
        } else if (id == R.id.business_new) {
            findViewById(R.id.business_owned).setEnabled(true);
            findViewById(R.id.business_new).setEnabled(false);
            mOnTopBarListener.onSwitchMode(BusinessMode.NEW);
        }
    }

    public HomeTopBarView(Context context) {
        super(context);
        initBaseView(context);
    }

    public HomeTopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBaseView(context);
    }

    public HomeTopBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBaseView(context);
    }

    private TextView mCityName;
    private TextView mMsgNum;

    private void initBaseView(Context context) {
        View.inflate(context, R.layout.home_fragment_top_bar_layout, this);
        mCityName = (TextView) findViewById(R.id.home_frag_top_left_title);
        mMsgNum = (TextView) findViewById(R.id.home_frag_top_msg_num);

        findViewById(R.id.home_frag_top_left_title).setOnClickListener(HomeTopBarView.this);
        findViewById(R.id.home_frag_top_right_search).setOnClickListener(HomeTopBarView.this);
        findViewById(R.id.home_frag_top_right_msg).setOnClickListener(HomeTopBarView.this);
        findViewById(R.id.business_owned).setOnClickListener(HomeTopBarView.this);
        findViewById(R.id.business_new).setOnClickListener(HomeTopBarView.this);
    }

    public void setCityName(String cityName) {
        if (cityName != null) {
            mCityName.setText(cityName);
        }
    }

    /**
     * Sets the buttons as a tap would but does not call onSwitchMode. Any value other than OWNED,
     * null included, enables the owned button.
     */
    public void setBusinessMode(BusinessMode mode) {
        if (mode == BusinessMode.OWNED) {
            findViewById(R.id.business_owned).setEnabled(false);
            findViewById(R.id.business_new).setEnabled(true);
        } else {
            findViewById(R.id.business_owned).setEnabled(true);
            findViewById(R.id.business_new).setEnabled(false);
        }
    }

    public void setMsgNum(int number) {
        // Only shows or hides the badge; the count itself is not written to it.
        if (number > 0) {
            mMsgNum.setVisibility(View.VISIBLE);
        } else {
            mMsgNum.setVisibility(View.GONE);
        }
    }

    public void setCityArrowDirect(boolean flag) {
        // Puts the arrow to the right of the city name: true gives the up arrow, false the down
        // arrow.
        mCityName.setCompoundDrawablesWithIntrinsicBounds(0, 0, flag ? R.drawable.arrow_up_white : R.drawable.arrow_down_white, 0);
    }

    public void setOnTopBarListener(OnTopBarViewClickListener listener) {
        mOnTopBarListener = listener;
    }

    public interface OnTopBarViewClickListener {
        void onClickCity();

        void onClickMsg();

        void onClickSearch();

        void onSwitchMode(BusinessMode mode);
    }

}
