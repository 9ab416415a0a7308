/*
 * Variant of the comment preview that inflates the new-house layouts and renders at most two
 * comment cards. onCreate reads id, isArea and source from the arguments, and onActivityCreated
 * builds a CommentShowPresenter. The presenter's fetch ends in loadDataFinish, which fills
 * mCommentContainer. Source 2 fetches immediately, while other sources wait for the host to call
 * loadData(String). Add-comment and like actions need login and resume through onActivityResult,
 * which either reloads the list or retries the add.
 */
package com.solradex.business.comment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrefen.library.view.WKClickView;
import com.solradex.business.R;
import com.solradex.business.util.REQUEST_CODE;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.business.model.EstateCommentGroupModel;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.ops.LFUserInfoOps;
import com.solradex.plug.core.Plugs;
import com.solradex.user.business.housedetail.comment.LFAddCommentActivity;
import com.solradex.user.business.housedetail.comment.LFCommentPhotoDisplayActivity;
import com.solradex.user.business.housedetail.comment.LFCommentShowAllActivity;
import com.zenrefen.tool.Avoid2Click;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户点评模块
 */
public class LFNewHouseCommentShowFragment extends LFBaseServiceFragment implements View.OnClickListener, ICommentShowUI, CommentAdapter.OnZanItemClickListener {


    /**
     * Argument keys, reused in the bundles for the add-comment and show-all activities, so those
     * screens read the same id, area flag and source.
     */
    public static final String ID = "id";
    public static final String IS_AREA = "area";
    public static final String BUSINESS_TYPE = "type";
    public static final String SOURCE = "source";//来源 1房源 2大厅 3小区
    CommentShowPresenter mPresenter;
    View mIconComment;
    TextView mCommentTitleText;//评论标题
    TextView mCommentCountText;//评论的次数
    View mDataRootView;
    View mNoDataRootView;
    View mLoadingRootView;

    LinearLayout mCommentContainer;
    WKClickView mOnlyAddComment;
    View mOpenAll;
    /**
     * "More" label next to the count, shown together with it only when there are more than 2
     * comments.
     */
    TextView mTxtCommentMore;
    View mViewComment;
    View mViewBottomBtn;
    View bottomLine;

    /**
     * Limits how many items commentData keeps; source 3 with data raises it to 5, but the render
     * loop below still stops at 2 cards.
     */
    int defaultShowNum = 3;
    String id = "";
    boolean isArea = false;
    int businessType;
    int source = 1;//默认为1

    /**
     * Prefix of the latest result list, cleared and refilled on every successful load.
     */
    List<EstateCommentGroupModel.GuestEstateCommentModel> commentData = new ArrayList<>();


    /**
     * The listener fires once, after the next finished load, and is then cleared, so a host must
     * set it again for a later load.
     */
    public void setLoadFinishListener(LoadFinishListener loadFinishListener) {
        this.loadFinishListener = loadFinishListener;
    }

    LoadFinishListener loadFinishListener;

    public interface LoadFinishListener {
        void firstLoadFinish();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.business_new_house_fragment_comment_show, container, false);

        mDataRootView = mRootView.findViewById(R.id.data);
        mNoDataRootView = mRootView.findViewById(R.id.no_data);
        mLoadingRootView = mRootView.findViewById(R.id.loading);

        mIconComment = findView(mRootView, R.id.iv_comment_icon);
        mOpenAll = findView(mRootView, R.id.fl_open_all);
        mOpenAll.setOnClickListener(this);
        mCommentTitleText = (TextView) mRootView.findViewById(R.id.comment_title);
        mCommentCountText = (TextView) findView(mRootView, R.id.txt_comment_count);
        mTxtCommentMore = (TextView) findView(mRootView, R.id.txt_comment_more);
        mViewComment = mRootView.findViewById(R.id.lin_comment_show);
        mViewBottomBtn = mRootView.findViewById(R.id.frame_bottom_btn);

        mCommentContainer = (LinearLayout) mRootView.findViewById(R.id.mCommentContainer);
        mOnlyAddComment = (WKClickView) mRootView.findViewById(R.id.only_addComment);
        mOnlyAddComment.setOnClickListener(this);
        bottomLine = mRootView.findViewById(R.id.view_frag_comment_show_line);

        // The view starts in the empty state, with data and loading hidden until a load begins.
        mDataRootView.setVisibility(View.GONE);
        mNoDataRootView.setVisibility(View.VISIBLE);
        mLoadingRootView.setVisibility(View.GONE);
        // isArea is already set because onCreate runs before onCreateView.
        if (isArea) mCommentTitleText.getPaint().setFakeBoldText(true);

        return mRootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments the defaults stay: empty id, not area, source 1.
        if (bundle != null) {
            id = bundle.getString(ID);
            isArea = bundle.getBoolean(IS_AREA, false);
            businessType = bundle.getInt(BUSINESS_TYPE, 0);
            source = bundle.getInt(SOURCE, 1);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter is created only here, so fetches start no earlier; sources other than 2
        // wait for loadData(String).
        mPresenter = new CommentShowPresenter(this);
        if (source == 2) {
            loadData();
        }
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        return new ArrayList<>();
    }


    @Override
    public void onClick(View v) {
        // A second tap arriving too quickly is dropped, so one screen is not opened twice.
        if (Avoid2Click.isFastDoubleClick()) {
            return;
        }
        int view_id = v.getId();

        if (view_id == R.id.only_addComment) {
            addComment();
        } else if (view_id == R.id.fl_open_all) {
            scanAllComment();
        }
    }

    public void loadData(String id) {
        // Does nothing before the view exists or when the id equals the current one ignoring case,
        // so a repeated id is not fetched again.
        if (getView() == null || id.equalsIgnoreCase(this.id)) return;
        // Stored first so that show-all, add-comment and reloads use this id.
        this.id = id;
        mDataRootView.setVisibility(View.GONE);
        mNoDataRootView.setVisibility(View.GONE);
        mLoadingRootView.setVisibility(View.VISIBLE);
        mPresenter.firstLoadData(id);
    }

    /**
     * 加载数据(大厅)
     */
    private void loadData() {

        mDataRootView.setVisibility(View.GONE);
        mNoDataRootView.setVisibility(View.GONE);
        mLoadingRootView.setVisibility(View.VISIBLE);

        if (source == 2) {
            mCommentTitleText.setText("用户评论");
        }

        mPresenter.firstLoadData(id);
    }

    /**
     * 跳转到评论查看所有
     */
    private void scanAllComment() {
        Intent intent = new Intent(getActivity(), LFCommentShowAllActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(ID, id);
        bundle.putBoolean(IS_AREA, isArea);
        bundle.putInt(SOURCE, source);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 去添加评论
     */
    private void addComment() {
        // When the user is not logged in, LOGIN_ACTIVITY_COMMENT lets onActivityResult call
        // addComment again after login.
        if (LFUserInfoOps.isUserLogin()) {
            Intent intent = new Intent(getActivity(), LFAddCommentActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString(ID, id);
            bundle.putBoolean(IS_AREA, isArea);
            bundle.putInt(SOURCE, source);
            intent.putExtras(bundle);
            // A RESULT_OK from the add screen triggers a fetch of the first page.
            startActivityForResult(intent, REQUEST_CODE.ADD_COMMENT_ACTIVITY.CODE);
        } else {
            Plugs.getInstance().createUserPlug().login(this, REQUEST_CODE.LOGIN_ACTIVITY_COMMENT.CODE);
        }
    }

    @Override
    public void loadDataFinish(Type type, int pageIndex, boolean isSuccess, List<EstateCommentGroupModel.GuestEstateCommentModel> dataList, int totalCount) {
        mLoadingRootView.setVisibility(View.GONE);
        // Count and show-all state change only for Type.FIRST results.
        if (type == Type.FIRST) {
            setCommentCountAndClick(totalCount);
        }
        if (isSuccess && dataList != null) {
            // For source 3 with data, the bottom button is hidden and the title changes; an empty
            // list hides the whole comment block.
            if (source == 3) {
                if (dataList.size() > 0) {
                    defaultShowNum = 5;
                    mViewBottomBtn.setVisibility(View.GONE);
                    mCommentTitleText.setText("小区用户评价");
                } else {
                    mViewComment.setVisibility(View.GONE);
                }
            }
            commentData.clear();
            mDataRootView.setVisibility(View.VISIBLE);
            // Keeps the first defaultShowNum items; e.g. 7 results with 3 keep items 0 to 2.
            if (dataList.size() > defaultShowNum) {
                for (int j = 0; j < defaultShowNum; j++) {
                    commentData.add(dataList.get(j));
                }
            } else {
                commentData.addAll(dataList);
            }
            // Old cards are removed so that a reload replaces them.
            mCommentContainer.removeAllViews();
            int size = commentData.size();
            // Rendering stops at 2 cards whatever defaultShowNum is; e.g. 5 kept items give 2
            // cards, and 1 item gives 1.
            size = size > 2 ? 2 : size;
            for (int i = 0; i < size; i++) {
                View view = View.inflate(getActivity(), R.layout.business_new_house_adapter_comment_show, null);
                CommentAdapter.ViewHolder holder = new CommentAdapter.ViewHolder(view);
                // dataList.get(i) equals commentData.get(i) because commentData is a prefix; every
                // card is bound as the final one.
                holder.onBindViewHolder(i, dataList.get(i), this, true);
                // Padding is zeroed, so this method adds no gap between cards.
                view.setPadding(0, 0, 0, 0);
                mCommentContainer.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        } else {
            // On failure or a null list, the empty panel with the add button is shown.
            mOnlyAddComment.setVisibility(View.VISIBLE);
            mNoDataRootView.setVisibility(View.VISIBLE);
            if (source == 3) {
                mViewComment.setVisibility(View.GONE);
            }
        }
        if (loadFinishListener != null) {
            // Posted 10 ms later on the calling thread's looper, so it runs after this method
            // returns; clearing the field makes it fire once.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadFinishListener.firstLoadFinish();
                    loadFinishListener = null;
                }
            }, 10);
        }
    }

    @Override
    public void onZanItemClick(int zanItemType, int position, final EstateCommentGroupModel.GuestEstateCommentModel model) {
        // Liking needs login; the LOGIN_ACTIVITY code makes onActivityResult reload after login
        // without repeating the like.
        if (LFUserInfoOps.isUserLogin()) {
            mPresenter.setZanItemClick(zanItemType, model);
        } else {
            Plugs.getInstance().createUserPlug().login(this, REQUEST_CODE.LOGIN_ACTIVITY.CODE);
        }
    }

    private void setCommentCountAndClick(int totalNum) {
        // The count is shown without a suffix. Count, "more" label, icon and show-all tap are
        // active only above 2 comments, matching the 2-card limit. For example, a total of 2 hides
        // them and leaves fl_open_all unclickable, while a total of 3 shows "3".
        mCommentCountText.setText(totalNum + "");
        mCommentCountText.setVisibility(totalNum > 2 ? View.VISIBLE : View.INVISIBLE);
        mTxtCommentMore.setVisibility(totalNum > 2 ? View.VISIBLE : View.INVISIBLE);
        mIconComment.setVisibility(totalNum > 2 ? View.VISIBLE : View.INVISIBLE);
        mOpenAll.setClickable(totalNum > 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // After a login started from a like, or after adding a comment, the first page is fetched
        // again.
        if (requestCode == REQUEST_CODE.LOGIN_ACTIVITY.CODE || requestCode == REQUEST_CODE.ADD_COMMENT_ACTIVITY.CODE) {
            mDataRootView.setVisibility(View.GONE);
            mNoDataRootView.setVisibility(View.GONE);
            mLoadingRootView.setVisibility(View.VISIBLE);
            mPresenter.firstLoadData(id);
        } else if (requestCode == REQUEST_CODE.LOGIN_ACTIVITY_COMMENT.CODE) {
            // The login started from addComment succeeded, so the add screen opens now.
            addComment();
        }
    }

    @Override
    public void onDisplayPhoto(boolean canDelete, int currentPosition, List<EstateCommentGroupModel.GuestEstateCommentImgModel> imagesList) {
        // Only image URLs go to the viewer, along with the start index and the delete flag.
        ArrayList<String> imgs = new ArrayList<>();
        for (EstateCommentGroupModel.GuestEstateCommentImgModel model : imagesList) {
            imgs.add(model.url);
        }
        final Intent intent = new Intent(getActivity(), LFCommentPhotoDisplayActivity.class);
        intent.putExtra("delete", canDelete);
        intent.putExtra("index", currentPosition);
        intent.putStringArrayListExtra("images", imgs);
        startActivity(intent);
    }
}
