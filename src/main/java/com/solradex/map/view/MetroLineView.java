/*
 * A slide-up panel for choosing a metro line and then a station on it, which reports the choice to
 * a listener only after its closing animation ends. openMetroLineView stores the line list,
 * installs fresh adapters for both lists, fades the shadow in and slides the list area up from
 * below. Tapping a line records its index and rebuilds the station list. Tapping a station records
 * its row and starts the animated close, whose end handler hides the view and fires the callback.
 * Closing through the shadow, the close button or closeMetroLineView first sets the station index
 * to -1, which suppresses the callback. Both adapters read metroData, mSelectedLineNum and
 * mStationNum straight from the enclosing view, so changing those fields changes what the lists
 * draw on their next refresh.
 */
package com.solradex.map.view;

import android.content.Context;
import android.content.res.ColorStateList;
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

import com.solradex.base.model.user.MetroStationModel;
import com.solradex.base.model.user.TotalMetroModel;
import com.solradex.map.R;

import java.util.List;

public class MetroLineView extends LinearLayout {

    View mShadowView;
    ListView mLineListView;
    ListView mStationListView;

    /**
     * Null until openMetroLineView runs; both adapters report zero rows while it is null.
     */
    List<TotalMetroModel> metroData;

    // 选中的站点index
    int mStationNum;
    // 选中的那一条地铁的index
    int mSelectedLineNum;

    /**
     * Called at most once per animated close, and only when a station row was tapped.
     */
    OnStationItemClickListener mOnStationItemClickListener;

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
     * @param isAnim 是否使用动画
     * @return 字面意思，关闭成功了就返回true
     */
    public boolean closeMetroLineView(boolean isAnim) {
        // Resetting to -1 before closing means the end of the closing animation will not report a
        // station, so an outside close never looks like a selection.
        mStationNum = -1;
        // The non-animated path only hides the view and never reaches the callback.
        return isAnim ? close() : closeNoAnimation();
    }

    /**
     * 开启地铁线路列表之前需要传递数据进来
     *
     * @param metroData 地铁线路数据
     */
    public void openMetroLineView(List<TotalMetroModel> metroData) {
        // Made visible before the animations start so they are drawn; init leaves the view GONE.
        setVisibility(View.VISIBLE);
        this.metroData = metroData;
        // New adapters on every open. mSelectedLineNum is not reset here, so the line chosen last
        // time stays highlighted, and if the new list is shorter than that index the station list
        // has no rows.
        mLineListView.setAdapter(new LineAdapter());
        mStationListView.setAdapter(new StationAdapter());
        playShadowAnimation(true);
        playListViewExpandAnimation();
    }

    public void setOnStationItemClickListener(OnStationItemClickListener listener){
        mOnStationItemClickListener = listener;
    }

    /**
     * 带动画关闭
     * @return 关闭成功了就返回true
     */
    private boolean close() {
        // A second close on a hidden view does nothing and returns false, so callers can tell
        // whether anything was closed.
        if (getVisibility() == View.GONE) {
            return false;
        }
        playShadowAnimation(false);
        playListViewCloseAnimation();
        return true;
    }

    private boolean closeNoAnimation() {
        if (getVisibility() == View.GONE) {
            return false;
        }
        setVisibility(View.GONE);
        return true;
    }

    private void init(Context context) {
        // In the layout editor nothing is inflated, so all view fields stay null and none of the
        // other methods should be called there.
        if (isInEditMode()) {
            return;
        }
        // The inflated layout must contain shadow, line_list_view, station_list_view,
        // animation_layout and metro_list_view_close, because later lookups cast or dereference
        // them without checks.
        View.inflate(context, R.layout.map_metro_line_view, this);
        // Stays hidden until openMetroLineView.
        setVisibility(View.GONE);
        mShadowView = findViewById(R.id.shadow);
        mLineListView = (ListView) findViewById(R.id.line_list_view);
        mStationListView = (ListView) findViewById(R.id.station_list_view);
        // 地铁线改变选中
        mLineListView.setOnItemClickListener(mMetroLineItemClickListener);
        // 地铁站点被选中
        mStationListView.setOnItemClickListener(mMetroStationItemClickListener);
        findViewById(R.id.shadow).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1作为判断，如果用户没有点击就认为是点击返回
                mStationNum = -1;
                close();
            }
        });
        // The close button behaves exactly like a tap on the shadow: it clears the selection and
        // closes with animation.
        findViewById(R.id.metro_list_view_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mStationNum = -1;
                close();
            }
        });
    }

    /**
     * 阴影动画显示消失
     */
    private void playShadowAnimation(boolean isShow) {
        // Fades 0 to 1 when showing and 1 to 0 when hiding. fillAfter keeps the final alpha, so
        // the shadow stays transparent after a close until the next open fades it in again.
        AlphaAnimation alphaAnimation = new AlphaAnimation(isShow ? 0 : 1, isShow ? 1 : 0);
        alphaAnimation.setDuration(300);
        alphaAnimation.setFillAfter(true);
        mShadowView.startAnimation(alphaAnimation);
    }

    /**
     * 地铁线列表显示
     */
    private void playListViewExpandAnimation() {
        // Y runs from 1 to 0 of the list area's own height, so it starts one full height below its
        // place and slides up into position.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF,
                0,
                TranslateAnimation.RELATIVE_TO_SELF,
                0,
                TranslateAnimation.RELATIVE_TO_SELF,
                1,
                TranslateAnimation.RELATIVE_TO_SELF,
                0);
        translateAnimation.setDuration(300);
        translateAnimation.setFillAfter(true);
        findViewById(R.id.animation_layout).startAnimation(translateAnimation);
    }

    /**
     * 地铁线列表消失
     */
    private void playListViewCloseAnimation() {
        // The reverse of the expand animation: it ends one height below. fillAfter keeps it there
        // until the end handler hides the whole view.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF,
                0,
                TranslateAnimation.RELATIVE_TO_SELF,
                0,
                TranslateAnimation.RELATIVE_TO_SELF,
                0,
                TranslateAnimation.RELATIVE_TO_SELF,
                1);
        translateAnimation.setDuration(300);
        translateAnimation.setFillAfter(true);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The view is hidden only after the slide-out ends, so the panel is seen leaving.
                setVisibility(View.GONE);
                // 外部回调
                if (
                        mOnStationItemClickListener != null &&
                        mStationNum >= 0 &&
                        metroData != null &&
                        metroData.size() > mSelectedLineNum) {
                    // The listener gets the row position, not a station index. Row 0 is the "不限"
                    // row, so tapping the first real station reports 1.
                    mOnStationItemClickListener.onStationClick(metroData.get(mSelectedLineNum), mStationNum);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        findViewById(R.id.animation_layout).startAnimation(translateAnimation);
    }

    private AdapterView.OnItemClickListener mMetroLineItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The old station choice belongs to the previous line, so it is cleared. A new
            // StationAdapter then rebuilds the station rows for the new line, and refreshing the
            // line list moves the highlight to the tapped row.
            mStationNum = -1;
            mSelectedLineNum = position;
            mStationListView.setAdapter(new StationAdapter());
            ((BaseAdapter) mLineListView.getAdapter()).notifyDataSetChanged();
        }
    };

    private AdapterView.OnItemClickListener mMetroStationItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Only the position is stored here. The listener runs later, from the end of the
            // closing animation.
            mStationNum = position;
            close();
        }
    };

    /**
     * 外部点击站点回调
     */
    public interface OnStationItemClickListener {
        /**
         * stationNum is the row position in the station list: 0 means no particular station, and k
         * means the station at list index k - 1.
         */
        void onStationClick(TotalMetroModel metroModel, int stationNum);
    }

    /**
     * Draws one row per line, highlighting the row at mSelectedLineNum.
     */
    private class LineAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return metroData == null ? 0 : metroData.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the model; the row data comes from metroData by position.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused.
            TotalMetroModel totalMetroModel = metroData.get(position);
            View view = View.inflate(getContext(), R.layout.map_metro_line_item_view, null);
            view.setBackgroundResource(android.R.color.white);
            View itemDivider = view.findViewById(R.id.metro_item_divider);
            // The divider is hidden on the last row only.
            itemDivider.setVisibility(position == getCount() - 1 ? GONE : VISIBLE);
            ((TextView) view.findViewById(R.id.metro_item_text_view)).setText(totalMetroModel.getMetroName());
            ((TextView) view.findViewById(R.id.metro_item_sub_text_view)).setText(totalMetroModel.getMetroSubName());
            TextView iconView = (TextView) view.findViewById(R.id.metro_item_icon_view);
            String color = totalMetroModel.getMetroColor();
            // An empty colour falls back to a fixed default, and a value without a leading "#"
            // gets one, so "3366cc" becomes "#3366cc". Color.parseColor throws
            // IllegalArgumentException for text it cannot parse.
            color = TextUtils.isEmpty(color) ?
                    "#ff00b2ff" :
                    color.startsWith("#") ? color : "#" + color;
            int intColor = Color.parseColor(color);
            iconView.setTextColor(intColor);
            iconView.setText(totalMetroModel.getMetroLineNo());

            // setBackground exists only from API 16, so older devices use the deprecated
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT > 15) {
                iconView.setBackground(getGradientDrawable(intColor));
            } else {
                iconView.setBackgroundDrawable(getGradientDrawable(intColor));
            }

            // This overrides the background set above: the selected line gets R.color.white, and
            // every other row gets R.color.black.
            if (mSelectedLineNum == position) {
                view.setBackgroundResource(R.color.white);
            } else {
                view.setBackgroundResource(R.color.black);
            }
            return view;
        }

        /**
         * Builds an oval outline for the line-number badge: a 1 px stroke in the line colour over
         * a transparent fill.
         */
        private GradientDrawable getGradientDrawable(int color) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setStroke(1, color);
            drawable.setColor(Color.TRANSPARENT);
            drawable.setShape(GradientDrawable.OVAL);
            return drawable;
        }
    }


    /**
     * Lists the selected line's stations after one extra leading row that means no particular
     * station.
     */
    private class StationAdapter extends BaseAdapter {
        private ColorStateList mNormalTextColors;

        @Override
        public int getCount() {
            // Adds one for the leading "不限" row, so a line with 12 stations gives 13 rows. It
            // returns 0 when there is no data, the selected index is out of range, or the line has
            // no station list.
            return (metroData != null &&
                    metroData.size() > mSelectedLineNum &&
                    metroData.get(mSelectedLineNum).getMetroStationList() != null) ?
                    metroData.get(mSelectedLineNum).getMetroStationList().size() + 1 : 0;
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
            if (convertView == null) {
                convertView = View.inflate(MetroLineView.this.getContext(), R.layout.map_metro_station_item_view, null);
                if (mNormalTextColors == null) {
                    // Captured once, from the first freshly inflated row before any colour change,
                    // so recycled rows can be restored to the layout's own colours.
                    mNormalTextColors = ((TextView) convertView.findViewById(R.id.metro_item_icon_view)).getTextColors();
                }
            }
            // Hides the divider on the last row; recycled rows need this reset in both directions.
            convertView.findViewById(R.id.metro_item_divider).setVisibility(position == getCount() - 1 ? GONE : VISIBLE);
            TextView tvStationName = (TextView) convertView.findViewById(R.id.metro_item_icon_view);
            // Position p for p of 1 or more maps to station p - 1 of the selected line.
            if (position >= 1) {
                // 使用线路站点名称
                MetroStationModel station = metroData.get(mSelectedLineNum).getMetroStationList().get(position - 1);
                tvStationName.setText(station.getStationName());
            } else {
                // 不限站
                tvStationName.setText("不限");
            }
            // Recycled rows are reset to the layout's normal colour unless they are the selected
            // station.
            if (position == mStationNum) {
                tvStationName.setTextColor(getResources().getColor(R.color.color_4081d6));
            } else {
                tvStationName.setTextColor(mNormalTextColors);
            }
            return convertView;
        }
    }

}
