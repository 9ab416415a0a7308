/*
 * Shows price ranges in a two-column grid, either as the first step of the add flow or as a modify
 * screen. The adapter is seeded with the saved price index. On the next button, the adapter's
 * current model supplies a title, a min and a max, which are copied into an InterestModel. In add
 * mode that model is passed to a new room fragment; in modify mode it is returned in the result
 * Intent and the activity finishes.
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
import com.solradex.user.business.interest.adapter.LFInterestPricesAdapter;

import java.io.Serializable;

public class LFInterestPriceFragment extends LFBaseFragment {

    private boolean isModify;//判断是否为修改
    public final static String PRICE_INDEX = "PRICE_INDEX";
    /**
     * Index handed to the adapter as the initial choice. It is 0 when no arguments exist.
     */
    private int mPriceIndex;
    public final static String MODIFY_PRICE_TYPE = "MODIFY_PRICE_TYPE";
    private int mPriceModifyJump;
    public final static String IS_MODIFY = "IS_MODIFY"; 
    LFInterestPricesAdapter mLfInterestPricesAdapter;

    /**
     * The priceModifyType parameter is stored under MODIFY_PRICE_TYPE and read back into
     * mPriceModifyJump.
     */
    public static LFInterestPriceFragment newInstance(boolean isModify, int priceIndex, int priceModifyType) {
        LFInterestPriceFragment settingFragment = new LFInterestPriceFragment();
        Bundle args = new Bundle();
        args.putBoolean(IS_MODIFY, isModify);
        args.putInt(PRICE_INDEX, priceIndex);
        args.putInt(MODIFY_PRICE_TYPE, priceModifyType);
        settingFragment.setArguments(args);
        return settingFragment;
    }
    
    @Override
    public void onCreate (@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getArguments();
        if (data != null) {
            isModify = data.getBoolean(IS_MODIFY);
            mPriceIndex  = data.getInt(PRICE_INDEX);
            mPriceModifyJump = data.getInt(MODIFY_PRICE_TYPE);
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_interest_set_page, container,false);
        LFTitleBarView titleBarView = (LFTitleBarView) view.findViewById(R.id.id_title_bar_view);
        titleBarView.setFitWindowBar();
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        TextView nextTv = view.findViewById(R.id.txt_next);
        TextView titleTv = view.findViewById(R.id.title);
        
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2));
        // Adds a 15dp gap under each grid cell and none above it.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = LFUiOps.dip2px(15);
            }
        });
        
        String titleText = "您理想的房子多少钱?";
        titleTv.setText(titleText);
        // Built before the mode check because both modes read the chosen price back from this
        // adapter on click.
        mLfInterestPricesAdapter = new LFInterestPricesAdapter( getActivity(),mPriceIndex);
        recyclerView.setAdapter(mLfInterestPricesAdapter);
        if (!isModify){
            nextTv.setText("下一步");
        } else {
            if (mPriceModifyJump == 1){

            } else {

            }
            nextTv.setText("确定");

        }

        View LLNext = view.findViewById(R.id.next);
        LLNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InterestModel interestModel = null;
                // Launches through newInstance carry no MODEL_DATA, and the add-flow price
                // fragment is made with no arguments at all. In both cases the click fills a new
                // InterestModel.
                Bundle data = getArguments();
                if (data != null) {
                    Serializable sData = data.getSerializable(LFInterestAddModifyActivity.MODEL_DATA);
                    if (sData != null && sData instanceof InterestModel) {
                        interestModel = (InterestModel) sData;
                    }
                }
                if (interestModel == null) {
                    interestModel = new InterestModel();
                }
                // All three values come from the adapter's current selection. For example, a
                // selected range with minValue 100 and maxValue 200 gives the model those bounds,
                // with that range's title as priceValue.
                String priceTitle = mLfInterestPricesAdapter.getmModel().title;
                int maxValue = mLfInterestPricesAdapter.getmModel().maxValue;
                int minValue = mLfInterestPricesAdapter.getmModel().minValue;
                
                interestModel.priceValue = priceTitle;
                interestModel.maxValue = maxValue;
                interestModel.minValue = minValue;
                // In add mode the room step is added next, and the model travels in that
                // fragment's arguments.
                if (!isModify) {
                    Bundle bundle = new Bundle();
                    Fragment roomFragment = new LFInterestRoomFragment();
                    bundle.putSerializable(LFInterestAddModifyActivity.MODEL_DATA, interestModel);
                    roomFragment.setArguments(bundle);
                    LFFragmentOps.addFragment(getActivity().getSupportFragmentManager(), roomFragment, LFInterestRoomFragment.class.getCanonicalName(), LFInterestPriceFragment.class.getCanonicalName());
                } else {
                    if (mPriceModifyJump == 1) {

                    } else {

                    }
                    Intent priceIntent = new Intent();
                    // The InterestModel goes into the Intent as a Serializable extra, so the
                    // caller reads it back with getSerializableExtra under MODEL_DATA.
                    priceIntent.putExtra(LFInterestAddModifyActivity.MODEL_DATA, interestModel);
                    getActivity().setResult(Activity.RESULT_OK, priceIntent);
                    getActivity().finish();
                }
            }
        });
        
        return view;
    }
}
