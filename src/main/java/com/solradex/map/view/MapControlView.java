/*
 * Map overlay that inflates a control layout, sends every button tap and long press to one
 * MapControlListener, and turns incoming MapNotifyModel notifications into toasts, zoom-level
 * text, mode switches and popups. updateNotify is the entry point for notifications and dispatches
 * by type to private helpers. The metro search radius is kept as an Integer tag on
 * mMetroRadiusInfo and the chosen flag in isChosenSelected; both the map_chosen button and the
 * radius popup change them, and fleshMetroRadiusInfo rebuilds the label from both. The radius
 * popup and the station popup each toggle: a second request while one is showing only dismisses
 * it.
 */
package com.solradex.map.view;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solradex.base.model.user.MetroStationModel;
import com.solradex.base.model.user.TotalMetroModel;
import com.solradex.base.util.ToastUtil;
import com.solradex.map.R;
import com.solradex.map.dialog.MetroStationDialog;
import com.solradex.map.model.MapNotifyModel;
import com.solradex.ops.LFUiOps;
import com.zenrefen.tool.Avoid2Click;

import java.util.List;

/**
 * Overlay of map buttons and notices; clicks and long clicks from its child views come back to
 * this object.
 */
public class MapControlView extends RelativeLayout implements View.OnClickListener, View.OnLongClickListener{
    /**
     * Receiver of every user action; while it is null, clicks, long clicks and popup choices are
     * ignored, so setMapControlListener must be called for the controls to do anything.
     */
    MapControlListener mMapControlListener;
    NotifyTextView mNormalNotify;
    TextView mCurrentMapLevel;
    TextView mToast;

    TextView mMetroRadiusInfo;
    PopupWindow mMetroRadiusPop;
    PopupWindow mMetroStationsPop;
    MetroStationDialog mMetroDialog;

    /**
     * Fade currently running on mToast; it is cancelled and cleared before a new message starts,
     * so two fades never overlap.
     */
    ObjectAnimator mToastAnimation;

    //当前地铁范围选择的“精选”标志是否已选择
    boolean isChosenSelected = false;

    /**
     * Holds the fraction at 0 for the first 80% and then returns the input unchanged. With the 1.0
     * to 0.0 alpha fade over 3000 ms, the message stays fully opaque for 2400 ms, drops to alpha
     * 0.2 at that point and fades out by 3000 ms.
     */
    private class ToastTimeInterpolator implements TimeInterpolator {
        @Override
        public float getInterpolation(float input) {
            if (input < 0.8)
                return 0;
            return input;
        }
    }

    /**
     * Callbacks fired by this view; the Chinese comments name each action.
     */
    public interface MapControlListener{
        //定位
        void onLocationClick();
        //地铁
        void onMetroClick();
        //清除地铁选择
        void onClearMetroClick();
        //地铁，单个元素点击
        void onMetroUDStationClick(int step);
        //地铁，单个元素长按
        void onMetroUDStationLongClick(int step);
        //地铁，站点点击
        void onStationClick(TotalMetroModel totalStationModel, int stationId);
        //地铁，范围变化
        void onMetroRadiusChanged(int radius);
        //精选切换
        void onChosenSelectedChanged(int oldIsSelected, boolean newIsSelected);
        //打开房源列表
        void onOpenHouseListClick();
    }

    /**
     * Every constructor inflates the layout and wires listeners through initView, so each form of
     * creation gives the same child views.
     */
    public MapControlView(Context context) {
        super(context);
        initView(context);
    }

    public MapControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MapControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public void onClick(View v) {
        // Taps that come too quickly after the previous one are dropped before anything else is
        // checked.
        if (Avoid2Click.isFastDoubleClick())
            return;

        if (mMapControlListener == null)
            return;

        // Several ids lead to the same callback because the layout has more than one copy of the
        // list, location and metro buttons.
        if (v.getId() == R.id.map_list || v.getId() == R.id.metro_list)
            mMapControlListener.onOpenHouseListClick();
        else if (v.getId() == R.id.map_single_location_new || v.getId() == R.id.map_location || v.getId() == R.id.map_single_location)
            mMapControlListener.onLocationClick();
        else if (v.getId() == R.id.map_subway_new || v.getId() == R.id.map_metro)
            mMapControlListener.onMetroClick();
        else if (v.getId() == R.id.metro_close)
            mMapControlListener.onClearMetroClick();
        else if (v.getId() == R.id.metro_up) {
            // -1 asks for the previous station and 1 for the next; the long-click handler uses the
            // same signs.
            mMapControlListener.onMetroUDStationClick(-1);
        } else if (v.getId() == R.id.metro_down) {
            mMapControlListener.onMetroUDStationClick(1);
        } else if (v.getId() == R.id.metro_radius) {
            // The radius button only opens or closes the local popup; the listener hears of it
            // only when a value is picked.
            showMetroStationRadiusSelected();
        } else if (v.getId() == R.id.map_chosen) {
            // Flips the button's selected state, keeps it as the chosen flag, refreshes the radius
            // label, then reports with 1 as the first argument; the popup path reports the same
            // change with 0.
            v.setSelected( ! v.isSelected());
            isChosenSelected = v.isSelected();
            fleshMetroRadiusInfo();
            mMapControlListener.onChosenSelectedChanged(1, isChosenSelected);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returns true on every path, so the long press is always consumed and no click follows
        // it.
        if (Avoid2Click.isFastDoubleClick())
            return true;

        if (mMapControlListener == null)
            return true;

        if (v.getId() == R.id.metro_up)
            mMapControlListener.onMetroUDStationLongClick(-1);
        else if (v.getId() == R.id.metro_down) {
            mMapControlListener.onMetroUDStationLongClick(1);
        }

        return true;
    }

    /**
     * The notify text is updated for every notification, then the type picks one extra action;
     * mapNotifyModel must not be null because it is dereferenced straight away.
     */
    public void updateNotify(int businessType, MapNotifyModel mapNotifyModel){
        mNormalNotify.updateNotify(businessType, mapNotifyModel);
        switch (mapNotifyModel.getType()) {
            case LOCATION: {
                MapNotifyModel.Location location = mapNotifyModel.getLocation();
                if (location == null || !location.isSuccess())
                    ToastUtil.show(getContext(), "定位失败");

                break;
            }
            case SWITCH_METRO_STATION: {
                MapNotifyModel.SwitchStationType stationType = mapNotifyModel.getObject(MapNotifyModel.SwitchStationType.class);
                // Each non-null station type shows its own toast; any other value shows nothing.
                if (stationType != null && stationType == MapNotifyModel.SwitchStationType.NONE_DOWN) {
                    ToastUtil.show(getContext(), "已是最后一站了");
                }
                if (stationType != null && stationType == MapNotifyModel.SwitchStationType.NONE_UP) {
                    ToastUtil.show(getContext(), "已是第一站了");
                }
                if (stationType != null && stationType == MapNotifyModel.SwitchStationType.NONE_SELECTED) {
                    ToastUtil.show(getContext(), "还未选择任何站点");
                }
                if (stationType != null && stationType == MapNotifyModel.SwitchStationType.ERROR) {
                    ToastUtil.show(getContext(), "地铁数据出错");
                }
                break;
            }
            case LEVEL: {
                showMapLevel(mapNotifyModel.getLevel());
                break;
            }
            case METRO_LIST_SHOW: {
                showMetroList(businessType, mapNotifyModel.getMetroListShow());
                break;
            }
            case METRO_STATION_LIST_SHOW: {
                showMetroStationList(mapNotifyModel.getObject(MapNotifyModel.MetroStationShow.class));
                break;
            }
            case SHOW_METRO_CONTROL: {
                setMetroControlIsShow(true);
                break;
            }
            case HIDE_METRO_CONTROL_AND_LIST: {
                setMetroControlIsShow(false);
                break;
            }
            case SWITCH_BUSINESS: {
                // The Boolean payload is negated before it is passed on, so the "business not
                // available" toast shows when the payload is false.
                switchBusinessType(businessType, !mapNotifyModel.getObject(Boolean.class));
                break;
            }
            case SWITCH_CITY: {
                if (mapNotifyModel.getCity() != null) {
                    // Only manual city switches can show the toast, and only when the city does
                    // not support the current business.
                    if (mapNotifyModel.getCity().getType() == MapNotifyModel.SwitchCity.Type.MANUAL)
                        setToastIsShow(businessType, !mapNotifyModel.getCity().isSupport());
                }

                break;
            }
            case SET_CONTROL_VIEW_IS_SHOW: {
                // The Boolean is passed through as is; a null value is ignored by showControlView.
                showControlView(mapNotifyModel.getObject(Boolean.class));
                break;
            }
        }
    }

    /**
     * Refreshes the bottom bar, then passes the second argument straight on as the toast's show
     * flag, so true shows the message.
     */
    private void switchBusinessType(int businessType, boolean isSupport) {
        fleshBottomNavStatus();
        setToastIsShow(businessType, isSupport);
    }

    private void setToastIsShow(int businessType, boolean isShow) {
        // A running fade is stopped so the new text restarts with full opacity.
        if (mToastAnimation != null && mToastAnimation.isRunning()) {
            mToastAnimation.cancel();
            mToastAnimation = null;
        }

        if (isShow) {
            // Defaults used for any business type other than 0, 1 and 4. For example, type 1 gives
            // "新房" as the missing business and suggests "二手房".
            String businessName = "该";
            String replaceName = "其他业务";
            if (businessType == 0) {
                businessName = "二手房";
                replaceName = "新房";
            }
            if (businessType == 1) {
                businessName = "新房";
                replaceName = "二手房";
            }
            if (businessType == 4) {
                businessName = "租房";
                replaceName = "买房";
            }
            mToast.setText(String.format("当前城市暂未开通%s业务，切换至%s看看吧~", businessName, replaceName));
            mToastAnimation = ObjectAnimator.ofFloat(mToast, "alpha", 1.0f, 0.0f);
            mToastAnimation.setDuration(3000);
            mToastAnimation.setInterpolator(new ToastTimeInterpolator());
            mToastAnimation.start();
        } else {
            // Hiding is immediate, with no fade.
            mToast.setAlpha(0.0f);
        }
    }

    public boolean isChosenSelected() {
        return isChosenSelected;
    }

    public void setIsShowMetroBtn(boolean isShow) {
        findViewById(R.id.map_metro).setVisibility(isShow ? View.VISIBLE : View.GONE);
        findViewById(R.id.map_subway_new).setVisibility(isShow ? View.VISIBLE : View.GONE);
        fleshBottomNavStatus();
    }

    public void setIsShowOpenListBtn(boolean isShow) {
        findViewById(R.id.map_list).setVisibility(isShow ? View.VISIBLE : View.GONE);
        fleshBottomNavStatus();
    }

    /**
     * Counts the visible children of the bottom bar. When exactly one is visible, the whole bar is
     * hidden and the standalone location button is shown instead; with 0 or 2 and more, the bar
     * stays and the standalone button is hidden.
     */
    private void fleshBottomNavStatus() {
        LinearLayout bottomNav = (LinearLayout) findViewById(R.id.normal_mode_btn_layout);
        int visibleCount = 0;
        for (int i = 0; i < bottomNav.getChildCount(); i ++) {
            if (bottomNav.getChildAt(i).getVisibility() == View.VISIBLE)
                visibleCount ++;
        }

        bottomNav.setVisibility(visibleCount == 1 ? View.GONE : View.VISIBLE);
        findViewById(R.id.map_single_location).setVisibility(visibleCount == 1 ? View.VISIBLE : View.GONE);
    }

    public void setMapControlListener(MapControlListener mapControlListener) {
        this.mMapControlListener = mapControlListener;
    }

    private void initView(Context context) {
        // Attaches the layout into this view; every findViewById in this class relies on the ids
        // it defines.
        inflate(context, R.layout.map_home_fragment_map_control_layout, this);
        mNormalNotify = (NotifyTextView) findViewById(R.id.notify);
        mCurrentMapLevel = (TextView) findViewById(R.id.map_current_level);
        mToast = (TextView) findViewById(R.id.toast);

        mMetroRadiusInfo = (TextView) findViewById(R.id.metro_radius_txt);
        findViewById(R.id.map_location).setOnClickListener(this);
        findViewById(R.id.map_metro).setOnClickListener(this);
        findViewById(R.id.map_chosen).setOnClickListener(this);
        findViewById(R.id.map_list).setOnClickListener(this);
        findViewById(R.id.metro_close).setOnClickListener(this);
        findViewById(R.id.metro_up).setOnClickListener(this);
        findViewById(R.id.metro_radius).setOnClickListener(this);
        findViewById(R.id.metro_down).setOnClickListener(this);
        findViewById(R.id.metro_list).setOnClickListener(this);
        findViewById(R.id.map_single_location).setOnClickListener(this);
        // Only the up and down buttons react to long presses.
        findViewById(R.id.metro_up).setOnLongClickListener(this);
        findViewById(R.id.metro_down).setOnLongClickListener(this);
        findViewById(R.id.map_subway_new).setOnClickListener(this);
        findViewById(R.id.map_single_location_new).setOnClickListener(this);
    }

    /**
     * A null target does nothing. Any running view animation is cancelled first so fades don't
     * stack. Only the drawn alpha changes; visibility and touch handling stay as they are.
     */
    private void showControlView(Boolean targetVisibility) {
        if (targetVisibility == null)
            return;
        if (getAnimation() != null)
            getAnimation().cancel();

        // true fades from 0 to 1 and false from 1 to 0 over 80 ms; fillAfter keeps the final alpha
        // once it ends.
        Animation alphaAnim = new AlphaAnimation(targetVisibility ? 0.0f : 1.0f, targetVisibility ? 1.0f : 0.0f);
        alphaAnim.setDuration(80);
        alphaAnim.setFillAfter(true);
        startAnimation(alphaAnim);
    }

    @SuppressLint("DefaultLocale")
    private void showMapLevel(MapNotifyModel.LEVEL level) {
        if (level == null)
            return;

        // Shows the level with two decimals, so a count of 15.5 reads "15.50".
        mCurrentMapLevel.setText(String.format("%.2f", level.getCount()));
    }

    /**
     * Switches between metro mode and the normal controls; entering metro mode clears the radius
     * tag, which puts the label back to the 500 m default.
     */
    private void setMetroControlIsShow(boolean isShow) {
        if (isShow) {
            findViewById(R.id.metro_mode).setVisibility(View.VISIBLE);
            findViewById(R.id.normal_mode_new).setVisibility(View.GONE);

            //地铁找房默认配置
            mMetroRadiusInfo.setTag(null);
            // Rebuilds the label from the cleared tag and the current chosen flag.
            fleshMetroRadiusInfo();
        } else {
            findViewById(R.id.normal_mode_new).setVisibility(View.VISIBLE);
            findViewById(R.id.metro_mode).setVisibility(View.GONE);
        }
    }

    /**
     * A missing or non-Integer tag counts as 500. Only 200, 500 and 1000 write a label; any other
     * value leaves the old text. "精选" is added only when the chosen button is visible and
     * selected, so a tag of 1000 with both true gives "1公里精选房源".
     */
    private void fleshMetroRadiusInfo() {
        Object tag = mMetroRadiusInfo.getTag();
        int mMetroRadius;
        if (tag == null || !(tag instanceof Integer)) {
            mMetroRadius = 500;
        } else {
            mMetroRadius = (int) tag;
        }
        if (mMetroRadius == 200)
            mMetroRadiusInfo.setText(String.format("200米%s房源", findViewById(R.id.map_chosen).getVisibility() == View.VISIBLE && isChosenSelected ? "精选" : ""));
        if (mMetroRadius == 500)
            mMetroRadiusInfo.setText(String.format("500米%s房源", findViewById(R.id.map_chosen).getVisibility() == View.VISIBLE && isChosenSelected ? "精选" : ""));
        if (mMetroRadius == 1000)
            mMetroRadiusInfo.setText(String.format("1公里%s房源", findViewById(R.id.map_chosen).getVisibility() == View.VISIBLE && isChosenSelected ? "精选" : ""));
    }

    /**
     * Works only when the context is a FragmentActivity; a new dialog is created on each call, and
     * station picks in it are forwarded to the listener.
     */
    private void showMetroList(int type, MapNotifyModel.MetroListShow metroListShow) {
        if (getContext() instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) getContext();
            mMetroDialog = new MetroStationDialog();
            mMetroDialog.setOnStationItemClickListener(new MetroStationDialog.OnStationItemClickListener() {
                @Override
                public void onStationClick(TotalMetroModel totalStationModel, int stationId) {
                    if (mMapControlListener != null)
                        mMapControlListener.onStationClick(totalStationModel, stationId);
                }
            });
            mMetroDialog.show(activity.getSupportFragmentManager(), "metro_list_dialog");
        }
    }

    private void showMetroStationList(MapNotifyModel.MetroStationShow metroStationShow) {
        // Needs the model, its center station and its station list; if any is missing no popup
        // opens.
        if (metroStationShow == null || metroStationShow.getStation() == null || metroStationShow.getStations() == null)
            return;
        showLongClickMetroStationSelected(metroStationShow.getStep(), metroStationShow.getStation(), metroStationShow.getStations());
    }

    private void showMetroStationRadiusSelected() {
        //实现弹框效果，先检测有无弹框，有的话则隐藏
        if (mMetroRadiusPop != null && mMetroRadiusPop.isShowing()) {
            mMetroRadiusPop.dismiss();
            return;
        }

        //地铁找房默认配置
        int mMetroRadius = 500;
        Object tag = mMetroRadiusInfo.getTag();
        if (tag != null && tag instanceof Integer) {
            //使用用户自己的配置
            mMetroRadius = (int) tag;
        }
        // Three states for the popup: -1 when the chosen button is hidden, otherwise 1 or 0 for
        // the current flag. The popup height depends on it.
        int isChosenSelected = -1;
        if (findViewById(R.id.map_chosen).getVisibility() == View.VISIBLE) {
            //使用用户自己的配置
            isChosenSelected = this.isChosenSelected ? 1 : 0;
        }

        MetroRadiusView view = new MetroRadiusView(getContext());
        // Both callbacks act only while a listener is set. mMetroRadiusPop is assigned below,
        // before the popup is shown, so it exists by the time a choice arrives.
        view.stepUp(mMetroRadius, isChosenSelected, new MetroRadiusView.MetroRadiusSelectedListener() {
            @Override
            public void onMetroRadiusSelected(int radius) {
                if (mMapControlListener != null) {
                    mMetroRadiusPop.dismiss();
                    // Stores the pick in the tag so later label refreshes and the next popup start
                    // from it.
                    mMetroRadiusInfo.setTag(new Integer(radius));
                    fleshMetroRadiusInfo();
                    mMapControlListener.onMetroRadiusChanged(radius);
                }
            }

            @Override
            public void onChosenSelectedChanged(boolean isChosenSelected) {
                if (mMapControlListener != null) {
                    mMetroRadiusPop.dismiss();
                    MapControlView.this.isChosenSelected = isChosenSelected;
                    findViewById(R.id.map_chosen).setSelected(MapControlView.this.isChosenSelected);
                    fleshMetroRadiusInfo();
                    // 0 marks a change made in the popup, unlike the 1 sent by the button.
                    mMapControlListener.onChosenSelectedChanged(0, isChosenSelected);
                }
            }
        });

        //MetroRadiusPop 展示的布局和降落点
        View parent = findViewById(R.id.metro_mode);

        // 127 dp without the chosen row and 169 dp with it, converted to pixels.
        int mViewHeight = isChosenSelected == -1 ? LFUiOps.dip2px(127) : LFUiOps.dip2px(169); // pop布局的高度，单位是像素
        // Width follows the radius button's measured width, so the popup lines up under that
        // button.
        mMetroRadiusPop = new PopupWindow(findViewById(R.id.metro_radius).getMeasuredWidth(), mViewHeight);
        mMetroRadiusPop.setOutsideTouchable(true);//设置弹出窗口外可点击
        mMetroRadiusPop.setFocusable(true);

        mMetroRadiusPop.setBackgroundDrawable(getResources().getDrawable(android.R.color.white));//设置白色背景
        mMetroRadiusPop.setContentView(view);//设置要显示的view
        mMetroRadiusPop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // The arrow on the label goes back to pointing down when the popup closes and
                // points up while it is open.
                mMetroRadiusInfo.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.blue_stroke_arrow_down), null);  //设置图标
            }
        });

        mMetroRadiusInfo.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.blue_stroke_arrow_up), null);  //设置图标
        // A drop-down sits below the anchor, so shifting it up by the anchor's height plus the
        // popup's height puts it just above the metro bar, left-aligned with the radius button.
        mMetroRadiusPop.showAsDropDown(parent, findViewById(R.id.metro_radius).getLeft(), -(mViewHeight + parent.getMeasuredHeight()));    //显示弹框
    }

    /**
     * step gives the direction of the long press: negative for up, positive for down.
     */
    private void showLongClickMetroStationSelected(final int step, MetroStationModel station, List<MetroStationModel> stations) {
        if (station == null || stations == null)
            return;
        if (stations.size() == 0)
            return;
        // Kept final so the item listener can map row positions back to steps.
        final int stationCount = stations.size();

        //实现弹框效果，先检测有无弹框，有的话则隐藏
        if (mMetroStationsPop != null && mMetroStationsPop.isShowing()) {
            mMetroStationsPop.dismiss();
            return;
        }

        ListView view = new ListView(getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        view.setAdapter(new StationAdapter(getContext(), station, stations));
        // For an upward list the view scrolls to the last row, which lies next to the current
        // station.
        if (step < 0)
            view.setSelection(stations.size() - 1);
        view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mMapControlListener != null) {
                    // Turns a row into a step. For step 0 or less the last row gives 0 and earlier
                    // rows give negative values, so with 5 stations row 2 sends 2 - 5 + 1 = -2;
                    // for a positive step the position is sent as is.
                    mMapControlListener.onMetroUDStationClick(step <= 0 ? (position - stationCount + 1) : position);
                }
                mMetroStationsPop.dismiss();
                mMetroStationsPop = null;
            }
        });

        //MetroStationsPop 展示的布局和降落点
        View parent = findViewById(R.id.metro_mode);

        int mViewHeight = LFUiOps.dip2px(43); // 每个元素高度
        // Shows at most 7 rows: 43 dp per row plus one divider between each pair. For example, 10
        // stations give 7 rows and 6 dividers; 3 stations give 3 rows and 2 dividers.
        mViewHeight = (stations.size() <= 7 ? stations.size() : 7) * mViewHeight + view.getDividerHeight() * ((stations.size() <= 7 ? stations.size() : 7) - 1);
        // Width spans from the left edge of the up button to the right edge of the down button.
        mMetroStationsPop = new PopupWindow(findViewById(R.id.metro_down).getRight() - findViewById(R.id.metro_up).getLeft(), mViewHeight);
        mMetroStationsPop.setOutsideTouchable(true);//设置弹出窗口外可点击
        mMetroStationsPop.setFocusable(true);

        mMetroStationsPop.setBackgroundDrawable(getResources().getDrawable(android.R.color.white));//设置白色背景
        mMetroStationsPop.setContentView(view);//设置要显示的view
        // Placed above the metro bar with the same offset rule as the radius popup, left-aligned
        // with the up button.
        mMetroStationsPop.showAsDropDown(parent, findViewById(R.id.metro_up).getLeft(), -(mViewHeight + parent.getMeasuredHeight()));    //显示弹框
    }

    /**
     * Lists stations and marks the center station in a different color.
     */
    private class StationAdapter extends ArrayAdapter<MetroStationModel> {
        MetroStationModel station;

        public StationAdapter(Context context, MetroStationModel centerStation, List<MetroStationModel> stations) {
            // Resource id 0 is passed because getView builds each row itself.
            super(context, 0, stations);
            this.station = centerStation;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Builds a fresh 43 dp row on every call; that height must match the per-row height
            // used for the popup.
            TextView lineNameTxt = new TextView(getContext());
            lineNameTxt.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, LFUiOps.dip2px(43)));
            lineNameTxt.setTextSize(15);
            lineNameTxt.setGravity(Gravity.CENTER_VERTICAL);
            lineNameTxt.setPadding(LFUiOps.dip2px(10), 0, 0, 0);

            // The center station is matched by station id, not by object identity.
            if (station.getStationId() == getItem(position).getStationId()) {
                lineNameTxt.setTextColor(getResources().getColor(R.color.color_4081d6));
            } else {
                lineNameTxt.setTextColor(getResources().getColor(R.color.black));
            }

            lineNameTxt.setText(getItem(position).getStationName());
            return lineNameTxt;
        }
    }
}
