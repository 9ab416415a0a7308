/*
 * Lists the members of one group chat, with pull-to-refresh. onCreate runs in a fixed order: it
 * finds the views and attaches the adapter, registers the refresh listener, sets the title and
 * creates the presenter, and only then reads the group id and requests the first page. The
 * presenter reads the id through getImGroupId. It returns results through fillData and stopRefresh
 * from IChatGroupMenberUI. imGroupId is the only state shared with the presenter, and the adapter
 * is filled only from fillData.
 */
package com.solradex.user.business.im.user.group;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.base.util.user.DensityUtil;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.IChatGroupMenberUI;
import com.solradex.user.bridge.presenter.ChatGroupMenberPresent;
import com.solradex.user.business.servicemodel.response.GetImGroupPeopleListResponse;
import com.solradex.user.business.servicemodel.response.GuestDetailInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 群成员
 */
public class ChatGroupMenberAct extends LFBaseActivity implements IChatGroupMenberUI {
    private LFTitleBarView titleBarView;
    private RecyclerView recycleView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LFLoadingLayout loadinglayout;
    /**
     * Stays empty when the extras are missing or lack KEY_CHAT_GROUP_ID.
     */
    private String imGroupId="";

    private ChatGroupMenberAdapter mAdapter;
    private ChatGroupMenberPresent mPresent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_group_menber_list);
        initViews();
        // The refresh listener only reads mPresent when a refresh happens, so registering it
        // before the presenter exists works; initLoadData, though, needs mPresent and must follow
        // onSetUpViews.
        initListeners();
        onSetUpViews();
        initLoadData();
    }

    private void initLoadData() {
        Bundle bundle=getIntent().getExtras();
        if(bundle!=null){
            // The id is stored before the load is requested, because the presenter fetches it back
            // through getImGroupId; with no extras, nothing loads.
            imGroupId=bundle.getString("KEY_CHAT_GROUP_ID","");
            mPresent.loadFristPageData();
        }

    }

    private void onSetUpViews() {
        // Passing -1 gives the bare title "房友群成员" with no count until data arrives.
        titleBarView.setTitleBarTitle(getGroupTitle(-1));
        swipeRefreshLayout.setColorSchemeResources(R.color.app_color_blue);
        mPresent=new ChatGroupMenberPresent(this,this);
    }

    private void initListeners() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresent.loadFristPageData();
            }
        });
    }

    private void initViews() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        loadinglayout = (LFLoadingLayout) findViewById(R.id.loadinglayout);
        recycleView = (RecyclerView) findViewById(R.id.recycleView);
        titleBarView = (LFTitleBarView) findViewById(R.id.titleBarView);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with a null list, which getItemCount reports as 0 rows.
        mAdapter = new ChatGroupMenberAdapter(this, null);
        recycleView.setAdapter(mAdapter);
        // A gap of 0.5 dp, converted to pixels for this screen, goes below each row.
        SpaceItemDecoration itemDecoration=new SpaceItemDecoration(DensityUtil.dip2px(this,0.5f));
        recycleView.addItemDecoration(itemDecoration);
    }

    /**
     * The count is appended only when it is non-negative: 12 gives "房友群成员(12)", 0 gives
     * "房友群成员(0)", and -1 gives "房友群成员".
     */
    public String getGroupTitle(int menbers){
        String results="房友群成员";
        String size="";
        if(menbers>=0){
            size="("+menbers+")";
        }
        results+=size;
        return results;
    }

    /**服务加载框架 接口方法*/
    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        List<ViewServiceListener> mListeners = new ArrayList<>();
        mListeners.add(loadinglayout);
        return mListeners;
    }

/******************************************************[接口函数]***********************************************************/
    @Override
    public String getImGroupId() {
        return imGroupId;
    }

    @Override
    public void fillData(GetImGroupPeopleListResponse.GroupMemberResponse data) {
        // The title count comes from groupMemberCount in the response, not from the size of the
        // list.
        titleBarView.setTitleBarTitle(getGroupTitle(data.groupMemberCount));
        List<GuestDetailInfo> list=data.groupMember;
        // A null or empty member list leaves the rows already shown in place.
        if(list!=null&&list.size()!=0){
            mAdapter.setList(list);
        }
    }

    @Override
    public void stopRefresh() {
        // Ends the pull-to-refresh spinner; the presenter calls this once a load is done.
        swipeRefreshLayout.setRefreshing(false);
    }
    /******************************************************[针对RecycleView 样式相关]***********************************************************/
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Gap height in pixels, already converted from dp by the caller.
         */
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView recycleView, RecyclerView.State state) {
            // The base call zeroes all offsets, then only the bottom gets the gap, so every row,
            // including the last, is followed by it.
            super.getItemOffsets(outRect, view, recycleView, state);
            //LinearLayoutManager 默认垂直
            outRect.bottom=space;
        }
    }
}
