/*
 * Shows a form for rating and commenting on an agent, then submits the comment through
 * EvaluateAgentFragPresenter. onCreateView reads the agent id, comment type and origin from the
 * arguments, then binds the views and listeners. initLoadData asks the presenter for the agent's
 * tag data, and the presenter reports back through loadAllCommentTagSucceed or onErrorService.
 * Picking a star count shows that rating's word and either the bad or the good tag set in the
 * grid. The submit button validates the form before calling commentAgent. On success the fragment
 * either opens the agent detail page or sets RESULT_OK, and then finishes the activity.
 */
package com.solradex.user.business.agent;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.zenrefen.library.view.WKClickView;
import com.solradex.base.util.ToastUtil;
import com.solradex.fresco.FrescoHelper;
import com.solradex.fresco.FrescoImageView;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.business.model.CommentAgentRequestModel;
import com.solradex.net.business.response.GetAgentCommentTagByAgentResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.ops.LFUserInfoOps;
import com.solradex.plug.core.Plugs;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.IEvaluateAgentFragUI;
import com.solradex.user.bridge.presenter.EvaluateAgentFragPresenter;
import com.solradex.widget.RatingStarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论经纪人
 */

public class EvaluateAgentFragment extends LFBaseServiceFragment implements IEvaluateAgentFragUI {
    public static final String TAG = EvaluateAgentFragment.class.getCanonicalName();
    RatingStarView agentRatingBar;
    /**
     * Bundle.getInt reads this id as an int, so ids beyond the int range cannot arrive through the
     * arguments.
     */
    private long mAgentId = 0;
    /**
     * The default of 1 holds only when there are no arguments, because Bundle.getInt returns 0 for
     * a missing key.
     */
    private int mCommentType = 1;
    /**
     * A value of 99 makes a successful comment open the agent detail page instead of setting an
     * activity result.
     */
    private int comeFrom = 0;

    private EvaluateAgentFragPresenter mPresenter;

    TextView tvMarked;
    CheckBox cbAnonym;

    FrescoImageView ivAgentHead;
    TextView txtHoopCharm;
    TextView tvAgentName;
    private EditText mCommentEdit;

    private WKClickView mEvaluateAgentBtn;
    private LFLoadingLayout mLoadingLayout;

    private GridView mUpGridView;
    /**
     * Stays null until loadAllCommentTagSucceed runs, and the rating listener does nothing while
     * it is null.
     */
    private GetAgentCommentTagByAgentResponse.EvaluateAgentModel agentResponseData;

    /**
     * Retry shows the progress state again and repeats the same agent data request that
     * initLoadData makes.
     */
    private LFLoadingLayout.LFServiceErrorOpsListener mServiceErrorListener = new LFLoadingLayout.LFServiceErrorOpsListener() {
        @Override
        public void onRetry() {
            super.onRetry();

            mLoadingLayout.showProgress();
            mPresenter.loadAgentData(mAgentId);
        }

        @Override
        public void onBack() {
            super.onBack();
            getActivity().onBackPressed();
        }
    };

    private EvaluateAgentAdapter mUpAdapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public static EvaluateAgentFragment getIns(Bundle bundle) {
        EvaluateAgentFragment fragment = new EvaluateAgentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();

        // initLoadData and the retry listener both call into mPresenter, so it must be assigned
        // before either of them runs.
        mPresenter = new EvaluateAgentFragPresenter(this, getActivity());

    }

    @Override
    protected void initLoadData() {
        super.initLoadData();

        mPresenter.loadAgentData(mAgentId);
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        // Only the loading layout is registered. It is assigned in initViews, so this list holds
        // null if it is requested before onCreateView.
        List<ViewServiceListener> list = new ArrayList<>();
        list.add(mLoadingLayout);
        return list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container is ignored and the layout is inflated without a parent. initData runs
        // first, and setViewsData needs the fields that initViews fills.
        View view = View.inflate(getActivity(), R.layout.frag_evaluate_agent, null);
        initData();
        initViews(view);
        setViewsData();
        return view;
    }

    private void initData() {
        Bundle ub = getArguments();
        if (ub != null) {
            mAgentId = ub.getInt("com.solradex.ua.KEY_AGENT_ID");
            mCommentType = ub.getInt("com.solradex.ua.KEY_COMMENT_TYPE");
            comeFrom = ub.getInt("com.solradex.ua.KEY_COMMENT_FROM");
        }
    }

    private void initViews(View view) {
        mLoadingLayout = findView(view, R.id.id_loading_layout);
        mCommentEdit = findView(view, R.id.edit_comment_agent_view);
        mEvaluateAgentBtn = findView(view, R.id.btn_evaluate_agent);
        tvAgentName = findView(view, R.id.tv_agent_name);
        mUpGridView = findView(view, R.id.gv_up_evaluate);
        tvMarked = findView(view, R.id.tv_marked);
        ivAgentHead = findView(view, R.id.iv_userhead);
        agentRatingBar = findView(view, R.id.agent_rating_bar);
        cbAnonym = findView(view, R.id.is_anonym);
        txtHoopCharm = findView(view, R.id.txt_evaluate_agent_good);

        // The anonymity state is read directly from cbAnonym at submit time, so this listener has
        // no effect on the request.
        cbAnonym.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });
    }

    private void setViewsData() {

        mLoadingLayout.setOnServiceErrorOpsListener(mServiceErrorListener);
        mEvaluateAgentBtn.setOnClickListener(mOnClickListener);

        // Truncates the rating to a whole star count n, shows markedWord[n-1] and sets the bar to
        // exactly n. For example, 3.5 becomes 3, shows markedWord.get(2) and loads badTag.
        // markedWord needs at least five entries.
        agentRatingBar.setOnRatingBarChangeListener(new RatingStarView.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingStarView ratingBar, float rating, boolean fromUser) {

                int rat = (int) ratingBar.getRating();
                if (agentResponseData == null) {
                    return;
                }
                tvMarked.setVisibility(View.VISIBLE);

                if (rat == 1) {
                    // agentResponseData is set only in loadAllCommentTagSucceed; a rating change
                    // before the tag load succeeds is ignored above.
                    setRatingAndBar(1, agentResponseData.markedWord.get(0));
                } else if (rat == 2) {
                    setRatingAndBar(2, agentResponseData.markedWord.get(1));

                } else if (rat == 3) {
                    setRatingAndBar(3, agentResponseData.markedWord.get(2));

                } else if (rat == 4) {
                    setRatingAndBar(4, agentResponseData.markedWord.get(3));

                } else if (rat == 5) {
                    setRatingAndBar(5, agentResponseData.markedWord.get(4));

                } else if (rat == 0) {
                    tvMarked.setVisibility(View.GONE);

                }

                // The grid is shown for every count except 0. Counts 1 to 4 load badTag, 5 loads
                // goodTag, and 0 hides both the grid and the marked word.
                mUpGridView.setVisibility(View.VISIBLE);

                if (rat < 5) {
                    if (rat == 0) {
                        mUpGridView.setVisibility(View.GONE);

                    } else {
                        mUpAdapter.updateView(agentResponseData.badTag);
                    }
                } else {
                    mUpAdapter.updateView(agentResponseData.goodTag);
                }
            }
        });

        // The adapter is created after the listener, but the listener reaches it only once
        // agentResponseData is set, which is after the views are built.
        mUpAdapter = new EvaluateAgentAdapter(getActivity());

        mUpGridView.setAdapter(mUpAdapter);
    }

    @Override
    public void loadAllCommentTagSucceed(GetAgentCommentTagByAgentResponse result) {
        // Fills in the agent header and stores the tag data, which enables the rating listener.
        // The marked word and grid stay hidden until the user picks stars.
        tvAgentName.setText(result.data.simpleAgent.getAgentName());
        // Only an isWellAgent value of 1 shows the badge, and any other value hides it.
        if (result.data.simpleAgent.getIsWellAgent() == 1) {
            txtHoopCharm.setVisibility(View.VISIBLE);
        } else {
            txtHoopCharm.setVisibility(View.GONE);
        }

        FrescoHelper.loadHeader(ivAgentHead, result.data.simpleAgent.getAgentHeadImgUrl());
        agentResponseData = result.data;
        tvMarked.setVisibility(View.GONE);
        mUpGridView.setVisibility(View.GONE);
    }

    private void setRatingAndBar(int rat, String word) {
        // Writes the truncated integer back to the bar, so the stored rating always matches the
        // word shown.
        agentRatingBar.setRating(rat);
        tvMarked.setText(word);
    }

    @Override
    public void commentAgentSucceed(String message) {

        // An empty or null message shows no toast, but the activity still finishes.
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.show(getActivity(), message);
        }
        if (comeFrom == 99) {
            // mAgentId is narrowed to int for the plug call.
            Plugs.getInstance().createUserPlug().openAgentDetailActivity(getActivity(), (int) mAgentId);
        }else {
            getActivity().setResult(Activity.RESULT_OK);
        }

        getActivity().finish();
    }

    @Override
    public void commentServiceFailed(String message) {

        // A failed comment only shows the message and leaves the form open for another attempt.
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.show(getActivity(), message);
        }
    }

    @Override
    public void onErrorService() {
        // Puts the loading layout into its error state, and from there retry or back is handled by
        // mServiceErrorListener.
        mLoadingLayout.processView(true, new LFServiceError(), true);
    }


    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_evaluate_agent) {

                String content = mCommentEdit.getText().toString();
                int star = (int) agentRatingBar.getRating();
                // 1 marks the comment as anonymous and 2 as named.
                int nameStatus = (cbAnonym.isChecked()) ? 1 : 2;
                // The request model is built first so that its own checks decide validity. It
                // carries the tag selection currently held by the adapter.
                CommentAgentRequestModel entity = mPresenter.createCommentAgentRequestModel(mAgentId, LFUserInfoOps.getGuestId(), mCommentType, star, content, nameStatus, mUpAdapter.getCommentTagList());

                // The star check wins: if both stars and text are missing, only the star prompt
                // appears. commentAgent is called only when both are present.
                if (entity.contentEmpty() || entity.starListEmpty()) {
                    if (entity.starListEmpty()) {//星级是必填
                        ToastUtil.show(getActivity(), "请选择评分星级");

                    } else if (entity.contentEmpty()) {
                        ToastUtil.show(getActivity(), "请填写文字评价");

                    }
                } else {
                    mPresenter.commentAgent(entity);
                }
            }

        }
    };
}
