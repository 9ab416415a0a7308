/*
 * Shows one estate's detail page. onCreateView reads the id, name, scroll flag and coordinate from
 * the arguments. initViews then builds the detail view through EstateDetailViewBuilder, and
 * initLoadData asks EstateDetailFragmentPresenter to load the estate, which answers through
 * setData or showCloseDialog. The loading layout shows progress, is the only view service
 * listener, and its retry reloads the same id. When the caller sets IsScrollBottom, the page
 * animates down once the embedded comment fragment reports its first load. initLoadData uses
 * mLoadingLayout and the presenter, so it depends on initViews and initPresenter having run first.
 */
package com.solradex.user.business.house;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenrefen.tool.Avoid2Click;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.widget.dialog.DialogExchangeModel;
import com.solradex.widget.dialog.DialogType;
import com.solradex.widget.dialog.SingleDialogFragmentCallBack;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.widget.LFScrollView;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.base.model.Coordinate;
import com.solradex.widget.dialog.LFDialogOps;
import com.solradex.ops.LFUiOps;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.IEstateDetailFragmentUI;
import com.solradex.user.bridge.presenter.EstateDetailFragmentPresenter;
import com.solradex.user.business.comment.LFCommentShowFragment;
import com.solradex.user.business.model.EstateSubModel;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 楼盘
 */

public class EstateDetailFragment extends LFBaseServiceFragment implements View.OnClickListener,IEstateDetailFragmentUI{


    public static final String TAG = EstateDetailFragment.class.getCanonicalName();

    //参数保存
    public static final String EstateId = "eId";
    /**
     * Argument keys: the name is optional and defaults to an empty string, the scroll flag
     * defaults to false, and the coordinate is a Serializable value.
     */
    public static final String EstateName = "eName";
    public static final String IsScrollBottom = "IsScrollBottom";
    public static final String EstateCoordinate = "Coordinate";

    //变量保存
    private String mEstateId;
    private String mEstateName;
    private boolean mIsScrollBottom;
    /**
     * Null when the caller passes no coordinate; it is handed unchanged to updateCommunityView.
     */
    private Coordinate currCoordinate;

    //view
    private LFTitleBarView	    lfTitleBarView;
    /**
     * Created once in initViews and added to the container as a vertical LinearLayout child.
     */
    private EstateDetailViewBuilder mEstateDetailViewBuilder;
    private LFLoadingLayout     mLoadingLayout;//loading

    private EstateDetailFragmentPresenter mEstateDetailFragmentPresenter;
    private LFScrollView mLFScrollView;

    //error层层监听对象
    private LFLoadingLayout.LFServiceErrorOpsListener lfServiceErrorOpsListener = new LFLoadingLayout.LFServiceErrorOpsListener() {
        @Override
        public void onRetry() {
            // Retries with the id read in onCreateView, so a missing id is retried as null as
            // well.
            mEstateDetailFragmentPresenter.loadEstateDetail(mEstateId);//重新加载
        }

        @Override
        public void onBack() {
            getActivity().onBackPressed();
        }
    };

    //show评论加载完成后，进行scroll
    private LFCommentShowFragment.LoadFinishListener loadFinishListener = new LFCommentShowFragment.LoadFinishListener() {
        @Override
        public void firstLoadFinish() {
            // The scroll is triggered by the comment fragment's first load, not by setData, and
            // only when the caller asked for it.
            if(mIsScrollBottom){
                startScrollToBottom();
            }
        }
    };

    public EstateDetailFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_estate_detail, null);
        // getArguments() must be non-null here; a missing EstateId leaves mEstateId null for every
        // load request.
        mEstateId = getArguments().getString(EstateId);
        mEstateName = getArguments().getString(EstateName, "");
        mIsScrollBottom = getArguments().getBoolean(IsScrollBottom, false);
        currCoordinate = (Coordinate) getArguments().getSerializable(EstateCoordinate);

        initViews(rootView);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Repeated taps in quick succession are dropped before any id is checked.
        if(Avoid2Click.isFastDoubleClick()) return;
        switch (v.getId()) {

        default:
            break;
        }
    }

    @Override
    public void setData(EstateSubModel estateSubModel) {
        // A name passed by the caller wins and is written into the model, and the title already
        // shows it from initViews. Otherwise the model's own name becomes the title. If both are
        // empty, the title is left as it is.
        if(!TextUtils.isEmpty(mEstateName)) {
            estateSubModel.setSubEstateName(mEstateName);//更新名称
        }else if(!TextUtils.isEmpty(estateSubModel.getSubEstateName())){
            lfTitleBarView.setTitleBarTitle(estateSubModel.getSubEstateName());
        }

        // initData must come first in the chain, since the image and community views are filled
        // from the stored model.
        mEstateDetailViewBuilder.initData(estateSubModel).updateImageView().updateCommunityView(currCoordinate);
    }

    @Override
    public void showCloseDialog(String message) {
        // The dialog has one button and cannot be dismissed with back (setBackAble false). Its
        // button leaves the page through onBackPressed, so a close message always ends the screen.
        DialogExchangeModel.DialogExchangeModelBuilder dialogExchangeModelBuilder = new DialogExchangeModel.DialogExchangeModelBuilder(
                DialogType.SINGLE, "");
        dialogExchangeModelBuilder.setDialogContext(message)
                .setBackAble(false)
                .setSingleText(getActivity().getString(R.string.know))
                .setSingleDialogFragmentCallBack(new SingleDialogFragmentCallBack() {

                    @Override
                    public void onSingleBtnClick(String tag) {
                        getActivity().onBackPressed();
                    }

                }).setSpaceAble(false);
        LFDialogOps.showDialogFragment(getChildFragmentManager(),
                dialogExchangeModelBuilder.create());
    }

    public void startScrollToBottom(){
        // The base offset is the map image height plus the title bar height plus the price view
        // height. For example, 300 + 48 + 120 gives 468 px.
        int startY = mEstateDetailViewBuilder.getMapImageView().getHeight() + getResources().getDimensionPixelSize(R.dimen.title_bar_height) + mEstateDetailViewBuilder.getPriceShowViewHeight();

        // The target adds LFUiOps.dip2px of the map image's bottom edge to that base.
        // ObjectAnimator drives setScrollY on the scroll view.
        ObjectAnimator animator = ObjectAnimator.ofInt(mLFScrollView, "scrollY", startY +LFUiOps.dip2px(getActivity(), mEstateDetailViewBuilder.getMapImageView().getBottom()));
        animator.setDuration(800);
        animator.start();
    }

    /***************************************************init - start*******************************************************************/

    private void initViews(View view) {
        mLoadingLayout = (LFLoadingLayout) findView(view, R.id.loading_layout_estate_detail);
        lfTitleBarView = (LFTitleBarView) findView(view, R.id.title_bar_house_detail);
        mLFScrollView = (LFScrollView) findView(view, R.id.scroll_view_estate_detail);

        // The title is set from the arguments before any data arrives, so it shows during loading.
        if(!TextUtils.isEmpty(mEstateName)) {
            lfTitleBarView.setTitleBarTitle(mEstateName);
        }
        mEstateDetailViewBuilder = new EstateDetailViewBuilder(getActivity());
        mEstateDetailViewBuilder.setOrientation(LinearLayout.VERTICAL);
        // The community view is given the activity's support fragment manager, not this fragment's
        // child manager.
        mEstateDetailViewBuilder.initImageView().initCommunityView(getActivity().getSupportFragmentManager());
        // The listener is attached before the first comment load so that firstLoadFinish can reach
        // the scroll logic.
        mEstateDetailViewBuilder.getLFCommentShowFragment().setLoadFinishListener(loadFinishListener);

        ((LinearLayout)view.findViewById(R.id.layout_detail_detail_container)).addView(mEstateDetailViewBuilder);//builder在这里添加，只会添加一次

        mLoadingLayout.setOnServiceErrorOpsListener(lfServiceErrorOpsListener);
    }

    @Override
    protected void initPresenter() {
        mEstateDetailFragmentPresenter = new EstateDetailFragmentPresenter(getActivity(), this);
    }

    @Override
    protected void initLoadData() {
        // Progress is shown before the request is sent; mLoadingLayout is the listener returned by
        // getViewServiceListeners.
        mLoadingLayout.showProgress();
        mEstateDetailFragmentPresenter.loadEstateDetail(mEstateId);
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        // A new single-item list is built on each call.
        List<ViewServiceListener> viewServiceList = new ArrayList<ViewServiceListener>();
        viewServiceList.add(mLoadingLayout);
        return viewServiceList;
    }
    /***************************************************init - end *******************************************************************/

}
