/*
 * Shows a short preview of an estate's comments, at most defaultShowNum items, inside a host
 * screen. It has buttons to add a comment and to open LFCommentShowAllActivity for the full list.
 * Loading is not automatic: the host calls loadData after the view and presenter exist, and the
 * presenter replies through loadDataFinish. That method inflates one row per comment into a plain
 * LinearLayout, reusing CommentAdapter.ViewHolder for binding. An optional LoadFinishListener is
 * told once, shortly after the first result, and then dropped. Login and add-comment results
 * trigger a reload; a login started from the add button resumes adding.
 */
package com.solradex.user.business.comment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zenrefen.tool.Avoid2Click;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.base.component.statistics.UMengStatManager;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.ops.LFUiOps;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.ICommentShowUI;
import com.solradex.user.bridge.presenter.CommentShowPresenter;
import com.solradex.user.business.mine.login.LoginActivity;
import com.solradex.user.business.model.EstateCommentGroupModel;
import com.solradex.business.util.REQUEST_CODE;

import java.util.ArrayList;
import java.util.List;

public class LFCommentShowFragment extends LFBaseServiceFragment implements View.OnClickListener,ICommentShowUI,CommentAdapter.OnZanItemClickListener {

    /**
     * Argument keys read in onCreate. The add and all-comments screens are sent the literal keys
     * "id" and "area", which match ID and IS_AREA.
     */
    public static final String ID = "id";
    public static final String IS_AREA = "area";
    public static final String BUSINESS_TYPE = "type";

    View mLoadingRootView;
    View mDataRootView;
    View mNoDataRootView;
    LinearLayout mCommentContainer;

    /**
     * Preview cap. With 8 comments only the first 5 rows are built and the all-comments button
     * shows; with 3, all 3 show and the button hides.
     */
    int defaultShowNum = 5;
    boolean isArea;
    //楼盘或小区ID
    String estateId = "";
    //业务类型
    int businessType;
    /**
     * Set by the first accepted loadData call and never reset here, so later calls with the same
     * id are skipped.
     */
    boolean loadStarted;
    CommentShowPresenter mPresenter;
    List<EstateCommentGroupModel.GuestEstateCommentModel> commentData = new ArrayList<>();
    /**
     * Set to null after its one callback, so it fires for the first finished load only.
     */
    LoadFinishListener loadFinishListener;

    public void setLoadFinishListener(LoadFinishListener loadFinishListener) {
        this.loadFinishListener = loadFinishListener;
    }

    @Nullable @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comment_show,null);
        mDataRootView =  view.findViewById(R.id.data);
        mNoDataRootView =  view.findViewById(R.id.no_data);
        mLoadingRootView =  view.findViewById(R.id.loading);
        mCommentContainer =  (LinearLayout)view.findViewById(R.id.mCommentContainer);


        view.findViewById(R.id.addComment).setOnClickListener(this);
        view.findViewById(R.id.topComment).setOnClickListener(this);
        view.findViewById(R.id.allComment).setOnClickListener(this);

        // isArea is already set because onCreate runs before onCreateView. Area pages keep
        // addComment and other pages keep topComment; both lead to addComment().
        if(isArea){//小区
            view.findViewById(R.id.topComment).setVisibility(View.GONE);
        }else{
            view.findViewById(R.id.addComment).setVisibility(View.GONE);
        }

        // The no-data view shows until loadData switches to the loading view.
        mDataRootView.setVisibility(View.GONE);
        mNoDataRootView.setVisibility(View.VISIBLE);
        mLoadingRootView.setVisibility(View.GONE);
        return view;
    }

    @Override public void onCreate( Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle!=null){
            estateId = bundle.getString(ID);
            isArea = bundle.getBoolean(IS_AREA,false);
            businessType = bundle.getInt(BUSINESS_TYPE,0);
        }
    }

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // loadData calls this presenter, so it must not run before onActivityCreated; its getView
        // check does not cover that.
        mPresenter = new CommentShowPresenter(this);
    }

    @Override public void onClick( View v) {
        // A click is dropped whenever isFastDoubleClick reports true.
        if (!Avoid2Click.isFastDoubleClick()) {
            int vId = v.getId();
            if(vId== R.id.addComment || vId == R.id.topComment){//新增评论
                addComment();
            }
            if(vId == R.id.allComment){//所有评论
                scanAllComment();
            }
        }
    }

    //加载评论数据
    public void loadData(String estateId) {
        // A call made before the view exists is dropped, not queued, so the host has to call again
        // later.
        if (getView() == null) {
            return;
        }
        // estateId must be non-null. Once a load has started, an id equal to the current one,
        // ignoring case, does not reload.
        if(!loadStarted || !estateId.equalsIgnoreCase(this.estateId)){
            // With id "A" loaded, a second call with "a" is skipped, while "B" hides both content
            // views and loads again.
            loadStarted = true;
            this.estateId = estateId;
            mDataRootView.setVisibility(View.GONE);
            mNoDataRootView.setVisibility(View.GONE);
            mLoadingRootView.setVisibility(View.VISIBLE);
            mPresenter.firstLoadData(estateId);
        }

    }

    //查看全部评论
    private void scanAllComment(){
        // Only businessType 4 logs a statistics event; every type still opens the full list.
        if (businessType==4){
            UMengStatManager.getIns().onActionEvent(getActivity(), "2_2_zfxq_gdpl");
        }
        Intent intent = new Intent(getActivity(),LFCommentShowAllActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id",estateId);
        bundle.putBoolean("area",isArea);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    //评论
    private void addComment(){
        // Without login, the login screen returns under LOGIN_ACTIVITY_COMMENT, and
        // onActivityResult then calls this method again.
        if(LFUserInfoOps.isUserLogin()){
            Intent intent = new Intent(getActivity(), LFAddCommentActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("id",estateId);
            bundle.putBoolean("area",isArea);
            intent.putExtras(bundle);
            startActivityForResult(intent, REQUEST_CODE.ADD_COMMENT_ACTIVITY.CODE);
        }else{
            startActivityForResult(new Intent(getActivity(), LoginActivity.class), REQUEST_CODE.LOGIN_ACTIVITY_COMMENT.CODE);
        }
    }

    @Override public List<ViewServiceListener> getViewServiceListeners() {
        return new ArrayList<>();
    }

    @Override
    public void loadDataFinish(ICommentShowUI.Type type, int page, boolean isSuccess, List<EstateCommentGroupModel.GuestEstateCommentModel> data) {
        mLoadingRootView.setVisibility(View.GONE);

        // The first label is used when there is nothing to show (failure, null or empty data), the
        // second otherwise.
        if(!isSuccess || data==null || data.size()<=0){
            ((Button)getView().findViewById(R.id.addComment)).setText("我来说两句");
        }else{
            ((Button)getView().findViewById(R.id.addComment)).setText("我也说两句");
        }

        if(isSuccess){
            commentData.clear();
            mDataRootView.setVisibility(View.VISIBLE);
            if(data.size() > defaultShowNum){
                for(int i=0;i<defaultShowNum;i++ ){
                    commentData.add(data.get(i));
                }
                mDataRootView.findViewById(R.id.allComment).setVisibility(View.VISIBLE);
            }else{
                commentData.addAll(data);
                mDataRootView.findViewById(R.id.allComment).setVisibility(View.GONE);
            }

           // Rows from an earlier load are removed first so a reload does not duplicate them.
           mCommentContainer.removeAllViews();
            for(int i=0;i<commentData.size();i++ ){
                View item = LayoutInflater.from(getActivity()).inflate(R.layout.item_comment_show,null);
                CommentAdapter.ViewHolder holder = new CommentAdapter.ViewHolder(item);
                // data.get(i) matches commentData.get(i) here because commentData is always the
                // first commentData.size() items of data.
                holder.onBindViewHolder(i,data.get(i),this);

                mCommentContainer.addView(item,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                // Every row but the last gets 10dp of bottom padding, and the last hides its
                // line_space. With 3 rows, rows 0 and 1 are padded and row 2 loses the line.
                if(i != commentData.size()-1){
                    item.setPadding(0,0,0, LFUiOps.dip2px(10));
                }else{
                    item.findViewById(R.id.line_space).setVisibility(View.GONE);
                }
            }
        }else{
            mNoDataRootView.setVisibility(View.VISIBLE);
        }
        if(loadFinishListener!=null){
            // new Handler() binds to the calling thread's looper, so the listener runs about 10 ms
            // later, after this method has returned.
            new Handler().postDelayed(new Runnable() {
                @Override public void run() {
                    loadFinishListener.firstLoadFinish();
                    loadFinishListener = null;
                }
            }, 10);
        }
    }

    /**
     * Same logic as in the full-list fragment. The login started here uses LOGIN_ACTIVITY, which
     * reloads the preview rather than resuming an add.
     */
    @Override public void onZanItemClick(int type, int position, EstateCommentGroupModel.GuestEstateCommentModel model) {
        if(LFUserInfoOps.isUserLogin()){
            mPresenter.setZanItemClick(type,model);
            if(type == 0 && model.isUp==1){
                UMengStatManager.getIns().onActionEvent(getActivity(), isArea?"2_1_xqxq_z":"2_1_esfxq_z");
            }
            if(type == 1 && model.isDown==1){
                UMengStatManager.getIns().onActionEvent(getActivity(), isArea?"2_1_xqxq_c":"2_1_esfxq_c");
            }
        }else{
            startActivityForResult(new Intent(getActivity(), LoginActivity.class), REQUEST_CODE.LOGIN_ACTIVITY.CODE);
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            // This reload calls the presenter directly, so it bypasses the loadStarted check in
            // loadData and always refetches the current estateId.
            if (requestCode == REQUEST_CODE.LOGIN_ACTIVITY.CODE || requestCode == REQUEST_CODE.ADD_COMMENT_ACTIVITY.CODE) {
                mDataRootView.setVisibility(View.GONE);
                mNoDataRootView.setVisibility(View.GONE);
                mLoadingRootView.setVisibility(View.VISIBLE);
                mPresenter.firstLoadData(estateId);
            }else if(requestCode == REQUEST_CODE.LOGIN_ACTIVITY_COMMENT.CODE){
                addComment();
            }
        }
    }

    /**
     * Builds the URL list in image order and opens the photo viewer at the tapped index.
     */
    @Override public void onDisplayPhoto(boolean isDelete, int position, List<EstateCommentGroupModel.GuestEstateCommentImgModel> data) {
        ArrayList<String> url = new ArrayList<>();
        for(EstateCommentGroupModel.GuestEstateCommentImgModel model:data){
            url.add(model.url);
        }
        Intent intent = new Intent(getActivity(), LFCommentPhotoDisplayActivity.class);
        intent.putExtra("delete",isDelete);
        intent.putExtra("index",position);
        intent.putStringArrayListExtra("images", url);
        startActivity(intent);
    }

    /**
     * Lets the host react once to the first finished load; loadDataFinish delivers it through a
     * short delayed post.
     */
    public interface LoadFinishListener{
        void firstLoadFinish();
    }
}
