/*
 * Shows the district and plate list where the user picks a wanted location, either as the third
 * step of the add flow or as a standalone modify screen. The list is filled only once
 * LFCityInfoHelper delivers district info through a callback, and the selection is checked through
 * LFCityInfoHelper and LFDistrictInfoHelper rather than held in this fragment. On the next button
 * the selection is committed and checked. In add mode, the InterestModel from the arguments is
 * handed unchanged to the feature fragment; in modify mode, the activity finishes with RESULT_OK.
 */
package com.solradex.user.business.interest;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solradex.base.common.LFBaseFragment;
import com.solradex.base.model.user.DistrictInfo;
import com.solradex.base.util.ToastUtil;
import com.solradex.business.city.LFCity;
import com.solradex.ops.LFFragmentOps;
import com.solradex.ops.LFUiOps;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.user.R;
import com.solradex.user.business.city.LFCityInfoHelper;
import com.solradex.user.business.interest.adapter.LFInterestDistrictSelectedAdapter;

import java.io.Serializable;
import java.util.ArrayList;

public class LFInterestPlateSelectedFragment extends LFBaseFragment {
    private LFInterestDistrictSelectedAdapter selectedAdapter;
    private boolean isModify;//判断是否为修改

    /**
     * Jump value read from MODIFY_PLATE_TYPE in onCreate. It stays 0 when the arguments are absent
     * or lack that key.
     */
    private int mPlateModifyJump;
    public final static String MODIFY_PLATE_TYPE = "MODIFY_PLATE_TYPE";
    public final static String IS_MODIFY = "IS_MODIFY";
    private RecyclerView mRecyclerView;

    /**
     * Used for modify launches. These arguments carry no MODEL_DATA, so the click handler works on
     * a fresh InterestModel.
     */
    public static LFInterestPlateSelectedFragment newInstance(boolean isModify, int modifyJump){
        LFInterestPlateSelectedFragment fragment = new LFInterestPlateSelectedFragment();
        Bundle args = new Bundle();
        args.putBoolean(IS_MODIFY, isModify);
        args.putInt(MODIFY_PLATE_TYPE, modifyJump);
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // In the add flow this fragment is made with the bare constructor, and its arguments hold
        // only MODEL_DATA, so isModify reads false and the jump value reads 0.
        Bundle data = getArguments();
        if (data != null) {
            isModify = data.getBoolean(IS_MODIFY);
            mPlateModifyJump = data.getInt(MODIFY_PLATE_TYPE);
        }
    }
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_interest_set_page, null);
        LFTitleBarView titleBarView = (LFTitleBarView) view.findViewById(R.id.id_title_bar_view);
        titleBarView.setFitWindowBar();
        // Kept as a field because the district callback sets the adapter on it later, possibly
        // after this method has returned.
        mRecyclerView = view.findViewById(R.id.recycler_view);
        TextView nextTv = view.findViewById(R.id.txt_next);
        TextView titleTv = view.findViewById(R.id.title);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Adds 10dp above and below each row, so neighbouring rows sit 20dp apart.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = LFUiOps.dip2px(10);
                outRect.top = LFUiOps.dip2px(10);
            }
        });
        String selectPlate = "您理想的位置?";
        titleTv.setText(selectPlate);
        if (!isModify){
            // In both branches the list is filled in the callback, so it stays empty until
            // district info arrives. Adding clears the selections first; modifying starts from the
            // saved plates, which the caller copied into the edited choice.
            LFCityInfoHelper.getIns().getCityDistrictInfo(new LFCityInfoHelper.GetDistrictInfoImpl() {
                @Override
                public void getCityDistrictInfo(ArrayList<DistrictInfo> list) {
                    LFCityInfoHelper.getIns().clearSelected();
                    // The adapter is built from LFCity's full district list, not from the list
                    // argument passed to the callback.
                    selectedAdapter = new LFInterestDistrictSelectedAdapter(getActivity(),LFCity.getAllDistrictInfoList());
                    mRecyclerView.setAdapter(selectedAdapter);
                }
            });
            nextTv.setText("下一步");
        }else {
            if (mPlateModifyJump == 1){

            } else {

            }
            LFCityInfoHelper.getIns().getCityDistrictInfo(new LFCityInfoHelper.GetDistrictInfoImpl() {
                @Override
                public void getCityDistrictInfo(ArrayList<DistrictInfo> list) {
                    selectedAdapter = new LFInterestDistrictSelectedAdapter(getActivity(), LFCity.getAllDistrictInfoList());
                    mRecyclerView.setAdapter(selectedAdapter);
                }
            });
            nextTv.setText("确定");
        }
        
        View LLNext = view.findViewById(R.id.next);
        LLNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InterestModel interestModel = null;
                // Arguments are read at click time. A missing or wrongly typed MODEL_DATA falls
                // back to an empty InterestModel.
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
                if (!isModify){
                    // The selection is committed through updateSelected(false) before the
                    // emptiness check reads getPlatsId(). An empty result stops the step with a
                    // toast asking the user to pick an area, and no navigation happens.
                    LFCityInfoHelper.getIns().updateSelected(false);
                    if (TextUtils.isEmpty(LFDistrictInfoHelper.getPlatsId())) {
                        ToastUtil.show(getActivity(), "请选择感兴趣的房源地区");
                        return;
                    }
                    Bundle bundle = new Bundle();
                    Fragment featureFragment = new LfInterestFeatureFragment();
                    bundle.putSerializable(LFInterestAddModifyActivity.MODEL_DATA, interestModel);
                    featureFragment.setArguments(bundle);
                    // The feature step is added with the model in its arguments. The plate choice
                    // is not written into the model here.
                    LFFragmentOps.addFragment(getActivity().getSupportFragmentManager(),featureFragment, LfInterestFeatureFragment.class.getCanonicalName(), LFInterestPlateSelectedFragment.class.getCanonicalName());
                } else {
                    LFCityInfoHelper.getIns().updateSelected(false);
                    if (TextUtils.isEmpty(LFDistrictInfoHelper.getPlatsId())) {
                        ToastUtil.show(getActivity(), "请选择感兴趣的房源地区");
                        return;
                    }
                    if (mPlateModifyJump == 1) {

                    } else {

                    }
                    // Unlike the price and room steps, no result Intent is attached, so the caller
                    // receives only RESULT_OK.
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
            }
        });
        return view;
    }
}
