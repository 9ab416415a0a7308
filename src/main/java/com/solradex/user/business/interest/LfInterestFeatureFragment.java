/*
 * Shows the six house-feature choices in a three-column grid and, when the confirm control is
 * tapped, either sends the interest with the chosen features through the presenter or opens the
 * result screen. onCreateView builds the grid and its FeatureInfoAdapter, and onActivityCreated
 * then creates the presenter and wires the tap, so the adapter exists before any tap reads it. The
 * interest model comes from the fragment arguments and the agent id from the host activity's
 * intent. Of the IInterestUI callbacks, only updateSuccess acts: it reports RESULT_OK, opens
 * LFWkHelpFindActivity and finishes the host.
 */
package com.solradex.user.business.interest;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.business.response.GetHouseInterestResponse;
import com.solradex.ops.LFUiOps;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.IInterestUI;
import com.solradex.user.bridge.presenter.InterestFragmentPresenter;
import com.solradex.user.business.home.LFWkHelpFindActivity;
import com.solradex.user.business.interest.adapter.FeatureInfoAdapter;

public class LfInterestFeatureFragment extends LFBaseServiceFragment implements IInterestUI {

    /**
     * Created in onActivityCreated and null before then; only the tap handler uses it.
     */
    private InterestFragmentPresenter mPresenter;
    private RecyclerView mRecyclerView;
    private FeatureInfoAdapter mLfInterestRoomsFeatureAdapter;

    // 经纪人id
    private long agentId;

    /**
     * Sets no arguments, so the caller must add a bundle holding MODEL_DATA before the confirm tap
     * reads it.
     */
    public static LfInterestFeatureFragment newInstance() {
        return new LfInterestFeatureFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_interest_set_page, null);
        LFTitleBarView titleBarView = (LFTitleBarView) view.findViewById(R.id.id_title_bar_view);
        titleBarView.setFitWindowBar();

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        final TextView nextView = (TextView) view.findViewById(R.id.txt_next);
        final TextView titleTv = (TextView) view.findViewById(R.id.title);
        view.findViewById(R.id.tips).setVisibility(View.VISIBLE);//意向说明
        RelativeLayout controllView = (RelativeLayout) view.findViewById(R.id.controll_view);
        // Three columns, vertical, so the six features fill two rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setBackgroundResource(R.drawable.bg_send_wk_item);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) controllView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

        // LayoutParams height is in raw pixels, not dp, so the control area's visible size changes
        // with screen density.
        layoutParams.height = 350;
        controllView.setLayoutParams(layoutParams);
        // Adds 10dp above and below each cell, which gives 20dp between grid rows.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = LFUiOps.dip2px(10f);
                outRect.top = LFUiOps.dip2px(10f);
            }
        });
        titleTv.setText("您喜欢的房源特色");
        // The adapter seeds its own preselection from the cached rent filter on its first bind, so
        // nothing is passed in here.
        mLfInterestRoomsFeatureAdapter = new FeatureInfoAdapter(getActivity(), 0);
        mRecyclerView.setAdapter(mLfInterestRoomsFeatureAdapter);
        nextView.setText("确定");
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPresenter = new InterestFragmentPresenter(this, getActivity());
        // The listener sits on the view with id next, while the label text was set on txt_next in
        // onCreateView.
        getView().findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Falls back to -1 when the host intent has no AGENT_ID extra.
                agentId = getActivity().getIntent().getLongExtra("AGENT_ID", -1);
                boolean isShowresult = getActivity().getIntent().getBooleanExtra("IS_SHOW_RESULT_ACT", false);

                // The arguments' model is fetched on every tap and its featureId overwritten, so
                // the bundle's object carries the latest choice; featureId becomes null when no
                // feature is chosen.
                InterestModel model = (InterestModel) getArguments().getSerializable("MODEL_DATA");
                model.featureId = mLfInterestRoomsFeatureAdapter.getSelectHouseFeature();
                if (!isShowresult) {
                    // The presenter was given this fragment as its IInterestUI, so its outcome
                    // arrives through the callbacks below.
                    mPresenter.addInterestRequest(LFDistrictInfoHelper.getPlatsId(), model.roomId, model.minValue, model.maxValue, model.featureId, agentId);
                } else {
                    // The host activity checks for this request code in onActivityResult for
                    // the result screen.
                    LFInterestActivity.startResultInterestActivity(getActivity(), model, LFInterestAddModifyActivity.REQUEST_SET_RESULT_ACTIVITY);
                }
            }
        });
    }


    @Override
    public void updateSuccess() {
        // The result is set before finish so whoever started the host activity receives RESULT_OK.
        getActivity().setResult(Activity.RESULT_OK);
        Intent i = new Intent(getActivity(), LFWkHelpFindActivity.class);
        getActivity().startActivity(i);
        getActivity().finish();
    }

    /**
     * Errors, progress and fillData are left unhandled; these callbacks have empty bodies.
     */
    @Override
    public void updateError() {
    }

    @Override
    public void showProcess(boolean show) {

    }

    @Override
    public void responseError(String msg) {

    }

    @Override
    public void fillData(GetHouseInterestResponse.Data data) {

    }
}
