/*
 * Lists the landlord's houses that are currently for sale and lets the landlord act on each row.
 * init builds the adapter, wires its three callback objects and requests the first page; the reply
 * toggles the marquee notice, the empty layout and the rows. Row callbacks can open house details
 * (with a shared-element transition on API 21+), open the offer record fragment, open the reward
 * screen, call an agent, or take a house off the shelves. The call and off-shelf requests show a
 * transparent loading overlay on housesource_layout. A return from another screen with result code
 * 255 reloads the list.
 */
package com.solradex.landlord.business.house.selling;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.view.View;

import com.zenrefen.network.base.PeonyError;
import com.zenrefen.network.listener.OnReceivedDataListener;
import com.zenrefen.network.listener.OnReceivedErrorListener;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.tool.SystemUtil;
import com.solradex.landlord.R;
import com.solradex.landlord.base.LdLoadingLayout;
import com.solradex.landlord.business.house.LdHouseSourceBaseFragment;
import com.solradex.landlord.business.house.details.LdHouseDetailsActivity;
import com.solradex.landlord.business.house.reward.LdRewardActivity;
import com.solradex.landlord.manager.LdPageJumpBuilder;
import com.solradex.landlord.model.HouseSellInfoEntity;
import com.solradex.landlord.model.LdHouseBidDetailEntity;
import com.solradex.landlord.model.request.house.LdHouseCallRequest;
import com.solradex.landlord.model.request.house.LdHouseOffShelvesRequest;
import com.solradex.landlord.model.request.house.LdHouseSellRequest;
import com.solradex.landlord.model.response.house.LdHouseCallResponse;
import com.solradex.landlord.model.response.house.LdHouseOffShelvesResponse;
import com.solradex.landlord.model.response.house.LdHouseSellResponse;
import com.solradex.landlord.util.GeneratedClassUtils;
import com.solradex.net.ops.LFUserInfoOps;

import org.androidannotations.annotations.EFragment;

/**
 * Description :出售中
 */
@EFragment(resName = "ld_fragment_housesource_layout")
public class LdHouseSellingFragment extends LdHouseSourceBaseFragment {


    /**
     * Created in init; every callback below reads rows from its data list by position, so it must
     * exist before any tap or reply arrives.
     */
    private LdHouseSellingAdapter mAdapter;

    /**
     * Row-tap callbacks; each looks up the row entity from the adapter's current data using the
     * position the adapter reports.
     */
    private LdHouseSellingAdapter.OnHouseInforClick onHouseInforClick = new LdHouseSellingAdapter.OnHouseInforClick() {

        @Override
        public void jumpToHouseDetail(LdHouseSellingAdapter.ViewHolder v, int position) {
            Bundle bundle = new Bundle();
            HouseSellInfoEntity mHouseInfor = mAdapter.getDatas().get(position);
            bundle.putInt("mHouseId", mHouseInfor.getHouseId());
            // Title passed to the details screen is estate, building and room joined by commas,
            // e.g. estate "Park", building "2", room "301" gives "Park,2,301".
            bundle.putString("titlemsg", mHouseInfor.getEstateName() + "," + mHouseInfor.getBuildingName() + "," + mHouseInfor.getRoom());
            Intent intent = new Intent(getActivity(), LdHouseDetailsActivity.class);
            intent.putExtras(bundle);
            // Scene transition animations need API 21, so older devices start the details screen
            // without options and return early.
            if (Build.VERSION.SDK_INT < 21) {
                getActivity().startActivity(intent);
                return;
            }
            // Pairs the row's estate-name and photo views with transition names so they animate
            // into the details screen.
            Pair<View, String> p1 = Pair.create(v.mEstateName, "estatename");
            Pair<View, String> p4 = Pair.create(v.mHousePhoto, "houseImg");
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), p1, p4);
            getActivity().startActivity(intent, options.toBundle());

        }

        @Override
        public void jumpToMoreOffer(int position) {
            // More than two bids opens the offer record list; with zero, one or two bids only a
            // dialog is shown.
            if (mAdapter.getDatas().get(position).getBidCount() > 2) {
                Bundle bundle = new Bundle();
                bundle.putInt("sellhoueid", mAdapter.getDatas().get(position).getHouseId());
                LdPageJumpBuilder jumpBuilder = new LdPageJumpBuilder();
                jumpBuilder.setPage(GeneratedClassUtils.getInstance(LdOfferRecordFragment.class))
                        .setManager(getActivity().getSupportFragmentManager())
                        .setData(bundle)
                        .create()
                        .jump(3);
            } else {
                showDialog("亲~没有更多出价了!");
            }

        }

        @Override
        public void jumpToReward(int position) {
            // Ignores a second tap that comes too soon, so the reward screen is not started twice.
            if (!Avoid2Click.isFastDoubleClick()) {
                // A row whose isReward value is 2 ignores the tap completely.
                if (mAdapter.getDatas().get(position).getIsReward() == 2) return;
                Bundle bundle = new Bundle();
                bundle.putInt("sellhoueid", mAdapter.getDatas().get(position).getHouseId());
                bundle.putInt("isreward", mAdapter.getDatas().get(position).getIsReward());
                Intent mRewardIntent = new Intent();
                mRewardIntent.putExtras(bundle);
                mRewardIntent.setClass(getActivity(), LdRewardActivity.class);
                // Started for a result; onActivityResult reacts to result code 255 and does not
                // check this request code.
                startActivityForResult(mRewardIntent, 254);
            }
        }
    };

    /**
     * 联系经济人
     */
    private LdHouseSellingAdapter.CallAngentClick callAngentClick = new LdHouseSellingAdapter.CallAngentClick() {
        // Here position indexes the entity's bid detail list, not the adapter rows.
        @Override
        public void callAngentClick(final int position, final HouseSellInfoEntity entity) {
            showDialog("联系此用户的专属经纪人:" + entity.getBidDetailData().get(position).getAgentName() + "?", "马上联系", "取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // The bid's id is sent as the userId argument of callAngent, alongside its
                    // house id and guest id.
                    callAngent(entity.getBidDetailData().get(position).getHouseId() ,
                            entity.getBidDetailData().get(position).getId() ,
                            entity.getBidDetailData().get(position).getGuestId());
                }
            });
        }
    };


    /**
     * Sets the host activity's result to OK first, then creates the adapter before wiring
     * listeners and requesting data, since getDataRequest uses mAdapter.
     */
    @Override
    protected void init() {
        getActivity().setResult(Activity.RESULT_OK);
        noSoldImageView.setBackgroundResource(R.drawable.ld_nosold);
        noSoldeTextView.setText(R.string.ld_houseselling_nosold);
        mAdapter = new LdHouseSellingAdapter();
        mSwipeRefreshLayout.setAdapter(mAdapter);
        mAdapter.setOnHouseInforClickListener(onHouseInforClick);
        mAdapter.setOnCallAngentClickListener(callAngentClick);
        mAdapter.setOnHouseDeleteClickListener(houseDeleteClick);
        mSwipeRefreshLayout.showTopRefreshing(true);
        sendRefreshService();
        // Runs right after the request is sent, before any reply arrives.
        mSwipeRefreshLayout.onAllLoaded();
    }


    /**
     * Left empty; only the first page is ever requested.
     */
    @Override
    protected void sendLoadingMoreService() {

    }

    @Override
    protected void sendRefreshService() {
        getDataRequest();
    }

    /**
     * 请求数据
     */
    private void getDataRequest() {
        mAdapter.setmRefreshType(1);
        LdHouseSellRequest mLdSellingRequest = new LdHouseSellRequest();
        mLdSellingRequest.setLandlordMobile(LFUserInfoOps.getPhoneNumber());
        // Always asks for offset 0 with page size 10, so a refresh replaces the list with the
        // first page.
        mLdSellingRequest.setOffset(0);
        mLdSellingRequest.setPageSize(10);
        loadData(mLdSellingRequest, LdHouseSellResponse.class, new OnReceivedDataListener<LdHouseSellResponse>() {
            @Override
            public void onReceivedData(LdHouseSellResponse response) {
                if (response.succeeded()) {
                    if (response.data != null) {
                        // The marquee is shown only when headMarquee is non-empty and the house
                        // list has at least one entry; otherwise the notice layout is hidden.
                        if (response.data.headMarquee != null && !response.data.headMarquee.equals("")) {
                            if (response.data.houseInfoModel != null && response.data.houseInfoModel.size() > 0) {
                                mNoticLayout.setVisibility(View.VISIBLE);
                                initNotifi(response.data.headMarquee);
                            } else {
                                mNoticLayout.setVisibility(View.GONE);
                            }
                        } else {
                            mNoticLayout.setVisibility(View.GONE);
                        }
                        if (response.data.houseInfoModel != null) {
                            // An empty house list clears the adapter's rows and shows the no-sold
                            // layout; a missing list shows the layout and leaves old rows in
                            // place; rows are replaced when the list is non-empty.
                            if (response.data.houseInfoModel.size() == 0) {
                                mNoSoldLayout.setVisibility(View.VISIBLE);
                                mAdapter.removeData();
                                mAdapter.notifyDataSetChanged();
                            } else {
                                mNoSoldLayout.setVisibility(View.GONE);
                                mAdapter.removeData();
                                mAdapter.insertData(response.data.houseInfoModel);
                            }
                        } else {
                            mNoSoldLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mNoSoldLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A failed response shows the server's message and leaves the current rows as
                    // they are.
                    showDialog(response.getMessage());
                }
                // Stops the pull-to-refresh indicator on every data reply; the error listener
                // below does the same.
                mSwipeRefreshLayout.onTopRefreshComplete();

            }
        }, new OnReceivedErrorListener() {
            @Override
            public void onReceivedError(PeonyError error) {
                showDialog(getVolleyErrorMessage(error));
                mSwipeRefreshLayout.onTopRefreshComplete();
            }
        });
    }


    /**
     * Asks the server for the agent's phone number, sending the logged-in user's mobile, and dials
     * the returned tel on success; the overlay is removed on success, failure and error.
     */
    public void callAngent(int houseId , int userId , int guestId){

        // Overlay created before the request and also handed to loadData.
        final LdLoadingLayout loading = new LdLoadingLayout(getActivity(), R.id.housesource_layout, R.layout.ld_loading_layout_transparent, 0);

        LdHouseCallRequest request = new LdHouseCallRequest();
        request.setHouseId(houseId);
        request.setUserId(userId);
        request.setGuestId(guestId);
        request.setUserMobile(LFUserInfoOps.getPhoneNumber());

        loadData(request, LdHouseCallResponse.class, new OnReceivedDataListener<LdHouseCallResponse>() {
            @Override
            public void onReceivedData(LdHouseCallResponse response) {
                if( response.succeeded() && response.data != null ){
                    SystemUtil.callPhone(getActivity(), response.data.tel);
                }
                else
                    showDialog(response.getMessage());
                loading.removeAll();
            }
        }, new OnReceivedErrorListener() {
            @Override
            public void onReceivedError(PeonyError error) {
                loading.removeAll();
                showDialog(getVolleyErrorMessage(error));
            }
        }, loading);

    }

    /**
     * 删除操作
     */
    private LdHouseSellingAdapter.HouseDeleteClick houseDeleteClick = new LdHouseSellingAdapter.HouseDeleteClick() {
        // Asks for confirmation before sending the off-shelf request for the tapped row.
        @Override
        public void houseDeleteClick(final int position) {
            showDialog("是否将此房源下架删除？", "确认", "取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    houseShelfRequest(position);
                }
            });
        }
    };


    /**
     * 上下架请求
     */
    private void houseShelfRequest(final int position) {
        // Same transparent overlay as callAngent, handed to loadData.
        final LdLoadingLayout loading = new LdLoadingLayout(getActivity(), R.id.housesource_layout, R.layout.ld_loading_layout_transparent, 0);
        LdHouseOffShelvesRequest mLdHouseOffRequest = new LdHouseOffShelvesRequest();
        // House id is read from the adapter when the request is built, using the position captured
        // when the dialog opened.
        mLdHouseOffRequest.houseId= mAdapter.getDatas().get(position).getHouseId();
        loadData(mLdHouseOffRequest, LdHouseOffShelvesResponse.class, new OnReceivedDataListener<LdHouseOffShelvesResponse>() {
            @Override
            public void onReceivedData(LdHouseOffShelvesResponse response) {

                if (response.succeeded()) {
                    // On success the row is removed from the local list instead of refetching,
                    // then the server message is shown.
                    mAdapter.getDatas().remove(position);
                    mAdapter.notifyDataSetChanged();
                    showDialog(response.getMessage());
                } else {
                    showDialog(response.getMessage());
                }
            }
        }, new OnReceivedErrorListener() {
            @Override
            public void onReceivedError(PeonyError error) {
                showDialog(error.getMessage());
                loading.removeAll();
            }
        }, loading);
    }


    /**
     * Messages shorter than 23 characters go to the static text view; longer ones go to the
     * scrolling view, e.g. 10 characters shows static text, 30 characters starts the scroll.
     */
    private void initNotifi(String message) {
        if (message.length() < 23) {
            mNoticNoScorl.setVisibility(View.VISIBLE);
            mNoticeTextView.setVisibility(View.GONE);
            mNoticNoScorl.setText(message);
        } else {
            mNoticNoScorl.setVisibility(View.GONE);
            mNoticeTextView.setVisibility(View.VISIBLE);
            // The scrolling view is initialised with the display width both before and after its
            // text and colour are set, then scrolling starts.
            mNoticeTextView.init(getActivity().getWindowManager().getDefaultDisplay().getWidth());
            mNoticeTextView.setText(message);
            mNoticeTextView.setTextColor(Color.parseColor("#fff75901"));
            mNoticeTextView.init(getActivity().getWindowManager().getDefaultDisplay().getWidth());
            mNoticeTextView.startScroll();
        }
    }


    @Override
    public void onAttach(Activity activity) {
        setBackOp(null);
        super.onAttach(activity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return with result code 255 reloads the first page, whatever the request code was.
        if (resultCode == 255) {
            /**
             * 刷新页面
             */
            getDataRequest();
        }
    }
}
