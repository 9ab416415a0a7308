/*
 * Hosts the estate detail screen. onCreateView reads the estate id, name, scroll-to-bottom flag
 * and optional coordinate from the arguments, and initViews places an EstateDetailViewBuilder with
 * image, community and map sections inside the scroll view. initLoadData shows progress and asks
 * the presenter for the estate detail. The presenter is given this fragment as its UI, so results
 * come back through setData, which fills the builder, or through showCloseDialog. When the comment
 * fragment reports its first load and the flag was set, the scroll view animates down to the
 * comments.
 */
package com.solradex.user.business.housedetail.ownhouse;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenrefen.tool.Avoid2Click;
import com.solradex.base.model.Coordinate;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.IEstateDetailFragmentUI;
import com.solradex.user.bridge.presenter.EstateDetailFragmentPresenter;
import com.solradex.user.business.housedetail.comment.LFCommentShowFragment;
import com.solradex.user.business.model.EstateSubModel;
import com.solradex.widget.LFScrollView;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.widget.dialog.DialogExchangeModel;
import com.solradex.widget.dialog.DialogType;
import com.solradex.widget.dialog.LFDialogOps;
import com.solradex.widget.dialog.SingleDialogFragmentCallBack;

import java.util.ArrayList;
import java.util.List;

public class EstateDetailFragment extends LFBaseServiceFragment implements
        View.OnClickListener,IEstateDetailFragmentUI {

    public static final String TAG = EstateDetailFragment.class.getCanonicalName();

    private LFLoadingLayout mLoadingLayout;

    private LFTitleBarView lfTitleBarView;
    /**
     * Keys of the arguments bundle read in onCreateView. EstateId is the id sent to the presenter.
     * EstateName is an optional title that overrides the name in the loaded model. IsScrollBottom
     * is the flag checked after the comments first load. EstateCoordinate is a serialized
     * Coordinate passed to the map section.
     */
    public static final String EstateId = "eId";
    public static final String EstateName = "eName";
    public static final String IsScrollBottom = "IsScrollBottom";
    public static final String EstateCoordinate = "Coordinate";
    private boolean mIsScrollBottom;

    private String mEstateId;
    private String mEstateName;
    private LFScrollView mLFScrollView;

    private EstateDetailViewBuilder mEstateDetailViewBuilder;


    @Override
    public void onClick(View v) {
        // Drops a second tap that arrives in quick succession, as decided by Avoid2Click.
        if(Avoid2Click.isFastDoubleClick()){
            return;
        }
        int i = v.getId();
    }

    @Override
    public void setData(EstateSubModel estateSubModel) {
        // A non-empty argument name wins: it is written into the model so later builder code that
        // reads the name, such as the history turnover title, uses it, and initViews has already
        // put it in the title bar. The model's own name becomes the title only when no name was
        // passed, and if both are empty the title is left unchanged.
        if (!TextUtils.isEmpty(mEstateName)) {
            estateSubModel.setSubEstateName(mEstateName);
        } else if (!TextUtils.isEmpty(estateSubModel.getSubEstateName())) {
            lfTitleBarView.setTitleBarTitle(estateSubModel.getSubEstateName());
        }

        // The update calls read the model that initData stores first. updateMapView falls back to
        // the model's latitude and longitude when currCoordinate is null, that is, when no
        // coordinate argument was passed.
        mEstateDetailViewBuilder.initData(estateSubModel)
                .updateImageView()
                .updateCommunityView()
                .updateMapView(currCoordinate);

    }

    @Override
    public void showCloseDialog(String text) {
        // Its only button is labelled with R.string.know and calls onBackPressed, so acknowledging
        // the message leaves the detail page.
        DialogExchangeModel.DialogExchangeModelBuilder builders = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.SINGLE,"");
        builders.setDialogContext(text)
                .setBackAble(false)
                .setSingleText(getActivity().getString(R.string.know))
                .setSingleDialogFragmentCallBack(new SingleDialogFragmentCallBack() {
                    @Override
                    public void onSingleBtnClick(String tag) {
                        getActivity().onBackPressed();
                    }
                }).setSpaceAble(false);
        LFDialogOps.showDialogFragment(getChildFragmentManager(), builders.create());
    }

    /**
     * Error-state actions of the loading layout: retry repeats the same request with the stored
     * mEstateId, and back leaves the screen.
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
     * Scrolling is deferred until the comment fragment's first load has finished, so the comment
     * content is in place before its offset is measured.
     */
    private LFCommentShowFragment.LoadFinishListener loadFinishListener = new LFCommentShowFragment.LoadFinishListener() {
        @Override
        public void firstLoadFinish() {
            if (mIsScrollBottom){
                startScrollToBottom();
            }
        }
    };

    /**
     * The target scrollY is the comment container's top within its parent plus the parent's own
     * top, e.g. 300 + 1200 = 1500 px, animated over 800 ms. If the view is not found or has no
     * View parent, nothing scrolls.
     */
    public void startScrollToBottom(){
        View mLFCommentShowFragment = mEstateDetailViewBuilder.getCommentFragmentView();
        if (null != mLFCommentShowFragment&&mLFCommentShowFragment.getParent()!= null&&
                mLFCommentShowFragment.getParent() instanceof View){
            ObjectAnimator objectAnimator = ObjectAnimator.ofInt(mLFScrollView,"scrollY", mLFCommentShowFragment.getTop()+((View)mLFCommentShowFragment.getParent()).getTop());
            objectAnimator.setDuration(800);
            objectAnimator.start();
        }
    }

    /**
     * Must run before setData, because it creates the builder that setData fills. The sections are
     * added in the order image, community, map, which is their order on screen. initCommunityView
     * also attaches the comment fragment through the activity's fragment manager.
     */
    private void initViews(View rootView) {
        this.mLoadingLayout = (LFLoadingLayout) findView(rootView, R.id.loading_layout_estate_detail);
        this.lfTitleBarView = (LFTitleBarView) findView(rootView, R.id.title_bar_house_detail);
        this.mLFScrollView = (LFScrollView) findView(rootView,R.id.scroll_view_estate_detail);
        if (!TextUtils.isEmpty(mEstateName)) {
            this.lfTitleBarView.setTitleBarTitle(mEstateName);
        }
        mEstateDetailViewBuilder = new EstateDetailViewBuilder(getActivity());
        mEstateDetailViewBuilder.setOrientation(LinearLayout.VERTICAL);
        mEstateDetailViewBuilder.initImageView()
                .initCommunityView(getActivity().getSupportFragmentManager())
                .initMapView();

        // The comment fragment is created inside initCommunityView, so before that call this
        // getter would return null.
        mEstateDetailViewBuilder.getLFCommentShowFragment().setLoadFinishListener(loadFinishListener);

        LinearLayout lfLinearLayout = (LinearLayout) rootView.findViewById(R.id.layout_detail_detail_container);
        lfLinearLayout.addView(mEstateDetailViewBuilder);
        this.mLoadingLayout.setOnServiceErrorOpsListener(lfServiceErrorOpsListener);
    }

    private EstateDetailFragmentPresenter mEstateDetailFragmentPresenter;

    @Override
    protected void initPresenter() {
        mEstateDetailFragmentPresenter = new EstateDetailFragmentPresenter(getActivity(),this);
    }

    @Override
    protected void initLoadData() {
        // Uses the presenter, so initPresenter must have run before this method.
        this.mLoadingLayout.showProgress();
        mEstateDetailFragmentPresenter.loadEstateDetail(mEstateId);
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        // A fresh list holding only the loading layout, the one view this fragment registers for
        // service events.
        List<ViewServiceListener> viewServiceListeners = new ArrayList<>();
        viewServiceListeners.add(this.mLoadingLayout);
        return viewServiceListeners;
    }

    private Coordinate currCoordinate;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_estate_detail, null);
        // getArguments() is dereferenced directly, so arguments must be set. A missing id stays
        // null and is passed unchanged to the presenter. A missing name becomes an empty string,
        // which the title code and setData treat as absent.
        this.mEstateId = getArguments().getString(EstateId);
        this.mEstateName = getArguments().getString(EstateName,"");
        this.mIsScrollBottom = getArguments().getBoolean(IsScrollBottom,false);
        // Null when no coordinate was passed, which makes updateMapView build one from the model.
        currCoordinate = (Coordinate)getArguments().getSerializable(EstateCoordinate);
        // Arguments are read before initViews because it uses mEstateName for the title.
        initViews(rootView);
        return rootView;
    }
}
