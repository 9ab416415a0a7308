/*
 * Shows houses related to a given house in a divided vertical list. onCreate inflates the layout,
 * creates the presenter and views, configures the list with DividerLine, reads the house id and
 * system type from the intent, shows progress and asks the presenter to load. The presenter
 * delivers results through loadDataSucceed, which passes them to the adapter. Retry repeats the
 * same load with the stored id and type, and the loading layout is registered as the view's
 * service listener.
 */
package com.solradex.user.business.housedetail.ownhouse;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.net.business.model.HouseItem;
import com.solradex.ops.LFUiOps;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.ISimilarHouseListUI;
import com.solradex.user.bridge.presenter.SimilarHouseListActivityPresenter;
import com.solradex.user.business.housedetail.ownhouse.adapter.SimilarHouseListAdapter;
import com.solradex.sdk.widget.LFTitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 周边二手房
 */
public class SimilarHouseListActivity extends LFBaseActivity implements ISimilarHouseListUI {


    private SimilarHouseListActivityPresenter similarHouseListActivityPresenter;
    private RecyclerView mRecyclerView;
    private SimilarHouseListAdapter mAdapter;
    private LFTitleBarView mTitleBarView;
    private LFLoadingLayout mLoadingLayout;
    private String houseId;
    private int systemType;

    /**
     * Intent extra keys: the house id is read as a String and the type as an int.
     */
    public static final String KEY_SIMILAR_HOUSE_ID = "key_similar_house_id";
    public static final String KEY_SIMILAR_HOUSE_TYPE="key_similar_house_type";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_similar_list_view);
        initViews();
        // Must follow initViews, which assigns mRecyclerView.
        setRecyclerView();

        houseId = getIntent().getStringExtra(KEY_SIMILAR_HOUSE_ID);
        // Defaults to 1 when the caller supplies no type.
        systemType=getIntent().getIntExtra(KEY_SIMILAR_HOUSE_TYPE,1);
        mLoadingLayout.showProgress();
        similarHouseListActivityPresenter.loadData(houseId,systemType);
    }

    private void initViews() {
        similarHouseListActivityPresenter = new SimilarHouseListActivityPresenter(this, this);
        mTitleBarView = (LFTitleBarView) findViewById(R.id.house_similar_title_bar);
        mTitleBarView.setTitleBarOnClickListener(mTitleBarOnClickListener);
        mRecyclerView = (RecyclerView) findViewById(R.id.rl_recycler_view);
        mLoadingLayout = (LFLoadingLayout) findViewById(R.id.id_house_similar_loading);
        mLoadingLayout.setOnServiceErrorOpsListener(new LFLoadingLayout.LFServiceErrorOpsListener() {
            @Override
            public void onRetry() {
                mLoadingLayout.showProgress();

                // Reuses the houseId and systemType fields set in onCreate, so a retry repeats the
                // original request.
                similarHouseListActivityPresenter.loadData(houseId,systemType);

            }

            @Override
            public void onBack() {
                onBackPressed();
            }
        });
    }

    private void setRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // Tells RecyclerView that adapter changes never resize the list itself.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        DividerLine dividerLine = new DividerLine();
        // The divider is 0.5 dp converted to pixels. This value sets the line's thickness in
        // DividerLine.
        dividerLine.setSize(LFUiOps.dip2px(0.5f));
        dividerLine.setColor(0xffe4e4e4);
        mRecyclerView.addItemDecoration(dividerLine);
        mAdapter = new SimilarHouseListAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    private LFTitleBarView.LFTitleBarOnClickListener mTitleBarOnClickListener = new LFTitleBarView.LFTitleBarOnClickListener() {
        @Override
        public void onBackClick() {
            onBackPressed();
        }
    };

    @Override
    public void loadDataSucceed(List<HouseItem> list) {
        // Hands the presenter's list straight to the adapter.
        mAdapter.updateListView(list);
    }

    /**
     * Draws a line under every attached child in onDrawOver, on top of the items. It reserves no
     * item offsets, so the line overlaps the space directly below each child. The line is inset a
     * fixed 20 raw pixels from each side of the list.
     */
    public static class DividerLine extends RecyclerView.ItemDecoration {


        public static final int VERTICAL = 1;

        private Paint paint;

        // 分隔线尺寸
        private int size;

        public DividerLine() {
            paint = new Paint();
        }

        @Override
        public void onDrawOver(final Canvas c, final RecyclerView parent, final RecyclerView.State state) {
            super.onDrawOver(c, parent, state);
            drawHorizontal(c, parent);
        }

        public void setColor(int color) {
            paint.setColor(color);
        }

        public void setSize(int size) {
            this.size = size;
        }


        /**
         * Example: a child with bottom 400, bottomMargin 0 and size 2 gets a rect from y=400 to
         * y=402, spanning x=20 to width-20. With size still 0 the rect has no height.
         */
        protected void drawHorizontal(final Canvas c, final RecyclerView parent) {
            final int left = 20;
            final int right = parent.getWidth() - 20;

            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                        .getLayoutParams();
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + size;
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }


    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        // Only the loading layout is registered, so load progress and errors surface there.
        List<ViewServiceListener> listeners = new ArrayList<ViewServiceListener>();
        listeners.add(mLoadingLayout);
        return listeners;
    }


}
