/*
 * Top bar that inflates its layout into itself, shows either two tabs for the OWNED and NEW modes
 * or a plain title, and forwards back, search, message and tab changes to a single listener.
 * Clicks pass a fast-double-click guard and are then dispatched by view id. setBusinessMode
 * switches between tabs and title and selects the matching tab without reporting it, so only tab
 * changes made by the user reach onSwitchMode.
 */
package com.solradex.map.view;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solradex.map.R;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.widget.ChatView;

public class HomeTopBarView extends FrameLayout implements
        View.OnClickListener {

    private ChatView mChatView;
    private OnTopBarViewClickListener mOnTopBarListener;
    private TabLayout tabLayout;

    /**
     * The double-click guard runs first; clicks are then dropped while no listener is set.
     */
    @Override
    public void onClick(View v) {
        // 防快速点击
        if (Avoid2Click.isFastDoubleClick())
            return;

        if (null == mOnTopBarListener) {
            return;
        }

        int id = v.getId();
        if (id == R.id.title_bar_back_layout) {
            mOnTopBarListener.onLeftBack();
        } else if (id == R.id.home_frag_top_right_search) {
            mOnTopBarListener.onClickSearch();
        } else if (id == R.id.id_home_top_bar_chat_view) {
            mOnTopBarListener.onClickMsg();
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

    private void initBaseView(Context context) {
        inflate(context, R.layout.map_home_fragment_top_bar_layout, this);
        mChatView = (ChatView) findViewById(R.id.id_home_top_bar_chat_view);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // Tab order carries meaning: position 0 maps to OWNED and 1 to NEW, here and in
        // setBusinessMode.
        tabLayout.addTab(tabLayout.newTab().setText("二手房"));
        tabLayout.addTab(tabLayout.newTab().setText("新房"));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
             @Override
             public void onTabSelected(TabLayout.Tab tab) {
                 int position = tab.getPosition();
                 if (mOnTopBarListener != null) {
                     // Any position other than 0 reports NEW.
                     mOnTopBarListener.onSwitchMode(position == 0 ?
                             BusinessMode.OWNED : BusinessMode.NEW);
                 }
             }

             @Override
             public void onTabUnselected(TabLayout.Tab tab) {
             }

             @Override
             public void onTabReselected(TabLayout.Tab tab) {
             }
         });

        findViewById(R.id.title_bar_back_layout).setOnClickListener(this);
        findViewById(R.id.home_frag_top_right_search).setOnClickListener(this);
        findViewById(R.id.id_home_top_bar_chat_view).setOnClickListener(this);
        mChatView.setOnClickListener(this);
    }

    /**
     * desc.  设置模式;
     */
    public void setBusinessMode(int businessMode, boolean isLocked){
        // RENT hides the tabs, shows a fixed title and leaves the tab selection as it was; a value
        // that matches no mode changes nothing.
        if (businessMode == BusinessMode.RENT.business) {
            tabLayout.setVisibility(GONE);
            findViewById(R.id.title_rent).setVisibility(VISIBLE);
            ((TextView)findViewById(R.id.title_rent)).setText("租房");
        }
        else if (businessMode == BusinessMode.OWNED.business) {
            // When locked, only the title shows, so the mode cannot be switched from this bar.
            if (isLocked) {
                tabLayout.setVisibility(GONE);
                findViewById(R.id.title_rent).setVisibility(VISIBLE);
            } else {
                tabLayout.setVisibility(VISIBLE);
                findViewById(R.id.title_rent).setVisibility(GONE);
            }
            ((TextView)findViewById(R.id.title_rent)).setText("二手房");
            // The scroll call moves the indicator; the silent select then changes the selected tab
            // without firing onSwitchMode.
            tabLayout.setScrollPosition(0, 0, true);
            selectTabSilently(0);
        }
        else if (businessMode == BusinessMode.NEW.business) {
            if (isLocked) {
                tabLayout.setVisibility(GONE);
                findViewById(R.id.title_rent).setVisibility(VISIBLE);
            } else {
                tabLayout.setVisibility(VISIBLE);
                findViewById(R.id.title_rent).setVisibility(GONE);
            }
            ((TextView)findViewById(R.id.title_rent)).setText("新房");
            tabLayout.setScrollPosition(1, 0, true);
            selectTabSilently(1);
        }
    }

    private void selectTabSilently(int position) {
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        if (tab == null) {
            return;
        }
        OnTopBarViewClickListener listener = mOnTopBarListener;
        // Clearing the listener makes onTabSelected skip its callback, since tab.select() notifies
        // listeners before it returns; the listener is restored right after. Selecting a tab that
        // is already selected goes to onTabReselected, which does nothing.
        mOnTopBarListener = null;
        tab.select();
        mOnTopBarListener = listener;
    }

    /**
     * 设置信息个数
     *
     * @param msgCount 消息个数
     */
    public void setMsgNum(int msgCount) {
        // Only whether any message exists is shown; the count itself is not.
        mChatView.setHasNewMsg(msgCount>0);
    }

    public void setOnTopBarListener(OnTopBarViewClickListener listener) {
        this.mOnTopBarListener = listener;
    }

    public interface OnTopBarViewClickListener {
        /**
         * 当前页面切换
         */
        void onSwitchMode(BusinessMode businessMode);

        void onLeftBack();

        void onClickSearch();

        void onClickMsg();
    }

    public enum BusinessMode {
        /**
         * business holds the int that setBusinessMode compares against: 0, 1 and 4.
         */
        OWNED(0), NEW(1),RENT(4);
        public int business;
        BusinessMode (int value) {
            this.business = value;
        }
    }

}
