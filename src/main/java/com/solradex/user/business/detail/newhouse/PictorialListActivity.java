/*
 * Loads the magazines of one new house and lists them; a tap opens PictorialDetailActivity for any
 * magazine that has pages. onCreate builds the list and adapter, then gives the presenter the
 * sub-estate id from the intent and starts loadPictorialData. Results come back through
 * loadDataSucceed or serviceFailed. The loading layout is the one listener handed to the service
 * base through getViewServiceListeners.
 */
package com.solradex.user.business.detail.newhouse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.solradex.base.util.ToastUtil;
import com.solradex.net.business.base.LFBaseServiceActivity;
import com.solradex.net.business.model.BuildingPictorialItemModel;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.user.R;
import com.solradex.user.business.detail.newhouse.adapter.PictorialListAdapter;
import com.solradex.user.business.detail.presenter.PictorialListFragPresenter;
import com.solradex.user.business.detail.ui.PictorialListFragUi;
import com.solradex.user.business.detail.widget.PictorialListItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼盘画报列表: the magazines of one new house, loaded by sub-estate id; a magazine with pages
 * opens PictorialDetailActivity.
 */
public class PictorialListActivity extends LFBaseServiceActivity implements PictorialListFragUi {

    private static final String KEY_SUB_ESTATE_ID = "KEY_SUB_ESTATE_ID";

    private PictorialListFragPresenter mPresenter;
    private LFLoadingLayout mLoadingLayout;
    private PictorialListAdapter mAdapter;

    /**
     * A null id is stored as 0, so the extra is always present as an int.
     */
    public static Intent newIntent(Context context, Integer subEstateId) {
        Intent intent = new Intent(context, PictorialListActivity.class);
        intent.putExtra(KEY_SUB_ESTATE_ID, subEstateId == null ? 0 : subEstateId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pictorial_list);
        LFTitleBarView titleBarView = (LFTitleBarView) findViewById(R.id.id_title_bar_view);
        titleBarView.setTitleBarTitle("楼盘画报");
        titleBarView.setTitleBarOnClickListener(new LFTitleBarView.LFTitleBarOnClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
        mLoadingLayout = (LFLoadingLayout) findViewById(R.id.id_loading_layout);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_pictorial_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PictorialListAdapter(this);
        // The callback is set before the presenter exists, but it reads mPresenter only on a
        // click, after onCreate has assigned it.
        mAdapter.setAdapterCallBack(new PictorialListItemView.PictorialItemViewCallBack() {
            @Override
            public void onClick(BuildingPictorialItemModel model) {
                // A magazine with no pages, whether the list is null or empty, ignores the tap.
                if (model.buildMagazineDetailList != null && model.buildMagazineDetailList.size() > 0) {
                    startActivity(PictorialDetailActivity.newIntent(PictorialListActivity.this, model, mPresenter.getSubEstateId()));
                }
            }
        });
        recyclerView.setAdapter(mAdapter);

        mPresenter = new PictorialListFragPresenter(this);
        // An absent extra gives 0.
        mPresenter.setSubEstateId(getIntent().getIntExtra(KEY_SUB_ESTATE_ID, 0));
        mPresenter.loadPictorialData();
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        // Builds a new list on each call, holding only the loading layout, which onCreate assigned
        // before loading starts.
        List<ViewServiceListener> list = new ArrayList<>();
        list.add(mLoadingLayout);
        return list;
    }

    @Override
    public void loadDataSucceed(List<BuildingPictorialItemModel> list) {
        mAdapter.updateView(list);
    }

    @Override
    public void serviceFailed(String failReason) {
        // A null or empty reason shows nothing.
        if (!TextUtils.isEmpty(failReason)) {
            ToastUtil.show(this, failReason);
        }
    }
}
