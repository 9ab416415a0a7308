package com.solradex.user.dialog;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.solradex.base.util.ToastUtil;
import com.solradex.business.houselist.ownedhouse.OwnedHouseListItemView;
import com.solradex.net.business.model.HouseItem;
import com.solradex.net.business.request.OwnHouseListBaseRequest;
import com.solradex.net.business.response.OwnedHouseListResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceOps;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.ops.LFUiOps;
import com.solradex.user.R;
import com.solradex.user.business.baseadapter.OwnedHouseRecyclerAdapter;
import com.solradex.user.business.detail.ownhouse.HouseDetailActivity;
import com.solradex.user.business.houselist.helper.OwnedListServiceHelper;
import com.solradex.widget.paginate.Paginate;
import com.solradex.widget.paginate.recycler.RecyclerPaginate;

import java.util.ArrayList;
import java.util.List;

public class MapChosenDialog extends DialogFragment {

    private List<HouseItem> list;
    private boolean mIsOnLoading = true;
    private boolean mHasAllLoad = false;
    OwnedHouseRecyclerAdapter mOwnedHouseRecyclerAdapter;
    private Paginate mPaginate;
    private OwnedListServiceHelper mServiceHelper;
    private LFLoadingLayout mLoadingLayout;
    private TextView mNumTv;
    private String areaId; //所属区域
    private int type;//二手房数据级别

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog() != null) {
            getDialog().setCancelable(true);
            getDialog().setCanceledOnTouchOutside(true);
        }
        list = new ArrayList<>();
        mServiceHelper = new OwnedListServiceHelper();
        getDistrictInfo(getArguments());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        final View view = inflater.inflate(R.layout.map_chosen_line_view, null);
        initRecy(view);
        return view;
    }

    private void initRecy(View view) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.district_recycle_view);
        mLoadingLayout = (LFLoadingLayout) view.findViewById(R.id.loadingLayout);
        mNumTv = (TextView) view.findViewById(R.id.district_num);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();
                final int childCount = parent.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = parent.getChildAt(i);

                    RecyclerView.LayoutParams params = (android.support.v7.widget.RecyclerView.LayoutParams) child.getLayoutParams();

                    int top = child.getBottom() + params.bottomMargin;

                    Paint paint = new Paint();
                    paint.setColor(Color.parseColor("#e4e4e4"));

                    if (i < childCount - 1) {
                        //最后一条去数据不画分割线
                        c.drawRect(left + LFUiOps.dip2px(10), top, right, top + 1, paint);
                    }
                }
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(0, 0, 0, 1);

            }
        });
        mOwnedHouseRecyclerAdapter = new OwnedHouseRecyclerAdapter(getActivity());
        recyclerView.setAdapter(mOwnedHouseRecyclerAdapter);
        view.findViewById(R.id.shadow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });
        view.findViewById(R.id.metro_list_view_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });
        mOwnedHouseRecyclerAdapter.setOnItemClickListener(new OwnedHouseListItemView.ItemOnClickListener() {
            @Override
            public void onClick(HouseItem item, View view) {

                Intent intent = new Intent(getActivity(), HouseDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putLong("key_house_id", item.getHouseId());
                bundle.putInt("key_system_house_type", item.getSystemHouseType());
                intent.putExtras(bundle);
                getActivity().startActivity(intent);


            }
        });
        mPaginate = RecyclerPaginate.with(recyclerView, mRecyclerPaginateCallBack)
                .setLoadingTriggerThreshold(2)
                .addLoadingListItem(true)
                .setLoadingListItemCreator(null)
                .setLoadingListItemSpanSizeLookup(null)
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.windowAnimations = R.style.dialog_translate_from_bottom;
        window.setAttributes(layoutParams);
    }

    private void getDistrictInfo(Bundle bundle) {

        String name = bundle.getString("name");
        String count = bundle.getString("count");
        areaId = bundle.getString("id");
        type = bundle.getInt("type");
        mNumTv.setText(name + "(" + count + ")");
        loadDistrictData(mServiceHelper.getLoadFirstRequest());
    }

    private void loadDistrictData(OwnHouseListBaseRequest request) {

        request.setIsTopHouse(2);
        request.setLevel(type);
        if (type == 0) {
            request.setDistrictId(Integer.parseInt(areaId));
        }
        if (type == 1) {
            request.setTownId(Integer.parseInt(areaId));
        }
        if (type == 2) {//小区
            request.setSubEstateId(areaId);
        }


        LFServiceReqModel.Builder<OwnedHouseListResponse> builder = new LFServiceReqModel.Builder<>();
        builder.setRequest(request)
                .setResponseClass(OwnedHouseListResponse.class)
                .setServiceListener(new OnServiceListener<OwnedHouseListResponse>() {

                    @Override
                    public void onServiceSuccess(OwnedHouseListResponse response, String arg) {

                        mIsOnLoading = false;
                        if (response == null || !response.succeeded()) {
                            ToastUtil.show(getActivity(), "精选数据加载失败");
                            dismiss();
                            return;
                        }
                        mHasAllLoad = response.data.getHouseList().size()
                                < mServiceHelper.getLastRequest().pageSize;

                        mLoadingLayout.removeProgress();
                        list.addAll(response.data.getHouseList());
                        mOwnedHouseRecyclerAdapter.updateView(list);


                    }

                    @Override
                    public void onServiceFail(LFServiceError error, String arg) {
                        super.onServiceFail(error, arg);
                        mIsOnLoading = false;
                        ToastUtil.show(getActivity(), "精选数据加载失败");
                        dismiss();
                    }
                });
        LFServiceOps.loadDataNoSafe(builder.build());
    }

    private void loadMoreDistrictData() {
        loadDistrictData(mServiceHelper.getLoadMoreRequest());
    }

    private void close() {
        dismiss();


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPaginate != null) {
            mPaginate.unbind();
        }
    }

    private Paginate.Callbacks mRecyclerPaginateCallBack = new Paginate.Callbacks() {

        @Override
        public void onLoadMore() {
            mIsOnLoading = true;
            loadMoreDistrictData();
        }

        @Override
        public boolean isLoading() {
            return mIsOnLoading;
        }

        @Override
        public boolean hasLoadedAllItems() {
            return mHasAllLoad;
        }
    };

}
