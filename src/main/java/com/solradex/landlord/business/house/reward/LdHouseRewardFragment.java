/*
 * Shows a screen where a reward is set for selling a house: a time wheel of day counts and a
 * percent wheel, both filled from the presenter's load result, copy their selection into two
 * TextViews. Arguments read in onCreateView give the house, guest, phone and flags, and the
 * presenter loads the options with the house, guest and phone, answering through loadDataSucceed.
 * The commit button opens a confirm dialog whose confirm builds an AddRewardModel from the
 * TextViews and sends it through the presenter, which answers through addRewardSucceed. The result
 * dialog's buttons finish the activity, first opening the comment page when a sub-estate id is
 * set.
 */
package com.solradex.landlord.business.house.reward;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solradex.base.util.ToastUtil;
import com.solradex.landlord.R;
import com.solradex.landlord.bridge.iui.IHouseRewardFragmentUI;
import com.solradex.landlord.bridge.presenter.LdHouseRewardFragmentPresenter;
import com.solradex.landlord.business.comment.LdAddCommentActivity;
import com.solradex.landlord.business.house.viewmodel.AddRewardModel;
import com.solradex.landlord.util.ArrayPassengerUtil;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.business.response.landlord.LdHouseAddRewardResponse;
import com.solradex.net.business.response.landlord.LdHouseSellRewardResponse;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.sdk.widget.LFTitleBarView;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.widget.dialog.GuestSeeHouseDialogView;
import com.solradex.widget.wheel.OnWheelChangedListener;
import com.solradex.widget.wheel.WheelView;
import com.solradex.widget.wheel.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 经纪人悬赏界面
 */

public class LdHouseRewardFragment extends LFBaseServiceFragment implements View.OnClickListener, IHouseRewardFragmentUI {
    /**
     * Guest, house and phone come from the fragment arguments and are passed unchanged to the
     * presenter, the reward model and the comment page.
     */
    private int guestId;
    private String mobile;
    private WheelView mRewardTime;
    private WheelView mRewardPercent;
    private LdHouseRewardFragmentPresenter mPresenter;
    private GuestSeeHouseDialogView mSeeHouseDialog;
    private LFTitleBarView mTitleBarView;
    /**
     * Option lists split from the server's comma-separated strings; the wheel listeners index them
     * by wheel position, so each must match the adapter set on its wheel.
     */
    private String[] mRewardTimeData;
    private String[] mRewardPercentData;
    private TextView mRewardTimeTextView;
    private TextView mRewardPercentTextView;
    private FrameLayout mRewardOfferFrame;
    private int houseId;
    private LFLoadingLayout mLoadingLayout;
    /**
     * Server-selected day as received, compared after trimming against each time option.
     */
    private String mRewardTimeCurrent;
    /**
     * Zero hides the title's right action and skips the comment page after a reward result; above
     * zero enables both.
     */
    private int subEstateId = 0;
    /**
     * Read from the CAN_BACK argument; here it only decides whether the title bar back view is
     * visible.
     */
    private boolean canGoBack = true;

    private boolean isNewAdd = false;
    private int isReward;
    /**
     * Sent as houseStatus in the reward model.
     */
    private int houseShowState;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View mRootView = inflater.inflate(R.layout.ld_fragment_housereward, null, false);
        Bundle bundle = getArguments();
        if (bundle == null) {
            ToastUtil.show(getActivity(), getString(R.string.service_error_common));
            getActivity().finish();
        }
        // Missing keys fall back to 0, empty string, true or false, so a bundle without a
        // sub-estate id hides the title's right action.
        houseId = bundle.getInt(LdRewardActivity.HOUSE_ID, 0);
        guestId = bundle.getInt(LdRewardActivity.GUEST_ID, 0);
        mobile = bundle.getString(LdRewardActivity.MOBILE, "");
        isReward = bundle.getInt(LdRewardActivity.IS_REWARD, 0);
        houseShowState = bundle.getInt(LdRewardActivity.HOUSE_SHOW_STATE, 0);
        subEstateId = bundle.getInt("subEstateId", 0);
        canGoBack = bundle.getBoolean("CAN_BACK", true);
        isNewAdd = bundle.getBoolean(LdRewardActivity.IS_NEW_ADD, false);
        initView(mRootView);
        // Clears the shared analytics value on the ArrayPassengerUtil instance whenever it holds
        // text.
        if (!TextUtils.isEmpty(ArrayPassengerUtil.getInstance().analytics)) {
            ArrayPassengerUtil.getInstance().analytics = null;
        }

        return mRootView;
    }

    /**
     * Runs after the arguments are read because it depends on subEstateId and canGoBack; the
     * progress shown here stays until loadDataSucceed removes it.
     */
    private void initView(View mRootView) {
        mTitleBarView = findView(mRootView, R.id.id_house_reward_title);
        mLoadingLayout = findView(mRootView, R.id.id_loading_layout);
        mLoadingLayout.showProgress();
        mRewardTime = findView(mRootView, R.id.ld_reward_time_wheel);
        mRewardPercent = findView(mRootView, R.id.ld_reward_percent_wheel);
        mRewardTimeTextView = findView(mRootView, R.id.ld_reward_time_tv);
        mRewardPercentTextView = findView(mRootView, R.id.ld_reward_percent_tv);
        mRewardOfferFrame = findView(mRootView, R.id.frame_reward_offer_dialog);
        mSeeHouseDialog = findView(mRootView, R.id.view_see_house_dialog);
        // A retry from the error view reloads with the same ids.
        mLoadingLayout.setOnServiceErrorOpsListener(mServiceErrorOpsListener);
        findView(mRootView, R.id.ld_reward_commit_btn).setOnClickListener(mOnClickListener);
        if (subEstateId == 0) {
            findView(mRootView, R.id.tv_title_right).setVisibility(View.INVISIBLE);
        } else {
            findView(mRootView, R.id.tv_title_right).setOnClickListener(mOnClickListener);
        }
        // The wheel listeners keep the TextViews in step with the wheels, and the TextViews are
        // what the confirm dialog and the reward model read.
        mRewardTime.addChangingListener(mRewardTimeWheelViewListener);
        mRewardPercent.addChangingListener(mRewardPercentWheelViewListener);
        mTitleBarView.getTitleBarBackView().setVisibility(
                canGoBack ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new LdHouseRewardFragmentPresenter(getActivity(), this);
    }

    @Override
    protected void initLoadData() {
        mPresenter.loadData(houseId, guestId, mobile);
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        // The list holds only the loading layout.
        List<ViewServiceListener> listeners = new ArrayList<>();
        listeners.add(mLoadingLayout);
        return listeners;
    }

    /**
     * Attached to the commit button and, when subEstateId is set, to the title's right action,
     * which opens the comment page with back allowed.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.ld_reward_commit_btn) {
                showConfirmDialog();
            } else if (v.getId() == R.id.tv_title_right) {
                go2AddComment(true);
            }
        }
    };

    /**
     * 弹出悬赏框
     */
    private void showConfirmDialog() {
        mRewardOfferFrame.setVisibility(View.VISIBLE);
        mSeeHouseDialog.setDialogTheme(1);
        String typefaceMsg;
        // Builds the dialog text from what the two TextViews currently show. The time TextView is
        // set when the time data loads or the wheel changes, so it is empty only without time data.
        typefaceMsg = "<font color='#4081d6'>" + mRewardTimeTextView.getText() + "</font>天内售出房源的悬赏额为成交价的<font color='#4081d6'>" + mRewardPercentTextView.getText() + "</font>";
        mSeeHouseDialog.setHasTitleData("悬赏确认", typefaceMsg);
        mSeeHouseDialog.setCallBack(new GuestSeeHouseDialogView.CallBack() {
            @Override
            public void cancel() {
                mRewardOfferFrame.setVisibility(View.GONE);
            }

            @Override
            public void confirm() {
                // Copies the current selection, so for example day "30" becomes bargainDay 30 and
                // percent "5%" is sent as the rewardPrice text with its sign.
                AddRewardModel mAddRewardModel = new AddRewardModel();
                mAddRewardModel.guestId = guestId;
                mAddRewardModel.houseId = houseId;
                mAddRewardModel.guestPhoneNum = mobile;
                mAddRewardModel.isNewAdd = isNewAdd;
                mAddRewardModel.houseStatus = houseShowState;
                // The time text can be empty if no time data was loaded, and then bargainDay
                // keeps its model default. A non-empty text that is not an integer would make
                // Integer.valueOf throw.
                if (!TextUtils.isEmpty(mRewardTimeTextView.getText().toString())) {
                    mAddRewardModel.bargainDay = Integer.valueOf(mRewardTimeTextView.getText().toString());
                }
                mAddRewardModel.rewardPrice = mRewardPercentTextView.getText().toString();
                // The frame is hidden right after sending; the outcome is handled in
                // addRewardSucceed.
                mPresenter.addRewardOrderData(mAddRewardModel);
                mRewardOfferFrame.setVisibility(View.GONE);
            }
        });
    }


    /**
     * 往数组添加百分号
     */
    private void addPercent() {
        // Turns each server value into display text in place, so "5,10" split to ["5","10"]
        // becomes ["5%","10%"]; it runs once on a freshly split array per load, so reloading does
        // not stack the sign.
        if (mRewardPercentData.length > 0) {
            for (int i = 0; i < mRewardPercentData.length; i++) {
                mRewardPercentData[i] += "%";
            }
        }
    }

    @Override
    public void loadDataSucceed(LdHouseSellRewardResponse.LdHouseSellReward response) {
        // Progress is removed before the null check, so a null response leaves both wheels empty.
        mLoadingLayout.removeProgress();
        if (response != null) {
            /**
             * 商品限时效
             */
            mRewardTimeCurrent = response.selectedBargainDay;
            // Time options are built only when a selected day is present, and the options
            // themselves come from bargainDay.
            if (response.selectedBargainDay != null) {
                mRewardTimeData = response.bargainDay.split(",");
                ArrayWheelAdapter<String> mTimeWheelAdapter = new ArrayWheelAdapter<>(getActivity(), mRewardTimeData);
                mRewardTime.setViewAdapter(mTimeWheelAdapter);
                // Starts on the server-selected day. If it is not in the list, starts four items
                // before the middle, but never below index 0.
                int timeIndex = Math.max(0, mRewardTimeData.length / 2 - 4);
                // The first trimmed match overrides the default; with no match, ten options start
                // at 10/2-4 = 1 and six options at max(0, -1) = 0.
                for (int i = 0; i < mRewardTimeData.length; i++) {
                    if (mRewardTimeData[i].trim().equals(mRewardTimeCurrent.trim())) {
                        timeIndex = i;
                        break;
                    }
                }
                mRewardTime.setCurrentItem(timeIndex);
                // The TextView is set directly so it shows the start item before any wheel change.
                mRewardTimeTextView.setText(mRewardTimeData[timeIndex]);
            }

            /**
             * 商品限百分比
             */
            if (response.rewardPrice != null) {
                mRewardPercentData = response.rewardPrice.split(",");
                addPercent();
                ArrayWheelAdapter<String> mPercentWheelAdapter = new ArrayWheelAdapter<>(getActivity(), mRewardPercentData);
                mRewardPercent.setViewAdapter(mPercentWheelAdapter);
                mRewardPercentTextView.setText(mRewardPercentData[0]);
            }
        }
    }

    @Override
    public void addRewardSucceed(int type, int status, final LdHouseAddRewardResponse.LdHouseAddReward response) {
        if (status == 3) {
            mRewardOfferFrame.setVisibility(View.VISIBLE);
            if (type == 1) {
                mSeeHouseDialog.setDialogTheme(3);
                mSeeHouseDialog.setNomalData(response.message);
            } else if (type == 2) {
                mSeeHouseDialog.setDialogTheme(4);
                mSeeHouseDialog.setHasPortraitData(true, response.agentName, response.artsVision, response.photoHeadUrl,
                        response.message);
            }
        } else if (status == 1
                || (subEstateId > 0)) {
            mRewardOfferFrame.setVisibility(View.VISIBLE);
            mSeeHouseDialog.setDialogTheme(3);
            mSeeHouseDialog.setNomalData(response.message);
        } else if (status == 3) {
            mRewardOfferFrame.setVisibility(View.GONE);
            ToastUtil.show(getActivity(), response.message);
            getActivity().finish();
        }

        // Both dialog buttons end the screen the same way: with a sub-estate id the comment page
        // opens with back disabled, then the activity finishes.
        mSeeHouseDialog.setCallBack(new GuestSeeHouseDialogView.CallBack() {
            @Override
            public void cancel() {
                if (subEstateId > 0) {
                    go2AddComment(false);
                }
                getActivity().finish();
            }

            @Override
            public void confirm() {
                if (subEstateId > 0) {
                    go2AddComment(false);
                }
                getActivity().finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (Avoid2Click.isFastDoubleClick()) {
            return;
        }
        if (v.getId() == R.id.tv_title_right) {
            go2AddComment(true);
        }
    }

    /**
     * 传递的参数：mobile,房源id,客源id,小区id,是否能返回
     */
    private void go2AddComment(boolean canGoBack) {
        Bundle bundle = new Bundle();
        bundle.putString(LdRewardActivity.MOBILE, mobile);
        bundle.putInt(LdRewardActivity.HOUSE_ID, houseId);
        bundle.putInt(LdRewardActivity.GUEST_ID, guestId);
        bundle.putInt("subEstateId", subEstateId);
        bundle.putBoolean("CAN_BACK", canGoBack);
        Intent intent = new Intent(getActivity(), LdAddCommentActivity.class);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }


    /**
     * 重新加载数据掉接口
     */
    private LFLoadingLayout.LFServiceErrorOpsListener mServiceErrorOpsListener = new LFLoadingLayout.LFServiceErrorOpsListener() {
        @Override
        public void onBack() {
            super.onBack();
        }

        @Override
        public void onRetry() {
            super.onRetry();
            mLoadingLayout.showProgress();
            mPresenter.loadData(houseId, guestId, mobile);
        }
    };

    /**
     * 商品限时效
     */
    OnWheelChangedListener mRewardTimeWheelViewListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            mRewardTimeTextView.setText(mRewardTimeData[newValue]);
        }
    };

    /**
     * 商品限百分比
     */
    OnWheelChangedListener mRewardPercentWheelViewListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            mRewardPercentTextView.setText(mRewardPercentData[newValue]);
        }
    };

}
