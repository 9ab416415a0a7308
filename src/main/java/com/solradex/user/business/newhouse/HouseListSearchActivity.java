/*
 * Runs a full-screen keyword search over the calling page: on open it widens the search bar and
 * fades in the shadow and suggestion container, and on every exit path it plays the reverse
 * animation and then finishes. Each text change cancels the pending request and asks the presenter
 * for suggestions, using the new-house call when the biz type is 1 and the owned-house call
 * otherwise. The presenter reports back through onGetKeywordListSuccess or onGetKeywordListFail. A
 * picked item is returned both as the activity result under CONTENT_KEY and as an EventBus event.
 */
package com.solradex.user.business.newhouse;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.zenrefen.tool.Avoid2Click;
import com.solradex.base.common.LFBaseActivity;
import com.solradex.base.component.event.MyEvent;
import com.solradex.net.server.LFServiceTask;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.base.ops.user.LFCityOps;
import com.solradex.ops.LFUiOps;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.IHouseListSearchActUI;
import com.solradex.user.bridge.presenter.HouseListSearchActPresenter;
import com.solradex.user.business.model.HouseListSearchModel;
import com.solradex.user.business.model.KeywordModel;
import com.solradex.user.business.model.NewHouseKeywordModel;
import com.solradex.user.business.newhouse.adapter.HouseListSearchAdapter;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 针对于搜索的Activity页面
 */
@Deprecated
public class HouseListSearchActivity extends LFBaseActivity implements IHouseListSearchActUI {

    /**
     * Intent extra keys: CONTENT_KEY carries prefilled query text in and the chosen model out,
     * CITY_ID_KEY the city, and BIZ_TYPE_KEY the business type, where 1 selects new-house search.
     */
    public static final String CONTENT_KEY = "content";
    public static final String CITY_ID_KEY = "city_id";
    public static final String BIZ_TYPE_KEY = "biz_type";
    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        // This page supplies no view service listeners to the base activity.
        return null;
    }

    HouseListSearchAdapter adapter ;
    /**
     * Space in dp beside the expanded search bar; the expanded width is the screen width minus
     * this, converted to pixels.
     */
    int paddingLeftRight = 63;
    Handler mHandler;
    View mRootView;
    View mShadowBg;
    View mContainer;
    LFSearchView mSearchView;
    /**
     * Collapsed bar width, the screen width minus 96dp; the enter animation grows from it and the
     * exit animation shrinks back to it.
     */
    int mStartWidth;
    int mCurrentCityId;
    /**
     * Only the latest suggestion request is kept, so cancelLastService can destroy it before a new
     * one starts.
     */
    LFServiceTask mLastTask;
    HouseListSearchActPresenter mPresenter;
    private int mBizType;

    /**
     * Set once the shadow background is touched, so a later loss of focus does not make the focus
     * listener start the exit a second time.
     */
    boolean mTouch;

    private SearchView.OnQueryTextListener mOnQueryTextListener = new SearchView
            .OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            // Submitting sets no result here; it only plays the exit animation, which then
            // finishes the activity.
            startExitAnimation();
            return true;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // Cancelling first keeps a slow response for older text from replacing suggestions for
            // the current text.
            cancelLastService();
            if (!TextUtils.isEmpty(newText)) {
                // 1 表示新房业务
                if (mBizType == 1){
                    // For example, typing "ab" with biz type 1 queries new-house keywords in
                    // mCurrentCityId; any other biz type queries owned-house keywords without a
                    // city.
                    mLastTask = mPresenter.getNewHouseSearchKeyList(mCurrentCityId, newText);
                } else {
                    mLastTask = mPresenter.getOwnedHouseSearchKeyList(newText);
                }
                mSearchView.showSearchIngFrag(newText);
            } else {
                // Clearing the text hides the suggestion fragment and starts no request.
                mSearchView.hideFrag();
            }
            return true;
        }
    };

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView
            .OnItemClickListener() {
        @Override
        public void onItemClick(
                AdapterView<?> parent, View view, int position, long id) {
            // The chosen keyword is passed to setResultIntent before the page closes.
            NewHouseKeywordModel mNewHouseKeywordModel = null;
            KeywordModel mKeywordModel = null;
            Object object = adapter.getItem(position);
            // New-house items are wrapped in a HouseListSearchModel, and other items are returned
            // as the KeywordModel itself.
            if (object instanceof  NewHouseKeywordModel){
                mNewHouseKeywordModel = (NewHouseKeywordModel) object;
                // The listener is removed before the query is cleared, so clearing the text does
                // not reach onQueryTextChange and start a new request.
                mSearchView.setOnQueryTextListener(null);
                mSearchView.setQuery("", false);
            } else {
                mKeywordModel = (KeywordModel) object;
            }
            setResultIntent(mNewHouseKeywordModel != null
                    ? new HouseListSearchModel(1, "", mNewHouseKeywordModel) : mKeywordModel);
            startExitAnimation();
        }
    };

    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            boolean result = true;

            // While suggestions are shown, a touch only hides the keyboard and returns false so
            // the event is not consumed; otherwise the touch sets mTouch and closes the page on
            // release.
            if (mSearchView.isShowAutoCompleteFrg()) {
                mSearchView.setSoftInputState(false);
                result = false;
            } else {
                mTouch = true;
                mSearchView.setSoftInputState(false);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Avoid2Click filters a quick second tap so the exit animation is not started
                    // twice.
                    if (!Avoid2Click.isFastDoubleClick())
                        startExitAnimation();
                }
            }

            return result;
        }
    };

    private View.OnFocusChangeListener mOnFocusChangListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View view, boolean hasFocus) {

            // Losing focus closes the page only when no suggestions are shown and the shadow has
            // not been touched.
            if (!hasFocus &&
                    !mSearchView.isShowAutoCompleteFrg() && !mTouch) {
                startExitAnimation();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_house_search_layout);

        // readIntent must run before anything reads mBizType, and initView before mSearchView is
        // configured below.
        readIntent();
        initView();
        mTouch = false;
        adapter = new HouseListSearchAdapter(this);

        mPresenter = new HouseListSearchActPresenter(this);

        // The suggestion, no-result and error fragments are placed in auto_complete_container
        // through this fragment manager.
        mSearchView.setUp(getSupportFragmentManager(), R.id.auto_complete_container);
        mSearchView.setOnItemClickListener(mOnItemClickListener);
        mSearchView.setOnQueryTextListener(mOnQueryTextListener);
        mSearchView.setOnQueryTextFocusChangeListener(mOnFocusChangListener);
        mSearchView.setEnableSoftAutoHide(true);
        // Runs after the query listener is attached, so prefilled CONTENT_KEY text goes through
        // onQueryTextChange and starts a suggestion request.
        calculateStartWidthByIntent();
        mHandler = new Handler();
        // The enter animation starts 300 ms after onCreate, posted on this activity's Handler.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startEnterAnimation();
            }
        }, 300);
    }

    @Override
    public void onGetKeywordListSuccess(boolean isEmpty,
                                        List dataList) {
        // An empty result shows the no-result fragment for the current biz type; otherwise the
        // adapter gets the list together with the current query text.
        if (isEmpty) {
            mSearchView.showNoResultFrag(mBizType);
        } else {
            adapter.updateSearchData(dataList, mSearchView.getQuery()
                    .toString());
            mSearchView.showResultFrg(adapter);
        }
    }

    @Override
    public void onGetKeywordListFail(String message) {
        mSearchView.showErrorFrag(message);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 turns off the default window transition, since the page's own exit
        // animation has already played before finish.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        // A null model sets RESULT_CANCELED with no data before the exit animation closes the
        // page.
        Object object = null;
        setResultIntent(object);
        startExitAnimation();
    }

    private void readIntent() {
        // Stays 0 when the intent has no extras, and getInt also returns 0 for a missing key, so
        // only an explicit 1 selects new-house search.
        mBizType = 0;
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            mBizType = bundle.getInt(BIZ_TYPE_KEY);
        }
    }

    private void initView() {
        mRootView = findViewById(R.id.root_view);
        mShadowBg = findViewById(R.id.shadow_bg);
        mContainer = findViewById(R.id.auto_complete_container);
        mSearchView = (LFSearchView) findViewById(R.id.search_view);

        // Only the shadow background listens for touches that dismiss the page.
        mShadowBg.setOnTouchListener(mOnTouchListener);
    }

    private void cancelLastService() {
        if (mLastTask != null) {
            mLastTask.destroy();
        }
    }

    private void startEnterAnimation() {
        mRootView.setVisibility(View.VISIBLE);
        // The bar grows from mStartWidth to the screen width minus 63dp over 300 ms while the
        // shadow and container fade in over 200 ms; on a 1080 px screen where dip2px scales by 3,
        // that is 792 to 891 px.
        ValueAnimator barAnim = getSearchViewAnimator(mStartWidth,
                LFUiOps.getScreenWidth() - LFUiOps.dip2px(paddingLeftRight)).setDuration
                (300);
        ObjectAnimator backgroundAnimator = ObjectAnimator
                .ofPropertyValuesHolder(mShadowBg,
                        PropertyValuesHolder.ofFloat("alpha", 0.0f, 1f)).setDuration(200);

        ObjectAnimator containerAnimator = ObjectAnimator
                .ofPropertyValuesHolder(mContainer,
                        PropertyValuesHolder.ofFloat("alpha", 0f, 1f)).setDuration(200);

        AnimatorSet as = new AnimatorSet();
        as.play(barAnim).with(backgroundAnimator).with(containerAnimator);
        as.start();
    }

    private void startExitAnimation() {
        // Made visible first so the shrink and fades can be seen even if the exit starts before
        // the delayed enter animation.
        mRootView.setVisibility(View.VISIBLE);
        ValueAnimator anim = getSearchViewAnimator(LFUiOps.getScreenWidth() -
                        LFUiOps.dip2px(paddingLeftRight),
                mStartWidth).setDuration(300);

        ObjectAnimator backgroundAnimator = ObjectAnimator
                .ofPropertyValuesHolder(mShadowBg,
                        PropertyValuesHolder.ofFloat("alpha", 1f, 0f)).setDuration(300);

        ObjectAnimator containerAnimator = ObjectAnimator
                .ofPropertyValuesHolder(mContainer,
                        PropertyValuesHolder.ofFloat("alpha", 1f, 0f)).setDuration(500);

        AnimatorSet as = new AnimatorSet();
        // The page finishes only when the whole set ends, which is after the 500 ms container
        // fade.
        as.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mRootView.setVisibility(View.GONE);
                finish();
            }
        });
        as.playTogether(backgroundAnimator, containerAnimator, anim);
        as.start();
    }

    private ValueAnimator getSearchViewAnimator(int start, int end) {
        // Each frame writes the animated int into the search view's layout width, and
        // setLayoutParams makes it lay out again.
        ValueAnimator va = ValueAnimator.ofInt(start, end);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                ViewGroup.LayoutParams layoutParams = mSearchView
                        .getLayoutParams();
                layoutParams.width = (int) animation.getAnimatedValue();
                mSearchView.setLayoutParams(layoutParams);
            }
        });

        return va;
    }


    private void calculateStartWidthByIntent() {
        Intent intent = getIntent();
        // The collapsed width is fixed here at the screen width minus 96dp, whatever the intent
        // holds.
        mStartWidth = LFUiOps.getScreenWidth() - LFUiOps.dip2px(96);
        if (intent != null) {
            // Without a CITY_ID_KEY extra the current city from LFCityOps is used; the city id is
            // passed only to new-house requests.
            mCurrentCityId = intent.getIntExtra(CITY_ID_KEY,LFCityOps.getCurrCity().getCityId());
            String search = intent.getStringExtra(CONTENT_KEY);
            if (!TextUtils.isEmpty(search)) {
                mSearchView.setQuery(search, false);
            }

        }
    }

    private void setResultIntent(Object model) {
        // Null means cancel: RESULT_CANCELED with no data intent and no event posted.
        if (model == null) {
            setResult(Activity.RESULT_CANCELED, null);
        } else {
            Intent data = new Intent();
            // setResult keeps this Intent, so the extra added below still goes out with the result
            // when the page finishes.
            setResult(Activity.RESULT_OK, data);
            MyEvent evt = null;
            // Biz type 1 expects a HouseListSearchModel and selects NewHouse_SearchModel; any
            // other type expects a KeywordModel and selects OwnedHouse_SearchModel, so the model
            // must match the biz type for these casts.
            if(mBizType == 1) {
                HouseListSearchModel newHouseKeywordModel = (HouseListSearchModel) model;
                data.putExtra(CONTENT_KEY, newHouseKeywordModel);
                evt = MyEvent.NewHouseEvent.NewHouse_SearchModel;
            } else {
                KeywordModel keywordModel = (KeywordModel) model;
                data.putExtra(CONTENT_KEY, keywordModel);
                evt = MyEvent.NewHouseEvent.OwnedHouse_SearchModel;
            }
            // The model is stored on the event through setObject before it is posted on the
            // default EventBus, so subscribers get the same object as the activity result.
            evt.setObject(model);
            EventBus.getDefault().post(evt);
        }
    }

}
