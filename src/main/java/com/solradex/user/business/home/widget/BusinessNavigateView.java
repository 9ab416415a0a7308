/*
 * Builds a horizontal row of equal-width menu cells in code, choosing one of three layouts from
 * two flags in showMenu and sizing the view's height to match. Each cell is a RippleLayout
 * wrapping a FrameLayout that holds an icon-and-text TextView. The FrameLayout carries one of the
 * tag constants and this view as its click listener, and onClick forwards that tag to the
 * registered ClickListener. If both flags are false, the row is left empty and its height is left
 * unchanged.
 */
package com.solradex.user.business.home.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solradex.ops.LFUiOps;
import com.solradex.user.R;
import com.solradex.widget.layout.RippleLayout;

public class BusinessNavigateView extends LinearLayout implements View.OnClickListener {

    /**
     * Tag values set on each cell's FrameLayout and passed as-is to ClickListener.onClick.
     */
    public static final String CLICK_NEW_ICON = "CLICK_NEW_ICON";
    public static final String CLICK_OWNED_ICON = "CLICK_OWNED_ICON";
    public static final String CLICK_MAP_ICON = "CLICK_MAP_ICON";
    public static final String CLICK_SELL_ICON = "CLICK_SELL_ICON";

    /**
     * Used to create the cell views and to read colors.
     */
    private Context mContext;
    private ClickListener mClickListener;

    public BusinessNavigateView(Context context) {
        this(context, null);
    }

    public BusinessNavigateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BusinessNavigateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.HORIZONTAL);
        setPadding(0, LFUiOps.dip2px(5), 0, LFUiOps.dip2px(5));
        mContext = context;
    }

    /**
     * click listener
     *
     * @param clickListener click listener
     */
    public void setClickListener(ClickListener clickListener) {
        mClickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        // The tag is read before the listener check, so any clicked view must carry a tag even
        // when no ClickListener is set.
        String tag = v.getTag().toString();
        if (mClickListener != null) {
            mClickListener.onClick(tag);
        }
    }

    /**
     * show navigate menu
     *
     * @param isSupportOwned should show owned menu
     * @param isSupportNew   should show new menu
     */
    public void showMenu(boolean isSupportOwned, boolean isSupportNew) {
        // Clearing first makes repeated calls replace the cells instead of appending to them.
        removeAllViews();
        // Both flags give four cells (type 1), owned alone gives three with big icons (type 2),
        // and new alone gives two with the icon on the left (type 3).
        if (isSupportOwned && isSupportNew) {
            showOwnedNewMenu();
        } else if (isSupportOwned) {
            showOwnedMenu();
        } else if (isSupportNew) {
            showNewMenu();
        }
    }

    /**
     * show owned and new menu
     */
    private void showOwnedNewMenu() {
        // The type argument picks icon placement and text size here, and must match the type later
        // passed to setViewHeight.
        RippleLayout ownedView = getMenuView("二手房",
                R.drawable.icon_home_owned_small, 1);
        // getClickView returns the same FrameLayout each time, so the tag and click listener go on
        // the inner frame, not on the RippleLayout.
        getClickView(ownedView).setTag(CLICK_OWNED_ICON);
        getClickView(ownedView).setOnClickListener(this);
        addView(ownedView);

        RippleLayout newView = getMenuView("新房",
                R.drawable.icon_home_new_small, 1);
        getClickView(newView).setTag(CLICK_NEW_ICON);
        getClickView(newView).setOnClickListener(this);
        addView(newView);

        RippleLayout mapView = getMenuView("地图找房",
                R.drawable.icon_home_map_small, 1);
        getClickView(mapView).setTag(CLICK_MAP_ICON);
        getClickView(mapView).setOnClickListener(this);
        addView(mapView);

        RippleLayout sellView = getMenuView("卖房",
                R.drawable.icon_home_sell_small, 1);
        getClickView(sellView).setTag(CLICK_SELL_ICON);
        getClickView(sellView).setOnClickListener(this);
        addView(sellView);

        // Only the type 1 and type 2 layouts clear the divider drawable; showNewMenu leaves it as
        // it is.
        removeDivider();
        setViewHeight(1);
    }

    /**
     * show owned menu
     */
    private void showOwnedMenu() {
        RippleLayout ownedView = getMenuView("二手房",
                R.drawable.icon_home_owned_big, 2);
        getClickView(ownedView).setTag(CLICK_OWNED_ICON);
        getClickView(ownedView).setOnClickListener(this);
        addView(ownedView);

        RippleLayout mapView = getMenuView("地图找房",
                R.drawable.icon_home_map_big, 2);
        getClickView(mapView).setTag(CLICK_MAP_ICON);
        getClickView(mapView).setOnClickListener(this);
        addView(mapView);

        RippleLayout sellView = getMenuView("卖房",
                R.drawable.icon_home_sell_big, 2);
        getClickView(sellView).setTag(CLICK_SELL_ICON);
        getClickView(sellView).setOnClickListener(this);
        addView(sellView);

        removeDivider();
        setViewHeight(2);
    }

    /**
     * show new house menu
     */
    private void showNewMenu() {
        RippleLayout newView = getMenuView("新房楼盘",
                R.drawable.icon_home_new_middle, 3);
        getClickView(newView).setTag(CLICK_NEW_ICON);
        getClickView(newView).setOnClickListener(this);
        addView(newView);

        RippleLayout mapView = getMenuView("地图找房",
                R.drawable.icon_home_map_middle, 3);
        getClickView(mapView).setTag(CLICK_MAP_ICON);
        getClickView(mapView).setOnClickListener(this);
        addView(mapView);

        setViewHeight(3);
    }

    /**
     * get click view
     *
     * @param rippleLayout ripple layout
     * @return click view
     */
    private FrameLayout getClickView(RippleLayout rippleLayout) {
        // Depends on getMenuView adding the FrameLayout as the RippleLayout's first child; the
        // cast relies on that.
        return (FrameLayout) rippleLayout.getChildAt(0);
    }

    /**
     * set navigate view height
     *
     * @param type show icon type:
     *             1 - owned and new
     *             2 - owned
     *             3 - new
     */
    private void setViewHeight(int type) {
        // Height in dp plus 10: 116 for type 1, 130 for type 2, and 96 for type 3 or any other
        // value.
        int viewHeight;
        if (type == 1) {
            viewHeight = LFUiOps.dip2px(106 + 10);
        } else if (type == 2) {
            viewHeight = LFUiOps.dip2px(120 + 10);
        } else {
            viewHeight = LFUiOps.dip2px(86 + 10);
        }
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // With no layout params yet, for example before the view is added to a parent, the height
        // is not changed.
        if (layoutParams != null) {
            layoutParams.height = viewHeight;
            setLayoutParams(layoutParams);
        }

    }

    /**
     * get menu view
     *
     * @param text       show text
     * @param resourceId icon resource id
     * @param type       show icon type:
     *                   1 - owned and new
     *                   2 - owned
     *                   3 - new
     * @return menu view
     */
    private RippleLayout getMenuView(String text, int resourceId, int type) {
        // Type 3 puts the icon to the left of 20sp text; other types put it above 15sp text.
        // setTextSize without a unit uses sp.
        TextView textView = new TextView(mContext);
        textView.setText(text);
        textView.setTextColor(mContext.getResources().getColor(R.color.app_color_black));
        textView.setCompoundDrawablePadding(LFUiOps.dip2px(5));
        if (type == 3) {
            textView.setTextSize(20);
            // setCompoundDrawables draws with the bounds already on the drawable, which
            // getDrawable sets.
            textView.setCompoundDrawables(getDrawable(resourceId), null, null, null);
        } else {
            textView.setTextSize(15);
            textView.setCompoundDrawables(null, getDrawable(resourceId), null, null);
        }
        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.CENTER;
        textView.setLayoutParams(textParams);
        textView.setGravity(Gravity.CENTER);

        FrameLayout frameLayout = new FrameLayout(mContext);
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        frameLayoutParams.gravity = Gravity.CENTER;
        frameLayout.setLayoutParams(frameLayoutParams);
        frameLayout.addView(textView);

        RippleLayout rippleLayout = new RippleLayout(mContext);
        // Zero width with weight 1 makes the LinearLayout split the row width equally among the
        // cells.
        LayoutParams rippleLayoutParams = new LayoutParams(0,
                LayoutParams.MATCH_PARENT);
        rippleLayoutParams.weight = 1;
        rippleLayout.setLayoutParams(rippleLayoutParams);
        rippleLayout.addView(frameLayout);
        return rippleLayout;
    }

    /**
     * remove divider
     */
    private void removeDivider() {
        setDividerDrawable(null);
    }

    /**
     * get drawable
     *
     * @param resourceId resource id
     * @return drawable bounded to the bitmap size
     */
    @SuppressWarnings("ConstantConditions")
    private Drawable getDrawable(int resourceId) {
        Drawable drawable;
        // API 21 and above use the overload that takes a theme (null here); older versions use the
        // single-argument form.
        if (Build.VERSION.SDK_INT > 20) {
            drawable = getResources().getDrawable(resourceId, null);
        } else {
            drawable = getResources().getDrawable(resourceId);
        }
        // The resource is decoded as a bitmap only to size the bounds, so each resourceId must
        // decode to a bitmap for getWidth to be called on it.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resourceId);
        if (drawable != null) {
            drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
        return drawable;
    }

    /**
     * click listener
     */
    public interface ClickListener {
        /**
         * icon click
         *
         * @param clickTag click view tag
         */
        void onClick(String clickTag);
    }
}
