/*
 * Shows a short preview of one id's comments, at most defaultShowNum of them, in a LinearLayout,
 * with buttons to add a comment or open the full list. The host calls loadData(id) once the view
 * exists. loadData shows the loading view and asks CommentShowPresenter for the first page.
 * loadDataFinish then inflates one item_comment_show row per kept comment and binds it through
 * CommentAdapter.ViewHolder, with this fragment as its click listener. Adding and liking need a
 * login, and the request code given to LoginActivity decides whether a successful login reloads
 * the list or goes on to open LFAddCommentActivity. An optional LoadFinishListener is told, after
 * a short delay, that a load finished.
 */
package com.solradex.user.business.housedetail.comment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrefen.ares.core.AresEx;
import com.zenrefen.library.view.WKClickView;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.base.analytics.AnalyticsOps;
import com.solradex.base.analytics.EventName;
import com.solradex.base.component.statistics.UMengStatManager;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.ops.LFUiOps;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.ICommentShowUI;
import com.solradex.user.bridge.presenter.CommentShowPresenter;
import com.solradex.user.business.mine.login.LoginActivity;
import com.solradex.user.business.model.EstateCommentGroupModel;
import com.solradex.business.util.REQUEST_CODE;

import java.util.ArrayList;
import java.util.List;

public class LFCommentShowFragment extends LFBaseServiceFragment implements View.OnClickListener ,ICommentShowUI,CommentAdapter.OnZanItemClickListener{

    /**
     * Argument keys. scanAllComment and addComment write the same keys as literals "id", "area"
     * and "source", so renaming a constant here does not change what those screens receive.
     */
    public static final String ID = "id";
    public static final String IS_AREA = "area";
    public static final String BUSINESS_TYPE = "type";
    public static final String SOURCE = "source";

    /**
     * With 3, a list of 5 comments shows its first 3 rows plus the more-and-add row.
     */
    int defaultShowNum = 3;
    View mDataRootView;
    View mNoDataRootView;
    View mLoadingRootView;
    TextView mCommentTitleText;
    LinearLayout mCommentContainer;
    LinearLayout mMoreAndCommentLinear;
    WKClickView mOnlyAddComment;
    WKClickView mLookAllComment;

    CommentShowPresenter mPresenter;

    String id = "";
    boolean isArea;
    //1 小区 2 新房
    int source = 1;

    List<EstateCommentGroupModel.GuestEstateCommentModel> commentData = new ArrayList<>();
    /**
     * Only the value 4 is checked, in scanAllComment, to log an extra event.
     */
    int businessType;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_comment_show, null);

        mDataRootView = rootView.findViewById(R.id.data);
        mNoDataRootView = rootView.findViewById(R.id.no_data);
        mLoadingRootView = rootView.findViewById(R.id.loading);
        mCommentTitleText = (TextView)rootView.findViewById(R.id.comment_title);
        mCommentContainer = (LinearLayout)rootView.findViewById(R.id.mCommentContainer);
        mMoreAndCommentLinear = (LinearLayout)rootView.findViewById(R.id.lin_more_and_comment);
        rootView.findViewById(R.id.addComment).setOnClickListener(this);
        mOnlyAddComment = (WKClickView)rootView.findViewById(R.id.only_addComment);
        mOnlyAddComment.setOnClickListener(this);
        mLookAllComment = (WKClickView)rootView.findViewById(R.id.allComment);
        mLookAllComment.setOnClickListener(this);

        // Until loadData runs, the no-data view is what is shown.
        mDataRootView.setVisibility(View.GONE);
        mNoDataRootView.setVisibility(View.VISIBLE);
        mLoadingRootView.setVisibility(View.GONE);

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null){
            id = bundle.getString(ID);
            isArea = bundle.getBoolean(IS_AREA,false);
            businessType = bundle.getInt(BUSINESS_TYPE,0);
            source = bundle.getInt(SOURCE,1);
            // 设置页面别名
            if (source == 1) {
                AresEx.setPageAlias(this,  "area");
            } else if (source == 2){
                AresEx.setPageAlias(this, "new");
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mPresenter exists only from here on, and loadData, onZanItemClick and onActivityResult
        // all call it.
        mPresenter = new CommentShowPresenter(this);

    }

    @Override
    public void onClick(View v) {
        // A second tap in quick succession is ignored for all three buttons.
        if (Avoid2Click.isFastDoubleClick()) {
            return;
        }

        int viewId = v.getId();
        // Both add buttons take the same path; the event sent depends only on whether source is 1.
        if (viewId == R.id.addComment || viewId == R.id.only_addComment){
            addComment();
            if(source == 1){
                AnalyticsOps.addClickEvent(this, EventName._125_AddComment);
            }else{
                AnalyticsOps.addClickEvent(this, EventName._155_AddComment);
            }
        }

        if (viewId == R.id.allComment){
            scanAllComment();
        }
    }

    public void loadData(String id){
        // Nothing happens before the view exists or when the id matches the current one ignoring
        // case. If this.id is "A12", loadData("a12") does not reload, and an id already set from
        // the arguments is not loaded again by the same value.
        if (getView() != null && !id.equalsIgnoreCase(this.id)) {
            this.id = id;
            mDataRootView.setVisibility(View.GONE);
            mNoDataRootView.setVisibility(View.GONE);
            mLoadingRootView.setVisibility(View.VISIBLE);
            // The title is restyled only for source 2; otherwise it keeps the layout's text.
            if (source == 2){
                mCommentTitleText.setText("楼盘点评");
                mCommentTitleText.getPaint().setFakeBoldText(true);
                mCommentTitleText.setGravity(Gravity.CENTER);
            }
            mPresenter.firstLoadData(id);
        }
    }

    private void scanAllComment(){
        if(businessType == 4){
            UMengStatManager.getIns().onActionEvent(getActivity(),"2_2_zfxq_gdpl");
        }
        Intent intent = new Intent(getActivity(), LFCommentShowAllActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id",id);
        bundle.putBoolean("area",isArea);
        bundle.putInt("source",source);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void addComment(){
        // A logged-in user goes straight to LFAddCommentActivity; a successful add comes back as
        // ADD_COMMENT_ACTIVITY and reloads.
        if (LFUserInfoOps.isUserLogin()){
            Intent intent = new Intent(getActivity(),LFAddCommentActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("id",id);
            bundle.putBoolean("area",isArea);
            bundle.putInt("source",source);
            intent.putExtras(bundle);
            startActivityForResult(intent, REQUEST_CODE.ADD_COMMENT_ACTIVITY.CODE);
        }else {
            // The separate LOGIN_ACTIVITY_COMMENT code lets onActivityResult reopen the add screen
            // after login instead of just reloading.
            startActivityForResult(new Intent(getActivity(), LoginActivity.class), REQUEST_CODE.LOGIN_ACTIVITY_COMMENT.CODE);
        }
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        // No service listeners are given to the base fragment; the loading and no-data views are
        // switched by hand in this class.
        return new ArrayList<>();
    }

    @Override
    public void loadDataFinish(Type type, int page, boolean success,
                               List<EstateCommentGroupModel.GuestEstateCommentModel> data) {
        mLoadingRootView.setVisibility(View.GONE);
        // With 5 comments, only the first 3 are kept and the more-and-add row replaces the single
        // add button. With 2 comments, both are kept and only the single add button shows.
        if (success){
            commentData.clear();
            mDataRootView.setVisibility(View.VISIBLE);
            //如果点评数据超过defaultShowNum条，只展示前defaultShowNum条
            if (data.size() > defaultShowNum){
                for (int i =0;i<defaultShowNum;i++){
                    commentData.add(data.get(i));
                }
                mMoreAndCommentLinear.setVisibility(View.VISIBLE);
                mOnlyAddComment.setVisibility(View.GONE);
            }else{
                commentData.addAll(data);
                mMoreAndCommentLinear.setVisibility(View.GONE);
                mOnlyAddComment.setVisibility(View.VISIBLE);
            }
            // Rows are rebuilt from scratch on every successful load, so old rows never pile up.
            mCommentContainer.removeAllViews();
            for (int i=0;i <commentData.size();i++){
                View commentView = LayoutInflater.from(getActivity()).inflate(R.layout.item_comment_show,null);
                CommentAdapter.ViewHolder viewHolder = new CommentAdapter.ViewHolder(commentView);
                // Binding uses data.get(i); since commentData is the first elements of data, this
                // is the same comment. i is passed as the row position.
                viewHolder.onBindViewHolder(i,data.get(i),this);
                mCommentContainer.addView(commentView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                // Every row but the last gets 10dp of bottom padding; the last row hides its
                // line_space divider instead.
                if (i != commentData.size()-1){
                    commentView.setPadding(0,0,0, LFUiOps.dip2px(10));
                }else{
                    commentView.findViewById(R.id.line_space).setVisibility(View.GONE);
                }
            }
        }else {
            // On failure the no-data view and the single add button show, while commentData and
            // rows from an earlier success are left as they were.
            mMoreAndCommentLinear.setVisibility(View.GONE);
            mOnlyAddComment.setVisibility(View.VISIBLE);
            mNoDataRootView.setVisibility(View.VISIBLE);
        }
        // The listener fires after success or failure, 10 ms later through a Handler on the
        // current thread's looper, and is then cleared, so each set listener is called once.
        if(loadFinishListener != null){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadFinishListener.firstLoadFinish();
                    loadFinishListener = null;
                }
            },10);

        }
    }

    @Override
    public void onZanItemClick(int index, int position, EstateCommentGroupModel.GuestEstateCommentModel model) {
        if (LFUserInfoOps.isUserLogin()){
            mPresenter.setZanItemClick(index,model);

            // For the up action, the UMeng event is logged only when isUp is 1. When source is 1,
            // _121_Like is sent if isUp is 1 and _122_Unlike otherwise.
            if (index ==0 ){
                if(model.isUp ==1){
                    // 点赞
                    UMengStatManager.getIns().onActionEvent(getActivity(), isArea ? "2_1_xqxq_z" : "2_1_esfxq_z");
                    if(source == 1){
                        AnalyticsOps.addClickEvent(this, EventName._121_Like);
                    }
                }

                if(model.isUp != 1 && source == 1){
                    AnalyticsOps.addClickEvent(this, EventName._122_Unlike);
                }
            }

            // For the down action, the same UMeng "_c" event is logged whether isDown is 1 or not.
            // When source is 1, _123_Tread or _124_TreadCancel is sent to tell the two apart.
            if (index ==1){
                if( model.isDown ==1){
                    // 踩
                    UMengStatManager.getIns().onActionEvent(getActivity(), isArea ? "2_1_xqxq_c" : "2_1_esfxq_c");
                    if(source == 1){
                        AnalyticsOps.addClickEvent(this, EventName._123_Tread);
                    }
                }

                if( model.isDown !=1){
                    // 取消踩
                    UMengStatManager.getIns().onActionEvent(getActivity(), isArea ? "2_1_xqxq_c" : "2_1_esfxq_c");
                    if(source == 1){
                        AnalyticsOps.addClickEvent(this, EventName._124_TreadCancel);
                    }
                }
            }
        }else {
            // A logged-out click only opens login; with LOGIN_ACTIVITY, a successful login reloads
            // the preview rather than repeating the click.
            startActivityForResult(new Intent(getActivity(), LoginActivity.class), REQUEST_CODE.LOGIN_ACTIVITY.CODE);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // After login or after adding a comment, the preview reloads from the first page with
            // the loading view shown.
            if (requestCode == REQUEST_CODE.LOGIN_ACTIVITY.CODE || requestCode == REQUEST_CODE.ADD_COMMENT_ACTIVITY.CODE) {
                mDataRootView.setVisibility(View.GONE);
                mNoDataRootView.setVisibility(View.GONE);
                mLoadingRootView.setVisibility(View.VISIBLE);
                mPresenter.firstLoadData(id);
            } else if (requestCode == REQUEST_CODE.LOGIN_ACTIVITY_COMMENT.CODE){
                addComment();
            }
        }
    }

    @Override
    public void onDisplayPhoto(boolean flag, int index, List<EstateCommentGroupModel.GuestEstateCommentImgModel> images) {
        // Image urls keep list order, so index points at the same image in the viewer.
        ArrayList<String> lists = new ArrayList<>();
        for (EstateCommentGroupModel.GuestEstateCommentImgModel item:images){
            lists.add(item.url);
        }
        Intent intent = new Intent(getActivity(), LFCommentPhotoDisplayActivity.class);
        intent.putExtra("delete",flag);
        intent.putExtra("index",index);
        intent.putStringArrayListExtra("images",lists);
        startActivity(intent);
    }

    /**
     * A single callback for the host, fired once after the next finished load.
     */
    public interface LoadFinishListener {
        void firstLoadFinish();
    }

    LoadFinishListener loadFinishListener;

    /**
     * Setting a new listener arms one more notice; it is reset to null after it fires.
     */
    public void setLoadFinishListener(LoadFinishListener loadFinishListener) {
        this.loadFinishListener = loadFinishListener;
    }
}
