/*
 * Runs a four-page onboarding pager. The pages are inflated once and held in mViewList. A shared
 * caption above them is swapped by a slide-out/slide-in animation whenever the selected page
 * changes. The first page hosts a PanningView that is redrawn on every scroll callback. The start
 * button appears only on the last page; it records a per-version preference flag, stops panning
 * and replaces this screen with the home activity, and system bars are hidden again on each
 * resume.
 */
package com.solradex.user.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvitor.framework.util.CheckDoubleClick;
import com.solradex.base.common.LFBaseActivity;
import com.solradex.base.component.widget.panningview.PanningView;
import com.solradex.base.config.LFAppConfig;
import com.solradex.ops.LFUiOps;
import com.solradex.tool.SystemUtil;
import com.solradex.user.R;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

public class LFUserGuideActivity extends LFBaseActivity {
    /**
     * Current caption animation, kept so a later page change can end it before starting another.
     */
    private AnimatorSet set;
    /**
     * Previously selected page index. It starts at 0, matching the pager's initial page, and
     * onPageSelected compares against it to pick the slide direction.
     */
    private int lastPosition;
    /**
     * Caption texts indexed by page position, so their count must match the four pages in
     * mViewList or startTextAnimation indexes out of range.
     */
    private TitleModel[] titles = {
            new TitleModel("买房0佣 就在悟空", "现在悟空找房面向买房用户"), new TitleModel("地图找房 精准直观", "区域地图找房一目了然"),
            new TitleModel("专业服务 极速响应", "专属经纪人2分钟内极速应答"),new TitleModel("新房频道 全新上线", "多个城市同步开通")
    };
    private TextView tvMainTitle;
    private TextView tvSubTitle;
    private ArrayList<View> mViewList;
    private View mDecorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_layout);
        initViews();
    }

    private PanningView mPanningView;

    private void initViews() {
        mDecorView = getWindow().getDecorView();
        ViewPager mViewPager = (ViewPager) findViewById(R.id.view_pager);
        tvMainTitle = (TextView) findViewById(R.id.tvMainTitle);
        tvSubTitle = (TextView) findViewById(R.id.tvSubTitle);
        findViewById(R.id.start).setOnClickListener(onClickListener);
        CircleIndicator mIndicator = (CircleIndicator) findViewById(R.id.indicator_default);
        View item1 = View.inflate(this, R.layout.user_guide_item_1, null);
        View item2 = View.inflate(this, R.layout.user_guide_item_2, null);
        View item3 = View.inflate(this, R.layout.user_guide_item_3, null);
        View item4 = View.inflate(this, R.layout.user_guide_item_4, null);
        mPanningView = (PanningView) item1.findViewById(R.id.panning_view_0);
        // Panning is skipped when the SystemUtil device check returns true, while the start button
        // still calls stopPanning either way.
        if (!SystemUtil.isCoolpad())
            mPanningView.startPanning();
        mViewList = new ArrayList<>();
        mViewList.add(item1);
        mViewList.add(item2);
        mViewList.add(item3);
        mViewList.add(item4);
        SlidePageAdapter mAdapter = new SlidePageAdapter();
        mViewPager.setAdapter(mAdapter);
        // A limit of 4 keeps every page attached, so the prebuilt views are not removed and
        // re-added during normal swiping.
        mViewPager.setOffscreenPageLimit(4);
        mIndicator.setViewPager(mViewPager);
        // The page listener is registered through the indicator, which was bound to the pager on
        // the line above.
        mIndicator.setOnPageChangeListener(mOnPageChangeListener);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Taps arriving too soon after a previous one are ignored, so the home screen is not
            // launched twice.
            if (CheckDoubleClick.isFastDoubleClick()) {
                return;
            }
            switch (v.getId()) {
                case R.id.start:
                    // The key is the string resource plus the version name, so the guide shows
                    // once per app version; the splash screen reads this same key to decide
                    // whether to route here.
                    getPref().commitBoolean(getString(R.string.user_guide_page_has_show) + LFAppConfig
                            .getVersionName(), true);
                    mPanningView.stopPanning();
                    Intent intent = new Intent(LFUserGuideActivity.this, LFUserHomeActivity.class);
                    startActivity(intent);
                    // Finishing removes the guide from the back stack, so pressing back on the
                    // home screen does not return here.
                    finish();
                    break;
            }
        }
    };

    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Redraws the panning view on every scroll step so it keeps updating while pages move.
            mPanningView.invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            // Re-selecting the same page does not rerun the animation. Moving to a lower index
            // counts as right: from page 2 to 1 the caption exits to the right and returns from
            // the left.
            if (position != lastPosition) {
                startTextAnimation(position, position < lastPosition);
            }
            lastPosition = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private void startTextAnimation(final int position, boolean right) {
        // Ending a running set jumps it to its final values and fires obj1's end listener, so the
        // earlier page's caption is applied before the new slide begins.
        if (set != null && set.isRunning()) {
            set.end();
        }
        float screenWidth = LFUiOps.getScreenWidth();
        // Slides the caption out by a full screen width over 200 ms. Going forward from page 0 to
        // 1, right is false, so the container moves from 0 to -width, then obj2 brings it in from
        // +width back to 0.
        ObjectAnimator obj1 = ObjectAnimator.ofFloat(findViewById(R.id.text_container), "translationX", 0, right ?
                screenWidth : -screenWidth);
        obj1.setDuration(200);
        ObjectAnimator obj2 = ObjectAnimator.ofFloat(findViewById(R.id.text_container), "translationX", right ?
                -screenWidth : screenWidth, 0);
        obj2.setDuration(200);
        obj1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The text is swapped only after obj1 ends, while the container is off screen, so
                // the change is never seen.
                tvMainTitle.setText(titles[position].mainTitle);
                tvSubTitle.setText(titles[position].subTitle);
                // Index 3 is the last page, so the start button shows only there.
                findViewById(R.id.start).setVisibility(position == 3 ? View.VISIBLE : View.GONE);
            }
        });
        set = new AnimatorSet();
        // before() makes obj2 start once obj1 finishes, for 400 ms in total.
        set.play(obj1).before(obj2);
        set.start();
    }

    private class SlidePageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // the key.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is detached but stays in mViewList, so instantiateItem can re-add the same
            // instance later.
            container.removeView(mViewList.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mViewList.get(position));
            return mViewList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume so the bars are hidden again after the activity returns to the
        // foreground.
        hideSystemUI();
    }

    private void hideSystemUI() {
        // Starts from the current flags and ORs in each flag only on API levels that define it,
        // keeping any flags already set.
        int flags = getWindow().getDecorView().getSystemUiVisibility();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        mDecorView.setSystemUiVisibility(flags);
    }

    /**
     * Pair of caption lines for one guide page.
     */
    private static class TitleModel {
        public TitleModel(String mainTitle, String subTitle) {
            this.mainTitle = mainTitle;
            this.subTitle = subTitle;
        }

        String mainTitle;
        String subTitle;
    }
}
