/*
 * Draws the controls laid over the home map and turns taps on them into MapControlListener calls.
 * Clicks and long clicks on the inflated buttons are filtered against fast double taps and
 * dispatched by view id; station and radius picks from child views are forwarded the same way.
 * updateNotify is the inbound path. Each MapNotifyModel type switches between normal and metro
 * mode, updates the level label, shows line or station lists, runs the unsupported-business toast
 * or fades the bottom bar. Every model is then also handed to both notify text views. Entering
 * metro mode swaps the normal panel for the metro panel and spins the metro button into the clear
 * button.
 */
package com.solradex.user.business.home;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvitor.framework.util.CheckDoubleClick;
import com.solradex.base.util.ToastUtil;
import com.solradex.base.component.map.MapNotifyModel;
import com.solradex.base.component.statistics.UMengStatManager;
import com.solradex.base.model.user.MetroStationModel;
import com.solradex.base.model.user.TotalMetroModel;
import com.solradex.ops.LFUiOps;
import com.solradex.user.R;

import java.util.List;

public class MapControlView extends RelativeLayout implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Bottom bar that showControlView fades in and out.
     */
    View mBottomView;

    /**
     * mMetroView and mNormalView are the two panels; initView and setMetroControlIsShow keep
     * exactly one of them visible.
     */
    View mMetroView;
    View mNormalView;
    View mMetroBtn;
    View mClearMetro;
    View mMetroOpenList;
    View mOpenList;

    /**
     * Station picker popup; it is kept while showing so that a second request closes it instead of
     * opening another.
     */
    PopupWindow mMetroStationsPop;
    MetroLineView mMetroListView;
    NotifyTextView mMetroNotify;
    NotifyTextView mNormalNotify;
    TextView mCurrentMapLevel;
    TextView mToast;
    MetroRadiusSelected mMetroRadiusSelected;

    public interface MapControlListener {
        public void onLocationClick();

        public void onOpenHouseListClick();

        public void onMetroClick();

        public void onClearMetroClick();

        public void onMetroUDStationClick(int step);

        public void onMetroUDStationLongClick(int step);

        public void onStationClick(TotalMetroModel data, int position);

        public void onMetroRadiusChanged(int meter);
    }

    /**
     * May be null; clicks are then ignored and selections from child views are dropped.
     */
    MapControlListener mMapControlListener;

    public MapControlView(Context context) {
        super(context);

        initView(context);
    }

    public MapControlView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public MapControlView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView(context);
    }

    @Override
    public void onClick(View v) {
        // A tap too soon after the previous one is dropped before any listener call.
        if (CheckDoubleClick.isFastDoubleClick()) return;
        if (mMapControlListener == null) return;

        // The open-list parent acts as the open-list button only while mMetroOpenList is visible;
        // when that button is hidden, taps on the parent do nothing.
        if (v.getId() == R.id.map_normal_open_list || v.getId() == R.id.map_metro_open_list || (v.getId() == R.id.map_metro_open_list_parent && mMetroOpenList.getVisibility() == VISIBLE)) {
            mMapControlListener.onOpenHouseListClick();
        } else if (v.getId() == R.id.map_to_location) {
            mMapControlListener.onLocationClick();

            UMengStatManager.getIns().onActionEvent(getContext(), "2_0_dt_dw");
        } else if (v.getId() == R.id.map_clear_metro) {
            mMapControlListener.onClearMetroClick();
        } else if (v.getId() == R.id.map_metro) {
            mMapControlListener.onMetroClick();
            UMengStatManager.getIns().onActionEvent(getContext(), "2_0_dt_dt");
        } else if (v.getId() == R.id.map_metro_up) {
            UMengStatManager.getIns().onActionEvent(getContext(), "2_0_dt_dtsxz");
            // Up sends step -1 and down sends 1; both log the same statistics event.
            mMapControlListener.onMetroUDStationClick(-1);
        } else if (v.getId() == R.id.map_metro_down) {
            UMengStatManager.getIns().onActionEvent(getContext(), "2_0_dt_dtsxz");
            mMapControlListener.onMetroUDStationClick(1);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true even when nothing is done consumes the long press, so no click is fired
        // after it.
        if (CheckDoubleClick.isFastDoubleClick()) return true;
        if (mMapControlListener == null) return true;

        if (v.getId() == R.id.map_metro_up) {
            mMapControlListener.onMetroUDStationLongClick(-1);
        } else if (v.getId() == R.id.map_metro_down) {
            mMapControlListener.onMetroUDStationLongClick(1);
        }

        return true;
    }

    public void updateNotify(int businessId, MapNotifyModel model) {
        switch (model.getType()) {
            case LEVEL:
                // update map level
                showMapLevel(model.getLevel());
                break;
            case METRO_LIST_SHOW:
                // show line metro
                showMetroList(model.getMetroListShow());
                break;
            case SHOW_METRO_CONTROL:
                // from normal mode to metro mode
                doMetroAnimation(true);
                setMetroControlIsShow(true);
                break;
            case HIDE_METRO_CONTROL_AND_LIST:
                // from metro mode to normal mode
                doMetroAnimation(false);
                setMetroControlIsShow(false);
                closeMetroLineView(true);
                break;
            case METRO_STATION_LIST_SHOW:
                // show metro stations
                showMetroStationList(model.getObject(MapNotifyModel.MetroStationShow.class));
                break;
            case SWITCH_BUSINESS:
                // change business
                setToastIsShow(businessId, !model.getObject(Boolean.class));
                break;
            case SWITCH_CITY:
                // Only a manual city switch shows or clears the toast, depending on whether the
                // new city supports the current business.
                if (model.getCity() != null && model.getCity().getType() == MapNotifyModel.SwitchCity.Type.MANUAL) {
                    setToastIsShow(businessId, !model.getCity().isSupport());
                }
                break;
            case SET_CONTROL_VIEW_IS_SHOW:
                // show or hide control view
                showControlView(model.getObject(Boolean.class));
                break;
        }

        // Every notification, whatever its type, also goes to both notify labels, each along with
        // its own open-list view.
        mMetroNotify.updateNotify(businessId, model, mMetroOpenList);
        mNormalNotify.updateNotify(businessId, model, mOpenList);
    }

    /**
     * Kept so that a new toast can cancel a fade that is still running.
     */
    ObjectAnimator mToastAnimation;

    public void setToastIsShow(int businessId, boolean isShow) {
        // Cancelling first stops an old fade from overwriting the alpha set below.
        if (mToastAnimation != null && mToastAnimation.isRunning()) {
            mToastAnimation.cancel();
            mToastAnimation = null;
        }

        if (isShow) {
            // Business 0 names one business as unavailable and suggests the other; any other id
            // swaps the two names.
            mToast.setText(String.format("当前城市暂未开通%s业务，切换至%s看看吧~", businessId == 0 ? "二手房" : "新房", businessId == 0 ? "新房" : "二手房"));
            // With ToastTimeInterpolator, the 3000 ms fade keeps the toast fully visible for 2400
            // ms, then drops it to 0.2 alpha and down to 0 by the end.
            mToastAnimation = ObjectAnimator.ofFloat(mToast, "alpha", 1f, 0f);
            mToastAnimation.setDuration(3000);
            mToastAnimation.setInterpolator(new ToastTimeInterpolator());
            mToastAnimation.start();
        } else {
            // Hiding is instant, with no fade.
            mToast.setAlpha(0);
        }
    }

    public void setIsShowMetroBtn(boolean isShow) {
        // INVISIBLE rather than GONE keeps the button's space, so the layout around it does not
        // shift.
        findViewById(R.id.map_metro_bg).setVisibility(isShow ? VISIBLE : INVISIBLE);
    }

    // reset metro line view
    public boolean closeMetroLineView(boolean isAnimation) {
        return mMetroListView.resetView(isAnimation);
    }

    // show/hide control view
    public void showControlView(Boolean isShow) {
        if (isShow == null) return;

        // A fade still running is cancelled so that two fades never act on the bar at once.
        if (mBottomView.getAnimation() != null) {
            mBottomView.getAnimation().cancel();
        }

        // Fades 0 to 1 to show and 1 to 0 to hide over 80 ms. fillAfter keeps the end alpha,
        // because a view animation does not change the view's real alpha.
        Animation anim = new AlphaAnimation(isShow ? 0f : 1f, isShow ? 1f : 0f);
        anim.setDuration(80);
        anim.setFillAfter(true);
        mBottomView.startAnimation(anim);
    }

    public void setMapControlListener(MapControlListener listener) {
        this.mMapControlListener = listener;
    }

    private void initView(Context context) {
        // Inflates the layout into this view, so every findViewById below searches that layout.
        inflate(context, R.layout.home_fragment_map_control_layout, this);

        mBottomView = findViewById(R.id.bottom_info_bar);

        mMetroView = findViewById(R.id.map_info_metro);
        mNormalView = findViewById(R.id.map_info_normal);
        mOpenList = findViewById(R.id.map_normal_open_list);
        mMetroOpenList = findViewById(R.id.map_metro_open_list);

        mMetroBtn = findViewById(R.id.map_metro);
        mClearMetro = findViewById(R.id.map_clear_metro);
        mMetroListView = (MetroLineView) findViewById(R.id.metro_line_view);
        mMetroNotify = (NotifyTextView) findViewById(R.id.map_metro_notify);
        mNormalNotify = (NotifyTextView) findViewById(R.id.map_normal_notify);
        mCurrentMapLevel = (TextView) findViewById(R.id.map_current_level);
        mMetroRadiusSelected = (MetroRadiusSelected) findViewById(R.id.metro_circle_radius);

        mToast = (TextView) findViewById(R.id.toast);

        findViewById(R.id.map_to_location).setOnClickListener(this);
        findViewById(R.id.map_metro_up).setOnClickListener(this);
        findViewById(R.id.map_metro_down).setOnClickListener(this);
        // The up and down buttons get both click and long-click handling, routed by id in onClick
        // and onLongClick.
        findViewById(R.id.map_metro_up).setOnLongClickListener(this);
        findViewById(R.id.map_metro_down).setOnLongClickListener(this);
        mMetroBtn.setOnClickListener(this);
        mClearMetro.setOnClickListener(this);
        mOpenList.setOnClickListener(this);
        mMetroOpenList.setOnClickListener(this);
        findViewById(R.id.map_metro_open_list_parent).setOnClickListener(this);

        // Starts in normal mode. doMetroAnimation relies on these visibilities to decide which
        // button to spin.
        mMetroBtn.setVisibility(VISIBLE);
        mClearMetro.setVisibility(GONE);
        mNormalView.setVisibility(VISIBLE);
        mMetroView.setVisibility(GONE);

        mMetroListView.setOnStationItemClickListener(new MetroLineView.OnStationItemClickListener() {
            @Override
            public void onStationClick(TotalMetroModel data, int position) {
                if (mMapControlListener != null) {
                    mMapControlListener.onStationClick(data, position);
                }
            }
        });

        mMetroRadiusSelected.setMetroRadiusSelectedListener(new MetroRadiusSelected.MetroRadiusSelectedListener() {
            @Override
            public void onMetroRadiusSelected(int meter) {
                if (mMapControlListener != null) {
                    mMapControlListener.onMetroRadiusChanged(meter);
                }
            }
        });
    }

    // do anim for metro btn
    private void doMetroAnimation(boolean isShow) {
        // Runs only while the metro button is showing, so a repeated show notification does not
        // animate again.
        if (isShow && mMetroBtn.getVisibility() == VISIBLE) {
            // hide metro btn, show clear metro btn
            RotateAnimation hideAnim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            hideAnim.setDuration(400);
            hideAnim.setInterpolator(new AccelerateInterpolator());
            hideAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The two buttons swap only when the full 400 ms turn ends.
                    mMetroBtn.setVisibility(GONE);
                    mClearMetro.setVisibility(VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mMetroBtn.startAnimation(hideAnim);
        }

        if (!isShow && mClearMetro.getVisibility() == VISIBLE) {
            // hide clear metro btn, show metro btn
            RotateAnimation showAnim = new RotateAnimation(0, -360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            showAnim.setDuration(400);
            showAnim.setInterpolator(new AccelerateInterpolator());
            showAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mMetroBtn.setVisibility(VISIBLE);
                    mClearMetro.setVisibility(GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mClearMetro.startAnimation(showAnim);
        }
    }

    private void showMapLevel(MapNotifyModel.LEVEL level) {
        if (level != null) {
            mCurrentMapLevel.setText(String.valueOf(level.getCount()));
        }
    }

    private void setMetroControlIsShow(boolean isShow) {
        if (isShow) {
            mNormalView.setVisibility(GONE);
            mMetroView.setVisibility(VISIBLE);
            // The radius picker is re-initialised each time metro mode opens; leaving metro mode
            // only hides it.
            mMetroRadiusSelected.setVisibility(VISIBLE);
            mMetroRadiusSelected.init();
        } else {
            mNormalView.setVisibility(VISIBLE);
            mMetroView.setVisibility(GONE);
            mMetroRadiusSelected.setVisibility(GONE);
        }
    }

    // show all lines or exact line
    private void showMetroList(MapNotifyModel.MetroListShow metro) {
        if (metro != null && metro.getMetroData() != null) {
            mMetroListView.setMetroData(metro.getMetroData());
        } else {
            // Missing line data shows a failure toast instead of an empty list.
            ToastUtil.showCenter(getContext(), "获取地铁信息失败");
        }
    }

    private void showMetroStationList(MapNotifyModel.MetroStationShow data) {
        // The station and its station list must both be present, or nothing is shown.
        if (data != null && data.getStation() != null && data.getStations() != null) {
            showLongClickMetroStationSelected(data.getStep(), data.getStation(), data.getStations());
        }
    }

    public void showLongClickMetroStationSelected(final int step, final MetroStationModel station, List<MetroStationModel> result) {
        // Nothing happens for a missing station or an empty list.
        if (station == null || result == null || result.size() == 0) {
            return;
        }

        final int size = result.size();

        // If the popup is already open, this call only closes it and returns, so repeated requests
        // toggle it.
        if (mMetroStationsPop != null && mMetroStationsPop.isShowing()) {
            mMetroStationsPop.dismiss();
            return;
        }

        final ListView listview = new ListView(getContext());
        listview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listview.setAdapter(new StationAdapter(getContext(), station, result));

        // For a negative step the list opens scrolled to its last row.
        if (step < 0) {
            listview.setSelection(result.size() - 1);
        }

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mMapControlListener != null) {
                    // Turns the tapped row into a step from the current station. For step 0 or
                    // less the list is read as ending at the current station: with 5 rows,
                    // position 4 gives 0 and position 1 gives -3. For a positive step the position
                    // is used as the step.
                    mMapControlListener.onMetroUDStationClick(step <= 0 ? position - size + 1 : position);
                }

                // Clearing the field after dismiss lets the next request build a new popup.
                mMetroStationsPop.dismiss();
                mMetroStationsPop = null;
            }
        });
        // 站点多少决定popupwindow高度
        int maxVisible = result.size() <= 7 ? result.size() : 7;
        // Rows are 43 dp, the same as in getView, with a divider between each pair. With 10
        // stations at 3x density and a 2 px divider: 129 * 7 + 2 * 6 = 915 px.
        int height = LFUiOps.dip2px(43) * maxVisible + (listview.getDividerHeight() * (maxVisible - 1));

        mMetroStationsPop = new PopupWindow(mMetroView.getWidth(), height);
        mMetroStationsPop.setOutsideTouchable(true);
        // Together with the background set below, focus and outside touch let a tap elsewhere
        // close the popup.
        mMetroStationsPop.setFocusable(true);
        Drawable dw = getResources().getDrawable(R.color.white);
        mMetroStationsPop.setBackgroundDrawable(dw);
        mMetroStationsPop.setContentView(listview);
        // A y offset of minus the panel height and the popup height places the popup just above
        // mMetroView instead of below it.
        mMetroStationsPop.showAsDropDown(mMetroView, 0, -(mMetroView.getHeight() + height));
    }

    /**
     * Lists stations and highlights the current one.
     */
    public class StationAdapter extends ArrayAdapter<MetroStationModel> {
        MetroStationModel station;

        public StationAdapter(Context context, MetroStationModel station, List<MetroStationModel> result) {
            super(context, 0, result);

            this.station = station;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row is a 43 dp TextView built in code, matching the row height used to size the
            // popup.
            TextView tv = new TextView(getContext());

            AbsListView.LayoutParams layout = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, LFUiOps.dip2px(43));
            tv.setLayoutParams(layout);
            tv.setTextSize(15);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setPadding(LFUiOps.dip2px(10), 0, 0, 0);

            // Rows are matched to the current station by station id; the match is shown in light
            // blue and the others in black.
            if (station.getStationId() == getItem(position).getStationId()) {
                tv.setTextColor(MapControlView.this.getResources().getColor(R.color.app_color_blue_light));
            } else {
                tv.setTextColor(MapControlView.this.getResources().getColor(R.color.app_color_black));
            }

            tv.setText(getItem(position).getStationName());

            return tv;
        }
    }

    /**
     * Holds the toast at full opacity for the first 80% of the animation.
     */
    public class ToastTimeInterpolator implements TimeInterpolator {
        @Override
        public float getInterpolation(float input) {
            // Returning 0 keeps the animated alpha at its start value of 1. From 0.8 on the input
            // is returned as is, so alpha jumps to 0.2 and then falls linearly to 0.
            if (input < 0.8)
                return 0;

            return input;
        }
    }
}
