/*
 * Shows one system message and turns its optional push target into a single action button.
 * initPresenter creates the presenter, and initLoadData takes the InformationModel from the
 * fragment arguments, shows progress and asks the presenter to load it. The presenter reports back
 * through loadDataSuccess, loadDataFinish or loadDataFinishUnSuccess. On success, fillData writes
 * the title, time and content, then picks the button text and click target from the push model.
 * The loading layout is the shared state: it is the only view service listener, the retry hook
 * shows its progress again, and the finish callbacks either remove the progress or hide the
 * layout.
 */
package com.solradex.user.business.im.user.msg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrefen.library.view.WKClickView;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.im.business.base.util.ImBizUtils;
import com.solradex.plug.core.Plugs;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.SystemMsgDetailUI;
import com.solradex.user.bridge.presenter.SystemMsgDetailPresent;
import com.solradex.user.business.agent.AgentDetailActivity;
import com.solradex.user.business.detail.ownhouse.HouseDetailActivity;
import com.solradex.user.business.mine.login.LoginActivity;
import com.solradex.user.business.model.InformationModel;
import com.solradex.user.business.servicemodel.response.GetInformationDetailResponse;
import com.solradex.user.business.mine.wallet.LFUserWalletActivity;
import com.solradex.user.constant.REQUEST_CODE;

import java.util.ArrayList;
import java.util.List;

public class SystemMsgDetailFrag extends LFBaseServiceFragment  implements  SystemMsgDetailUI{

    private LFTitleBarView titleBarView;

    private TextView txtContent, txtTitle, txtTime, txtBtn;
    private WKClickView clickDetail;
    private LFLoadingLayout loadinglayout;
    /**
     * Created in initPresenter; initLoadData and the retry hook both call it, so it must exist
     * before either runs.
     */
    private SystemMsgDetailPresent mPresent;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_system_msg_detail,null);
        initViews(view);
        // Runs after initViews because the listener needs loadinglayout to be bound.
        initListener();
        return view;
    }

    private void initListener() {
        loadinglayout.setOnServiceErrorOpsListener(new LFLoadingLayout.LFServiceErrorOpsListener(){
            @Override
            public void onRetry() {
                super.onRetry();
                // Progress is shown again before the presenter repeats its request, so the layout
                // covers the page until the next finish callback.
                loadinglayout.showProgress();
                mPresent.onRetry();
            }
        });
    }

    private void initViews(View view) {
        loadinglayout = (LFLoadingLayout) view.findViewById(R.id.loadinglayout);

        clickDetail = (WKClickView) view.findViewById(R.id.clickDetail);
        txtBtn = (TextView) view.findViewById(R.id.txtBtn);
        txtContent = (TextView) view.findViewById(R.id.txtContent);
        txtTitle = (TextView) view.findViewById(R.id.txtTitle);

        txtTime = (TextView) view.findViewById(R.id.txtTime);
        titleBarView = (LFTitleBarView) view.findViewById(R.id.titleBarView);
    }

    @Override
    protected void initLoadData() {
        Bundle bundle = getArguments();
        if (bundle!=null) {
            // The message arrives serialized under this key; with no arguments or no model nothing
            // is requested and the progress is never shown.
            InformationModel model = (InformationModel) bundle.getSerializable("KEY_SYSTEM_MSG_LIST_2_DETAIL");
            if (model!=null) {
                loadinglayout.showProgress();
                mPresent.initData(model);
            }
        }

    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        mPresent = new SystemMsgDetailPresent(getActivity(),this);
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        // Builds a new list on each call holding only the loading layout, which therefore must
        // already be bound by onCreateView.
        List<ViewServiceListener> list = new ArrayList<>();
        list.add(loadinglayout);
        return list;
    }

    private void fillData(@NonNull final InformationModel model) {

        txtTitle.setText(model.getTitle());
        titleBarView.setTitleBarTitle("系统消息");
        // The creation date string is parsed to a long and then formatted back for display; unlike
        // the list adapter, no exception is caught here.
        txtTime.setText(ImBizUtils.translateTime2Str(ImBizUtils.translateTime2Long(model.getCreatDate())));
        txtContent.setText(model.getContent());
        // The kinds are tried in order and only the first match takes effect; a kind that matches
        // none leaves the button text and click as the layout defines them.
        if (model.getPushDateModel() != null) {
            final InformationModel.PushDateModel clickDeatilData = model.getPushDateModel();
            if (clickDeatilData.isOwnedHouseDetail()) {
                txtBtn.setText("查看详情");
                clickDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickOwnedHouseDetail(clickDeatilData.getHouseId(),clickDeatilData.getSystemHouseType());
                    }
                });
            } else if (clickDeatilData.isAgent()) {
                txtBtn.setText("查看详情");
                clickDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickAgent(clickDeatilData.getAgentId());
                    }
                });
            } else if (clickDeatilData.isWallet()) {
                txtBtn.setText("去钱包查看");
                clickDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickWallet();
                    }
                });
            } else if (clickDeatilData.isChatGroup()) {
                clickDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickChatGroup(clickDeatilData.getImGroupId());
                    }
                });
            } else if (clickDeatilData.isLanlordListShowModify()) {
                txtBtn.setText("立即修改");
                clickDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Plugs.getInstance().createLandLordPlug().startLandHouseListActivity(getActivity());
                    }
                });
            } else if (clickDeatilData.isLanlordHouseDetail()) {
                txtBtn.setText("完善房源信息");
                clickDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Plugs.getInstance().createLandLordPlug().startLandHouseDetail(getActivity(),clickDeatilData.getHouseId());
                    }
                });
            } else if (clickDeatilData.isLanlordList()) {
                txtBtn.setText("查看详情");
                clickDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Plugs.getInstance().createLandLordPlug().startLandHouseListActivity(getActivity());
                    }
                });
            } else if (clickDeatilData.isNoBtn()) {
                // Only the text is hidden here; clickDetail stays visible, whereas the
                // no-push-model case below hides both.
                txtBtn.setVisibility(View.GONE);
            }
        } else {
            txtBtn.setVisibility(View.GONE);
            clickDetail.setVisibility(View.GONE);
        }
    }

    /**
     * These helpers map the push model's level field to a kind: 0 NoBtn, 1 OwnedHouseDetail, 2
     * Agent, 3 Wallet, 4 ChatGroup, 5 LanlordListShowModify, 6 LanlordHouseDetail, 7 LanlordList;
     * each reads level directly, so a null model throws.
     */
    public boolean isOwnedHouseDetail(InformationModel.PushDateModel model) {
        return model.level == 1;
    }

    public boolean isAgent(InformationModel.PushDateModel model) {
        return model.level == 2;
    }

    public boolean isWallet(InformationModel.PushDateModel model) {
        return model.level == 3;
    }

    public boolean isChatGroup(InformationModel.PushDateModel model) {
        return model.level == 4;
    }

    public boolean isLanlordListShowModify(InformationModel.PushDateModel model) {
        return model.level == 5;
    }

    public boolean isLanlordHouseDetail(InformationModel.PushDateModel model) {
        return model.level == 6;
    }

    public boolean isLanlordList(InformationModel.PushDateModel model) {
        return model.level == 7;
    }

    public boolean isNoBtn(InformationModel.PushDateModel model) {
        return model.level == 0;
    }

    private void onClickChatGroup(String imGroupId) {
    }

    private void onClickWallet() {

        // Logged-in users go straight to the wallet; others are sent to login for a result, and
        // onActivityResult calls this method again so the login state is checked anew.
        if (LFUserInfoOps.isUserLogin()) {
            enterWallet();
        } else {
            startLoginActivity();
        }
    }

    private void onClickAgent(int agentId) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), AgentDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("com.solradex.ua.KEY_AGENT_ID", agentId);
        // The agent type extra is fixed at 1 when opened from this screen.
        bundle.putInt("com.solradex.ua.KEY_AGENT_TYPE", 1);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void onClickOwnedHouseDetail(int houseId, int systemHouseType) {
        Intent intent = new Intent(getActivity(), HouseDetailActivity.class);
        Bundle bundle = new Bundle();
        // The int house id is widened and stored as a long, so the receiver must read it with
        // getLong; an id of 42 is stored as 42L.
        bundle.putLong("key_house_id", houseId);
        bundle.putInt("system_house_type", systemHouseType);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void enterWallet() {
        Intent intent = new Intent(getActivity(), LFUserWalletActivity.class);
        // Started from the host activity, so no result comes back to this fragment.
        getActivity().startActivity(intent);
    }
    private void startLoginActivity() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivityForResult(intent, REQUEST_CODE.SYSTEM_MSG_DETAIL_2_LOGIN.CODE);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the login request code resumes the wallet flow; a cancelled login
        // leaves the user on this page.
        if (Activity.RESULT_OK==resultCode) {
            if (REQUEST_CODE.SYSTEM_MSG_DETAIL_2_LOGIN.CODE==requestCode) {
                onClickWallet();
            }
        }
    }

    @Override
    public void loadDataSuccess(GetInformationDetailResponse baseServiceModel) {
        InformationModel model = baseServiceModel.getData();
        if (model!=null) {
            // A response without data leaves the views as they were inflated.
            fillData(model);
        }
    }

    @Override
    public void loadDataFinishUnSuccess() {
        // On failure the whole loading layout is hidden, not only its progress.
        loadinglayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void loadDataFinish() {
        // Removes the progress shown by initLoadData or by a retry.
        loadinglayout.removeProgress();
    }
}
