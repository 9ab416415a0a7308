/*
 * Shows the signed-in landlord's houses in a bottom-refresh recycler view and handles the actions
 * on each row. afterView builds the adapter, attaches three adapter listeners and starts the first
 * load. Pull-down, a tap on the failure frame, a qualifying activity result, a successful reshelf
 * or take-down, and a select on the error page all lead to getDataRequest, which replaces the
 * adapter rows and toggles the empty and failure views. Row taps open the details screen and
 * reward buttons open the reward screen for a result. Take-down and reshelf first confirm in a
 * dialog, then post their request behind a transparent loading overlay.
 */
package com.solradex.landlord.business.house.sellingv2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.zenrefen.network.base.PeonyError;
import com.zenrefen.network.listener.OnReceivedDataListener;
import com.zenrefen.network.listener.OnReceivedErrorListener;
import com.zenrefen.network.util.PeonyErrorUtil;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.base.analytics.AnalyticsOps;
import com.solradex.base.analytics.EventName;
import com.solradex.base.component.statistics.UMengStatManager;
import com.solradex.landlord.R;
import com.solradex.landlord.base.LdBaseFragment;
import com.solradex.landlord.base.LdBaseFragmentV2;
import com.solradex.landlord.base.LdLoadingLayout;
import com.solradex.landlord.business.commfragment.LdErrorData;
import com.solradex.landlord.business.commfragment.LdErrorFragment;
import com.solradex.landlord.business.house.details.LdHouseDetailsActivity;
import com.solradex.landlord.business.mine.LdEntrustPublishActivity;
import com.solradex.landlord.business.house.reward.LdRewardActivity;
import com.solradex.landlord.manager.LdPageJumpBuilder;
import com.solradex.landlord.model.LdHouseInfoModel;
import com.solradex.landlord.model.request.house.LdHouseInfoRequest;
import com.solradex.landlord.model.request.house.LdHouseOffShelvesRequest;
import com.solradex.landlord.model.request.house.LdHouseReshelfRequest;
import com.solradex.landlord.model.response.house.LdHouseInfoResponse;
import com.solradex.landlord.model.response.house.LdHouseOffShelvesResponse;
import com.solradex.landlord.model.response.house.LdHouseReshelfResponse;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.widget.recycleview.LdBottomRefreshRecyclerView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "ld_fragment_house_layout")
public class LdHouseFragment extends LdBaseFragment{
    /**
     * Stays null until afterView runs, so getDataRequest and every listener depend on afterView
     * having run first. The listeners look rows up in its data list by adapter position.
     */
    private LdHouseAdapter mAdapter;

    @ViewById(resName = "ld_house_lr")
    LdBottomRefreshRecyclerView mSwipeRefreshLayout;
    @ViewById(resName = "ld_loadingfail_fl")
    FrameLayout mLoadingFailFl;
    /**
     * Empty-state view. It is shown when a successful response has null or zero houses, and hidden
     * when rows arrive or a pull-down starts.
     */
    @ViewById(resName = "ld_nodata_layout")
    RelativeLayout mNoSoldRL;

    @AfterViews
    public void afterView() {
        // The listener fields are set when the fragment is constructed, so they are already
        // non-null when they are attached here.
        mAdapter = new LdHouseAdapter();
        mAdapter.setOnItemBottomClickListener(onItemBottomClickListener);
        mAdapter.setOnHouseDeleteClickListener(onHouseDeleteClickListener);
        mAdapter.setOnItemClickListener(onItemClickListener);
        mSwipeRefreshLayout.setAdapter(mAdapter);

        // Shows the top spinner for the first load as if the user had pulled down.
        // onTopRefreshComplete in the response callback hides it again.
        mSwipeRefreshLayout.showTopRefreshing(true);
        sendRefreshService();
        mSwipeRefreshLayout.onAllLoaded();
        mSwipeRefreshLayout.setOnBottomRecyclerRefresh(new LdBottomRefreshRecyclerView.OnBottomRecyclerRefresh() {

            @Override
            public void onTopRefresh() {
                // Hides the empty view while the reload runs; the response callback shows it again
                // if the list is still empty.
                if(mNoSoldRL.isShown()){
                    mNoSoldRL.setVisibility(View.GONE);
                }
                sendRefreshService();
            }

            @Override
            public void onLoadingMore() {
                sendLoadingMoreService();
            }
        });
    }

    /**
     * Opens details for the tapped house with its id, a title joined with commas, and a share
     * flag. For example, estate "A", building "3" and room "101" give the title "A,3,101".
     * isHideShare is true only when houseShowState equals 5.
     */
    private LdHouseAdapter.OnItemClickListener onItemClickListener = new 	LdHouseAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(LdHouseAdapter.ViewHolder holder, int position) {
            Bundle bundle = new Bundle();
            LdHouseInfoModel entity = (LdHouseInfoModel) mAdapter.getDatas().get(position);
            bundle.putInt("mHouseId",entity.houseId);
            bundle.putString("titlemsg",entity.estateName+","+entity.buildingName+","+entity.room);
            bundle.putBoolean("isHideShare", entity.houseShowState == 5);
            Intent intent = new Intent(getActivity(), LdHouseDetailsActivity.class);
            intent.putExtras(bundle);
            // From API 21, scene transitions are available, so the estate-name view is shared
            // under the name "estatenamen" and the details screen can animate it. That screen
            // needs an element with the same transition name for this to work. Older versions
            // start the activity without options.
            if (Build.VERSION.SDK_INT >= 21){
                Pair<View, String> p1 = Pair.create((View)holder.mHouseEstateName, "estatenamen");
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), p1);
                getActivity().startActivity(intent,options.toBundle());
            }else{
                getActivity().startActivity(intent);
            }

        }
    };


    /**
     * Asks for confirmation before a take-down. The listener passed to showDialog calls
     * houseShelfRequest with the position captured when the row was tapped.
     */
    private LdHouseAdapter.OnHouseDeleteClickListener  onHouseDeleteClickListener = new LdHouseAdapter.OnHouseDeleteClickListener() {
        @Override
        public void onHouseDeleteClick(final int position) {
            showDialog("是否将此房源下架？", "确认", "取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                    houseShelfRequest(position);
                }
            });
        }
    };

    /**
     * Both reward handlers send the house id and its isReward value to the reward screen with
     * request code 0xfe (254). Any reload after that screen closes comes through onActivityResult.
     */
    private LdHouseAdapter.OnItemBottomClickListener onItemBottomClickListener = new LdHouseAdapter.OnItemBottomClickListener() {
        @Override
        public void onRewardClick(final int position) {

            // Ignores a quick second tap so that two reward screens are not stacked.
            // onHaveRewardedClick has no such guard; it logs an analytics event instead.
            if(!Avoid2Click.isFastDoubleClick()){
                Bundle mBundle;
                Intent mRewardIntent;
                mBundle = new Bundle();
                mBundle.putInt("sellhoueid",((LdHouseInfoModel) mAdapter.getDatas().get(position)).houseId);
                mBundle.putInt("isreward", ((LdHouseInfoModel) mAdapter.getDatas().get(position)).isReward);
                mRewardIntent = new Intent();
                mRewardIntent.putExtras(mBundle);
                mRewardIntent.setClass(getActivity(), LdRewardActivity.class);
                startActivityForResult(mRewardIntent, 0xfe);
            }

        }

        @Override
        public void onHaveRewardedClick(final int position) {
            Bundle mBundle;
            Intent mRewardIntent;
            AnalyticsOps.addClickEvent(LdHouseFragment.this, EventName._186_LPostAReward);
            mBundle = new Bundle();
            mBundle.putInt("sellhoueid", ((LdHouseInfoModel) mAdapter.getDatas().get(position)).houseId);
            mBundle.putInt("isreward", ((LdHouseInfoModel) mAdapter.getDatas().get(position)).isReward);
            mRewardIntent = new Intent();
            mRewardIntent.putExtras(mBundle);
            mRewardIntent.setClass(getActivity(), LdRewardActivity.class);
            startActivityForResult(mRewardIntent, 0xfe);
        }

        // Logs a click event as soon as the button is tapped. The second stat event and the
        // reshelf request run only from the dialog listener, and the request carries the house id
        // and the user id.
        @Override
        public void onHouseReshelf(final int position) {
            AnalyticsOps.addClickEvent(LdHouseFragment.this, EventName._185_LReSell);
            showDialog("是否要重新上架", "是", "否", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    UMengStatManager.getIns().onActionEvent(getActivity(),"2_0_wdfy_cxsj");
                    LdHouseReshelfRequest request = new LdHouseReshelfRequest();
                    request.houseId = ((LdHouseInfoModel) mAdapter.getDatas().get(position)).houseId;
                    request.guestId = (int)LFUserInfoOps.getUserId();
                    // The transparent overlay covers housesourcev2_layout and is handed to
                    // loadData. Both callbacks call removeAll, so the overlay is removed after a
                    // reply and after a network error.
                    final LdLoadingLayout loading = new LdLoadingLayout(getActivity(), R.id.housesourcev2_layout, R.layout.ld_loading_layout_transparent, 0);
                    loadData(request, LdHouseReshelfResponse.class,
                            new OnReceivedDataListener<LdHouseReshelfResponse>() {
                                @Override
                                public void onReceivedData(LdHouseReshelfResponse response) {
                                    // On success the whole list is reloaded rather than patched,
                                    // so the row's new state comes from the server.
                                    if(response.succeeded()){
                                        sendRefreshService();

                                    }else {
                                        showDialog(response.getMessage());
                                    }
                                    loading.removeAll();
                                }
                            }, new OnReceivedErrorListener() {
                                @Override
                                public void onReceivedError(PeonyError error) {
                                    showDialog(PeonyErrorUtil.getVolleyErrorMessage(error));
                                    loading.removeAll();
                                }
                            },  loading);
                }
            });
        }

    };

    private void sendLoadingMoreService() {

    }

    private void sendRefreshService() {
        getDataRequest();
    }

    /**
     * Requests the houses for the stored phone number with type 3. A successful, non-empty reply
     * replaces all rows. A null or empty reply only shows the empty view and does not clear the
     * adapter. A reply that is not successful shows the failure frame, and a network error opens
     * the error page.
     */
    public void getDataRequest() {
        final LdLoadingLayout loading = new LdLoadingLayout(getActivity(), R.id.housesourcev2_layout, 0, 0);
        mAdapter.setmRefreshType(1);

        LdHouseInfoRequest request = new LdHouseInfoRequest();
        request.hostMobile = LFUserInfoOps.getPhoneNumber();
        request.type = 3;
        loadData(request, LdHouseInfoResponse.class,
                new OnReceivedDataListener<LdHouseInfoResponse>() {
                    @Override
                    public void onReceivedData(LdHouseInfoResponse response) {
                        if (response.succeeded()) {
                            if (response.data != null) {
                                if(response.data.size()>0){
                                    mNoSoldRL.setVisibility(View.GONE);
                                    // Clears the existing rows first so that a refresh replaces
                                    // them instead of appending to them.
                                    mAdapter.removeData();
                                    mAdapter.insertData(response.data);
                                }else{
                                    mNoSoldRL.setVisibility(View.VISIBLE);
                                }
                            }else {
                                mNoSoldRL.setVisibility(View.VISIBLE);
                            }

                        }else {
                            mLoadingFailFl.setVisibility(View.VISIBLE);
                        }
                        // Stops the top spinner after any reply, successful or not. The
                        // network-error path opens the error page instead of reaching this line.
                        mSwipeRefreshLayout.onTopRefreshComplete();
                    }
                }, new OnReceivedErrorListener() {
                    @Override
                    public void onReceivedError(PeonyError error) {
                        showErrorInfo("我的房子",getVolleyErrorMessage(error));
                    }
                },  loading);
    }

    /**
     * Packs the title, the message and a retry label into LdErrorData under the key
     * "ld_error_data" and jumps to LdErrorFragment. Selecting on that page reruns getDataRequest;
     * cancelling does nothing.
     */
    private void showErrorInfo(String errorTitle,String errorStr) {
        Bundle mBundle = new Bundle();
        LdErrorData mLdErrorData = new LdErrorData();
        mLdErrorData.mTitle = errorTitle;
        mLdErrorData.mErrorInfo = errorStr;
        mLdErrorData.isShowError = true;
        mLdErrorData.mErrorBtn = "请点击页面刷新";
        mBundle.putSerializable("ld_error_data",mLdErrorData);
        LdPageJumpBuilder jumpBuilder = new LdPageJumpBuilder();
        jumpBuilder.setPage(new LdErrorFragment())
                .setManager(getActivity().getSupportFragmentManager())
                .setData(mBundle)
                .setSelectListener(new LdBaseFragmentV2.SelectListener() {
                    @Override
                    public void onSelected(Object object) {

                        getDataRequest();
                    }

                    @Override
                    public void onCanceled() {

                    }
                })
                .create()
                .jump(3);
    }

    /**
     * Sends a take-down request for the house at this position. On success the row is removed from
     * the local list and notified so that it disappears at once. The full list is then reloaded
     * and the server message is shown. A failed reply or a network error only shows a message.
     * Both callbacks remove the overlay.
     */
    private void houseShelfRequest(final int position) {
        UMengStatManager.getIns().onActionEvent(getActivity(), "2_0_wdfy_xj");
        final LdLoadingLayout loading = new LdLoadingLayout(getActivity(), R.id.housesourcev2_layout, R.layout.ld_loading_layout_transparent, 0);
        LdHouseOffShelvesRequest request = new LdHouseOffShelvesRequest();
        request.houseId = ((LdHouseInfoModel) mAdapter.getDatas().get(position)).houseId;
        loadData(request, LdHouseOffShelvesResponse.class,
                new OnReceivedDataListener<LdHouseOffShelvesResponse>() {
                    @Override
                    public void onReceivedData(LdHouseOffShelvesResponse response) {
                        if(response.succeeded()){
                            // Removes by the position captured when the row was tapped, before the
                            // reload replaces the list with the server's copy.
                            mAdapter.getDatas().remove(position);
                            mAdapter.notifyDataSetChanged();
                            sendRefreshService();
                            showDialog(response.getMessage());
                        }else {
                            showDialog(response.getMessage());
                        }
                        loading.removeAll();
                    }
                }, new OnReceivedErrorListener() {
                    @Override
                    public void onReceivedError(PeonyError error) {
                        showDialog(PeonyErrorUtil.getVolleyErrorMessage(error));
                        loading.removeAll();
                    }
                }, loading);
    }


    /**
     * Opens the publish screen with request code 551. Its result goes through the same result-code
     * check in onActivityResult as the reward screen's.
     */
    @Click(resName = "ld_housepublish_tv")
    public void housePublishClick(){
        Intent intent = new Intent(getActivity(), LdEntrustPublishActivity.class);
        startActivityForResult(intent,551);
    }

    /**
     * Hides the failure frame and shows the spinner before reloading, so a second failure can show
     * the frame again.
     */
    @Click(resName = "ld_loadingfail_fl")
    public void loadingFailRefresh(){

        mSwipeRefreshLayout.showTopRefreshing(true);
        mLoadingFailFl.setVisibility(View.GONE);
        sendRefreshService();

    }

    @Override
    public void onAttach(Activity activity) {
        setBackOp(null);
        super.onAttach(activity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads when the result code is 74581 or RESULT_OK (-1); any other code, including
        // RESULT_CANCELED, leaves the list as it is. requestCode is not checked, so results from
        // the reward screen (0xfe) and the publish screen (551) are treated the same way.
        if(resultCode == 74581){
            getDataRequest();
        }else if(resultCode == Activity.RESULT_OK){
            getDataRequest();
        }
    }
}
