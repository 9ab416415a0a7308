/*
 * Shows the agent detail screen: profile, title, bottom action bar and, where the agent has
 * listings, tabbed house lists. While the presenter loads all data, a looping fade-and-slide
 * animation runs over a loading view. On success the animation stops and the loading view hides.
 * The views are then filled, and the business model chooses between a ViewPager built from a
 * ViewStub and a blank layout. On failure the animation stops, the loading view stays and a dialog
 * appears whose button goes back.
 */
package com.solradex.user.business.agent;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.zenrefen.library.view.WKClickView;
import com.solradex.base.util.ToastUtil;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.ops.LFUiOps;
import com.solradex.ops.LFUserInfoOps;
import com.solradex.plug.core.Plugs;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.user.R;
import com.solradex.user.business.agent.bridge.iui.IAgentDetailFragUIV2;
import com.solradex.user.business.agent.bridge.presenter.AgentDetailFragPresenterV2;
import com.solradex.user.business.agent.model.AgentDetailBusinessModel;
import com.solradex.user.business.agent.widget.AgentDetailBottomView;
import com.solradex.user.business.agent.widget.AgentProfileView;
import com.solradex.widget.dialog.DialogExchangeModel;
import com.solradex.widget.dialog.DialogType;
import com.solradex.widget.dialog.LFDialogOps;
import com.solradex.widget.dialog.SingleDialogFragmentCallBack;

import java.util.List;

public class AgentDetailFragmentV2 extends LFBaseServiceFragment implements IAgentDetailFragUIV2 {
    public static final String TAG = AgentDetailFragmentV2.class.getCanonicalName();
    private FrameLayout loadingView;
    private AgentProfileView profileView;
    private TabLayout tabLayout;
    private CoordinatorLayout coordinatorLayout;
    private LFTitleBarView titleBar;
    private WKClickView shareBtn;
    private AgentDetailFragPresenterV2 presenter;
    private View line, animationView;
    private AgentDetailBottomView bottomView;
    /**
     * These animators are shared by startAnimation and cancelAnimation; cancelAnimation reads them
     * directly, so startAnimation must have run first.
     */
    ObjectAnimator alphaAnimator, translateAnimator;
    AnimatorSet set;

    @Override
    protected void initLoadData() {
        super.initLoadData();
        presenter.loadAllService();
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        presenter = new AgentDetailFragPresenterV2(getActivity(), this);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Bundle.getInt returns 0 when the key is absent.
            presenter.setAgentId(arguments.getInt("com.solradex.ua.KEY_AGENT_ID"));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = View.inflate(getActivity(), R.layout.activity_agent_detailv2, null);
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.clayout_agent_detail);
        titleBar = (LFTitleBarView) rootView.findViewById(R.id.id_agent_detail_title_bar_txt);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tl_agent_detail);
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        profileView = (AgentProfileView) rootView.findViewById(R.id.view_agent_profile);
        shareBtn = (WKClickView) findView(rootView, R.id.menu_share);
        line = rootView.findViewById(R.id.view_agent_detail_line);
        loadingView = (FrameLayout) rootView.findViewById(R.id.flayout_agent_detail_loading_view);
        animationView = rootView.findViewById(R.id.id_agent_detail_animation_view);
        bottomView = (AgentDetailBottomView) rootView.findViewById(R.id.id_agent_detail_bottom_view);
        setViewsData(rootView);
        // The animation starts as soon as the views exist, before any data arrives.
        startAnimation();
        return rootView;
    }

    private void setViewsData(View rootView) {
        // Share stays hidden until loadAgentInfoSucceed makes it visible.
        shareBtn.setVisibility(View.GONE);
        // One listener serves all four buttons and tells them apart by view id.
        shareBtn.setOnClickListener(mOnClickListener);
        rootView.findViewById(R.id.btn_agent_detail_phone).setOnClickListener(mOnClickListener);
        rootView.findViewById(R.id.btn_agent_detail_chat).setOnClickListener(mOnClickListener);
        rootView.findViewById(R.id.btn_agent_detail_add_chat).setOnClickListener(mOnClickListener);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.btn_agent_detail_phone) {
                presenter.makeCall();
            } else if (view.getId() == R.id.btn_agent_detail_chat) {
                // Chat requires a login; otherwise a toast is shown and the login flow opens.
                if(LFUserInfoOps.isUserLogin()){
                    presenter.chatWithAgent();
                }else{
                    ToastUtil.show(getActivity(),getActivity().getString(R.string.need_login));
                    Plugs.getInstance().createUserPlug().login(getActivity(), 0);
                }
            } else if (view.getId() == R.id.btn_agent_detail_add_chat) {
                presenter.addAgentWeChat();
            } else if (view.getId() == R.id.menu_share) {
                presenter.shareAgent();
            }
        }
    };
    TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if (tab.getText() == null) {
                return;
            }

            if (tab.getText().toString().equals("在售二手房")) {
            } else if (tab.getText().toString().equals("在售新房")) {
            } else if (tab.getText().toString().equals("在租房源")) {
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    /**
     * Both animators run 3000 ms per cycle in RESTART mode, started together. Alpha repeats 200
     * times, 201 cycles or 603 s. Translation runs from 0 to screen width and repeats 100 times,
     * 101 cycles or 303 s. Both stop sooner if cancelAnimation runs.
     */
    private void startAnimation() {
        alphaAnimator = ObjectAnimator.ofFloat(animationView, "alpha",
                0, 1.0f);
        alphaAnimator.setDuration(3000);
        alphaAnimator.setRepeatCount(200);
        alphaAnimator.setRepeatMode(ObjectAnimator.RESTART);

        translateAnimator = ObjectAnimator.ofFloat(animationView,
                "translationX", 0, LFUiOps.getScreenWidth());
        translateAnimator.setDuration(3000);
        translateAnimator.setRepeatCount(100);
        translateAnimator.setRepeatMode(ObjectAnimator.RESTART);
        set = new AnimatorSet();
        set.playTogether(alphaAnimator, translateAnimator);
        set.start();
    }

    /**
     * status true hides the loading view (success); false leaves it visible (error).
     */
    private void cancelAnimation(boolean status) {
        alphaAnimator.cancel();
        translateAnimator.cancel();
        set.cancel();
        loadingView.setVisibility(status ? View.GONE : View.VISIBLE);
    }

    public AgentDetailBusinessModel getBusinessModel() {
        return presenter.getBusinessModel();
    }

    @Override
    public void loadAgentInfoSucceed(AgentDetailBusinessModel businessModel) {
        // On success the loading view is hidden and the share button is shown.
        cancelAnimation(true);
        shareBtn.setVisibility(View.VISIBLE);
        titleBar.setTitleBarTitle(businessModel.getTitleBarName());
        profileView.updateViews(businessModel.getAgentDetailModel(),
                businessModel.getHouseCount());
        // The bottom bar is hidden when there is no simple agent detail; otherwise it is filled,
        // and its visibility is not changed here.
        if (null == businessModel.getAgentDetailModel().getSimpleAgentDetail()) {
            bottomView.setVisibility(View.GONE);
        } else {
            bottomView.updateView(businessModel.getAgentDetailModel().getSimpleAgentDetail());
        }
        // hasList picks between the tabbed pager and the blank layout.
        if (businessModel.hasList()) {
            showViewPager(businessModel);
        } else {
            showBlankLayout();
        }
    }

    private void showViewPager(AgentDetailBusinessModel businessModel) {
        ViewStub viewPagerStub = (ViewStub) coordinatorLayout.findViewById(R.id.id_agent_view_pager_stub);
        // A ViewStub can be inflated only once, so each of these layout paths expects a single
        // successful load per view.
        viewPagerStub.inflate();
        ViewPager viewPager = (ViewPager) coordinatorLayout.findViewById(R.id.vp_agent_detail);
        // Tabs take their titles from the adapter's page titles, the same strings the tab listener
        // compares against.
        tabLayout.setupWithViewPager(viewPager);

        // The pages are nested in this fragment, so they use the child fragment manager.
        FragmentAdapter mFragmentAdapter = new FragmentAdapter(getChildFragmentManager());

        //设置Fragments
        if (businessModel.getOwnedHouseList() != null && businessModel.getOwnedHouseList().size() > 0) {
            AgentOwnedListFragment ownedFrag = new AgentOwnedListFragment();
            Bundle arg1 = new Bundle();
            // Each page gets the agent id under the same key this fragment read it from.
            arg1.putInt("com.solradex.ua.KEY_AGENT_ID", presenter.getAgentId());
            ownedFrag.setArguments(arg1);
            ownedFrag.setHouseItems(businessModel.getOwnedHouseList());
            mFragmentAdapter.addFragment(ownedFrag, "在售二手房");
        }
        if (businessModel.getNewHouseList() != null && businessModel.getNewHouseList().size() > 0) {
            AgentNewListFragment agentNewFrag = new AgentNewListFragment();
            Bundle arg2 = new Bundle();
            arg2.putInt("com.solradex.ua.KEY_AGENT_ID", presenter.getAgentId());
            // Only the new-house page also receives the presenter's basics model, under
            // "agent_model".
            arg2.putSerializable("agent_model",presenter.getAgentBasicsModel());
            agentNewFrag.setArguments(arg2);
            agentNewFrag.setHouseItems(businessModel.getNewHouseList());
            mFragmentAdapter.addFragment(agentNewFrag, "在售新房");
        }
        if (businessModel.getRentHouseList() != null && businessModel.getRentHouseList().size() > 0) {
            AgentRentListFragment agentRentFrag = new AgentRentListFragment();
            Bundle arg3 = new Bundle();
            arg3.putInt("com.solradex.ua.KEY_AGENT_ID", presenter.getAgentId());
            agentRentFrag.setArguments(arg3);
            agentRentFrag.setHouseItems(businessModel.getRentHouseList());
            mFragmentAdapter.addFragment(agentRentFrag, "在租房源");
        }
        // A limit of 3 keeps all possible pages alive instead of rebuilding them on swipe.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(mFragmentAdapter);
    }

    /**
     * With no listings, the scroll layout replaces the pager, and the tab strip and its divider
     * line are hidden.
     */
    private void showBlankLayout() {
        ViewStub scrollLayoutStub = (ViewStub) coordinatorLayout.findViewById(R.id.id_agent_view_scroll_stub);
        scrollLayoutStub.inflate();
        line.setVisibility(View.GONE);
        tabLayout.setVisibility(View.GONE);
    }

    @Override
    public void onErrorService(String errorMsg) {
        // On error the loading view stays visible behind the dialog.
        cancelAnimation(false);
        showDialog(errorMsg);
    }

    private void showDialog(String msg) {
        DialogExchangeModel.DialogExchangeModelBuilder builder = new DialogExchangeModel.
                DialogExchangeModelBuilder(DialogType.SINGLE, "");
        builder.setDialogContext(msg)
                .setBackAble(false)
                .setSingleText("知道了")
                .setSingleDialogFragmentCallBack(new SingleDialogFragmentCallBack() {
                    @Override
                    public void onSingleBtnClick(String oper) {
                        // Tapping the only button backs out of the activity, so acknowledging the
                        // error leaves this screen.
                        getActivity().onBackPressed();
                    }
                })
                .setSpaceAble(false);

        LFDialogOps.showDialogFragment(getChildFragmentManager(), builder.create());
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        // No view service listeners are supplied; the loading view is driven by startAnimation and
        // cancelAnimation.
        return null;
    }
}
