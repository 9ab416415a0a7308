/*
 * Renders one row of the city-switch list from an integer position code passed to update. Code 1
 * shows a section header, and every other code shows a city row whose divider, text colour, retry
 * area and spinning icon depend on the code. The constructor inflates the layout into the view
 * itself and caches its children, so update can be called again when the row is reused. Taps on
 * the retry area are forwarded to the callback from setCallBack, which is read at click time, so
 * it may be set before or after update.
 */
package com.solradex.user.business.home.switchCity;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solradex.base.model.CityInfo;
import com.solradex.business.city.LFCity;
import com.solradex.user.R;

public class SwitchCityItemView extends FrameLayout {
    private View mItemDivider;          // item分割线

    private LinearLayout mSectionLayout;
    private TextView mSectionTxt;

    private RelativeLayout mItemLayout;
    private TextView mSupportCityTxt;   // 开通过的x市

    private LinearLayout refreshLayout;
    private ImageView refreshImg;

    /**
     * Null until setCallBack is called; while it is null, retry taps do nothing.
     */
    private RetryClickCallBack callBack;

    private Context mContext;

    public SwitchCityItemView(Context context) {
        this(context, null);
    }

    public SwitchCityItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchCityItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.WHITE);
        mContext = context;
        initView();
    }

    private void initView() {
        // Inflating with this as root attaches the layout and returns this view, so
        // view.findViewById and plain findViewById below search the same tree.
        View view = LayoutInflater.from(mContext).inflate(R.layout.switch_city_item_view, this);
        mItemDivider = view.findViewById(R.id.view_item_divider);
        mSectionLayout = (LinearLayout) view.findViewById(R.id.llayout_city_list_section);
        mSectionTxt = (TextView) view.findViewById(R.id.txt_city_list_section_name);

        mItemLayout = (RelativeLayout) view.findViewById(R.id.rlayout_city_list_item);
        mSupportCityTxt = (TextView) view.findViewById(R.id.txt_city_list_item_city_name);
        refreshLayout = (LinearLayout) findViewById(R.id.llayout_city_list_item_retry);
        refreshImg = (ImageView) findViewById(R.id.img_city_list_item_retry);
    }

    public void update(CityInfo cityInfo, String txt, int position) {
        // Codes 2, 3 and 4 hide the divider, and every other code shows it; hiddeDivider can hide
        // it afterwards, but the next update recomputes it.
        mItemDivider.setVisibility(position == 2 || position == 3 || position == 4 ? View.GONE : View.VISIBLE);
        if (position == 1) {    // section
            mSectionTxt.setText(txt);
        } else {
            mSupportCityTxt.setText(txt);
            // Blue marks the row whose text equals LFCity's current city name, except under code
            // 2; other rows are black, and code 5 overrides the colour with grey below. txt must
            // be non-null and getNowCity must return a city here.
            mSupportCityTxt.setTextColor(Color.parseColor(txt.equals(LFCity.getNowCity().getCityName())
                    && position != 2 ? "#4081d6" : "#000000"));
            // The retry area is hidden for codes 0 and 4 and shown for every other non-section
            // code.
            refreshLayout.setVisibility(position == 4 || position == 0 ? View.GONE : View.VISIBLE);

            if (position == 5) {
                startAnimation();
            } else {
                // Clearing stops a spin left over from an earlier code 5 when the row is reused
                // with another code.
                refreshImg.clearAnimation();
            }

            if (position == 0) {  // 未开通可选位置
                mSupportCityTxt.setCompoundDrawables(null,
                        null, null, null);
            } else if (position == 5) { // 未开通不可选的位置
                mSupportCityTxt.setTextColor(Color.parseColor("#7c7c7c"));
            }
            // A new listener is attached on every update, and it looks up callBack only when
            // tapped.
            refreshLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null) {
                        callBack.onClick();
                    }
                }
            });
        }
        // Exactly one of the header and the item layout is visible, so a row never shows both.
        mSectionLayout.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        mItemLayout.setVisibility(position == 1 ? View.GONE : View.VISIBLE);
    }

    private void startAnimation() {
        // Full turn around the icon's centre at constant speed, one second per turn, repeating
        // until clearAnimation is called.
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(1000);
        refreshImg.startAnimation(rotateAnimation);
    }

    public void setCallBack(RetryClickCallBack callBack) {
        this.callBack = callBack;
    }

    public void hiddeDivider() {
        mItemDivider.setVisibility(View.GONE);
    }

    interface RetryClickCallBack {
        void onClick();
    }
}
