/*
 * Shows one system message: onCreate shows progress and asks SystemMsgDetailPresent to load the id
 * from the intent. The presenter answers through loadDataSuccess, or through the loading layout,
 * which offers a retry. The push data decides whether an action row appears, its label, and which
 * screen it opens.
 */
package com.solradex.im.biz.msg;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.im.R;
import com.solradex.im.bridge.iui.SystemMsgDetailUI;
import com.solradex.im.bridge.presenter.SystemMsgDetailPresent;
import com.solradex.im.util.ImUtils;
import com.solradex.net.business.model.im.InformationModel;
import com.solradex.net.business.model.im.PushDateModel;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.plug.core.Plugs;
import com.solradex.sdk.widget.LFTitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息详情: one system message, loaded by KEY_SYS_MSG_ID, with the action its push data names.
 */
public class SystemMsgDetailAct extends LFBaseActivity implements SystemMsgDetailUI {

    /**
     * Intent extra holding the message id as a long.
     */
    public static final String KEY_SYS_MSG_ID = "KEY_SYS_MSG_ID";

    private LFLoadingLayout mLoadingLayout;
    private TextView txtTitle, txtTime, txtContent, txtBtn;
    private View clickDetail;
    private SystemMsgDetailPresent mPresent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_system_msg_detail);
        LFTitleBarView titleBarView = (LFTitleBarView) findViewById(R.id.titleBarView);
        titleBarView.setTitleBarTitle("系统消息");
        mLoadingLayout = (LFLoadingLayout) findViewById(R.id.loadinglayout);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTime = (TextView) findViewById(R.id.txtTime);
        txtContent = (TextView) findViewById(R.id.txtContent);
        txtBtn = (TextView) findViewById(R.id.txtBtn);
        clickDetail = findViewById(R.id.clickDetail);
        // Hidden until loadDataSuccess finds a push action it knows, so messages without an action
        // show no button.
        clickDetail.setVisibility(View.GONE);

        // A missing extra gives -1, which is still passed to the presenter.
        final long msgId = getIntent().getLongExtra(KEY_SYS_MSG_ID, -1);
        mPresent = new SystemMsgDetailPresent(this, this);
        // Retry shows the progress view and reloads the same message id.
        mLoadingLayout.setOnServiceErrorOpsListener(new LFLoadingLayout.LFServiceErrorOpsListener() {
            @Override
            public void onRetry() {
                mLoadingLayout.showProgress();
                mPresent.initData(msgId);
            }
        });
        mLoadingLayout.showProgress();
        mPresent.initData(msgId);
    }

    /**
     * Hands the loading layout to the base activity as the view that reacts to request states;
     * this is how load errors reach the retry view.
     */
    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        List<ViewServiceListener> listeners = new ArrayList<>();
        listeners.add(mLoadingLayout);
        return listeners;
    }

    /**
     * Removes the progress view and fills in the text before looking at the push data. A message
     * with no action still shows its title, time and content.
     */
    @Override
    public void loadDataSuccess(InformationModel model) {
        mLoadingLayout.removeProgress();
        txtTitle.setText(model.getTitle());
        txtTime.setText(model.getShowTimeStr());
        txtContent.setText(model.getContent());
        final PushDateModel push = model.getPushDateModel();
        if (push == null || push.isNoBtn()) {
            return;
        }
        View.OnClickListener action = null;
        // The first matching type wins, so the order of these checks decides the button when a
        // push matches more than one type.
        if (push.isOwnedHouseDetail()) {
            txtBtn.setText("查看详情");
            action = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Plugs.getInstance().createUserPlug().openOwnerHouseDetail(SystemMsgDetailAct.this, push.getHouseId(), push.getSystemHouseType());
                }
            };
        } else if (push.isWallet()) {
            txtBtn.setText("去钱包查看");
            action = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Plugs.getInstance().createUserPlug().openWalletActivity(SystemMsgDetailAct.this, 0);
                }
            };
        } else if (push.isChatGroup()) {
            txtBtn.setText("查看详情");
            action = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImUtils.goToGroupChat(SystemMsgDetailAct.this, push.getImGroupId());
                }
            };
        } else if (push.isLandlordListShowModify() || push.isLandlordList()) {
            // Both landlord-list kinds open the same list screen; only the label differs.
            txtBtn.setText(push.isLandlordList() ? "查看详情" : "立即修改");
            action = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Plugs.getInstance().createLandLordPlug().startLandHouseListActivity(SystemMsgDetailAct.this);
                }
            };
        } else if (push.isLandlordHouseDetail()) {
            txtBtn.setText("完善房源信息");
            action = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Plugs.getInstance().createLandLordPlug().startLandHouseDetail(SystemMsgDetailAct.this, push.getHouseId());
                }
            };
        }
        // When no branch matches, action stays null and the row remains hidden.
        if (action != null) {
            clickDetail.setVisibility(View.VISIBLE);
            clickDetail.setOnClickListener(action);
        }
    }
}
