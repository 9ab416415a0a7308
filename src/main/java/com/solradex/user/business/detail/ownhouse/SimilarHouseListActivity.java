/*
 * Lists houses similar to the one given in the launching Intent, using businessType to choose
 * between the rent query and the default query on SimilarHouseListActivityPresenter. onCreate and
 * the loading layout's retry both show progress and start the same branch. loadDataSucceed wraps
 * each result in an LFRecyclerItemModel whose row view also depends on businessType, then appends
 * a footer row. Tapping a row opens the house detail screen or the rent detail plugin, according
 * to the row's data type. DividerLine paints a thin line under every visible child of the list.
 */
package com.solradex.user.business.detail.ownhouse;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solradex.business.houselist.ownedhouse.OwnedHouseListItemView;
import com.solradex.business.houselist.recycler.BottomView;
import com.solradex.business.houselist.recycler.LFRecyclerAdapterV2;
import com.solradex.business.houselist.recycler.LFRecyclerItemModel;
import com.solradex.business.houselist.renthouse.RentHouseItemView;
import com.solradex.net.business.base.LFBaseServiceActivity;
import com.solradex.net.business.model.HouseItem;
import com.solradex.net.business.model.rent.RentHouseItemModel;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.ops.LFUiOps;
import com.solradex.plug.core.Plugs;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.ISimilarHouseListUI;
import com.solradex.user.bridge.presenter.SimilarHouseListActivityPresenter;
import com.solradex.widget.LFRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 相似房源列表
 */
public class SimilarHouseListActivity extends LFBaseServiceActivity
        implements ISimilarHouseListUI {
    /**
     * Intent extra keys that a caller sets before starting this screen. The rent query reads the
     * town, price, bedroom and hall extras, while the default query reads only the house id and
     * type.
     */
    public static final String KEY_SIMILAR_HOUSE_TYPE = "key_similar_house_type";
    public static final String KEY_SIMILAR_HOUSE_ID = "key_similar_house_id";
    public static final String KEY_BUSINESS_TYPE = "KEY_BUSINESS_TYPE";
    public static final String KEY_TOWN_ID = "KEY_TOWN_ID";
    public static final String KEY_PRICE = "KEY_PRICE";
    public static final String KEY_BEDROOM_SUM = "key_bedroom_sum";
    public static final String KEY_HALLROOM_SUM = "key_hallroom_sum";


    private LFLoadingLayout mLoadingLayout;

    private LFRecyclerView mRecyclerView;
    private LFRecyclerAdapterV2 mAdapter;

    private SimilarHouseListActivityPresenter presenter;
    private String houseId;
    private int systemType;
    private int businessType;//1代表租房
    private int townId;
    private int price;
    private int bedRoomSum;
    private int livingRoom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_similar_list_view);
        // initViews creates the presenter and finds mLoadingLayout, and both are used a few lines
        // later, so it must run before the load starts.
        initViews();
        setRecyclerView();
        houseId = getIntent().getStringExtra(KEY_SIMILAR_HOUSE_ID);
        // Missing extras fall back to 0, except the house type, which defaults to 1; a missing
        // house id stays null.
        systemType = getIntent().getIntExtra(KEY_SIMILAR_HOUSE_TYPE, 1);
        businessType = getIntent().getIntExtra(KEY_BUSINESS_TYPE, 0);
        townId = getIntent().getIntExtra(KEY_TOWN_ID, 0);
        price = getIntent().getIntExtra(KEY_PRICE, 0);
        bedRoomSum = getIntent().getIntExtra(KEY_BEDROOM_SUM, 0);
        livingRoom = getIntent().getIntExtra(KEY_HALLROOM_SUM, 0);
        mLoadingLayout.showProgress();
        // Only a businessType of exactly 1 takes the rent path; any other value, including the
        // default 0, uses loadData.
        if(businessType==1){
            presenter.loadRentList(houseId,townId,price,bedRoomSum,livingRoom);
        }else{
            presenter.loadData(houseId, systemType);
        }

    }

    private void initViews() {
        presenter = new SimilarHouseListActivityPresenter(this, this);
        LFTitleBarView titleBar = (LFTitleBarView) findViewById(R.id.house_similar_title_bar);
        titleBar.setTitleBarOnClickListener(mTitleBarOnClickListener);
        mRecyclerView = (LFRecyclerView) findViewById(R.id.rl_recycler_view);
        mLoadingLayout = (LFLoadingLayout) findViewById(R.id.id_house_similar_loading);
        mLoadingLayout.setOnServiceErrorOpsListener(new LFLoadingLayout.LFServiceErrorOpsListener() {
            @Override
            public void onRetry() {
                mLoadingLayout.showProgress();
                if (businessType == 1) {
                    presenter.loadRentList(houseId, townId, price, bedRoomSum, livingRoom);
                } else {
                    presenter.loadData(houseId, systemType);
                }
            }

            @Override
            public void onBack() {
                onBackPressed();
            }
        });
    }

    private LFTitleBarView.LFTitleBarOnClickListener mTitleBarOnClickListener = new LFTitleBarView.LFTitleBarOnClickListener() {
        @Override
        public void onBackClick() {
            onBackPressed();
        }

        @Override
        public void onScrollTop() {

        }
    };

    private void setRecyclerView() {
        LinearLayoutManager layout = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layout);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        DividerLine dl = new DividerLine();
        dl.setSize(LFUiOps.dip2px(0.5f));
        // 0xFFe4e4e4 is an ARGB value with full alpha, so the divider is opaque.
        dl.setColor(0xFFe4e4e4);
        mRecyclerView.addItemDecoration(dl);
        mAdapter = new LFRecyclerAdapterV2();
        mRecyclerView.setCallBacks(recyclerCallback);
        mRecyclerView.setAdapter(mAdapter);
    }

    private LFRecyclerView.Callbacks recyclerCallback = new LFRecyclerView.Callbacks() {
        // Both callbacks are empty, so pull-to-refresh and load-more fetch nothing; the list is
        // filled only by the load started in onCreate or a retry.
        @Override
        public void onRefresh() {

        }

        @Override
        public void loadMore() {

        }
    };

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        // Hands mLoadingLayout to the base activity as its only ViewServiceListener.
        List<ViewServiceListener> list = new ArrayList<ViewServiceListener>();
        list.add(mLoadingLayout);
        return list;
    }

    @Override
    public void loadDataSucceed(List list) {
        mRecyclerView.loadComplete(true);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                // 相似房源列表item
                LFRecyclerItemModel tag =
                        new LFRecyclerItemModel<Object>(this, list.get(i)
                        , businessType == 1 ? RentHouseItemView.class : OwnedHouseListItemView.class);
                tag.viewType = 0;
                tag.setItemOnClickListener(itemOnClickListener);
                mAdapter.addItem(tag);
            }
        }
        LFRecyclerItemModel tag =
                new LFRecyclerItemModel<Object>(this, "",
                        BottomView.class);
        tag.viewType = 1;
        mAdapter.addItem(tag);
        mAdapter.notifyDataSetChanged();
    }

    private LFRecyclerItemModel.ItemOnClickListener itemOnClickListener =
            new LFRecyclerItemModel.ItemOnClickListener() {
                @Override
                public void onItemClick(View view, Object data, int position) {
                    // Data that is neither a HouseItem nor a RentHouseItemModel, such as the
                    // footer's empty string, is ignored.
                    if (data instanceof HouseItem) {
                        Intent intent = new Intent(SimilarHouseListActivity.this,
                                HouseDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putLong("key_house_id",
                                ((HouseItem) data).getHouseId());
                        bundle.putInt("key_system_house_type", ((HouseItem) data).getSystemHouseType());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if (data instanceof RentHouseItemModel) {
                        // The rent model holds its id as a string, which Long.parseLong turns into
                        // a long; a non-numeric id throws NumberFormatException.
                        Plugs.getInstance().createUserPlug().openRentDetailActivity(SimilarHouseListActivity.this,
                            Long.parseLong(((RentHouseItemModel) data).getHouseId()), 0);
                    }
                }
            };

    /**
     * Item decoration that draws its lines after the children are drawn. It adds no item offsets,
     * so each line is painted over the space just below its child rather than in reserved space.
     */
    public static class DividerLine extends RecyclerView.ItemDecoration {
        public static final int VERTICAL = 1;

        private Paint paint = new Paint();
        private int size;

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDrawOver(c, parent, state);
            drawHorizontal(c, parent);
        }

        public void setColor(int color) {
            this.paint.setColor(color);
        }

        public void setSize(int size) {
            this.size = size;
        }

        protected void drawHorizontal(Canvas c, RecyclerView parent) {
            // Lines are inset a fixed 20 pixels from each side. For a 1080-pixel-wide list, a
            // child whose bottom is at 300, with no bottom margin and a size of 1, gets a
            // rectangle from x 20 to 1060 and y 300 to 301.
            int left = 20;
            int right = parent.getWidth() - 20;

            int childCount = parent.getChildCount();
            // Only children currently attached to the RecyclerView are drawn, including the
            // footer, so the last visible row also gets a line.
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + size;
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }

}
