/*
 * One reusable row view for the city list. It holds both a section header layout and a city item
 * layout and shows one of them per row. The shorter constructors chain to the three-argument one,
 * which sets a white background and inflates the row layout into this frame. update sets the texts
 * and visibilities from the row type. For city rows with a model, mOwnedHouseTxt shows when any
 * supported business has id 0, and mNewHouseTxt shows when any has id 1.
 */
package com.solradex.user.business.switchCity;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solradex.widget.LFTextView;
import com.solradex.base.model.BusinessModel;
import com.solradex.base.model.CityModel;
import com.solradex.user.R;

import java.util.List;

/**
 * 城市切换 ItemView
 */

public class SwitchCityItemView extends FrameLayout {

    private Context mContext;

    private LinearLayout mSectionLayout;
    private RelativeLayout mItemLayout;

    private TextView mSectionTxt;
    private TextView mSupportCityTxt;
    private LFTextView mOwnedHouseTxt;
    private LFTextView mNewHouseTxt;

    private View mItemDivider;



    public SwitchCityItemView(Context context) {
        this(context, null);
    }

    public SwitchCityItemView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public SwitchCityItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.WHITE);
        mContext = context;
        initView();
    }

    private void initView() {
        // 加载布局
        final View view = LayoutInflater.from(mContext).inflate(R.layout.switch_city_item_view, this);

        mItemDivider = view.findViewById(R.id.view_item_divider);

        // Section
        mSectionLayout = (LinearLayout) view.findViewById(R.id.llayout_city_list_section);
        mSectionTxt = (TextView) view.findViewById(R.id.txt_city_list_section_name);

        // item
        mItemLayout = (RelativeLayout) view.findViewById(R.id.rlayout_city_list_item);
        mSupportCityTxt = (TextView) view.findViewById(R.id.txt_city_list_item_city_name);
        mOwnedHouseTxt = (LFTextView) view.findViewById(R.id.txt_city_list_owned_house);
        mNewHouseTxt = (LFTextView) view.findViewById(R.id.txt_city_list_new_house);
    }

    /**
     * Scans the whole list without stopping early. A null or empty list gives false, as does a
     * list with no business id 0.
     */
    private boolean hasOwnedHouse(List<BusinessModel> list) {
        boolean hasOwnedHouse = false;
        if (list != null) {
            for (int i=0 ; i<list.size() ; i++) {
                if (list.get(i).getBusinessId() == 0) {  // 存量
                    hasOwnedHouse = true;
                }
            }
        }
        return hasOwnedHouse;
    }

    private boolean hasNewHouse(List<BusinessModel> list) {
        boolean hasNewHouse = false;
        if (list != null) {
            for (int i=0 ; i<list.size() ; i++) {
                if (list.get(i).getBusinessId() == 1) {  // 新房
                    hasNewHouse = true;
                }
            }
        }
        return hasNewHouse;
    }

    public void update(CityModel model, String cityName, int type) {
        // Hidden only for the two location row types, so the divider shows under section headers
        // and plain city rows.
        mItemDivider.setVisibility(type == SwitchCityAdapter.Item.LOCATION_ITEM ||
                type == SwitchCityAdapter.Item.LOCATION_FAILED ? GONE : VISIBLE);
        if (type == SwitchCityAdapter.Item.ITEM ||
                type == SwitchCityAdapter.Item.LOCATION_ITEM ||
                type == SwitchCityAdapter.Item.LOCATION_FAILED) {
            mSupportCityTxt.setText(cityName);

            // A null model leaves both labels' visibility as the view last had it.
            if (model != null) {
                mOwnedHouseTxt.setVisibility(hasOwnedHouse(model.getSupportBizList()) ? VISIBLE : GONE);
                mNewHouseTxt.setVisibility(hasNewHouse(model.getSupportBizList()) ? VISIBLE : GONE);
            }
        } else if (type == SwitchCityAdapter.Item.SECTION) {
            // Header rows set only the section text. The item text keeps its last value but is
            // hidden below.
            mSectionTxt.setText(cityName);
        }

        // Exactly one layout is visible: the header layout for SECTION, and the item layout for
        // every other type.
        mSectionLayout.setVisibility(type == SwitchCityAdapter.Item.SECTION ? VISIBLE : GONE);
        mItemLayout.setVisibility(type != SwitchCityAdapter.Item.SECTION ? VISIBLE : GONE);
    }
}
