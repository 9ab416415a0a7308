/*
 * Shows a four-page swipeable guide and, once the user drags past the last page, records that the
 * guide was seen and moves on. initViews builds one UserGuideItemView per page from three parallel
 * resource arrays and hands them to an adapter that reuses those same views. It also attaches a
 * scroll-state listener that watches for the exit gesture. That listener and onStartApp share
 * mSlideToStart, so the exit runs only once. onStartApp then opens either the main activity or the
 * city picker, depending on the location status, and forwards the launch extras.
 */
package com.solradex.ua;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import me.relex.circleindicator.CircleIndicator;
import com.solradex.base.common.LFBaseActivity;
import com.solradex.base.util.preference.LFSaver;
import com.solradex.ops.LFAppConfigOps;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.user.business.home.location.LFLocationHelper;
import com.solradex.user.business.home.location.LocationStatus;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * App首次启动流程
 **/
public class LFUserGuideActivity extends LFBaseActivity {
    private ViewPager mViewPager;
    private ArrayList<View> mViewList;
    /**
     * Set to true the first time the exit path fires. compareAndSet in the scroll listener keeps
     * repeated idle events from launching the next screen twice.
     */
    private AtomicBoolean mSlideToStart = new AtomicBoolean(false);
    /**
     * The three arrays are parallel: index i of each supplies page i's background, main title and
     * subtitle. getGuideItemCount uses the shortest length, so adding an entry to only one array
     * adds no page.
     */
    private final int[] GUIDE_ITEM_BG = {R.drawable.guide_1_page,R.drawable.guide_2_page,R.drawable.guide_3_page,R.drawable.guide_4_page};
    private final int[] GUIDE_ITEM_MAIN_TITLE = {R.string.user_guide_main_title_1,R.string.user_guide_main_title_2,R.string.user_guide_main_title_3,R.string.user_guide_main_title_4};
    private final int[] GUIDE_ITEM_SUB_TITLE = {R.string.user_guide_sub_title_1,R.string.user_guide_sub_title_2,R.string.user_guide_sub_title_3,R.string.user_guide_sub_title_4};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_layout);
        initViews();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so onStartApp and startHome forward the extras of the latest
        // launch rather than the first one.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The immersive flags are reapplied on every resume, not only once in onCreate.
        hideSystemUI();
    }

    private void initViews() {
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        CircleIndicator circleIndicator = (CircleIndicator) findViewById(R.id.indicator_default);
        // The page views must exist before the adapter is set, because getCount reads
        // mViewList.size().
        initGuideItemView();
        SlidePageAdapter slidePageAdapter = new SlidePageAdapter();
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);
        mViewPager.setAdapter(slidePageAdapter);
        // Keeps up to two pages on each side of the current one attached. From the first page, the
        // second and third stay attached and only the fourth is created on demand.
        mViewPager.setOffscreenPageLimit(2);
        circleIndicator.setViewPager(mViewPager);
    }

    private void onStartApp() {
        // The seen flag is written before navigating, so the guide will not show again for this
        // version name whichever screen comes next.
        setShowGuide();
        int locationStatus = LocationStatus.getInstance().getLocationStatus();
        // Any status other than 0 or -1 goes straight to the main activity with the launch extras.
        // Those two values send the user to the city activity instead.
        if (locationStatus != 0 && locationStatus != -1) {
            Intent intent = new Intent(this, MainApplication.getMainActivityClass());
            if (getIntent() != null && getIntent().getExtras() != null) {
                intent.putExtras(getIntent().getExtras());
            }
            startActivity(intent);
        } else {
            LFLocationHelper.getInstance().startCityActivity(this);
        }
        // The guide finishes in both branches, so going back from the next screen does not return
        // here.
        this.finish();
    }

    @Override
    public void onBackPressed() {
        // In production, back behaves normally and closes the guide. Otherwise back only acts when
        // a fragment sits in the content container, and then it jumps to the main activity. With
        // no such fragment, the press is ignored.
        if (LFAppConfigOps.isProduction()) {
            super.onBackPressed();
        } else {
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment cardContainerFragment = fragmentManager.findFragmentById(android.R.id.content);
            if (cardContainerFragment != null) {
                startHome();
            }
        }
    }

    /**
     * Same hand-off as the main-activity branch of onStartApp, but it neither checks the location
     * status nor records the seen flag.
     */
    private void startHome() {
        Intent intent = new Intent(this, MainApplication.getMainActivityClass());
        if (getIntent() != null && getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
    }

    private void hideSystemUI() {
        // Starts from the current flags so bits set elsewhere are kept. It also hides the
        // navigation bar, which the splash screen's version does not.
        int uiFlags = getWindow().getDecorView().getSystemUiVisibility();
        uiFlags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        uiFlags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        uiFlags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        uiFlags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        getWindow().getDecorView().setSystemUiVisibility(uiFlags);
    }

    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {

        }

        // A normal swipe to another page goes DRAGGING, SETTLING, IDLE, so IDLE arrives with last
        // state SETTLING and is ignored. Dragging on the last page with nowhere to go produces
        // DRAGGING then IDLE directly, which passes the check.
        @Override
        public void onPageScrollStateChanged(int scrollStatus) {
            //当前切换状态不为停止状态||上一状态不为滑动切换中，不处理,只有滑动切换时触发逻辑
            if(scrollStatus != ViewPager.SCROLL_STATE_IDLE||mLastScrollStatus!=ViewPager.SCROLL_STATE_DRAGGING) {
                // Every non-qualifying state is recorded here. The qualifying IDLE-after-DRAGGING
                // pair is the only case that leaves mLastScrollStatus untouched.
                mLastScrollStatus = scrollStatus;
                return ;
            }
            //不是最后一页 不处理
            if(mViewPager.getCurrentItem()!=mViewList.size()-1){
                return ;
            }
            //从最后一页切换走。 执行跳转
            if(mSlideToStart.compareAndSet(false,true)) {
                onStartApp();
            }
        }
    };
    /**
     * Starts at -1, which matches no ViewPager scroll state, so the first IDLE event cannot pass
     * the check.
     */
    int mLastScrollStatus=-1;//上一个页面滑动状态，-1 初始状态
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (Avoid2Click.isFastDoubleClick()) {
                return;
            }
            onStartApp();
        }
    };

    /**
     * Serves the prebuilt views from mViewList instead of inflating new ones. Each page's view is
     * also the key object returned from instantiateItem, which is why isViewFromObject compares by
     * identity.
     */
    private class SlidePageAdapter extends PagerAdapter {

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view. It stays in mViewList and is added back when the pager
            // instantiates that position again.
            container.removeView(mViewList.get(position));
        }

        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mViewList.get(position));
            return mViewList.get(position);
        }
    }

    private int getGuideItemCount() {
        int itemCount = GUIDE_ITEM_BG.length;
        // Clamps to the shortest array; for example, lengths 4, 3 and 4 would give 3 pages.
        itemCount = itemCount > GUIDE_ITEM_MAIN_TITLE.length ? GUIDE_ITEM_MAIN_TITLE.length : itemCount;
        itemCount = itemCount > GUIDE_ITEM_SUB_TITLE.length ? GUIDE_ITEM_SUB_TITLE.length : itemCount;
        return itemCount;
    }

    private void initGuideItemView() {
        // Created lazily and then cleared, so a second call rebuilds the list instead of appending
        // duplicate pages.
        if(mViewList == null) {
            mViewList = new ArrayList<>();
        }
        mViewList.clear();

        for(int i = 0;i < getGuideItemCount();i ++) {
            UserGuideItemView userGuideItemView = new UserGuideItemView(this);
            userGuideItemView.initData(GUIDE_ITEM_BG[i],GUIDE_ITEM_MAIN_TITLE[i],GUIDE_ITEM_SUB_TITLE[i]);
            mViewList.add(userGuideItemView);
        }
    }

    public static boolean hasShowGuide() {
        // The key includes the version name, so each new version name shows the guide again. With
        // version name 3.17.2 the key is user_guide_page_has_show3.17.2. Defaults to false when
        // nothing was stored.
        return LFSaver.getLocal().getBoolean("user_guide_page_has_show"+LFAppConfigOps.getVersionName(), false);
    }

    private void setShowGuide() {
        // Must build the same key as hasShowGuide, or the guide would keep showing.
        LFSaver.getLocal().commitBoolean("user_guide_page_has_show"+LFAppConfigOps.getVersionName(), true);
    }
}
