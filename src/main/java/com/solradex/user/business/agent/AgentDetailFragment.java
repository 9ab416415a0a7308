/*
 * Shows an agent's detail card: a header row, tabbed lists of owned, new and rent houses, a bottom
 * action bar and a share button, all driven by AgentDetailFragPresenter, which reports back
 * through the IAgentDetailFragUI methods here. initLoadData shows a progress view and asks the
 * presenter for the agent info; loadAgentDetailSucceed fills the bottom bar, adapter and title,
 * and showHouseList renders the selected tab and turns paging on. The RecyclerView pages through
 * RecyclerPaginate, whose callbacks read the presenter's loading state, while a scroll listener
 * keeps the tab strip below the header. mHasRecommendHouse, written by showHouseList, is read by
 * the item decoration to size the last row's bottom inset.
 */
package com.solradex.user.business.agent;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenrefen.library.view.WKClickView;
import com.solradex.base.analytics.AnalyticsOps;
import com.solradex.base.analytics.AnalyticsValue;
import com.solradex.base.util.ToastUtil;
import com.solradex.business.houselist.ownedhouse.OwnedHouseListItemView;
import com.solradex.business.houselist.renthouse.RentHouseItemView;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.business.model.AgentDetailBasicsModel;
import com.solradex.net.business.model.AgentDetailModel;
import com.solradex.net.business.model.HouseItem;
import com.solradex.net.business.model.NewHouseItemModel;
import com.solradex.net.business.model.rent.RentHouseItemModel;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.ops.LFUiOps;
import com.solradex.ops.LFUserInfoOps;
import com.solradex.plug.core.Plugs;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.user.R;
import com.solradex.user.business.agent.bridge.iui.IAgentDetailFragUI;
import com.solradex.user.business.agent.bridge.presenter.AgentDetailFragPresenter;
import com.solradex.user.business.agent.widget.AgentDetailBottomView;
import com.solradex.user.business.baseadapter.NewHouseListItemViewSmall;
import com.solradex.widget.dialog.DialogExchangeModel;
import com.solradex.widget.dialog.DialogType;
import com.solradex.widget.dialog.LFDialogOps;
import com.solradex.widget.dialog.SingleDialogFragmentCallBack;
import com.solradex.widget.paginate.Paginate;
import com.solradex.widget.paginate.recycler.LoadingListItemCreator;
import com.solradex.widget.paginate.recycler.RecyclerPaginate;

public class AgentDetailFragment extends LFBaseServiceFragment implements IAgentDetailFragUI{

    public static final String TAG = AgentDetailFragment.class.getCanonicalName();

    private AgentDetailFragPresenter mPresenter;
    private LFLoadingLayout mLoadingLayout;
    private FrameLayout mTabLayout;
    private RecyclerView mRecyclerView;
    private AgentDetailRecyclerAdapter mAdapter;
    private AgentDetailBottomView mBottomView;
    private Paginate mPaginate;
    private WKClickView mShareBtn;
    private View mViewOwnLine;
    private View mViewNewLine;
    private View mViewRentLine;
    private LFTitleBarView titleTxt;
    private WKClickView ownedView;
    private WKClickView newView;
    private WKClickView rentView;

    /**
     * The bundle may carry the agent id under "com.solradex.ua.KEY_AGENT_ID"; onCreate reads it from
     * there.
     */
    public static AgentDetailFragment getIns(Bundle bundle) {
        AgentDetailFragment fragment = new AgentDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Marks the hosting activity's result as OK and then reloads the agent info, so the card
     * reflects the new evaluation.
     */
    public void evaluateAgentSucceed() {
        getActivity().setResult(Activity.RESULT_OK);
        mPresenter.loadAgentInfo();
    }

    @Override
    protected void initPresenter() {
        mPresenter = new AgentDetailFragPresenter(getActivity(), this);
    }

    @Override
    protected void initLoadData() {
        // The progress view stays up until showHouseList or onErrorService removes it.
        mLoadingLayout.showProgress();
        mPresenter.loadAgentInfo();
    }

    @Override
    public void loadAgentDetailSucceed(AgentDetailModel agentModel) {
        // The bottom bar and share button are revealed only here; setViewsData hides the share
        // button until the agent has loaded.
        mBottomView.setVisibility(View.VISIBLE);
        mShareBtn.setVisibility(View.VISIBLE);
        mBottomView.updateView(agentModel.getSimpleAgentDetail());
        mAdapter.setAgentDetailModel(agentModel);
        // The title is the agent's name with a fixed suffix appended.
        titleTxt.setTitleBarTitle(agentModel.getSimpleAgentDetail().getAgentName()+"的名片");
    }

    @Override
    public void showHouseList() {
        // Resets the presenter's tab selection before reading the isShow* flags below, so the
        // underline views match the presenter's current choice.
        mPresenter.setDefaultIndex();
        mLoadingLayout.removeProgress();
        boolean hasOwnedHose = mPresenter.hasOwnedHouse();
        boolean hasNewHouse = mPresenter.hasNewHouse();
        boolean hasRentHouse = mPresenter.hasRentHouse();
        // Each tab button is shown only when the agent has houses of that kind, while each
        // underline follows whichever tab the presenter reports as selected.
        newView.setVisibility(hasNewHouse ? View.VISIBLE : View.GONE);
        mViewNewLine.setVisibility(mPresenter.isShowNew() ? View.VISIBLE : View.GONE);
        ownedView.setVisibility(hasOwnedHose ? View.VISIBLE : View.GONE);
        mViewOwnLine.setVisibility(mPresenter.isShowOwned() ? View.VISIBLE : View.GONE);
        rentView.setVisibility(hasRentHouse ? View.VISIBLE : View.GONE);
        mViewRentLine.setVisibility(mPresenter.isShowRent() ? View.VISIBLE : View.GONE);
        // True when any of the three kinds has houses; it turns paging on, picks the 77 dp rather
        // than 48 dp inset for the last row, and the tab strip is hidden when it is false.
        mHasRecommendHouse = hasNewHouse || hasOwnedHose |hasRentHouse;
        mTabLayout.setVisibility((hasOwnedHose||hasNewHouse||hasRentHouse)?View.VISIBLE:View.GONE);
        mPaginate.setHasMoreDataToLoad(mHasRecommendHouse);
        mAdapter.updateView(mPresenter.getHouseList());
        mAdapter.setShowTabLayout(true);
    }

    /**
     * Written only by showHouseList and read by ItemDecoration, so it stays false until the first
     * house list is shown.
     */
    private boolean mHasRecommendHouse;

    @Override
    public void onErrorService(String errorMsg) {
        mLoadingLayout.removeProgress();
        Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void operateAgentFlowSucceed(boolean isFlow) {
        // Redraws every row so the follow state shown in the adapter is refreshed; the toast text
        // depends on whether the agent was followed or unfollowed.
        mAdapter.notifyDataSetChanged();
        ToastUtil.show(getActivity(), isFlow ? "关注成功" : "取消关注成功");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null) {
            // The id is read with getInt, so a bundle without the key yields 0; this needs
            // mPresenter, so initPresenter must already have run.
            mPresenter.setAgentId(bundle.getInt("com.solradex.ua.KEY_AGENT_ID"));
        }
        // Registers the page for analytics together with the agent id, which may still be the
        // presenter's default when no arguments were given.
        AnalyticsOps.setPageName(getActivity(), "1002", new AnalyticsValue().put("agent_id", mPresenter.getAgentId()));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the three steps below run in order because setViewsData and
        // setRecyclerView use the fields initViews fills in.
        View view = View.inflate(getActivity(), R.layout.frag_agent_detail, null);
        initViews(view);
        setViewsData(view);
        setRecyclerView();
        return view;
    }

    private void initViews(View view) {
        mLoadingLayout = findView(view, R.id.id_loading_layout);
        mRecyclerView = findView(view, R.id.id_recycler_view);
        mTabLayout = findView(view, R.id.id_agent_detail_tab_layout);
        mBottomView = findView(view, R.id.id_agent_detail_bottom_view);
        mShareBtn = findView(view, R.id.menu_share);
        mViewOwnLine = findView(view, R.id.view_owned_line);
        mViewNewLine = findView(view, R.id.view_new_line);
        mViewRentLine = findView(view, R.id.view_rent_line);
        titleTxt = findView(view, R.id.titleTxt);
        ownedView = findView(view, R.id.btn_agent_detail_owned_house);
        newView = findView(view, R.id.btn_agent_detail_new_house);
        rentView = findView(view, R.id.btn_agent_detail_rent_house);
    }

    private void setViewsData(View view) {
        mLoadingLayout.setOnServiceErrorOpsListener(mServiceErrorOpsListener);
        // Hidden here and made visible by loadAgentDetailSucceed.
        mShareBtn.setVisibility(View.GONE);
        mShareBtn.setOnClickListener(mOnClickListener);
        // The three tab buttons, phone, chat and add-chat buttons all share mOnClickListener,
        // which branches on the view id.
        view.findViewById(R.id.btn_agent_detail_owned_house).setOnClickListener(mOnClickListener);
        view.findViewById(R.id.btn_agent_detail_new_house).setOnClickListener(mOnClickListener);
        view.findViewById(R.id.btn_agent_detail_rent_house).setOnClickListener(mOnClickListener);
        view.findViewById(R.id.btn_agent_detail_phone).setOnClickListener(mOnClickListener);
        view.findViewById(R.id.btn_agent_detail_chat).setOnClickListener(mOnClickListener);
        view.findViewById(R.id.btn_agent_detail_add_chat).setOnClickListener(mOnClickListener);
    }

    private void setRecyclerView() {
        //初始化recyclerView
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // ItemDecoration reserves the spacing and draws the 1 px dividers between rows.
        mRecyclerView.addItemDecoration(new ItemDecoration());
        // set adapter
        mAdapter = new AgentDetailRecyclerAdapter(getActivity());
        mAdapter.setHeaderClickListener(mHeaderViewClickListener);
        mAdapter.setOwnedClickListener(mOwnedItemClickListener);
        mAdapter.setNewClickListener(mNewItemClickListener);
        mAdapter.setRentItemClickListener(rentItemClickListener);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Keeps the tab strip under the header row: while position 0 is visible the strip
                // is shifted down to the header's bottom edge, otherwise it sits at 0. For
                // example, a header with top -100 and height 300 gives a shift of 200; once top
                // reaches -320 the sum is -20 and the shift is clamped to 0.
                int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                if (position == 0) {
                    View view = recyclerView.getLayoutManager().findViewByPosition(0);
                    int rawy= view.getTop() + view.getHeight();
                    mTabLayout.setTranslationY(rawy > 0 ? rawy : 0);
                } else {
                    mTabLayout.setTranslationY(0);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // Built after the adapter is set so the loading item is added to the right adapter; paging
        // stays off until showHouseList reports that houses exist.
        mPaginate = RecyclerPaginate.with(mRecyclerView, mRecyclerPaginateCallBack)
                .addLoadingListItem(true)
                .setLoadingListItemCreator(LoadingListItemCreator.DEFAULT)
                .build();
        mPaginate.setHasMoreDataToLoad(false);
    }

    /**
     * 操作按钮
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each tab branch acts only when that tab is not already selected: it switches the
            // presenter, re-renders through showHouseList and scrolls to position 1, the first row
            // after position 0.
            if (v.getId() == R.id.btn_agent_detail_owned_house) {
                if (!mPresenter.isShowOwned()) {
                    mPresenter.showOwned();
                    showHouseList();
                    mRecyclerView.scrollToPosition(1);
                    AnalyticsOps.addClickEvent("1002008");
                }
            } else if (v.getId() == R.id.btn_agent_detail_new_house) {
                if (!mPresenter.isShowNew()) {
                    mPresenter.showNew();
                    showHouseList();
                    mRecyclerView.scrollToPosition(1);
                    AnalyticsOps.addClickEvent("1002009");
                }
            } else if (v.getId() == R.id.btn_agent_detail_rent_house) {
                if (!mPresenter.isShowRent()) {
                    mPresenter.showRent();
                    showHouseList();
                    mRecyclerView.scrollToPosition(1);
                    AnalyticsOps.addClickEvent("1002029");
                }
            } else if (v.getId() == R.id.btn_agent_detail_phone) {
                mPresenter.makeCall();
                AnalyticsOps.addClickEvent("1002001", new AnalyticsValue().put("agent_id", mPresenter.getAgentId()));
            } else if (v.getId() == R.id.btn_agent_detail_chat) {
                // Chat needs a logged-in user; otherwise a toast is shown and the login flow is
                // started, and the click event is recorded in both cases.
                if (LFUserInfoOps.isUserLogin()) {
                    mPresenter.chatWithAgent();
                } else {
                    ToastUtil.show(getActivity(), getActivity().getString(R.string.need_login));
                    Plugs.getInstance().createUserPlug().login(getActivity(), 0);
                }
                AnalyticsOps.addClickEvent("1002002", new AnalyticsValue().put("agent_id", mPresenter.getAgentId()));
            } else if (v.getId() == R.id.btn_agent_detail_add_chat) {
                mPresenter.addAgentWeChat();
                AnalyticsOps.addClickEvent("1002007", new AnalyticsValue().put("agent_id", mPresenter.getAgentId()));
            } else if (v.getId() == R.id.menu_share) {
                mPresenter.shareAgent();
                AnalyticsOps.addClickEvent("1002005");
            }

        }
    };

    private AgentDetailHeaderView.OnClickListener mHeaderViewClickListener = new AgentDetailHeaderView.OnClickListener() {
        @Override
        public void onClick(byte type, AgentDetailBasicsModel agentModel) {
            // Forwards the header's click type and model to the presenter, which decides what the
            // click does.
            mPresenter.processAgentViewClick(type, agentModel);
        }
    };

    private OwnedHouseListItemView.ItemOnClickListener mOwnedItemClickListener = new OwnedHouseListItemView.ItemOnClickListener() {
        @Override
        public void onClick(HouseItem projectInfo, ImageView mHousePicImg) {
            // Runs the base listener's handling first, then asks the presenter to open the
            // owned-house detail.
            super.onClick(projectInfo, mHousePicImg);
            mPresenter.startHouseDetailActivity(projectInfo);
        }
    };

    private NewHouseListItemViewSmall.NewHouseItemViewCallBack mNewItemClickListener = new NewHouseListItemViewSmall.NewHouseItemViewCallBack() {

        @Override
        public void onPlayVideo(NewHouseItemModel model) {
        }

        @Override
        public void onGotoDetail(NewHouseItemModel projectInfo, ImageView mItemImgView) {
            mPresenter.startNewHouseDetailActivity(projectInfo);
        }
    };

    private RentHouseItemView.ItemOnClickListener rentItemClickListener = new RentHouseItemView.ItemOnClickListener() {
        @Override
        public void onClick(RentHouseItemModel projectInfo, ImageView mHousePicImg) {
            super.onClick(projectInfo, mHousePicImg);
            // The house id is a string parsed with Long.parseLong, so a non-numeric id throws
            // NumberFormatException.
            Plugs.getInstance().createUserPlug().openRentDetailActivity(getActivity(),Long.parseLong(projectInfo.getHouseId()),0);
        }
    };

    /**
     * Spaces rows and draws the grey dividers between them; it reads the fragment's
     * mHasRecommendHouse, which is why it is an inner class.
     */
    class ItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            if (parent.getAdapter().getItemCount() >= 1) {
                // The last adapter item gets an empty bottom inset of 77 dp when houses are shown
                // and 48 dp when none are.
                if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                    outRect.set(LFUiOps.dip2px(0),
                            LFUiOps.dip2px(0),
                            LFUiOps.dip2px(0),
                            LFUiOps.dip2px(mHasRecommendHouse ? 77 : 48)
                    );
                }
                // Position 0 and the last item keep their offsets; every other row gets a 1 px
                // bottom gap for the divider drawn in onDraw.
                if (parent.getChildAdapterPosition(view) == 0 || parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                } else {
                    //底部灰色分割线
                    outRect.bottom = 1;
                }
            }
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The divider is a 1 px strip just below each child's bottom margin, so top and
                // bottom start out equal and the rectangles add 1.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top;
                Paint mPaint = new Paint();
                mPaint.setColor(Color.parseColor("#d7d7d7"));
                // Every visible child except the last attached one gets a full-width white strip,
                // then a grey strip starting 15 dp from the left, so the first 15 dp of the line
                // show white.
                if (i < childCount - 1) {
                    Paint whitePaint = new Paint();
                    whitePaint.setColor(Color.WHITE);
                    c.drawRect(left, top, right, bottom + 1, whitePaint);
                }
                if (i < childCount - 1) {
                    c.drawRect(left + LFUiOps.dip2px(15f), top, right, bottom + 1, mPaint);
                }
            }
        }
    }

    private LFLoadingLayout.LFServiceErrorOpsListener mServiceErrorOpsListener = new LFLoadingLayout.LFServiceErrorOpsListener() {
        @Override
        public void onRetry() {
            // Retrying shows the progress view and repeats the initial agent info load.
            mLoadingLayout.showProgress();
            initLoadData();
        }

        @Override
        public void onBack() {
            getActivity().onBackPressed();
        }
    };

    /**
     * Paging defers to the presenter: it asks the presenter to load more, and it stops while the
     * presenter reports a load in progress or all items loaded.
     */
    private Paginate.Callbacks mRecyclerPaginateCallBack = new Paginate.Callbacks() {
        @Override
        public void onLoadMore() {
            mPresenter.loadMore();
        }

        @Override
        public boolean isLoading() {
            return mPresenter.isOnLoading();
        }

        @Override
        public boolean hasLoadedAllItems() {
            return mPresenter.isAllLoad();
        }
    };

    @Override
    public void onDestroyView() {
        // mPaginate is set only in setRecyclerView, so the null check covers a view that was never
        // fully built; unbinding comes before super.onDestroyView.
        if(mPaginate != null) {
            mPaginate.unbind();
        }
        super.onDestroyView();
    }

    /**
     * Shows a back-cancellable single-button dialog with a fixed message and button text; the
     * button callback does nothing itself.
     */
    public void showDialog() {
        DialogExchangeModel.DialogExchangeModelBuilder builder = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.SINGLE, "dialog");
        builder.setDialogContext("经纪人已经知道您的购房需求，为您匹配合适房源后将尽快与您联系。")
                .setBackAble(true)
                .setSingleText("知道了")
                .setSingleDialogFragmentCallBack(new SingleDialogFragmentCallBack() {
                    @Override
                    public void onSingleBtnClick(String tag) {

                    }
                })
                .setSpaceAble(true);
        LFDialogOps.showDialogFragment(getActivity().getSupportFragmentManager(), builder.create());
    }
}
