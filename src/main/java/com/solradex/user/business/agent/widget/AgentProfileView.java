/*
 * Shows an agent's profile card: portrait, name, company, house, customer, service-year and sales
 * counts, a rating and the business area, all filled in by updateViews from an AgentDetailModel.
 * updateViews stores the agent's basics in mAgentModel and the score in mRatingValue, and onClick
 * later reads both to pick its action. A tap on the comment label opens the comments fragment when
 * the score is above zero, and otherwise opens the evaluation screen for a logged-in user or asks
 * for login. A tap on the work-area row opens a profile fragment with the agent's texts and story
 * images. Navigation casts the context to LFBaseActivity and adds fragments into its
 * R.id.flayout_container, so the view must sit inside such an activity.
 */
package com.solradex.user.business.agent.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.base.util.ToastUtil;
import com.solradex.user.business.housedetail.comment.LFCommentPhotoDisplayActivity;
import com.solradex.fresco.FrescoHelper;
import com.solradex.fresco.FrescoImageView;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.business.model.AgentDetailBasicsModel;
import com.solradex.net.business.model.AgentDetailModel;
import com.solradex.ops.LFFragmentOps;
import com.solradex.ops.LFUserInfoOps;
import com.solradex.plug.core.Plugs;
import com.solradex.user.R;
import com.solradex.user.business.agent.AgentCommentsFragment;
import com.solradex.user.business.agent.AgentProfileFragment;
import com.solradex.user.business.agent.EvaluateAgentActivity;
import com.solradex.user.business.agent.model.AgentInfoModel;
import com.solradex.user.constant.REQUEST_CODE;
import com.solradex.widget.FolderTextView;
import com.solradex.widget.RatingStarView;

import java.util.ArrayList;
import java.util.List;

public class AgentProfileView extends LinearLayout implements View.OnClickListener {

    /**
     * Score from the last updateViews call. It stays 0 until then, which selects the no-reviews
     * branch in both setAgentComment and onClick.
     */
    float mRatingValue = 0f;
    private AgentDetailBasicsModel mAgentModel;
    private LinearLayout sellLayout;
    private TextView allInfoTv;
    private FrescoImageView mPortraitImg;
    private TextView mAgentNameTxt;
    private RatingStarView mRatingBar;
    private TextView mRatingBarTxt;
    private TextView mCompanyTxt;
    private FolderTextView mWorkAreaTxt;
    private TextView mAllCommentTv;
    private TextView houseSumTxt;
    private TextView serviceSumTxt;
    private TextView serviceTimeTxt;
    private TextView sellSumTxt;
    private View mWorkAreaLayout;

    public AgentProfileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 初始化 View
        initViews();
    }

    public AgentProfileView(Context context) {
        this(context, null);
    }

    public AgentProfileView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews() {
        // Inflating with this as root puts the layout's children directly under this LinearLayout.
        // Only the comment label gets a listener here; the work-area row gets one later in
        // setAgentInfo, and only when there is intro or story text.
        View.inflate(getContext(), R.layout.view_agent_profile, this);
        mPortraitImg = findViewById(R.id.img_agent_portrait);
        mAgentNameTxt = findViewById(R.id.txt_agent_name);
        mCompanyTxt = findViewById(R.id.txt_company_info);
        mRatingBarTxt = findViewById(R.id.ratingBarTv);
        allInfoTv = findViewById(R.id.allInfoTv);
        mRatingBar = findViewById(R.id.id_agent_detail_rating_bar);
        mWorkAreaLayout = findViewById(R.id.llayout_work_area);
        mWorkAreaTxt = findViewById(R.id.txt_work_area);
        mAllCommentTv = findViewById(R.id.allCommentTv);
        mAllCommentTv.setOnClickListener(this);
        houseSumTxt = findViewById(R.id.txt_agent_detail_house_sum);
        serviceSumTxt = findViewById(R.id.txt_agent_detail_service_sum);
        serviceTimeTxt = findViewById(R.id.txt_agent_detail_service_time);
        sellLayout = findViewById(R.id.llayout_sell_sum);
        sellSumTxt = findViewById(R.id.txt_agent_detail_sell_sum);
    }


    /**
     * A null model changes nothing. houseNumber is shown exactly as passed in, not read from the
     * model.
     */
    public void updateViews(final AgentDetailModel model, int houseNumber) {
        if (model != null) {
            mAgentModel = model.getSimpleAgentDetail();
            FrescoHelper.loadHeaderWithCorner(mPortraitImg, mAgentModel.getAgentHeadImgUrl(), 6);
            mAgentNameTxt.setText(mAgentModel.getAgentName());
            mCompanyTxt.setText(mAgentModel.getAgentBelongToCompanyName());
            houseSumTxt.setText(String.valueOf(houseNumber));
            serviceSumTxt.setText(String.valueOf(model.getSimpleAgentDetail().getCustomerCount()));
            serviceTimeTxt.setText(String.valueOf(model.getSimpleAgentDetail().getServiceYears()));
            // The sales count text is written only when the volume is above 0, and the next line
            // hides the whole row otherwise. For example, a volume of 0 leaves the row GONE with
            // whatever text it had before.
            if (model.getSimpleAgentDetail() != null && model.getSimpleAgentDetail().getAgentVolume() > 0)
                sellSumTxt.setText(String.valueOf(model.getSimpleAgentDetail().getAgentVolume()));
            sellLayout.setVisibility(model.getSimpleAgentDetail() != null && model.getSimpleAgentDetail().getAgentVolume() > 0 ? VISIBLE : GONE);
            // The objective score from the comment info decides the rating bar, the label texts
            // and the later click branch.
            setAgentComment(model.getCommentInfo().getObjScore());
            setAgentInfo();
        }
    }


    /**
     * The "all info" label shows when either the introduction or the story is non-empty, and only
     * then does the work-area row become clickable. With both empty, the label is GONE and the row
     * ignores taps. An empty business town hides the row entirely; otherwise its text folds after
     * 2 lines.
     */
    private void setAgentInfo() {
        if (TextUtils.isEmpty(mAgentModel.getAgentIntroduction()) && TextUtils.isEmpty(mAgentModel.getAgentStory()))
            allInfoTv.setVisibility(GONE);
        else {
            mWorkAreaLayout.setOnClickListener(this);
            allInfoTv.setVisibility(VISIBLE);
        }
        if (!TextUtils.isEmpty(mAgentModel.getAgentBizTown())) {
            mWorkAreaTxt.setText(mAgentModel.getAgentBizTown());
            mWorkAreaTxt.setFoldLine(2);
        } else
            mWorkAreaLayout.setVisibility(GONE);
    }

    /**
     * set agent comment info
     *
     * @param score
     */
    private void setAgentComment(float score) {
        // For example, a score of 4.5 shows the bar at 4.5, the text "4.5" and the label "全部评价"
        // (all reviews). A score of 0 or less hides the bar, shows "暂无评价" (no reviews yet) and
        // labels the button "去评价" (go review).
        mRatingValue = score;
        if (mRatingValue > 0) {
            mRatingBar.setVisibility(VISIBLE);
            mRatingBar.setRating(mRatingValue);
            mRatingBarTxt.setText(String.valueOf(mRatingValue));
            mAllCommentTv.setText("全部评价");
        } else {
            mRatingBar.setVisibility(GONE);
            mRatingBarTxt.setText("暂无评价");
            mAllCommentTv.setText("去评价");
        }

    }

    @Override
    public void onClick(View v) {
        // Any view other than the two known IDs is treated as a story image whose tag is unboxed
        // to an int index into the story image URLs.
        int id = v.getId();
        if (id == R.id.allCommentTv) {       //全部点评
            if (mAgentModel == null)
                return;
            // Uses the same score test as setAgentComment, so the action always matches the label
            // text shown.
            if (mRatingValue > 0)
                startAllCommentActivity(mAgentModel.getAgentId());
            else
                if (LFUserInfoOps.isUserLogin())
                    startEvaluateActivity(mAgentModel.getAgentId());
                else {
                    ToastUtil.show(getContext(), getContext().getString(R.string.need_login));
                    // Asks the user plug to log in with request code 0 after showing the login
                    // toast.
                    Plugs.getInstance().createUserPlug().login(getContext(), 0);
                }
        } else if (id == R.id.llayout_work_area) {        //业务区域更多
            // Copies the five display fields into an AgentInfoModel, which startMoreInfoActivity
            // then passes as a Serializable argument.
            AgentInfoModel agentInfoModel = new AgentInfoModel();
            agentInfoModel.agentBizTown = mAgentModel.getAgentBizTown();
            agentInfoModel.agentIntroduction = mAgentModel.getAgentIntroduction();
            agentInfoModel.agentStory = mAgentModel.getAgentStory();
            agentInfoModel.myBizStoryImgUrls = mAgentModel.getMyBizStoryImgUrls();
            agentInfoModel.name = mAgentModel.getAgentName();
            startMoreInfoActivity(agentInfoModel);
        } else                   //查看中介故事图片
            showBigImageDisplay(mAgentModel.getMyBizStoryImgUrls(), (int) v.getTag());
    }

    /**
     * The agent ID goes under the same key the evaluation screen uses. The fragment is added to
     * the host activity's container with the tag "AgentCommentsFragment".
     */
    private void startAllCommentActivity(int agentId) {
        LFBaseServiceFragment fragment = new AgentCommentsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("com.solradex.ua.KEY_AGENT_ID", agentId);
        fragment.setArguments(bundle);
        LFFragmentOps.addFragment(((LFBaseActivity) getContext()).getSupportFragmentManager(), fragment, "AgentCommentsFragment", R.id.flayout_container);
    }

    /**
     * Uses the same container and the same "AgentCommentsFragment" tag as the comments fragment.
     */
    private void startMoreInfoActivity(AgentInfoModel agentInfoModel) {
        LFBaseServiceFragment fragment = new AgentProfileFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("agentInfo", agentInfoModel);
        fragment.setArguments(bundle);
        LFFragmentOps.addFragment(((LFBaseActivity) getContext()).getSupportFragmentManager(), fragment, "AgentCommentsFragment", R.id.flayout_container);
    }

    /**
     * 查看大图
     *
     * @param imageUrls
     * @param position
     */
    public void showBigImageDisplay(List<String> imageUrls, int position) {
        // position is the index into imageUrls where the photo viewer starts. The cast requires
        // the list to really be an ArrayList at runtime, or it throws ClassCastException.
        Intent intent = new Intent(getContext(), LFCommentPhotoDisplayActivity.class);
        intent.putExtra("index", position);
        intent.putStringArrayListExtra("images", (ArrayList) imageUrls);
        getContext().startActivity(intent);
    }

    /**
     * Passes the agent ID and comment type 3. The result returns to the host activity's
     * onActivityResult under START_EVALUATE_FROM_AGENT_DETAIL's code.
     */
    private void startEvaluateActivity(int agentId) {
        Intent intent = new Intent();
        intent.setClass(getContext(), EvaluateAgentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("com.solradex.ua.KEY_AGENT_ID", agentId);
        bundle.putInt("com.solradex.ua.KEY_COMMENT_TYPE", 3);
        intent.putExtras(bundle);
        ((LFBaseActivity) getContext()).startActivityForResult(intent, REQUEST_CODE.START_EVALUATE_FROM_AGENT_DETAIL.CODE);
    }
}
