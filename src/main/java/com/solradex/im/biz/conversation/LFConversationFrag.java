/*
 * Runs the conversation list screen, a title bar with a contacts button over a list supplied by
 * ConversationPresenter. setData copies the presenter's list into mAllInfoList, hands it to the
 * adapter and installs a fresh divider decoration. Click and long-click handlers then read
 * mAllInfoList by row position. The list reloads on resume, on retry and on sync or system-message
 * events, and it is re-sorted when a new IM message arrives. Opening contacts requires login: the
 * login page is started with a request code, and onActivityResult opens the address book once it
 * returns RESULT_OK.
 */
package com.solradex.im.biz.conversation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solradex.base.model.SyncMessage;
import com.solradex.base.util.ToastUtil;
import com.solradex.im.R;
import com.solradex.im.bridge.iui.IConversationUi;
import com.solradex.im.bridge.presenter.ConversationPresenter;
import com.solradex.im.util.ImBizUtils;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.business.model.LFImMessage;
import com.solradex.net.business.model.SysMsgModel;
import com.solradex.net.business.model.im.InformationBaseModel;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.ops.LFUiOps;
import com.solradex.ops.LFUserInfoOps;
import com.solradex.plug.core.Plugs;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.widget.dialog.DialogExchangeModel;
import com.solradex.widget.dialog.DialogType;
import com.solradex.widget.dialog.ExecuteDialogFragmentCallBack;
import com.solradex.widget.dialog.LFDialogOps;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话列表FragmentUI
 */

public class LFConversationFrag extends LFBaseServiceFragment implements IConversationUi {

    private ConversationAdapter mConversationAdapter;
    /**
     * Holds the rows in adapter order, because item clicks and long clicks index it by the adapter
     * position.
     */
    private ArrayList<InformationBaseModel> mAllInfoList = new ArrayList<>();
    private ConversationPresenter mConversationPresenter;
    private LFTitleBarView mLFTitleBarView;
    private LFLoadingLayout mLFLoadingLayout;
    private View mNoAgentView;
    /**
     * Kept so setData can remove the previous decoration first. Without that, each setData would
     * stack another decoration, adding one more pixel of bottom offset per item every time.
     */
    private RecyclerView.ItemDecoration mDividerDecoration;

    /**
     * Each setData call adds a new item decoration to this list.
     */
    RecyclerView recyclerView;

    /** 跳转通讯录请求码*/
    private static final int JUMP_TO_ADDRESS_BOOK_REQUEST_CODE = 0x0022;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setEventBusEnable(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mLFTitleBarView.setTitleBarTitle("消息");   //标题内容
        View rightView = View.inflate(getActivity(), R.layout.conversation_title_right_view, null);
        mLFTitleBarView.setTitleBarMenu(rightView);
        rightView.findViewById(R.id.btn_conversation_contacts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users go to login first. onActivityResult then opens the address book
                // when login returns RESULT_OK.
                if (!LFUserInfoOps.isUserLogin()) {
                    //否-- 跳转至登录页
                    Plugs.getInstance().createUserPlug().login(LFConversationFrag.this, JUMP_TO_ADDRESS_BOOK_REQUEST_CODE);
                } else {
                    //是-- 跳转至通讯录页
                    gotoAddressBook();
                }
            }
        });

        // The back arrow shows only when arguments exist and "isHomeMessage" is explicitly false.
        // With no arguments, or without the key, where the default is true, it stays hidden.
        boolean showBackButton = getArguments() != null ? !getArguments().getBoolean("isHomeMessage", true) : false;

        // The arrow is looked up inside the title bar's back view and left alone if that view
        // lacks it.
        View view = mLFTitleBarView.getTitleBarBackView().findViewById(R.id.title_bar_back_simple_img);
        if (view != null) {
            view.setVisibility(showBackButton ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Request code 18 returning RESULT_OK removes the interest item from the list.
            if (requestCode == 18) {
                backFromInterestHouse();
            }

            if (requestCode == LFConversationFrag.JUMP_TO_ADDRESS_BOOK_REQUEST_CODE) {
                gotoAddressBook();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_conversation_lf, container, false);
        initView(view);
        initListener();
        return view;
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        ArrayList<ViewServiceListener> viewServiceListeners = new ArrayList<>();
        viewServiceListeners.add(mLFLoadingLayout);
        return viewServiceListeners;
    }

    @Override
    protected void initPresenter() {
        mConversationPresenter = new ConversationPresenter(this, getActivity());
    }

    @Override
    protected void initLoadData() {
        // The first load and retries call initData(true), while resume and event-driven refreshes
        // call initData(false).
        mConversationPresenter.initData(true);
    }

    @Override
    public void setData(List<InformationBaseModel> collectInfoBaseModels) {
        // A null list keeps the current contents, but the adapter is still reset and the progress
        // is still removed.
        if (collectInfoBaseModels != null) {
            mAllInfoList.clear();
            mAllInfoList.addAll(collectInfoBaseModels);
        }
        mConversationAdapter.setListsLists(mAllInfoList);
        mLFLoadingLayout.removeProgress();

        //加载view底部View线条
        if (mDividerDecoration != null) {
            recyclerView.removeItemDecoration(mDividerDecoration);
        }
        // The offset and drawing below work together. Each item reserves one pixel underneath, and
        // onDraw paints the line into that pixel.
        recyclerView.addItemDecoration(mDividerDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = 1;
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);

                // draw divider line
                final int left = parent.getPaddingLeft();
                // The line runs between the RecyclerView's paddings, so it never draws into the
                // padded edges.
                final int right = parent.getWidth() - parent.getPaddingRight();

                final int childCount = parent.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    final View child = parent.getChildAt(i);
                    final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                            .getLayoutParams();
                    // The line sits just below the child's bottom margin, inside the one-pixel
                    // offset reserved above.
                    final int bottom = child.getBottom()
                            + params.bottomMargin;

                    final Paint dividerPaint = new Paint();
                    dividerPaint.setColor(Color.parseColor("#e4e4e4"));

                    // This test counts visible children, not data items. With five rows on screen,
                    // rows 0 to 3 get a line, row 4 gets none, and the no-record view is hidden.
                    // With exactly one visible child, that child gets no line and the no-record
                    // view is shown.
                    if (i == childCount - 1) {
                        //最后一个ItemView 不划线
                        if (childCount == 1) {
                            //只有一个Item时，显示无记录提示
                            mNoAgentView.setVisibility(View.VISIBLE);
                        } else {
                            mNoAgentView.setVisibility(View.GONE);
                        }
                    } else {
                        mNoAgentView.setVisibility(View.GONE);
                        if (i == childCount) {
                            //最后一个ItemView 不划线
                        } else {
                            //其余ItemView 划线
                            float startX = LFUiOps.dip2px(10.0F) + left;
                            float startY = bottom;
                            float endX = right;
                            float endY = bottom + 1;
                            c.drawRect(startX,startY,endX,endY,dividerPaint);
                        }
                    }
                }
            }
        });


    }

    @Override
    public boolean isFromSelfSupportRent() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check lets onResume skip the reload when no presenter has been created yet.
        if(mConversationPresenter != null){
            mConversationPresenter.initData(false);
        }
    }

    private void initListener() {
        mLFLoadingLayout.setOnServiceErrorOpsListener(new LFLoadingLayout.LFServiceErrorOpsListener() {
            @Override
            public void onBack() {
                // Back here finishes the host activity outright.
                getActivity().finish();
            }

            @Override
            public void onRetry() {
                // Retry shows the progress again and repeats the first-load call, initData(true).
                mLFLoadingLayout.showProgress();
                mConversationPresenter.initData(true);
            }
        });
    }

    private void initView(View view) {
        mLFLoadingLayout = (LFLoadingLayout) view.findViewById(R.id.conversation_loading_layout);
        mNoAgentView = view.findViewById(R.id.conversation_no_record_view);
        mLFTitleBarView = (LFTitleBarView) view.findViewById(R.id.conversation_title_bar_view);
        recyclerView = (RecyclerView) view.findViewById(R.id.conversation_recycler_view);
        initRecycleView(recyclerView);
        // Inside LFConversationActivity the status-bar spacing is skipped. Other hosts get
        // fit_status_bar_view sized for the status bar.
        if(getActivity() instanceof LFConversationActivity){
            return;
        }
        LFUiOps.fitStatusBar(getActivity(), findView(view,R.id.fit_status_bar_view));
    }

    private void initRecycleView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        mConversationAdapter = new ConversationAdapter(getActivity());
        recyclerView.setAdapter(mConversationAdapter);

        // The listeners are fields initialised before onCreateView runs, so they are non-null when
        // registered here.
        mConversationAdapter.setOnItemClickListener(mOnItemClickListener);
        mConversationAdapter.setOnItemLongClickListener(mOnItemLongClickListener);
    }

    private ConversationAdapter.OnItemClickListener mOnItemClickListener = new ConversationAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(int position) {
            // Passes the model at that position in mAllInfoList, so that list must match the
            // adapter's rows.
            mConversationPresenter.handleOnItemClick(mAllInfoList.get(position));
        }
    };

    private ConversationAdapter.OnItemLongClickListener mOnItemLongClickListener = new ConversationAdapter.OnItemLongClickListener() {
        @Override
        public void onItemLongClick(final int position) {
            final InformationBaseModel model = mAllInfoList.get(position);
            // Only agent and group-chat conversations can be deleted. A long press on any other
            // row does nothing.
            if (model.isAgentType() || model.isChatGroupType()) {
                DialogExchangeModel.DialogExchangeModelBuilder builder = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.EXECUTE, "");
                builder.setDialogContext(("您确定要删除该对话么？"))
                        .setBackAble(false)
                        .setNegativeTextColor(getResources().getColor(R.color.color_999999))
                        .setBottomBgrColor(getResources().getColor(R.color.color_f5f5f5))
                        .setPositiveText("确定")
                        .setNegativeText("取消")
                        .setExecuteDialogFragmentCallBack(new ExecuteDialogFragmentCallBack() {
                    @Override
                    public void onPositiveBtnClick(String inputText) {
                        // The model and position are captured when the dialog opens. On success
                        // only the adapter is told to drop that row, and on failure a toast is
                        // shown and the row stays.
                        if (ImBizUtils.deleteImUserChat(model)) {
                            mConversationAdapter.removeData(position);
                        } else {
                            ToastUtil.show(LFConversationFrag.this.getActivity(), "删除失败");
                        }
                    }

                    @Override
                    public void onNegativeBtnClick(String inputText) {
                    }
                }).setSpaceAble(false);
                // Shown through the child fragment manager, so the dialog is tied to this
                // fragment.
                LFDialogOps.showDialogFragment(getChildFragmentManager(), builder.create());

            }
        }
    };

    @Override
    public void loadDataUnSuccess() {
        // On failure the progress and the no-record view are both hidden.
        mLFLoadingLayout.removeProgress();
        mNoAgentView.setVisibility(View.GONE);
    }

    @Override
    public void notifyDataChange() {
        mConversationAdapter.notifyDataSetChanged();
    }

    public void onEventMainThread(LFImMessage event) {
        //接收到新消息
        mConversationPresenter.refreshSort();
    }

    /**
     * 同步消息，刷新列表
     */
    public void onEventMainThread(SyncMessage syncMessage) {
        refreshAll();
    }

    /**
     * 系统消息
     *
     * @param sysMsgModel 系统消息
     */
    public void onEventMainThread(SysMsgModel sysMsgModel) {
        refreshAll();
    }


    public void refreshAll() {
        // Uses the same initData(false) refresh as onResume.
        mConversationPresenter.initData(false);
    }

    public void backFromInterestHouse() {
        // Called after request code 18 returns RESULT_OK.
        mConversationAdapter.removeInterestItem();
    }

    public void gotoAddressBook() {
        // Opens the address book without a login check. The contacts button and onActivityResult
        // check login before calling this.
        Intent intent = new Intent(getActivity(), AddressBookActivity.class);
        startActivity(intent);
    }
}
