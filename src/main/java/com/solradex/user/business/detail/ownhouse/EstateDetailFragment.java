/*
 * Shows the details of one estate. onCreateView reads the estate id, name, coordinate and a
 * scroll-to-bottom flag from the arguments. It then builds a vertical EstateDetailViewBuilder with
 * image, community and map sections, and puts that builder into the layout's container.
 * initLoadData asks the presenter, which was given this fragment as its UI, to load the estate.
 * setData then fills the sections, and showCloseDialog shows a message whose button leaves the
 * screen. The loading layout shows progress and handles retry and back.
 */
package com.solradex.user.business.detail.ownhouse;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solradex.base.model.Coordinate;
import com.solradex.base.util.ToastUtil;
import com.solradex.business.comment.LFCommentShowFragment;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.business.model.EstateSubModel;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.IEstateDetailFragmentUI;
import com.solradex.user.bridge.presenter.EstateDetailFragmentPresenter;
import com.solradex.widget.LFScrollView;
import com.solradex.widget.dialog.DialogExchangeModel;
import com.solradex.widget.dialog.DialogType;
import com.solradex.widget.dialog.LFDialogOps;
import com.solradex.widget.dialog.SingleDialogFragmentCallBack;

import java.util.ArrayList;
import java.util.List;

public class EstateDetailFragment extends LFBaseServiceFragment implements IEstateDetailFragmentUI {
    public static final String TAG = com.solradex.user.business.detail.ownhouse.EstateDetailFragment.class.getCanonicalName();
    /**
     * Bundle keys for this fragment's arguments; onCreateView reads them back with the same
     * strings.
     */
    public static final String EstateId = "eId";
    public static final String EstateCoordinate = "Coordinate";
    public static final String EstateName = "eName";
    public static final String IsScrollBottom = "IsScrollBottom";

    private Coordinate currCoordinate;
    private LFLoadingLayout mLoadingLayout;
    private String mEstateId;
    private String mEstateName;
    private EstateDetailFragmentPresenter mEstateDetailFragmentPresenter;
    private EstateDetailViewBuilder mEstateDetailViewBuilder;
    private LFTitleBarView lfTitleBarView;
    private LFScrollView mLFScrollView;
    private boolean mIsScrollBottom;

    /**
     * Retry asks the presenter again with the same mEstateId, and back hands control to the
     * hosting activity.
     */
    private LFLoadingLayout.LFServiceErrorOpsListener lfServiceErrorOpsListener = new LFLoadingLayout.LFServiceErrorOpsListener() {
        @Override
        public void onRetry() {
            mEstateDetailFragmentPresenter.loadEstateDetail(mEstateId);
        }

        @Override
        public void onBack() {
            getActivity().onBackPressed();
        }
    };

    /**
     * The scroll waits until the comment list has finished its first load, and it runs only if the
     * caller set IsScrollBottom.
     */
    private LFCommentShowFragment.LoadFinishListener loadFinishListener = new LFCommentShowFragment.LoadFinishListener() {
        @Override
        public void firstLoadFinish() {
            if (mIsScrollBottom) {
                startScrollToBottom();
            }
        }
    };

    @Override
    public void setData(EstateSubModel estateSubModel) {
        // A non-empty name from the arguments replaces the one in the loaded model, so the title
        // keeps the name the caller passed in.
        if (!TextUtils.isEmpty(mEstateName)) {
            estateSubModel.setSubEstateName(mEstateName);
        }
        //更新标题
        lfTitleBarView.setTitleBarTitle(estateSubModel.getSubEstateName());
        //更新楼盘信息内容
        mEstateDetailViewBuilder.initData(estateSubModel).updateImageView()
                .updateCommunityView(isFromRent()).updateMapView(currCoordinate);
    }

    @Override
    public void showCloseDialog(String str) {
        // The dialog has a single button and can't be dismissed with back or an outside tap. Its
        // only way out is the button, which leaves the screen.
        DialogExchangeModel.DialogExchangeModelBuilder mDialogExchangeModelBuilder
                = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.SINGLE, "");
        mDialogExchangeModelBuilder.setDialogContext(str)
                .setBackAble(false).setSpaceAble(false)
                .setSingleText(getActivity().getString(R.string.know))
                .setSingleDialogFragmentCallBack(new SingleDialogFragmentCallBack() {
                    @Override
                    public void onSingleBtnClick(String str) {
                        getActivity().onBackPressed();
                    }
                });

        LFDialogOps.showDialogFragment(getChildFragmentManager(),
                mDialogExchangeModelBuilder.create());
    }

    public void startScrollToBottom() {
        View view = mEstateDetailViewBuilder.getCommentFragmentView();

        if (view == null) {
            return;
        }
        // The offset below needs the parent's top as well, so a parent that isn't a View ends the
        // method without scrolling.
        if (view.getParent() == null || !(view.getParent() instanceof View)) {
            return;
        }
        // The target scrollY adds the comment view's top in its parent to the parent's own top.
        // For example, 300 + 1200 animates the scroll view to 1500 over 800 ms.
        ObjectAnimator animator = ObjectAnimator.ofInt(mLFScrollView,
                "scrollY", view.getTop() + ((View) view.getParent()).getTop());
        animator.setDuration(800);
        animator.start();
    }

    private void initViews(View view) {
        mLoadingLayout = (LFLoadingLayout) findView(view, R.id.loading_layout_estate_detail);
        lfTitleBarView = (LFTitleBarView) findView(view, R.id.title_bar_house_detail);
        mLFScrollView = (LFScrollView) findView(view, R.id.scroll_view_estate_detail);

        // The name from the arguments is shown right away, before any data arrives.
        if (!TextUtils.isEmpty(mEstateName)) {
            lfTitleBarView.setTitleBarTitle(mEstateName);
        }

        mEstateDetailViewBuilder = new EstateDetailViewBuilder(getActivity());
        mEstateDetailViewBuilder.setIui(this);
        mEstateDetailViewBuilder.setOrientation(LinearLayout.VERTICAL);
        mEstateDetailViewBuilder.initImageView().initCommunityView(getChildFragmentManager(), isFromRent()).initMapView();
        // The comment fragment's listener is attached only after the sections are initialized.
        mEstateDetailViewBuilder.getLFCommentShowFragment().setLoadFinishListener(loadFinishListener);
        LinearLayout mLinearLayout = (LinearLayout) view.findViewById(R.id.layout_detail_detail_container);
        // The builder is itself a view, so it is added straight into the container.
        mLinearLayout.addView(mEstateDetailViewBuilder);

        mLoadingLayout.setOnServiceErrorOpsListener(lfServiceErrorOpsListener);
    }


    @Override
    protected void initPresenter() {
        mEstateDetailFragmentPresenter = new EstateDetailFragmentPresenter(getActivity(), this);
    }

    @Override
    protected void initLoadData() {
        // mLoadingLayout is assigned in initViews, so this method relies on onCreateView having
        // run first with arguments present.
        mLoadingLayout.showProgress();
        mEstateDetailFragmentPresenter.loadEstateDetail(mEstateId);
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        List<ViewServiceListener> list = new ArrayList<>();
        // The loading layout is the only listener returned, so it alone reacts to service state.
        list.add(mLoadingLayout);
        return list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_estate_detail, container, false);
        Bundle bundle = getArguments();
        // Without arguments the fragment shows a toast, finishes the activity and returns without
        // calling initViews. Its view fields then stay null.
        if (null != bundle) {
            mEstateId = bundle.getString(EstateId);
            // The name defaults to empty, so the isEmpty checks in initViews and setData leave the
            // titles alone.
            mEstateName = bundle.getString(EstateName, "");
            mIsScrollBottom = bundle.getBoolean(IsScrollBottom, false);
            currCoordinate = (Coordinate) bundle.getSerializable(EstateCoordinate);
        } else {
            ToastUtil.show(getActivity(), getString(R.string.service_error_common));
            getActivity().finish();
            return view;
        }
        initViews(view);

        return view;
    }


    private boolean isFromRent() {
        // This reads the arguments on every call. A missing origin key becomes an empty string,
        // which gives false.
        return "RENT_TO_ESTATE_DETAIL".equals(getArguments().getString("EstateDetail_Come_From", ""));
    }
}
