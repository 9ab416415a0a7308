/*
 * Shows the user's collected rental houses on top of LFBaseListFragment, which supplies the
 * presenter, the adapter model and the list view used here. Each hook of the base class is
 * forwarded to RentCollectFragPresenter, after casting the shared presenter field. A tap or long
 * press first stores the item in the presenter as the pending delete item. A tap then opens its
 * detail page, and a long press opens a confirm dialog whose positive button deletes that stored
 * item. deleteItemFromDetail and deleteCollectSucceed then remove it from the adapter model.
 */
package com.solradex.user.business.mine.collect;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solradex.base.util.ToastUtil;
import com.solradex.business.houselist.renthouse.RentHouseItemView;
import com.solradex.net.business.model.rent.RentHouseItemModel;
import com.solradex.user.R;
import com.solradex.user.base.fragment.LFBaseListFragment;
import com.solradex.user.business.mine.collect.model.RentCollectAdapterModel;
import com.solradex.user.business.mine.collect.presenter.RentCollectFragPresenter;
import com.solradex.user.business.mine.collect.ui.IRentCollectFragUI;
import com.solradex.widget.dialog.DialogExchangeModel;
import com.solradex.widget.dialog.DialogType;
import com.solradex.widget.dialog.ExecuteDialogFragmentCallBack;
import com.solradex.widget.dialog.LFDialogOps;

import java.util.List;

public class RentCollectFragment extends LFBaseListFragment implements IRentCollectFragUI {


    /**
     * Read from the fragment arguments in onCreate and passed to the presenter whenever a detail
     * page is opened.
     */
    private boolean enterFromIm = false;


    public RentCollectFragment() {
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null) {
            enterFromIm = bundle.getBoolean("com.solradex.ua.KEY_ENTER_COLLECT_RECORD_FROM_IM");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    protected void initPresenter() {
        super.initPresenter();
        // Replaces whatever presenter the base class set, so every later cast to
        // RentCollectFragPresenter depends on this assignment.
        presenter = new RentCollectFragPresenter(this, getActivity());
    }

    @Override
    protected void initLoadData() {
        super.initLoadData();
        ((RentCollectFragPresenter)presenter).loadRentCollectList();
    }

    @Override
    protected void onRefresh() {
        ((RentCollectFragPresenter)presenter).onRefresh();
    }

    @Override
    protected void loadMore() {
        ((RentCollectFragPresenter)presenter).loadMore();
    }

    @Override
    protected int getFragmentType() {
        return TYPE_LIST_DEFAULT;
    }

    @Override
    protected void onRetry() {
        ((RentCollectFragPresenter)presenter).loadRentCollectList();
    }

    @Override
    protected void initAdapterModel() {
        // The click listener must be attached here, because the adapter model's rows use it for
        // taps and long presses.
        adapterModel = new RentCollectAdapterModel(this.getContext());
        ((RentCollectAdapterModel)adapterModel).setClickListener(clickListener);
    }

    RentHouseItemView.ItemOnClickListener clickListener = new RentHouseItemView.ItemOnClickListener() {
        @Override
        public void onClick(RentHouseItemModel houseItem, View v) {
            // The item is stored before navigating, so a deletion reported back from the detail
            // page removes this same item.
            super.onClick(houseItem, v);
            ((RentCollectFragPresenter)presenter).setDeleteItem(houseItem);
            ((RentCollectFragPresenter)presenter).startDetailActivity(houseItem, enterFromIm);
        }

        @Override
        public void onLongClick(RentHouseItemModel houseItem) {
            super.onLongClick(houseItem);
            ((RentCollectFragPresenter)presenter).setDeleteItem(houseItem);
            showDeleteItemDialog();
        }
    };

    @Override
    public void getDataSucceed(List<RentHouseItemModel> houseItems, boolean isLastPage) {
        // Ends the loading state before the null check, so the list stops showing progress even
        // when no items arrive.
        recyclerView.loadComplete(isLastPage);
        if (houseItems == null) {
            return;
        }
        // A load-more result is appended, while a first-page or refresh result replaces the list;
        // a refresh that returns 0 items also turns pull-to-refresh off.
        if (((RentCollectFragPresenter)presenter).isLoadMore()){
            ((RentCollectAdapterModel)adapterModel).addHouseItems(houseItems);
        }else{
            ((RentCollectAdapterModel)adapterModel).setHouseItems(houseItems);
            recyclerView.enablePullRefresh(houseItems.size() != 0);
        }
    }

    @Override
    public void loadDataFailed(String msg) {
        // Reports the load as complete and final, so no more pages are requested after a failure;
        // the toast appears only while this fragment is visible to the user.
        recyclerView.loadComplete(true);
        if (!TextUtils.isEmpty(msg) && getUserVisibleHint()) {
            ToastUtil.show(this.getActivity(), msg);
        }
    }

    @Override
    public void deleteCollectSucceed(RentHouseItemModel item) {
        ((RentCollectAdapterModel)adapterModel).removeItem(item);
    }

    public void deleteItemFromDetail() {
        // Removes whichever item was stored by the latest tap or long press.
        deleteCollectSucceed(((RentCollectFragPresenter)presenter).getDeleteItem());
    }

    private ExecuteDialogFragmentCallBack mDeleteDialogCallBack = new ExecuteDialogFragmentCallBack() {
        @Override
        public void onPositiveBtnClick(String text) {
            ((RentCollectFragPresenter)presenter).deleteItem(((RentCollectFragPresenter)presenter).getDeleteItem());
        }

        @Override
        public void onNegativeBtnClick(String text) {
        }
    };

    public DialogExchangeModel createDeleteDialogModel(){
        // Built with an empty title; the back and space flags are turned off below, so the dialog
        // is answered through its two buttons.
        final DialogExchangeModel.DialogExchangeModelBuilder builder = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.EXECUTE, "");
        builder.setPositiveText(this.getActivity().getString(R.string.ok))
                .setNegativeText(this.getActivity().getString(R.string.cancel))
                .setDialogContext(this.getActivity().getString(R.string.collect_make_sure_delete_the_collect))
                .setExecuteDialogFragmentCallBack(mDeleteDialogCallBack)
                .setBackAble(false)
                .setSpaceAble(false);
        return builder.create();
    }

    private  void showDeleteItemDialog() {
        // Uses the child fragment manager, so the dialog belongs to this fragment rather than the
        // activity.
        LFDialogOps.showDialogFragment(getChildFragmentManager(), createDeleteDialogModel());
    }

}
