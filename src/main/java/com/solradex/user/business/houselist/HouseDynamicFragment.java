/*
 * Shows the house dynamics list through a presenter that calls back the IHouseDynamicUI methods
 * below. onCreate reads the group and dynamic ids, and initLoadData starts the first load with the
 * progress shown. Pull-to-refresh and the error retry go back to the presenter. refreshData
 * replaces the rows, addData appends them and showCloseDialog ends the page. The loading layout is
 * handed out as the only ViewServiceListener, so request progress and errors show on it.
 */
package com.solradex.user.business.houselist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.business.model.HouseDynamicModel;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.plug.core.Plugs;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.IHouseDynamicUI;
import com.solradex.user.bridge.presenter.HouseDynamicPresent;
import com.solradex.user.business.houselist.adapter.HouseDynamicAdapter;
import com.solradex.widget.dialog.DialogExchangeModel;
import com.solradex.widget.dialog.DialogType;
import com.solradex.widget.dialog.LFDialogOps;
import com.solradex.widget.dialog.SingleDialogFragmentCallBack;
import com.solradex.widget.pullrefresh.PullRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The house dynamics of one chat group (price changes and new listings), opened from a dynamic
 * message. Arguments: HouseDynamicActivity.KEY_IM_GROUP_ID and KEY_HOUSE_DYNAMIC_ID.
 */
public class HouseDynamicFragment extends LFBaseServiceFragment implements IHouseDynamicUI {

    public static final String TAG = HouseDynamicFragment.class.getCanonicalName();

    private HouseDynamicPresent mPresenter;
    private LFLoadingLayout mLoadingLayout;
    private PullRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private HouseDynamicAdapter mAdapter;

    private String mImGroupId;
    private String mDynamicId;

    /**
     * Factory that keeps the given bundle as the arguments from which onCreate reads the ids.
     */
    public static HouseDynamicFragment getIns(Bundle bundle) {
        HouseDynamicFragment fragment = new HouseDynamicFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // The presenter is given this fragment as its UI, which is how results come back to the
        // methods below.
        mPresenter = new HouseDynamicPresent(getActivity(), this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments both ids stay null and are passed to the presenter as null.
        if (bundle != null) {
            mImGroupId = bundle.getString(HouseDynamicActivity.KEY_IM_GROUP_ID);
            mDynamicId = bundle.getString(HouseDynamicActivity.KEY_HOUSE_DYNAMIC_ID);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_house_dynamic, container, false);
        LFTitleBarView titleBar = findView(view, R.id.title_bar);
        titleBar.setTitleBarTitle(getString(R.string.house_dynamic_title));
        mLoadingLayout = findView(view, R.id.loading_layout);
        mLoadingLayout.setOnServiceErrorOpsListener(new LFLoadingLayout.LFServiceErrorOpsListener() {
            @Override
            public void onRetry() {
                // The error view's retry goes through the presenter's onRetry, not straight to
                // loadRentList.
                mPresenter.onRetry();
            }
        });
        mRefreshLayout = findView(view, R.id.refresh_layout);
        mRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull repeats the same load as initLoadData with the same two ids, but without
                // showing the progress view; setRefreshing is the callback that stops the spinner.
                mPresenter.loadRentList(mImGroupId, mDynamicId);
            }
        });
        mRecyclerView = findView(view, R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new HouseDynamicAdapter(getActivity());
        mAdapter.setClickListener(new HouseDynamicAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The click position indexes the adapter's current rows, so it must match the list
                // last given by refreshData or addData.
                openDetail(mAdapter.getLists().get(position));
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        return view;
    }

    @Override
    protected void initLoadData() {
        super.initLoadData();
        // Progress goes up before the request so the loading layout covers the empty list until
        // refreshData or showCloseDialog removes it.
        showProgress();
        mPresenter.loadRentList(mImGroupId, mDynamicId);
    }

    /**
     * Second-hand rows open the house detail, new-house rows the estate detail.
     */
    private void openDetail(HouseDynamicModel model) {
        // Any houseSource other than 1 or 2, or a row missing its matching sub-model, makes the
        // click do nothing.
        if (model.houseSource == 1 && model.secondHouseLists != null) {
            Plugs.getInstance().createUserPlug().openOwnerHouseDetail(getActivity(),
                    model.secondHouseLists.getHouseId(), model.secondHouseLists.getSystemHouseType());
        } else if (model.houseSource == 2 && model.newHouseLists != null) {
            Plugs.getInstance().createUserPlug().openNewHouseDetail(getActivity(), model.newHouseLists.subEstateId);
        }
    }

    @Override
    public void showCloseDialog(String message) {
        // Progress is removed first so the dialog is not shown over a spinner.
        mLoadingLayout.removeProgress();
        DialogExchangeModel.DialogExchangeModelBuilder builder = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.SINGLE, "");
        // An empty message falls back to house_dynamic_empty. With back turned off, the button is
        // the way out, and it closes the activity.
        builder.setDialogContext(TextUtils.isEmpty(message) ? getString(R.string.house_dynamic_empty) : message)
                .setBackAble(false)
                .setSingleText(getString(R.string.ok))
                .setSingleDialogFragmentCallBack(new SingleDialogFragmentCallBack() {
                    @Override
                    public void onSingleBtnClick(String oper) {
                        // The activity may already be gone when the button is pressed.
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                })
                .setSpaceAble(false);
        LFDialogOps.showDialogFragment(getChildFragmentManager(), builder.create());
    }

    @Override
    public void showProgress() {
        mLoadingLayout.showProgress();
    }

    @Override
    public void refreshData(ArrayList<HouseDynamicModel> models) {
        mLoadingLayout.removeProgress();
        // The refresh layout holding the list can have been hidden by showLayout(false), so a
        // successful load shows it again.
        showLayout(true);
        mAdapter.setLists(models);
    }

    @Override
    public void setRefreshing(boolean isRefresh) {
        mRefreshLayout.setRefreshing(isRefresh);
    }

    @Override
    public void addData(List<HouseDynamicModel> models) {
        // Appends rows after those of refreshData without touching the progress or visibility.
        mAdapter.addLists(models);
    }

    @Override
    public void showLayout(boolean show) {
        mRefreshLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        List<ViewServiceListener> listeners = new ArrayList<>();
        listeners.add(mLoadingLayout);
        return listeners;
    }
}
