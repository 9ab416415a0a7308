/*
 * Full-screen search for new houses. It animates open from a collapsed search width, asks
 * NewHouseSearchPresenter for keyword suggestions as the user types, and closes with a reverse
 * animation. Each keystroke cancels the previous request by its token. The presenter replies
 * through onGetKeywordListSuccess or onGetKeywordListFail, which switch the fragment shown below
 * the box. A submitted keyword or a picked suggestion becomes a NewHouseSearchModel, which is set
 * as the result and also posted on EventBus. Every exit runs startExitAnimation, whose end
 * listener is where finish is called.
 */
package com.solradex.user.business.newhouse;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.elvitor.framework.network.RequestManager;
import com.elvitor.framework.util.CheckDoubleClick;
import com.solradex.base.common.LFBaseApplication;
import com.solradex.base.common.LFGlobalCache;
import com.solradex.base.common.LFBaseActivity;
import com.solradex.base.component.event.MyEvent;
import com.solradex.ops.LFUiOps;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.INewHouseSearchActUI;
import com.solradex.user.bridge.presenter.NewHouseSearchPresenter;
import com.solradex.user.business.model.NewHouseKeywordModel;
import com.solradex.user.business.model.NewHouseSearchModel;
import com.solradex.user.business.newhouse.adapter.NewHouseSearchAdapter;

import de.greenrobot.event.EventBus;

import java.util.List;

public class NewHouseSearchActivity extends LFBaseActivity implements INewHouseSearchActUI {
    public static final String CONTENT_KEY = "content";
    public static final String CITY_ID_KEY = "city_id";

    View mRootView, mShadowBg;
    View mContainer;
    LFSearchView mSearchView;

    NewHouseSearchAdapter adapter;
    NewHouseSearchPresenter mPresenter;

    /**
     * Collapsed width of the search view, equal to screen width minus 85dp. Both animations run
     * between this value and screen width minus paddingLeftRight dp.
     */
    int mStartWidth;
    /**
     * Request tag that the presenter returned for the latest suggestion lookup. It is used to
     * cancel that lookup when the text changes again.
     */
    String mLastToken;
    int mCurrentCityId;

    Handler mHandler;
    /**
     * Becomes true once the user touches the background while no suggestion fragment is shown.
     * After that, losing focus no longer starts the exit animation, which is left to the touch
     * handler.
     */
    boolean mTouch;

    //屏幕左右的padding值
    //如果该界面左右的padding值变化，请手动修改下值
    int paddingLeftRight = 16;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_house_search_layout);
        initView();
        mTouch = false;

        adapter = new NewHouseSearchAdapter(this);
        mPresenter = new NewHouseSearchPresenter(this);


        // Suggestion fragments go into auto_complete_container, the same view that fades in and
        // out with the animations.
        mSearchView.setUp(getSupportFragmentManager(), R.id.auto_complete_container);
        mSearchView.setOnItemClickListener(mOnItemClickListener);
        mSearchView.setOnQueryTextListener(mOnQueryTextListener);
        mSearchView.setOnQueryTextFocusChangeListener(mOnFocusChangListener);
        mSearchView.setEnableSoftAutoHide(true);

        calculateStartWidthByIntent();

        mHandler = new Handler();
        // The enter animation starts after 300 ms and makes the root view visible. Until then the
        // screen shows the layout as it was inflated.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startEnterAnimation();
            }
        }, 300);
    }

    @Override
    public void finish() {
        super.finish();
        // A zero transition replaces the system window animation, because the exit animation has
        // already played.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        // Back records RESULT_CANCELED and leaves finish to the end of the exit animation.
        setResultIntent(null);
        startExitAnimation();
    }


    private void initView() {
        mRootView = findViewById(R.id.root_view);
        mShadowBg = findViewById(R.id.shadow_bg);
        mContainer = findViewById(R.id.auto_complete_container);
        mSearchView = (LFSearchView) findViewById(R.id.search_view);
        mShadowBg.setOnTouchListener(mOnTouchListener);
    }

    private void cancelLastService() {
        // Cancels every queued request that carries the last token. Nothing is cancelled before
        // the first lookup, when no token exists yet.
        if (!TextUtils.isEmpty(mLastToken)) {
            RequestManager.getInstance(LFBaseApplication.getInstance()).getRequestQueue().cancelAll(mLastToken);
        }
    }

    private ValueAnimator getSearchViewAnimator(int start, int end) {
        // On each frame the animated int is written to the search view's layout width in pixels,
        // and the params are applied again so the view is laid out anew.
        ValueAnimator animation = ValueAnimator.ofInt(start, end);
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = mSearchView.getLayoutParams();
                params.width = (int) animation.getAnimatedValue();
                mSearchView.setLayoutParams(params);
            }
        });
        return animation;
    }

    private void calculateStartWidthByIntent() {
        final Intent intent = getIntent();
        // Example: on a screen 1080 px wide at density 3, 85dp is 255 px, so the start width is
        // 825 px. The open width is 1080 - 48 = 1032 px.
        mStartWidth = LFUiOps.getScreenWidth() - LFUiOps.dip2px(85);
        if (intent != null) {
            // Falls back to the cached current city when no city id extra was passed.
            mCurrentCityId = intent.getIntExtra(CITY_ID_KEY, LFGlobalCache.getIns().getCurrCity().getCityId());
            String content = intent.getStringExtra(CONTENT_KEY);
            if (!TextUtils.isEmpty(content)) {
                // Passing false fills the box without submitting the query.
                mSearchView.setQuery(content, false);
            }
        }
    }

    private void setResultIntent(NewHouseSearchModel model) {
        if (model == null) {
            // A null model means the user left without choosing, and no event is posted in that
            // case.
            setResult(RESULT_CANCELED, null);
        } else {
            Intent intent = new Intent();
            intent.putExtra(CONTENT_KEY, model);
            setResult(RESULT_OK, intent);


            // The choice is also posted as NewHouse_SearchModel with the model attached, so
            // subscribers other than the launching screen receive it too.
            MyEvent evt = MyEvent.NewHouseEvent.NewHouse_SearchModel;
            evt.setObject(model);
            EventBus.getDefault().post(evt);


        }
    }

    private void startEnterAnimation() {
        mRootView.setVisibility(View.VISIBLE);
        // The search view widens from mStartWidth to screen width minus 16dp over 300 ms, while
        // the background and the suggestion container fade in over 200 ms. All three start
        // together.
        ValueAnimator searchViewAnimation = getSearchViewAnimator(mStartWidth, LFUiOps.getScreenWidth() - LFUiOps.dip2px(paddingLeftRight)).setDuration(300);
        ObjectAnimator showBgAnimation = ObjectAnimator.ofPropertyValuesHolder(mShadowBg, PropertyValuesHolder.ofFloat("alpha", 0, 1)).setDuration(200);
        ObjectAnimator showContainerAnimation = ObjectAnimator.ofPropertyValuesHolder(mContainer, PropertyValuesHolder.ofFloat("alpha", 0, 1)).setDuration(200);
        AnimatorSet set = new AnimatorSet();
        set.play(searchViewAnimation).with(showBgAnimation).with(showContainerAnimation);
        set.start();
    }

    private void startExitAnimation() {
        // The root view is made visible here as well, so the exit still plays if it starts before
        // the delayed enter animation.
        mRootView.setVisibility(View.VISIBLE);
        ValueAnimator searchViewAnimation = getSearchViewAnimator(LFUiOps.getScreenWidth() - LFUiOps.dip2px(paddingLeftRight), mStartWidth).setDuration(300);
        ObjectAnimator showBgAnimation = ObjectAnimator.ofPropertyValuesHolder(mShadowBg, PropertyValuesHolder.ofFloat("alpha", 1, 0)).setDuration(300);
        // The container fade takes 500 ms, the longest of the three, so the end listener runs
        // after about 500 ms.
        ObjectAnimator showContainerAnimation = ObjectAnimator.ofPropertyValuesHolder(mContainer, PropertyValuesHolder.ofFloat("alpha", 1, 0)).setDuration(500);
        AnimatorSet set = new AnimatorSet();
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Runs only after all three animations end.
                mRootView.setVisibility(View.GONE);
                finish();
            }
        });
        set.playTogether(showBgAnimation, showContainerAnimation, searchViewAnimation);
        set.start();
    }

    //*****************************监听器**********************************

    private SearchView.OnQueryTextListener mOnQueryTextListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            // A typed keyword is stored as type 0, estate id -1 and the text as the query.
            setResultIntent(new NewHouseSearchModel(0, -1, query));
            NewHouseSearchActivity.this.startExitAnimation();
            return true;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // Each change first cancels the pending lookup, so only suggestions for the latest
            // text can arrive. Empty text hides the suggestion fragment without sending a request.
            cancelLastService();
            if (!TextUtils.isEmpty(newText)) {
                mLastToken = mPresenter.getSearchKeyList(mCurrentCityId, newText);
                mSearchView.showSearchIngFrag(newText);
            } else {
                mSearchView.hideFrag();
            }
            return true;
        }
    };

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            NewHouseKeywordModel model = adapter.getDataByPosition(position);
            // A picked estate is stored as type 1, with its sub-estate id and an empty query.
            setResultIntent(new NewHouseSearchModel(1, model.getSubEstateId(), ""));

            // The query listener is removed before the text is cleared, so clearing cannot reach
            // onQueryTextChange and start a new lookup.
            mSearchView.setOnQueryTextListener(null);
            mSearchView.setQuery("", false);
            NewHouseSearchActivity.this.startExitAnimation();
        }
    };

    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean rv = true;
            // With no suggestion fragment open, the background consumes the touch, hides the
            // keyboard and exits when the finger lifts. With one open, it returns false so the
            // touch passes on, and it only hides the keyboard.
            if (!mSearchView.isShowAutoCompleteFrg()) {
                mTouch = true;
                mSearchView.setSoftInputState(false);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Fast repeated taps are ignored so the exit animation does not start twice.
                    if (!CheckDoubleClick.isFastDoubleClick()) {
                        NewHouseSearchActivity.this.startExitAnimation();
                    }
                }
            }else{
                rv = false;
                mSearchView.setSoftInputState(false);
            }
            return rv;
        }
    };

    private View.OnFocusChangeListener mOnFocusChangListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Losing focus closes the screen only when no suggestion fragment is showing and the
            // user has not touched the background.
            if (!hasFocus && !mSearchView.isShowAutoCompleteFrg()) {
                if (!mTouch) {
                    NewHouseSearchActivity.this.startExitAnimation();
                }
            }
        }
    };

    //********************************interface******************************

    @Override
    public void onGetKeywordListSuccess(boolean isEmpty, List<NewHouseKeywordModel> resultData) {
        // When the presenter reports an empty result, the no-result fragment is shown instead of
        // the list.
        if (isEmpty) {
            mSearchView.showNoResultFrag();
        } else {
            // The adapter receives the current query text together with the results.
            adapter.updateSearchData(resultData, mSearchView.getQuery().toString());
            mSearchView.showResultFrg(adapter);
        }
    }

    @Override
    public void onGetKeywordListFail(String errorMsg) {
        // The error message is shown in the area where the suggestions would appear.
        mSearchView.showErrorFrag(errorMsg);
    }

}
