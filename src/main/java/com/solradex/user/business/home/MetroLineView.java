/*
 * Shows a slide-in panel over a shaded backdrop that first lists metro lines and then the stations
 * of the chosen line, reusing one ListView by swapping its adapter and item-click listener.
 * setMetroData fills and opens the panel with the line list; a line click switches to the station
 * list, whose row 0 goes back to the lines and whose other rows close the panel. Closing plays the
 * slide-out animation and, when it ends, reports the chosen line and station row to the registered
 * listener unless the selection was cleared to -1. mSelectedLineNum and mStationNum are the state
 * shared between the adapters, the click listeners and the close callback.
 */
package com.solradex.user.business.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solradex.base.component.statistics.UMengStatManager;
import com.solradex.base.model.user.MetroStationModel;
import com.solradex.base.model.user.TotalMetroModel;
import com.solradex.user.R;

import java.util.List;

/**
 * 地铁线路和线路下的站点的显示
 */
public class MetroLineView extends LinearLayout {
    View mShadowView;
    /**
     * Single list reused for both levels; which adapter and click listener it holds decides
     * whether it shows lines or stations.
     */
    ListView mListView;
    //记录当前点击的子站点，0代表返回线路列表，1代表不限，有效站点从2开始
    int mStationNum;
    /**
     * Index into metroData of the line whose stations are shown; set by a line click and read by
     * StationAdapter and the close callback.
     */
    int mSelectedLineNum;
    List<TotalMetroModel> metroData;

    /**
     * Receives the selected line model and the station row number: 1 means 不限, and 2 or more means
     * the station at index stationNum - 2 of that line's list.
     */
    public interface OnStationItemClickListener {
        void onStationClick(TotalMetroModel totalMetroModel, int stationNum);
    }

    OnStationItemClickListener mOnStationItemClickListener;

    /**
     * 地铁线路点击事件
     */
    private AdapterView.OnItemClickListener mMetroItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The row position is the index into metroData, because LineAdapter maps row i to
            // metroData.get(i).
            mSelectedLineNum = position;
            //点击后展开线路对应的站点列表
            setStationData();
            // Records a statistics action event for the line click.
            UMengStatManager.getIns().onActionEvent(getContext(), "2_0_dt_dtx");
        }
    };

    /**
     * 地铁站点的点击事件
     */
    private AdapterView.OnItemClickListener mLineItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            //记录下点击的item位置
            mStationNum = position;
            // Row 0 of StationAdapter is the 返回 entry, so it restores the line list and its
            // listener instead of closing.
            if (position == 0) {
                //逻辑是返回上一层
                mListView.setAdapter(new LineAdapter());
                mListView.setOnItemClickListener(mMetroItemClickListener);
            } else {
                //其他关闭当前界面
                close();
            }
        }
    };

    public MetroLineView(Context context) {
        super(context);
        init(context);
    }

    public MetroLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MetroLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 重置View的状态
     */
    public boolean resetView(boolean animation) {
        // Setting -1 fails the mStationNum >= 1 check in the close callback, so a reset never
        // reports a station.
        mStationNum = -1;
        // Returns false when the view is already GONE; the no-animation path hides the view at
        // once and never reaches the callback.
        return animation ? close() : closeNoAnimation();
    }

    public void setMetroData(List<TotalMetroModel> list) {
        // The view starts GONE from init, so it is made visible before the open animations are
        // played.
        setVisibility(View.VISIBLE);
        metroData = list;
        //线路列表
        mListView.setAdapter(new LineAdapter());
        mListView.setOnItemClickListener(mMetroItemClickListener);
        playShadowAnimation(true);
        playListViewExpandAnimation();
    }

    public void setStationData() {
        // Reads mSelectedLineNum, so it must be set before this call, as the line click listener
        // does.
        mListView.setAdapter(new StationAdapter());
        mListView.setOnItemClickListener(mLineItemClickListener);
    }

    public void setOnStationItemClickListener(OnStationItemClickListener listener) {
        mOnStationItemClickListener = listener;
    }

    /**
     * 需要进行走关闭动画
     */
    private boolean close() {
        // Skipping when already GONE keeps a second close from replaying the animation and firing
        // the callback twice.
        if (getVisibility() == GONE) {
            return false;
        }
        playShadowAnimation(false);
        playListViewCloseAnimation();
        return true;
    }

    /**
     * 没有动画直接隐藏
     */
    private boolean closeNoAnimation() {
        if (getVisibility() == GONE) {
            return false;
        }
        setVisibility(View.GONE);
        return true;
    }

    private void init(Context context) {
        // In the layout editor nothing is inflated and mShadowView and mListView stay null.
        if (isInEditMode()) {
            return;
        }
        // Inflates the layout into this view itself, so findViewById below finds the shadow and
        // the list among its children.
        inflate(context, R.layout.metro_line_view, this);
        setVisibility(View.GONE);
        mShadowView = findViewById(R.id.shadow);
        mListView = (ListView) findViewById(R.id.list_view);
        //点击阴影区域关闭，-1 表示不回调站点
        mShadowView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the shade cancels: -1 makes the close callback skip the listener.
                mStationNum = -1;
                close();
            }
        });
    }

    /**
     * 阴影区域的渐变动画
     *
     * @param isShow true显示，false隐藏
     */
    private void playShadowAnimation(boolean isShow) {
        // Fades from 0 to 1 when showing and from 1 to 0 when hiding, over 300 ms; fill-after
        // keeps the final alpha.
        AlphaAnimation alphaAnimation = new AlphaAnimation(isShow ? 0f : 1f, isShow ? 1f : 0f);
        alphaAnimation.setDuration(300);
        alphaAnimation.setFillAfter(true);
        mShadowView.startAnimation(alphaAnimation);
    }

    /**
     * 向左进入了显示
     */
    private void playListViewExpandAnimation() {
        // Slides the list in from one full own width to the right to its place, over 300 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(300);
        translateAnimation.setFillAfter(true);
        mListView.startAnimation(translateAnimation);
    }

    /**
     * 向右退出，结束后回调选中的站点
     */
    private void playListViewCloseAnimation() {
        // Slides the list out by one full own width to the right; fill-after keeps it off-screen
        // until the view is hidden.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(300);
        translateAnimation.setFillAfter(true);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the whole view first, then reports the selection only if a listener
                // exists, the row is 不限 or a station, and the line index is still within
                // metroData.
                setVisibility(GONE);
                if (null != mOnStationItemClickListener
                        && mStationNum >= 1
                        && metroData != null
                        && metroData.size() > mSelectedLineNum) {
                    //有数据，且不是取消才显示
                    mOnStationItemClickListener.onStationClick(metroData.get(mSelectedLineNum), mStationNum);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mListView.startAnimation(translateAnimation);
    }

    /**
     * 地铁线路item样式
     */
    private class LineAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            if (null == metroData) {
                return 0;
            }
            return metroData.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call, so the recycled convertView is not used here.
            TotalMetroModel metroModel = metroData.get(position);
            View metroWrapper = inflate(getContext(), R.layout.metro_line_item_view, null);
            metroWrapper.setBackgroundResource(R.color.white);
            //如果是最后一个就不显示
            metroWrapper.findViewById(R.id.metro_item_divider).setVisibility(position == getCount() - 1 ? GONE : VISIBLE);

            //设置text
            ((TextView) metroWrapper.findViewById(R.id.metro_item_text_view)).setText(metroModel.getMetroName());
            ((TextView) metroWrapper.findViewById(R.id.metro_item_sub_text_view)).setText(metroModel.getMetroSubName());

            TextView iconImg = (TextView) metroWrapper.findViewById(R.id.metro_item_icon_view);
            // Empty colors fall back to the default, and a value without a leading # gets one
            // prepended before parsing; Color.parseColor throws IllegalArgumentException on text
            // it cannot parse.
            String mStringColor = metroModel.getMetroColor();
            if (TextUtils.isEmpty(mStringColor)) {
                mStringColor = "#ff00b2ff";
            } else if (!mStringColor.startsWith("#")) {
                mStringColor = "#" + mStringColor;
            }
            int mColorLine = Color.parseColor(mStringColor);
            iconImg.setTextColor(mColorLine);
            iconImg.setText(metroModel.getMetroLineNo());
            // setBackground needs API 16 or higher, and older versions take the equivalent
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT > 15) {
                iconImg.setBackground(getGradientDrawable(mColorLine));
            } else {
                iconImg.setBackgroundDrawable(getGradientDrawable(mColorLine));
            }
            return metroWrapper;
        }

        private GradientDrawable getGradientDrawable(int color) {
            // Draws a ring in the line color: a 1 px stroke, a transparent fill and an oval shape,
            // matching the line-number text color.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setStroke(1, color);
            drawable.setColor(Color.TRANSPARENT);
            drawable.setShape(GradientDrawable.OVAL);
            return drawable;
        }
    }

    /**
     * 地铁站点item样式
     */
    private class StationAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            int i = 0;
            // Returns zero when there is no data, the selected index is out of range, or the line
            // has no station list; otherwise it adds two rows for 返回 and 不限.
            if (metroData != null && metroData.size() > mSelectedLineNum
                    && metroData.get(mSelectedLineNum).getMetroStationList() != null) {
                // For example, a line with 10 stations gives 12 rows, and row 5 shows station
                // index 3.
                i = (metroData.get(mSelectedLineNum).getMetroStationList().size() + 2);//返回以及不限
            }
            return i;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only newly inflated rows play the 300 ms slide-in; recycled rows keep their view and
            // do not animate again.
            if (convertView == null) {
                convertView = inflate(getContext(), R.layout.metro_station_item_view, null);
                TranslateAnimation translateAnimation = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
                translateAnimation.setDuration(300);
                convertView.startAnimation(translateAnimation);
            }

            // Hides the divider on the last row only.
            convertView.findViewById(R.id.metro_item_divider).setVisibility(position == getCount() - 1 ? GONE : VISIBLE);

            TextView metroItemView = (TextView) convertView.findViewById(R.id.metro_item_icon_view);
            //0、1 是返回与不限
            if (position >= 2) {
                // Rows from 2 on are shifted by two to skip the 返回 and 不限 entries at the top.
                metroItemView.setText(metroData.get(mSelectedLineNum).getMetroStationList().get(position - 2).getStationName());
            } else {
                metroItemView.setText(position == 0 ? "返回" : "不限");
            }
            // The color is set on every call because recycled rows may hold another row's color.
            if (position == 0) {
                //返回显示蓝色
                metroItemView.setTextColor(getResources().getColor(R.color.app_color_blue_light));
            } else {
                metroItemView.setTextColor(getResources().getColor(R.color.app_color_black));
            }
            return convertView;
        }
    }
}
