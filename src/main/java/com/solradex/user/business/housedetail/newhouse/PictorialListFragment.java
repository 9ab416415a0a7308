/*
 * Shows a vertical list of pictorial items for one sub-estate and opens a detail screen when an
 * item that has pages is tapped. The host creates it through getIns with a bundle carrying the
 * sub-estate id. onCreateView builds the list and hands that id to the presenter, and initLoadData
 * asks the presenter to load. The presenter reports back through loadDataSucceed, which refills
 * the adapter, or serviceFailed, which toasts the error, while the loading layout is exposed as a
 * service listener.
 */
package com.solradex.user.business.housedetail.newhouse;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.business.model.BuildingPictorialItemModel;
import com.solradex.ops.LFUiOps;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.user.R;
import com.solradex.user.business.housedetail.newhouse.adapter.PictorialListAdapter;
import com.solradex.user.business.housedetail.presenter.PictorialListFragPresenter;
import com.solradex.user.business.housedetail.ui.PictorialListFragUi;
import com.solradex.user.business.housedetail.widget.PictorialListItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 画报列表的fragment
 */

public class PictorialListFragment extends LFBaseServiceFragment implements PictorialListFragUi {
    public static final String TAG = "PictorialListFragment";

    private RecyclerView mRecyclerView;

    /**
     * Created in initPresenter. readIntent, initLoadData and the item click all dereference it, so
     * it must exist before onCreateView runs.
     */
    private PictorialListFragPresenter mPresenter;
    private LFLoadingLayout mLoadingLayout;

    /**
     * The arguments should hold an int under KEY_SUB_ESTATE_ID; without it readIntent passes 0 to
     * the presenter, since Bundle.getInt falls back to 0.
     */
    public static PictorialListFragment getIns(Bundle args) {
        PictorialListFragment fragment = new PictorialListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        mPresenter = new PictorialListFragPresenter(this);
    }

    @Override
    protected void initLoadData() {
        super.initLoadData();
        mPresenter.loadPictorialData();
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        List<ViewServiceListener> list = new ArrayList<>();
        list.add(mLoadingLayout);
        return list;
    }

    // 更新画报列表
    @Override
    public void loadDataSucceed(List<BuildingPictorialItemModel> models) {
        // The cast holds because setRecyclerView always installs a PictorialListAdapter; this
        // needs onCreateView to have run already, otherwise mRecyclerView is null.
        PictorialListAdapter adapter = (PictorialListAdapter) mRecyclerView.getAdapter();
        adapter.updateView(models);
    }

    // 加载画报列表失败
    @Override
    public void serviceFailed(String errorMsg) {
        // A null or empty message shows no toast, so failures without text stay silent.
        if (!TextUtils.isEmpty(errorMsg)) {
            Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = View.inflate(getActivity(), R.layout.fragment_pictorial_list, null);
        initViews(contentView);
        readIntent();
        return contentView;
    }

    private void readIntent() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mPresenter.setSubEstateId(bundle.getInt("KEY_SUB_ESTATE_ID"));
        }
    }

    private void initViews(View v) {
        mLoadingLayout = findView(v, R.id.id_loading_layout);
        mRecyclerView = findView(v, R.id.rv_pictorial_list);
        setRecyclerView();
    }

    private void setRecyclerView() {
        PictorialListAdapter pictorialListAdapter = new PictorialListAdapter(getActivity());
        pictorialListAdapter.setAdapterCallBack(mItemOnClickListener);
        mRecyclerView.setAdapter(pictorialListAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Adds a 7 dp gap below every item except the last: with 5 items, positions 0 to 3 get the
        // gap and position 4 gets none, so no space trails the list.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int itemPosition = parent.getChildAdapterPosition(view);
                if (itemPosition != (state.getItemCount() - 1)) {
                    outRect.bottom = LFUiOps.dip2px(7);
                }
            }
        });
    }

    private PictorialListItemView.PictorialItemViewCallBack mItemOnClickListener =
            new PictorialListItemView.PictorialItemViewCallBack() {
                @Override
                public void onClick(BuildingPictorialItemModel model) {
                    // Items whose detail list is null or empty ignore the tap, so the detail
                    // screen opens only when it has pages to show; the sub-estate id read from the
                    // arguments is passed along with the item.
                    if (model.buildMagazineDetailList != null && model.buildMagazineDetailList.size() > 0) {
                        startActivity(PictorialDetailActivity.newIntent(getActivity(), model, mPresenter.getSubEstateId()));
                    }
                }
            };
}
