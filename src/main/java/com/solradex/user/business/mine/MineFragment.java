/*
 * Tab fragment that refreshes whenever it becomes visible: onResume and onHiddenChanged call
 * refreshViews. refreshViews redraws the header and either asks the presenter for the counts or
 * sets them to zero. The presenter answers through updateViews. One click listener serves the
 * header and all entries. Entries that need an account send a logged-out user to login with a
 * LOGIN_TYPE naming where the tap came from.
 */
package com.solradex.user.business.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solradex.base.config.UserOtherUrls;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.business.response.PersonCenterResponse;
import com.solradex.ops.LFUserInfoOps;
import com.solradex.plug.core.plugin.H5Plugin;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.IMineFragmentUI;
import com.solradex.user.bridge.presenter.MineFragmentPresenter;
import com.solradex.user.bridge.presenter.MineFragmentPresenter.LOGIN_TYPE;
import com.solradex.user.business.mine.widget.MineHeaderView;
import com.solradex.user.business.mine.widget.MineHouseCountView;

/**
 * "我的" tab: the user header (login when logged out, account info when logged in), the viewing,
 * collection and browse counts of personConter/getPersonConter, and the entries of the mine area.
 */
public class MineFragment extends LFBaseServiceFragment implements IMineFragmentUI {

    private MineFragmentPresenter mPresenter;
    private MineHeaderView mHeaderView;
    private MineHouseCountView mHouseCountView;

    @Override
    protected void initPresenter() {
        // The presenter gets this fragment as IMineFragmentUI, which is how updateViews is
        // reached.
        mPresenter = new MineFragmentPresenter(getActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        mHeaderView = findView(view, R.id.mine_header_view);
        mHouseCountView = findView(view, R.id.mine_house_count_view);
        // The header root is not in this list; it gets the same listener through
        // mHeaderView.update.
        int[] clickIds = {R.id.txt_mine_record, R.id.txt_mine_collect, R.id.txt_mine_browse,
                R.id.txt_mine_seller_center, R.id.txt_mine_coupon, R.id.txt_mine_qr_code,
                R.id.txt_mine_service_hotline, R.id.txt_mine_setting};
        for (int id : clickIds) {
            view.findViewById(id).setOnClickListener(mOnClickListener);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden tab is still resumed with its activity, so only the visible one refreshes here.
        if (!isHidden()) {
            refreshViews();
        }
    }

    /**
     * The tab host hides this fragment while another tab shows; it is refreshed when shown again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshViews();
        }
    }

    /**
     * Called by the home activity when the login this tab started succeeded.
     */
    public void loginSucceed() {
        refreshViews();
        // refreshViews sees the new login state and asks for the counts; the presenter's own
        // follow-up runs after it.
        mPresenter.handleLoginSucceed();
    }

    @Override
    public void updateViews(PersonCenterResponse.PersonCenterModel personCenterModel) {
        // A response that arrives after logout, or without data, leaves the counts as refreshViews
        // set them.
        if (personCenterModel == null || !LFUserInfoOps.isUserLogin()) {
            return;
        }
        mHouseCountView.updateView(personCenterModel.seeHouseCount, personCenterModel.collectCount,
                personCenterModel.scannedCount);
    }

    /**
     * Header by login state; the counts are asked from the server only for a logged-in user.
     */
    private void refreshViews() {
        // onHiddenChanged can run before onCreateView, when the views do not exist yet.
        if (mHeaderView == null) {
            return;
        }
        mHeaderView.update(mOnClickListener);
        if (LFUserInfoOps.isUserLogin()) {
            mPresenter.getPersonCenter();
        } else {
            // When logged out, the counts show 0 without a request.
            mHouseCountView.updateView(0, 0, 0);
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A second tap within Avoid2Click's window is dropped, so one tap cannot open a page
            // twice.
            if (Avoid2Click.isFastDoubleClick()) {
                return;
            }
            // Login state is read at click time, so a logout elsewhere is honoured even if the
            // header has not been redrawn.
            boolean login = LFUserInfoOps.isUserLogin();
            int id = v.getId();
            if (id == R.id.id_mine_header_root) {
                if (login) {
                    // When logged in, the header opens account info; when logged out it starts the
                    // plain login.
                    mPresenter.startAccountInfoActivity();
                } else {
                    mPresenter.startLoginActivity(LOGIN_TYPE.LOGIN_BTN);
                }
            } else if (id == R.id.txt_mine_record) {
                if (login) {
                    mPresenter.startRecordActivity();
                } else {
                    mPresenter.startLoginActivity(LOGIN_TYPE.LOGIN_FROM_RECORD);
                }
            } else if (id == R.id.txt_mine_collect) {
                if (login) {
                    mPresenter.startCollectActivity();
                } else {
                    mPresenter.startLoginActivity(LOGIN_TYPE.LOGIN_FROM_ENTER_COLLECT);
                }
            } else if (id == R.id.txt_mine_browse) {
                // Browsing history, QR code, service hotline and settings open without login.
                mPresenter.startRecentBrowseActivity();
            } else if (id == R.id.txt_mine_seller_center) {
                if (login) {
                    mPresenter.enterSellerCenter();
                } else {
                    mPresenter.startLoginActivity(LOGIN_TYPE.LOGIN_FROM_ENTER_SELLER_CENTER);
                }
            } else if (id == R.id.txt_mine_coupon) {
                if (login) {
                    // 4102: 我的优惠券页面 of LFUserMineActivity
                    mPresenter.startMineActivity(4102);
                } else {
                    // A logged-out coupon tap uses the same LOGIN_BTN type as the header.
                    mPresenter.startLoginActivity(LOGIN_TYPE.LOGIN_BTN);
                }
            } else if (id == R.id.txt_mine_qr_code) {
                // The QR code page is an H5 page opened with its type, the URL from UserOtherUrls
                // and a local title.
                mPresenter.startH5CommonActivity(H5Plugin.TYPE_MY_QR_CODE, UserOtherUrls.getMyQrCodeUrl(),
                        getString(R.string.mine_qr_code));
            } else if (id == R.id.txt_mine_service_hotline) {
                mPresenter.enterServiceHotLine();
            } else if (id == R.id.txt_mine_setting) {
                mPresenter.enterSetting();
            }
        }
    };
}
