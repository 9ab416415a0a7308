/*
 * Shows two grids of agent comment tags and a free-text box, and submits the chosen tags and text
 * as an evaluation of one agent. initLoadData asks the presenter for the tags, and
 * loadAllCommentTagSucceed stores the up and low lists and hands them to the two adapters. Tapping
 * a grid cell flips isSelected on the matching model object in those same lists, and that flag is
 * the selection read on submit. On submit the presenter builds a request from both lists, the
 * comment text and the agent id and type taken from the arguments; the request is sent only when
 * it reports notEmpty. A successful send finishes the hosting activity with RESULT_OK.
 */
package com.solradex.user.business.record.agent;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrefen.library.view.WKClickView;
import com.solradex.base.analytics.AnalyticsOps;
import com.solradex.base.analytics.EventName;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.business.model.AgentCommentTagModel;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.IEvaluateAgentFragUI;
import com.solradex.user.bridge.presenter.EvaluateAgentFragPresenter;
import com.solradex.user.business.model.AgentAllCommentTagModel;
import com.solradex.user.business.model.CommentAgentRequestModel;

import java.util.ArrayList;
import java.util.List;

public class EvaluateAgentFragment extends LFBaseServiceFragment implements IEvaluateAgentFragUI {

    public static final String TAG = EvaluateAgentFragment.class.getCanonicalName();

    private LFLoadingLayout mLoadingLayout;
    private TextView mShowLowTagTxt;
    private GridView mUpGridView;
    private GridView mLowGridView;

    private LinearLayout mLowEvaluateLayout;
    private EditText mCommentEdit;
    private WKClickView mEvaluateAgentBtn;

    private EvaluateAgentAdapter mUpAdapter;
    private EvaluateAgentAdapter mLowAdapter;

    private EvaluateAgentFragPresenter mPresenter;

    private List<AgentCommentTagModel> mUpList;
    private List<AgentCommentTagModel> mLowList;

    /**
     * Stays 0 when no arguments were set, because initData only assigns it when getArguments
     * returns a bundle.
     */
    private long mAgentId = 0;
    private int mSystemAgentType;

    /**
     * Arguments attached here are read by initData during onCreateView, so the agent id and type
     * must be put in this bundle before the fragment is shown.
     */
    public static EvaluateAgentFragment getIns(Bundle args) {
        EvaluateAgentFragment fragment = new EvaluateAgentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Every later path (initial load, retry, submit) calls through mPresenter, so it is created
     * here alongside the base class setup.
     */
    @Override
    protected void initPresenter() {
        super.initPresenter();
        mPresenter = new EvaluateAgentFragPresenter(this, getActivity());
    }

    @Override
    protected void initLoadData() {
        super.initLoadData();
        // load all tag
        mPresenter.loadAgentCommentTag();
    }

    /**
     * The loading layout is the only view registered for service state, and it is the same view
     * whose retry and back actions are handled by mServiceErrorListener.
     */
    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        List<ViewServiceListener> listeners = new ArrayList<ViewServiceListener>();
        listeners.add(mLoadingLayout);
        return listeners;
    }

    /**
     * Order matters: initViews must run before setViewsData, which dereferences every view found
     * there. The layout is inflated with a null parent, so the container's layout params are not
     * applied.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.frag_evaluate_agent, null);
        initData();
        initViews(view);
        setViewsData();
        return view;
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getInt returns 0 for a missing key. The int is widened into the long field,
            // so an id stored as a long under this key would not be read back.
            mAgentId = bundle.getInt("com.solradex.ua.KEY_AGENT_ID");
            mSystemAgentType = bundle.getInt("com.solradex.ua.KEY_AGENT_TYPE");
        }
    }

    private void initViews(View view) {
        mLoadingLayout = (LFLoadingLayout) findView(view, R.id.id_loading_layout);
        mShowLowTagTxt = (TextView) findView(view, R.id.txt_show_low_grid);
        mCommentEdit = (EditText) findView(view, R.id.edit_comment_agent_view);
        mEvaluateAgentBtn = (WKClickView) findView(view, R.id.btn_evaluate_agent);
        mLowEvaluateLayout = (LinearLayout) findView(view, R.id.llayout_low_evaluate);
        mUpGridView = (GridView) findView(view, R.id.gv_up_evaluate);
        mLowGridView = (GridView) findView(view, R.id.gv_low_evaluate);
    }

    /**
     * Both adapters start empty; they are filled only when loadAllCommentTagSucceed delivers the
     * tag lists.
     */
    private void setViewsData() {
        mLoadingLayout.setOnServiceErrorOpsListener(mServiceErrorListener);
        mShowLowTagTxt.setOnClickListener(mOnClickListener);
        mEvaluateAgentBtn.setOnClickListener(mOnClickListener);

        mUpGridView.setOnItemClickListener(mUpGridItemClickListener);
        mUpAdapter = new EvaluateAgentAdapter(getActivity());
        mUpGridView.setAdapter(mUpAdapter);

        mLowGridView.setOnItemClickListener(mLowGridItemClickListener);
        mLowAdapter = new EvaluateAgentAdapter(getActivity());
        mLowGridView.setAdapter(mLowAdapter);
    }

    private LFLoadingLayout.LFServiceErrorOpsListener mServiceErrorListener = new LFLoadingLayout
            .LFServiceErrorOpsListener() {

        // Retry shows the progress state again and repeats the same tag request that initLoadData
        // made.
        @Override
        public void onRetry() {
            super.onRetry();
            mLoadingLayout.showProgress();
            // load all tag
            mPresenter.loadAgentCommentTag();
        }

        // Back on the error view is forwarded to the activity, so it behaves like the system back
        // key.
        public void onBack() {
            super.onBack();
            getActivity().onBackPressed();
        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The toggle flips the low-tag section between GONE and VISIBLE and swaps the toggle's
            // label to match. The analytics click is recorded only when the section is being
            // opened.
            if (v.getId() == R.id.txt_show_low_grid) {
                if (mLowEvaluateLayout.getVisibility() == View.GONE) {
                    AnalyticsOps.addClickEvent(EvaluateAgentFragment.this, EventName._81_Comment);
                    mShowLowTagTxt.setText("收起");
                    mLowEvaluateLayout.setVisibility(View.VISIBLE);
                } else {
                    mShowLowTagTxt.setText("不满意，马上吐槽");
                    mLowEvaluateLayout.setVisibility(View.GONE);
                }
            } else if (v.getId() == R.id.btn_evaluate_agent) {
                // The submit analytics event is recorded before validation, so it is counted even
                // when the toast rejects an empty evaluation.
                AnalyticsOps.addClickEvent(EvaluateAgentFragment.this, EventName._82_Submit);
                String comment = mCommentEdit.getText().toString();

                // The lists passed are the same objects whose isSelected flags the grid clicks
                // toggled, so no separate selection set is kept.
                CommentAgentRequestModel model = mPresenter.createCommentAgentRequestModel
                        (mUpList, mLowList, comment, mAgentId, mSystemAgentType);

                // When notEmpty is false no request is sent and only a toast is shown; the screen
                // stays open for another try.
                if (model.notEmpty()) {
                    // comment
                    mPresenter.commentAgent(model);
                } else {
                    Toast.makeText(getActivity(), "客户评论内容不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    private AdapterView.OnItemClickListener mUpGridItemClickListener = new AdapterView
            .OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // The clicked cell is restyled directly rather than through the adapter, while the
            // model flag holds the lasting state. For example, the first tap on a tag sets
            // isSelected true and turns it blue with the selected background; a second tap sets it
            // false and restores black text.
            TextView textView = ((TextView) view.findViewById(R.id.txt_agent_comment_tag));
            AgentCommentTagModel model = mUpList.get(position);
            model.isSelected = !model.isSelected;
            if (model.isSelected) {
                textView.setTextColor(getResources().getColor(R.color.app_color_blue));
                textView.setBackgroundResource(R.drawable.bg_agent_tag_view_sel);
            } else {
                textView.setTextColor(getResources().getColor(R.color.app_color_black));
                textView.setBackgroundResource(R.drawable.bg_agent_tag_view);
            }
        }
    };

    /**
     * Mirrors the up-grid handler for the low list, so both grids share the same toggle and
     * styling rules.
     */
    private AdapterView.OnItemClickListener mLowGridItemClickListener = new AdapterView
            .OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            TextView textView = ((TextView) view.findViewById(R.id.txt_agent_comment_tag));
            AgentCommentTagModel model = mLowList.get(position);
            model.isSelected = !model.isSelected;
            if (model.isSelected) {
                textView.setTextColor(getResources().getColor(R.color.app_color_blue));
                textView.setBackgroundResource(R.drawable.bg_agent_tag_view_sel);
            } else {
                textView.setTextColor(getResources().getColor(R.color.app_color_black));
                textView.setBackgroundResource(R.drawable.bg_agent_tag_view);
            }
        }
    };

    /**
     * Grid positions index straight into these lists in the click handlers, so the adapters must
     * be given the same list objects that are stored here.
     */
    @Override
    public void loadAllCommentTagSucceed(AgentAllCommentTagModel tagModel) {
        mUpList = tagModel.getUp();
        mLowList = tagModel.getLow();
        mUpAdapter.updateView(mUpList);
        mLowAdapter.updateView(mLowList);
    }

    @Override
    public void commentAgentSucceed(String success) {
        if (!TextUtils.isEmpty(success)) {
            Toast.makeText(getActivity(), success, Toast.LENGTH_SHORT).show();
        }
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void doServiceFailed(String error) {
        if (!TextUtils.isEmpty(error)) {
            Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
        }
    }
}
