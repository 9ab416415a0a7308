/*
 * Builds the user home screen: a search bar, a banner gallery, four business icons and a tabbed
 * ViewPager inside a sticky scroll layout. onCreateView finds views, wires listeners, then sets
 * the header image; the presenter loads banners and business menus, and results return through
 * fillAdBanner and showSupportBiz. The tab set is rebuilt by setupViewPager whenever the city's
 * supported businesses, the user's intention, login state or the help-setup flow change. Scroll
 * and layout callbacks all route to LFUserMainHelper so the tab strip and search bar follow the
 * sticky layout. Event handlers mark new messages and react to city, interest and logout events.
 */
package com.solradex.user.business.home;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solradex.base.analytics.AnalyticsOps;
import com.solradex.base.analytics.EventName;
import com.solradex.base.component.event.WkEvent;
import com.solradex.base.component.statistics.UMengStatManager;
import com.solradex.base.model.CityModel;
import com.solradex.base.model.IndexAdvertisementModel;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.business.model.LFImMessage;
import com.solradex.net.business.model.SysMsgModel;
import com.solradex.net.business.response.ownedhouse.IndexCircleAdvertisementResponse;
import com.solradex.net.ops.LFCityOps;
import com.solradex.net.ops.LFImageLoaderOps;
import com.solradex.ops.LFUiOps;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.net.ops.LFUserMainOps;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.plug.core.Plugs;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.LFUserMainUi;
import com.solradex.user.business.home.houselist.HomeNewHouseListFragment;
import com.solradex.user.business.home.houselist.HomeOwnedHouseListFragment;
import com.solradex.user.business.home.presenter.LFUserMainPresenter;
import com.solradex.user.business.home.price.HomePriceFragment;
import com.solradex.user.business.home.stickynav.StcikyNavLayoutListener;
import com.solradex.user.business.home.stickynav.StickyNavLayout;
import com.solradex.user.business.home.widget.BusinessNavigateView;
import com.solradex.user.business.home.widget.HomeSearchView;
import com.solradex.user.business.userinfo.UserInterestHelper;
import com.solradex.widget.gallary.GalleryView;
import com.solradex.widget.pullzoomview.OnScrollViewChangedListener;

import java.util.ArrayList;
import java.util.List;

public class LFUserMainFragment extends LFBaseServiceFragment implements OnScrollViewChangedListener, LFUserMainUi, StcikyNavLayoutListener {

    /**
     * Created in initViews from the navigate view, sticky layout and search bar, so every scroll
     * or layout callback needs initViews to have run first.
     */
    LFUserMainHelper mHelper;

    //原始广告条
    private GalleryView mGalleryView;
    private View vpUserBannerParent;

    //当前城市
    private CityModel mCurCity;

    //Tab
    private TabLayout mTabLayout;
    /**
     * Index of the page last selected by the user; reset to 0 on a city change so the first tab is
     * the one notified.
     */
    private int curTab;

    /**
     * Set only when setupViewPager adds the help tab and nulled when it doesn't, so a non-null
     * value means the current adapter may hold it; index lookups use it to find that tab.
     */
    private WkHelpFindFragment mWKHelpFragment;

    private StickyNavLayout stickNavLayout;

    /**
     * 4个主图标
     */
    private BusinessNavigateView mNavigateView;
    /**
     * 最上面的搜索框
     */
    private HomeSearchView mHomeSearchView;
    /**
     * Tab对应的ViewPager
     */
    private ViewPager mViewPager;
    /**
     * logo图片
     */
    private ImageView imgHeaderZoom;

    /**
     * 业务管理类
     */
    private LFUserMainPresenter mPresenter;

    /**
     * One-shot flag that forces the help tab into the next setupViewPager call; that call clears
     * it again.
     */
    private boolean mSetWkHelpSucceed = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // initViews must run before initListeners, since the listeners are attached to views it
        // looks up.
        View mView = inflater.inflate(R.layout.fragment_user_main, container, false);

        initViews(mView);
        initListeners();
        init();

        onStartReplaceLogo();
        return mView;
    }

    private void init() {
        setEventBusEnable(true);
    }

    /**
     * IM消息
     */
    public void onEventMainThread(LFImMessage msg) {
        // Any incoming IM message lights the indicator; onResume later recomputes it from the IM
        // plug's real unread state.
        mHomeSearchView.setHasNewMsg(true);
    }

    /**
     * sys 消息
     */
    public void onEventMainThread(SysMsgModel msg) {
        mHomeSearchView.setHasNewMsg(true);
    }

    /**
     * 新版本的4个图标
     */
    private void initViewMainIcon(View view) {
        mNavigateView = (BusinessNavigateView) view.findViewById(R.id.id_business_navigate_view);
        mNavigateView.setClickListener(new BusinessNavigateView.ClickListener() {
            @Override
            public void onClick(String clickType) {
                // The click type string goes to the presenter unchanged.
                mPresenter.openBusinessMenu(clickType);
            }
        });
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        //initialize mPresenter
        mPresenter = new LFUserMainPresenter(getActivity(), this);
    }

    private void initListeners() {

        stickNavLayout.setListener(this);

        //设置新的监听
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // curTab is stored before notifying so a later city change targets the page the
                // user is on.
                curTab = position;
                fragmentSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //换新的点击事件
        mHomeSearchView.setClickListener(mTopViewClickListener);
    }

    /**
     * 顶部搜索栏的点击事件
     */
    private HomeSearchView.ClickListener mTopViewClickListener = new HomeSearchView.ClickListener() {
        @Override
        public void onClick(int viewType) {
            // 1 is the city switch, 2 search, 3 chat; any other view type is ignored.
            if (viewType == 1) {
                //城市列表
                mPresenter.startSwitchCityActivity();
            }
            else if (viewType == 3) {
                AnalyticsOps.addClickEvent(LFUserMainFragment.this, EventName._84_ChatIcon);
                // 聊天
                mPresenter.startChatActivity();
            }
            else if (viewType == 2) {
                AnalyticsOps.addClickEvent(LFUserMainFragment.this, EventName.Home_HSearch);
                // 搜索
                mPresenter.startSearchActivity();
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
    }

    private void onStartReplaceLogo() {

        // If there is no model or its URL is empty, the header keeps whatever image the layout
        // gives it.
        IndexAdvertisementModel bgImgAdvertisementResponseModel = LFUserMainOps.getMainBackGroundImg();

        if (bgImgAdvertisementResponseModel != null) {
            if (!TextUtils.isEmpty(bgImgAdvertisementResponseModel.getImgUrl())) {
                LFImageLoaderOps.displayPic(bgImgAdvertisementResponseModel.getImgUrl(), imgHeaderZoom);
                imgHeaderZoom.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The city is reconciled before the unread dot is refreshed on each resume.
        onResumeCity();
        isShowRedPot();
    }

    /**
     * 检测是否显示红点
     */
    private void isShowRedPot() {
        boolean hasUnReadMsg = Plugs.getInstance().createImPlug().hasUnReadMsg(getActivity());
        mHomeSearchView.setHasNewMsg(hasUnReadMsg);
    }

    @Override
    protected void initLoadData() {

        super.initLoadData();
        // Banner results come back through fillAdBanner.
        mPresenter.loadAdBannerData();
    }

    /**
     * 当显示界面回到用户界面，需要校验当前城市是否支持二手房或新房，有可能在城市列表页切换了城市
     * 切换了城市需要更新当前主界面上的menu对应的业务数据，同时通知当前页面的对该城市支持业务的刷新数据
     */
    private void onResumeCity() {

        // A city with no supported-business list is swapped for the entry with the same id from
        // the supported city list, and the result is written back as the global current city.
        CityModel currChooseCity = LFCityOps.getCurrCity();

        // 没有支持业务列表时从城市列表中查找
        if ((currChooseCity.getSupportBizList() == null) || (currChooseCity.getSupportBizList().size() == 0)) {
            currChooseCity = getCurrentCityFromCityList(currChooseCity.getCityId());
        }

        //通知更改全局的城市
        LFCityOps.setCurrCity(currChooseCity);

        // On the first resume mCurCity is null, so the city is only recorded and shown; a later id
        // change, say from 1 to 2, also resets curTab and runs onChangeCity before mCurCity is
        // replaced.
        if (mCurCity == null || currChooseCity.getCityId() != mCurCity.getCityId()) {

            //通知当前城市变化
            if (mCurCity != null) {
                curTab = 0;
                onChangeCity();
            }

            //更改mCurCity
            mCurCity = currChooseCity;

            //展示
            mHomeSearchView.setCityText(mCurCity.getCityName());

            //展示当前城市对应的支持业务
            mPresenter.showCurCitySupBiz(mCurCity);
        }
    }

    /**
     * 从支持的城市列表中查找对应cityId的城市
     */
    private CityModel getCurrentCityFromCityList(int cityId) {

        // First match by id wins; with no match the global current city is returned as is.
        List<CityModel> cityModels = LFCityOps.getSupportCityList();
        for (CityModel city : cityModels) {
            if (city.getCityId() == cityId) {
                return city;
            }
        }

        //如果上述循环查找不到则直接使用CurChooseCity
        return LFCityOps.getCurrCity();
    }

    /**
     * ViewPager Fragment 滑动通知
     */
    private void fragmentSelected(int position) {

        // Only UserMainTabBaseFragment pages are notified; they are told whether the sticky
        // layout's top is hidden, and false is passed when there is no sticky layout.
        Fragment fragment = getSelectedFragment(position);
        if (fragment == null || !(fragment instanceof UserMainTabBaseFragment)) {
            return;
        }
        if (stickNavLayout == null) {
            ((UserMainTabBaseFragment) fragment).onFragmentSelected(false);
        }
        else {
            ((UserMainTabBaseFragment) fragment).onFragmentSelected(stickNavLayout.isTopHidden());
        }
    }

    /**
     * 重复选中Tab时刷新
     */
    private void refreshTabFragment(int position) {
        // Called when the current tab is tapped again, asking that page to refresh itself.
        Fragment fragment = getSelectedFragment(position);
        if (fragment == null || !(fragment instanceof UserMainTabBaseFragment)) {
            return;
        }
        else {
            ((UserMainTabBaseFragment) fragment).onRefreshFragment();
        }
    }

    /**
     * 切换城市
     */
    private void onChangeCity() {

        //清空缓存登陆数据的hasIntention
        LFUserInfoOps.getUserInfo().setHasIntention(false);

        //重新拉取意向信息返回后，完成对UI的通知的处理
        UserInterestHelper.getIns().syncUserInterestInfo();

        // Runs after the cached intention flag is cleared and the interest sync is started, so the
        // current tab is told about the new city straight away.
        notifyCurFragCityChange();
    }

    /**
     * 通知Fragment城市变化
     */
    private void notifyCurFragCityChange() {
        fragmentSelected(curTab);
    }

    /**
     * 获取ViewPager当前选中的Fragment
     */
    private Fragment getSelectedFragment(int position) {
        Fragment selectedFragment = null;
        PagerAdapter adapter = mViewPager.getAdapter();
        // Any adapter other than UserMainAdapter yields null, which callers treat as nothing to
        // notify.
        if (adapter != null && adapter instanceof UserMainAdapter) {
            selectedFragment = ((UserMainAdapter) adapter).getItem(position);
        }
        return selectedFragment;
    }

    private void initViews(View mView) {
        // The sticky layout, navigate view and search bar must be found before LFUserMainHelper is
        // built below, since its constructor keeps them and reads the sticky layout's context.
        stickNavLayout = (StickyNavLayout) mView.findViewById(R.id.stickNavLayout);
        vpUserBannerParent = mView.findViewById(R.id.vpUserBannerParent);
        mViewPager = (ViewPager) mView.findViewById(R.id.id_stickynavlayout_viewpager);

        //原来的广告条
        mGalleryView = (GalleryView) mView.findViewById(R.id.vpUserBanner);

        mTabLayout = (TabLayout) mView.findViewById(R.id.tabs);

        // 新样式的view
        mHomeSearchView = (HomeSearchView) mView.findViewById(R.id.id_home_top_view);
        imgHeaderZoom = (ImageView) mView.findViewById(R.id.img_user_main_header);

        // The height is changed on the existing layout params before the first layout pass.
        setHeaderImgHeight();

        // 初始化主界面的4个入口大图标
        initViewMainIcon(mView);

        mHelper = new LFUserMainHelper(mNavigateView, stickNavLayout, mHomeSearchView);
    }

    /**
     * 设置固定高度
     */
    private void setHeaderImgHeight() {
        LinearLayout.LayoutParams imgLp = (LinearLayout.LayoutParams) imgHeaderZoom.getLayoutParams();
        if (imgLp != null) {
            // Height is the screen width divided by 2.14286; a 1080-pixel-wide screen gives just
            // under 504, truncated to 503.
            imgLp.height = (int) (LFUiOps.getScreenWidth() / 2.14286f);
        }
    }

    /**
     * 初始化Tab+ViewPager
     */
    private void setupVp2Tab() {
        // Tab texts are compared below with the same literals setupViewPager passes to
        // addFragment, so the two must stay in step.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setOnTabSelectedListener(mTabSelectedListener);
    }

    private TabLayout.OnTabSelectedListener mTabSelectedListener = new TabLayout
            .OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // The pager is moved here explicitly, so a tab tap switches pages whatever other
            // selection listener the TabLayout keeps.
            mViewPager.setCurrentItem(tab.getPosition());

            String title = "";
            // A tab with no text gives an empty title, which matches none of the analytics
            // branches.
            if (tab.getText() != null) {
                title = tab.getText().toString();
            }

            if (title.compareTo("二手房推荐") == 0) {
                AnalyticsOps.addClickEvent(LFUserMainFragment.this, EventName._90_SecondHouseRecommendTab);
            } else if (title.compareTo("新房推荐") == 0) {
                AnalyticsOps.addClickEvent(LFUserMainFragment.this, EventName._91_NewHouseRecommendTab);
            }
            else if (title.compareTo("悟空帮找房") == 0) {
                AnalyticsOps.addClickEvent(LFUserMainFragment.this, EventName._92_HelpSearch);
            }
            else if (title.compareTo("价格行情") == 0) {
                AnalyticsOps.addClickEvent(LFUserMainFragment.this, EventName._93_PriceTab);
            }
            else if (title.compareTo("悟空小秘书") == 0) {
                AnalyticsOps.addClickEvent(LFUserMainFragment.this, EventName._94_WuKongSecretary);
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            // 刷新，置顶
            refreshTabFragment(tab.getPosition());
        }
    };

    /**
     * Called from outside the fragment; measures the scroll distance if it is still unknown, then
     * repositions the tab strip.
     */
    public void onWindowFocusChanged() {

        mHelper.initScrollParams();
        changeTabLayerPosition();
    }

    private void changeTabLayerPosition() {

        if (stickNavLayout != null) {
            mHelper.onScrollChanged();
        }
    }

    /**
     * 设置ViewPager内容
     */
    private void setupViewPager(ViewPager viewPager) {

        // Each call builds a new adapter in the order owned, new, help, price, secretary; price
        // and secretary are always present. A city supporting only new houses for a user with no
        // intention gives three tabs: new, price, secretary.
        UserMainAdapter adapter = new UserMainAdapter(getChildFragmentManager());

        //如果支持二手房
        if (LFCityOps.getCurrCity().isSupportOwnHouse()) {
            adapter.addFragment(getOwnedFragment(), "二手房推荐");
        }
        //如果支持新房
        if (LFCityOps.getCurrCity().isSupportNewHouse()) {
            adapter.addFragment(getNewFragment(), "新房推荐");
        }

        //只有在支持二手房的城市设置了意向之后才会显示悟空帮找房,或者mSetWkHelpSucceed为true
        if ((LFUserInfoOps.hasIntention() && LFCityOps.getCurrCity().isSupportOwnHouse()) || mSetWkHelpSucceed) {
            mSetWkHelpSucceed = false;
            adapter.addFragment(getHelpFragment(), "悟空帮找房");
        } else {
            mWKHelpFragment = null;
        }
        adapter.addFragment(getPriceFragment(), "价格行情");
        adapter.addFragment(getSecretaryFragment(), "悟空小秘书");

        viewPager.setAdapter(adapter);
        setupVp2Tab();
    }

    private UserMainTabBaseFragment getOwnedFragment() {
        return new HomeOwnedHouseListFragment();
    }

    private UserMainTabBaseFragment getNewFragment() {
        return new HomeNewHouseListFragment();
    }

    private UserMainTabBaseFragment getPriceFragment() {
        return new HomePriceFragment();
    }

    private UserMainTabBaseFragment getHelpFragment() {
        mWKHelpFragment = new WkHelpFindFragment();
        return mWKHelpFragment;
    }

    private UserMainTabBaseFragment getSecretaryFragment() {
        // The secretary page receives its title under "content" and the integer 1 under "show".
        WKSecretaryFragment fragment = new WKSecretaryFragment();
        Bundle args = new Bundle();
        args.putString("content", "悟空小秘书");
        args.putInt("show", 1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onInternalScrollChanged(int l, int t, int oldl, int oldt) {
        // Every internal scroll updates the tab offset and the search bar's scroll state.
        mHelper.onScrollChanged();
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        return null;
    }

    @Override
    public void showSupportBiz(boolean isSupportOwn, boolean isSupportNew) {

        //根据当前支持的业务更新对应menu的选中与未选中状态
        mNavigateView.showMenu(isSupportOwn, isSupportNew);

        //设置ViewPager对应的Tab列表
        setupViewPager(mViewPager);
        // After a rebuild the first tab is selected.
        mViewPager.setCurrentItem(0);
    }

    /**
     * 意向更新或更换城市
     */
    public void onEventMainThread(WkEvent.CommonEvent commonEvent) {

        // On an interest update the pager is rebuilt only when the help tab is absent; if the help
        // fragment sits in the adapter at index 2, nothing changes.
        if (commonEvent == WkEvent.CommonEvent.User_Interest_Update) {

            //ViewPager中还没有悟空帮找房时重新设置Tab
            int hasWkHelpIndex = -1;
            if (mViewPager != null) {
                FragmentStatePagerAdapter pagerAdapter = (FragmentStatePagerAdapter) mViewPager.getAdapter();
                if (mWKHelpFragment != null && pagerAdapter != null && pagerAdapter instanceof UserMainAdapter) {
                    hasWkHelpIndex = ((UserMainAdapter) pagerAdapter).getFragmentIndex(mWKHelpFragment);
                }
            }
            if (hasWkHelpIndex < 0) {
                setupViewPager(mViewPager);
            }
        }
        else if (commonEvent == WkEvent.CommonEvent.SET_NEW_CITY) {

            //切换城市
            onResumeCity();
        }
    }

    /**
     * 登录退出清空，并重置ViewPager
     */
    public void onEventMainThread(WkEvent.LoginEvent event) {
        // Logout rebuilds the tabs so the help-tab condition is checked again against the new
        // login state.
        if (event == WkEvent.LoginEvent.LOGIN_OUT) {
            setupViewPager(mViewPager);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {

        super.onHiddenChanged(hidden);
    }

    // 布局变化后调整一次Tab位置，然后移除自身
    View.OnLayoutChangeListener listener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                                   int oldRight, int oldBottom) {
            mHelper.changeTabViewPosition();
            mViewPager.removeOnLayoutChangeListener(listener);
        }
    };

    @Override
    public void fillAdBanner(ArrayList<IndexCircleAdvertisementResponse.IndexAdvertisementResponseModel> adBanner) {

        // Image URLs and click listeners are built in step, so the listener at index i opens the
        // link of banner i.
        if (adBanner != null && adBanner.size() != 0) { // 有广告

            List<String> mBannerUrl = new ArrayList<>();
            List<View.OnClickListener> listListener = new ArrayList<>();
            for (int i = 0; i < adBanner.size(); i++) {
                mBannerUrl.add(adBanner.get(i).imgUrl);
                listListener.add(new H5ClickListener(adBanner.get(i).gotoUrl, getActivity()));
            }

            vpUserBannerParent.setVisibility(View.VISIBLE);
            mGalleryView.setImageUrl(mBannerUrl, listListener);

            // Showing or hiding the banner changes the header height, so the tab position is
            // recalculated in both branches; only the banner case also refreshes the
            // scroll-dependent state immediately.
            changeTabViewPositionByPostR();
            changeTabLayerPosition();

        } else { // 无广告

            vpUserBannerParent.setVisibility(View.GONE);
            vpUserBannerParent.requestLayout();

            changeTabViewPositionByPostR();
        }
    }

    /**
     * The tab strip is repositioned twice: once when the posted runnable runs and once after the
     * pager's next layout via the one-shot listener.
     */
    private void changeTabViewPositionByPostR() {
        mViewPager.addOnLayoutChangeListener(listener);
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                mHelper.changeTabViewPosition();
            }
        });
    }

    @Override
    public void onScrolling() {

        // Sticky-layout scrolling gets the same handling as internal scroll changes, guarded
        // against a missing layout.
        if (stickNavLayout != null) {
            mHelper.onScrollChanged();
        }
    }

    public class H5ClickListener implements View.OnClickListener {

        String url;
        private Context mContext;

        H5ClickListener(String url, Context context) {
            this.url = url;
            mContext = context;
        }

        @Override
        public void onClick(View v) {

            // An empty target URL makes the banner a no-op: no analytics event and no page opens.
            if (!TextUtils.isEmpty(url)) {
                AnalyticsOps.addClickEvent(LFUserMainFragment.this, EventName._89_banner,
                        url);

                UMengStatManager.getIns().onActionEvent(getActivity(), "2_2_sy_ggw");

                //打开H5广告页面
                Plugs.getInstance()
                        .createH5Plug()
                        .openADBanner(mContext, "", url);
            }
        }
    }

    /**
     * 直接选中并显示悟空帮找房Fragment
     */
    public void selectedWKHelp() {

        // Switches pages only if the help fragment exists and is found in the current adapter;
        // otherwise it does nothing.
        if (mViewPager != null) {
            FragmentStatePagerAdapter pagerAdapter = (FragmentStatePagerAdapter) mViewPager.getAdapter();
            if (mWKHelpFragment != null && pagerAdapter != null && pagerAdapter instanceof UserMainAdapter) {
                int hasWkHelpIndex = ((UserMainAdapter) pagerAdapter).getFragmentIndex(mWKHelpFragment);
                if (hasWkHelpIndex >= 0) {
                    mViewPager.setCurrentItem(hasWkHelpIndex);
                }
            }
        }
    }

    /**
     * 来自第一次设置悟空帮找房的回退处理
     */
    public void backFromFirstSetWkHelp() {

        // The flag forces the help tab into the rebuild, which also clears it, so the tab appears
        // even before the user's intention is synced; the new help page is then selected.
        mSetWkHelpSucceed = true;
        setupViewPager(mViewPager);

        if (mViewPager != null) {
            FragmentStatePagerAdapter pagerAdapter = (FragmentStatePagerAdapter) mViewPager.getAdapter();
            if (mWKHelpFragment != null && pagerAdapter != null && pagerAdapter instanceof UserMainAdapter) {
                int hasWkHelpIndex = ((UserMainAdapter) pagerAdapter).getFragmentIndex(mWKHelpFragment);
                if (hasWkHelpIndex >= 0) {
                    mViewPager.setCurrentItem(hasWkHelpIndex);
                }
            }
        }
    }
}
