/*
 * Shows room layouts in a two-column grid, either as the second add step or as a modify screen.
 * The adapter starts from the saved room index. The next button copies the adapter's title and id
 * into the InterestModel taken from the arguments, or into a new one. In add mode the model goes
 * on to the plate fragment; in modify mode it is returned in the result Intent and the activity
 * finishes.
 */
package com.solradex.user.business.interest;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solradex.base.common.LFBaseFragment;
import com.solradex.ops.LFFragmentOps;
import com.solradex.ops.LFUiOps;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.user.R;
import com.solradex.user.business.interest.adapter.LFInterestRoomsAdapter;

import java.io.Serializable;

public class LFInterestRoomFragment extends LFBaseFragment {

    private boolean isModify;//判断是否为修改
    public final static String MODIFY_ROOM_TYPE = "MODIFY_ROOM_TYPE";
    private int mRomeModifyJump;
    public final static String IS_MODIFY = "IS_MODIFY";
    public final static String ROOM_INDEX = "ROOM_INDEX";
    /**
     * Initial choice passed to LFInterestRoomsAdapter. It is 0 when the arguments lack ROOM_INDEX,
     * as in the add flow, where they hold only MODEL_DATA.
     */
    private int mRoomIndex;
    LFInterestRoomsAdapter mLfInterestRoomsAdapter;

    /**
     * The roomModifyType parameter becomes mRomeModifyJump through MODIFY_ROOM_TYPE. These
     * arguments hold no MODEL_DATA.
     */
    public static LFInterestRoomFragment newInstance(boolean isModify,int roomIndex,int roomModifyType){
        LFInterestRoomFragment roomFragment = new LFInterestRoomFragment();
        Bundle args = new Bundle();
        args.putBoolean(IS_MODIFY, isModify);
        args.putInt(ROOM_INDEX, roomIndex);
        args.putInt(MODIFY_ROOM_TYPE, roomModifyType);
        roomFragment.setArguments(args);
        return roomFragment;
    }
    
    @Override
    public void onCreate (@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // In the add flow, the arguments set by the price step contain only MODEL_DATA, so
        // isModify reads false.
        Bundle data = getArguments();
        if (data != null) {
            isModify = data.getBoolean(IS_MODIFY);
            mRoomIndex  = data.getInt(ROOM_INDEX);
            mRomeModifyJump = data.getInt(MODIFY_ROOM_TYPE);
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_interest_set_page, null);
        LFTitleBarView titleBarView = (LFTitleBarView) view.findViewById(R.id.id_title_bar_view);
        titleBarView.setFitWindowBar();
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        TextView nextTv = view.findViewById(R.id.txt_next);
        TextView titleTv = view.findViewById(R.id.title);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2));
        // Adds a 10dp gap under each grid cell.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = LFUiOps.dip2px(10);
            }
        });
        String titleText = "您理想中的户型?";
        titleTv.setText(titleText);
        // Both modes read the chosen room back from this adapter on click.
        mLfInterestRoomsAdapter = new LFInterestRoomsAdapter(getActivity(), mRoomIndex);
        recyclerView.setAdapter(mLfInterestRoomsAdapter);
        if (!isModify){
            nextTv.setText("下一步");
        } else {
            if (mRomeModifyJump == 1){

            } else {

            }
            nextTv.setText("确定");

        }

        View LLNext = view.findViewById(R.id.next);
        LLNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
                InterestModel interestModel = null;
                Bundle data = getArguments();
                if (data != null) {
                    // In the add flow, this model already holds the price chosen in the previous
                    // step, and the room fields set below are added to it.
                    Serializable sData = data.getSerializable(LFInterestAddModifyActivity.MODEL_DATA);
                    if (sData != null && sData instanceof InterestModel) {
                        interestModel = (InterestModel) sData;
                    }
                }
                if (interestModel == null) {
                    interestModel = new InterestModel();
                }
                String roomTitle = mLfInterestRoomsAdapter.getTitle();
                int roomId = mLfInterestRoomsAdapter.getRoomId();
                interestModel.roomValue = roomTitle;
                // The unrestricted choice "不限" always stores room id 0, whatever id the adapter
                // reports. For example, title "不限" with adapter id 5 gives roomId 0, while any
                // other title keeps the adapter's id. getTitle() must not return null here, since
                // equals is called on it.
                interestModel.roomId = roomTitle.equals("不限")? 0 :roomId;
                if (!isModify) {
                    Bundle bundle = new Bundle();
                    Fragment plateFragment = new LFInterestPlateSelectedFragment();
                    bundle.putSerializable(LFInterestAddModifyActivity.MODEL_DATA, interestModel);
                    plateFragment.setArguments(bundle);
                    // The plate step is added next, with the model in its arguments.
                    LFFragmentOps.addFragment(getActivity().getSupportFragmentManager(),plateFragment, LFInterestPlateSelectedFragment.class.getCanonicalName(), LFInterestRoomFragment.class.getCanonicalName());
                }else {
                    Intent roomIntent = new Intent();
                    // The updated model goes back to the caller as a Serializable extra under
                    // MODEL_DATA.
                    roomIntent.putExtra(LFInterestAddModifyActivity.MODEL_DATA, interestModel);
                    getActivity().setResult(Activity.RESULT_OK, roomIntent);
                    getActivity().finish();
                }
            }
        });
        return view;
    }
}
