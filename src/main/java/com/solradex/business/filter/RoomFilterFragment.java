/*
 * Shows a room-count label group, three labels per line, and on OK stores the chosen value and a
 * title in the room entry of getFilterData(). onCreateView seeds the group from the stored count.
 * onClick either closes the panel from a background tap or saves and closes from OK.
 */
package com.solradex.business.filter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solradex.business.R;
import com.solradex.business.filter.view.FilterLabelView;
import com.solradex.business.filter.view.FilterTabView;

public class RoomFilterFragment extends FilterBaseFragment implements View.OnClickListener {
    public static final String TAG = "filter_room";

    private FilterLabelView mRoomLabelView;

    private String[] rooms = {"不限", "一室", "二室", "三室", "四室", "五室及以上"};


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.business_center_frag_room_filter, null);
        mRoomLabelView = (FilterLabelView) view.findViewById(R.id.id_room);
        mRoomLabelView.setHorizontalCount(3);
        mRoomLabelView.setTypeValue(FilterLabelView.TYPE_ROOM_LABEL);

        // A stored 0 is shown as value 1, the same value onClick treats as no choice.
        if (getFilterData().getRoom().num == 0) {
            mRoomLabelView.setLabelData("", rooms, 1);
        } else {
            mRoomLabelView.setLabelData("", rooms, getFilterData().getRoom().num);
        }


        findView(view, R.id.btn_ok).setOnClickListener(this);
        findView(view, R.id.id_room_filter_root_view).setOnClickListener(this);
        view.setOnClickListener(this);
        return view;
    }


    @Override
    public void onClick(View v) {
        // A background tap closes the panel without saving. Clicks on any other view match neither
        // branch and do nothing.
        if (v.getId() == R.id.id_room_filter_root_view) {
            closeSelf();
        } else if (v.getId() == R.id.btn_ok) {
            getFilterData().getRoom().num = mRoomLabelView.processSelected();
            // Only values above 1 count as a choice. A value of 1 clears the title and returns the
            // tab to NORMAL.
            boolean isSelected = getFilterData().getRoom().num > 1 ? true : false;
            getFilterData().getRoom().title = isSelected ? "户型" : null;

            setSelectedStatus(isSelected ? FilterTabView.State.SELECTED : FilterTabView.State.NORMAL);
            closeSelf();
        }

    }

    @Override
    public String getSelectedTitle() {
        return getFilterData().getRoom().title;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }



    public void onPause() {
        super.onPause();

    }


    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

}
