/*
 * Renders the user's saved house interest as labels in a FlowLayout, plus a line of chosen
 * locations, and offers a button to edit that interest. bindData clears the labels, builds a price
 * label and a room label from the header data, and appends one label per house feature. It then
 * fills the location line from the district selection held in LFCity rather than from the header.
 */
package com.solradex.user.business.home;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solradex.base.model.user.DistrictInfo;
import com.solradex.base.model.user.PlateInfo;
import com.solradex.base.util.ResourceUtil;
import com.solradex.business.city.LFCity;
import com.solradex.net.business.response.GetHouseInterestResponse;
import com.solradex.ops.LFUiOps;
import com.solradex.user.R;
import com.solradex.user.business.interest.LFInterestActivity;
import com.solradex.widget.businessview.record.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Deacription wk帮你找 View
 */

public class WkHelpFindHeaderView extends LinearLayout {
    TextView mPrice;
    TextView mRoom;
    TextView mPosition;
    private TextView address;
    GetHouseInterestResponse.Data data;
    private FlowLayout flowLayout;

    public WkHelpFindHeaderView(Context context) {
        this(context, null);
    }

    public WkHelpFindHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WkHelpFindHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All constructors end here, so inflation and view lookup happen once for any of them.
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_help_find_header, this);
        // The edit button opens the interest editor through LFInterestActivity's help-find entry
        // point.
        findViewById(R.id.modify).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LFInterestActivity.startModifyInterestFromWkHelp(getContext(), 13125);
            }
        });
        mPrice = (TextView) findViewById(R.id.price);
        mRoom = (TextView) findViewById(R.id.room);
        mPosition = (TextView) findViewById(R.id.position);

        flowLayout = (FlowLayout) findViewById(R.id.view_help_find_flow);
        address = (TextView) findViewById(R.id.txt_help_find_address);
    }

    /**
     * Label texts for the current bind, in display order: price, room count, then features.
     */
    List<String> flowSrc = new ArrayList<>();

    public void bindData(GetHouseInterestResponse.Data header) {
        //清空数据
        flowSrc.clear();
        // Clearing happens before the null check, so a null header leaves the label row empty
        // while the stored data and the address text keep their earlier values.
        flowLayout.removeAllViews();

        if (header == null) {
            return;
        }
        //保存数据
        data = header;

        //填充数据
        //意向价格
        StringBuilder sbPrice = new StringBuilder();
        // Prices are truncated to int before the comparison, so 0.8 counts as zero. Zero at both
        // ends gives "不限", only an end price gives "N万以下", and only a start price gives "N万以上".
        // Both ends give a range; for example, start 80 and end 120 produce "80-120万".
        if ((int) header.getStartPrice() == 0 && (int) header.getEndPrice() == 0) {
            sbPrice.append("不限");
        } else if ((int) header.getStartPrice() == 0 && (int) header.getEndPrice() != 0) {
            sbPrice.append(String.format("%d万以下", (int) header.getEndPrice()));
        } else if ((int) header.getStartPrice() != 0 && (int) header.getEndPrice() == 0) {
            sbPrice.append(String.format("%d万以上", (int) header.getStartPrice()));
        } else {
            sbPrice.append(String.format("%d-%d万", (int) header.getStartPrice(), (int) header.getEndPrice()));
        }
        flowSrc.add(sbPrice.toString());

        //户型
        StringBuilder sbRoom = new StringBuilder();
        // At most one of these five codes can match; any other value, including null, falls
        // through to "不限" below.
        if (header.getBedRoomSum() != null && header.getBedRoomSum().equals("1")) {
            sbRoom.append("一室");
        }
        if (header.getBedRoomSum() != null && header.getBedRoomSum().equals("2")) {
            sbRoom.append("二室");
        }
        if (header.getBedRoomSum() != null && header.getBedRoomSum().equals("3")) {
            sbRoom.append("三室");
        }
        if (header.getBedRoomSum() != null && header.getBedRoomSum().equals("4")) {
            sbRoom.append("四室");
        }
        if (header.getBedRoomSum() != null && header.getBedRoomSum().equals("5")) {
            sbRoom.append("五室及以上");
        }
        if (sbRoom.length() == 0) {
            sbRoom.append("不限");
        }
        flowSrc.add(sbRoom.toString());

        //特性
        if (header.getHouseFeature() != null) {
            // Each feature adds its own label after price and room; a null feature list adds none.
            for (GetHouseInterestResponse.HouseFeatureResponse feature : header.getHouseFeature()) {
                flowSrc.add(feature.getFeatureName());
            }
        }

        for (String src : flowSrc) {
            flowLayout.addView(getLabelTxt(src));
        }

        //位置意向单独处理
        handlerPositionDisplay();
    }

    //设置自定义TextView样式
    private TextView getLabelTxt(String resource) {
        TextView label = new TextView(getContext());
        label.setText(resource);
        label.setTextColor(Color.BLACK);
        label.setTextSize(14);
        label.setPadding(LFUiOps.dip2px(10), LFUiOps.dip2px(4), LFUiOps.dip2px(10), LFUiOps.dip2px(4));
        label.setBackground(ResourceUtil.getDrawable(getContext(), R.drawable.bg_solid_round_rect_f5f5f5));
        return label;
    }

    private void handlerPositionDisplay() {
        StringBuilder districtStr = new StringBuilder("");

        List<DistrictInfo> allDistrictInfoList = LFCity.getAllDistrictInfoList();
        // A district with selectType -1 contributes its own name, and one with a positive
        // selectType contributes the names of its selected plates; zero and other negative values
        // add nothing.
        for (DistrictInfo district : allDistrictInfoList) {
            int selectType = district.getSelectType();
            if (selectType == -1) {
                districtStr.append(district.getDistrictName()).append("、");
            } else if (selectType > 0) {
                List<PlateInfo> allPlateList = district.getAllPlateList();
                for (PlateInfo plate : allPlateList) {
                    if (plate.isSelect()){
                        districtStr.append(plate.getPlateName()).append("、");
                    }
                }
            }
        }

        // Drops the trailing separator. For example, district A with -1 and district B with only
        // plate X selected give "A、X"; with nothing selected the text is empty.
        if (districtStr.toString().endsWith("、")) {
            address.setText(districtStr.substring(0, districtStr.length() - 1));
        } else {
            address.setText(districtStr.toString());
        }
    }
}
