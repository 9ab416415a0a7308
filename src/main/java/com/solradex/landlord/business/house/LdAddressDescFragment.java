/*
 * Builds its whole view in code as one white, padded text page explaining the three address fields
 * a landlord fills in. A tap anywhere goes to the activity's back handling.
 */
package com.solradex.landlord.business.house;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solradex.base.common.LFBaseFragment;
import com.solradex.ops.LFUiOps;

/**
 * Explains what building, unit and room mean when a landlord types the address; a tap closes it.
 */
public class LdAddressDescFragment extends LFBaseFragment {

    public final static String TAG = LdAddressDescFragment.class.getCanonicalName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(getActivity());
        // Converted from 20 dp to pixels so the margin looks the same on every screen density.
        int padding = LFUiOps.dip2px(getActivity(), 20);
        view.setPadding(padding, padding, padding, padding);
        view.setBackgroundColor(Color.WHITE);
        view.setTextColor(Color.BLACK);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Each paragraph explains one field with an example and names the checkbox to tick when
        // the field does not apply: detached house, no unit number, no room number.
        view.setText("座栋：房产证上的楼栋号，例如 12号楼、A座；独栋别墅请勾选“独栋”。\n\n"
                + "单元：楼栋内的单元号，例如 2单元；没有单元请勾选“无单元号”。\n\n"
                + "室号：房产证上的房间号，例如 1201；没有室号请勾选“无室号”。\n\n"
                + "点击任意位置关闭");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the page the same way the back key would.
                getActivity().onBackPressed();
            }
        });
        return view;
    }
}
