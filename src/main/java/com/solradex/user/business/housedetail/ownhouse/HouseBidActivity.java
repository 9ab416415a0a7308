/*
 * Hosts the bid or price-adjustment screen: it wires the title bar and the success overlay, then
 * attaches a HouseBidFragment that carries the intent extras into rl_bid_container.
 * showSuccessContent reveals the overlay in one of two variants and marks the bid as done. Both
 * the overlay's finish view and the title-bar back button leave the screen, and both set RESULT_OK
 * once the bid is done. Activity results go on to the fragment.
 */
package com.solradex.user.business.housedetail.ownhouse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.ops.LFFragmentOps;
import com.solradex.user.R;
import com.solradex.user.business.model.HouseBidModel;
import com.solradex.sdk.widget.LFTitleBarView;

/**
 * 竞价
 */
public class HouseBidActivity extends LFBaseActivity {

    /**
     * Created in initView during onCreate. onActivityResult dereferences it, so it must be set
     * before any result arrives.
     */
    HouseBidFragment fragment;

    public static final String KEY_HOUSE_BID_MODEL="com.solradex.ua.KEY_HOUSE_BID_MODEL";
    public static final String KEY_HOUSE_ID="key_house_id";
    public static final String KEY_TOTAL_SELLPRICE ="key_total_sellprice";
    private LFTitleBarView mTopTitleView;
    private FrameLayout mSuccessLayout;
    private LinearLayout mNeedPaySuccess, mNoPaySuccess;
    private View mSuccessFinishTv;
    private boolean mIsPay = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_bid);

        // Starts as an empty bundle, so a launch without extras still gives initControl and the
        // fragment a non-null bundle.
        Bundle bundle = new Bundle();
        if (getIntent() != null && getIntent().getExtras() != null) {
            bundle = getIntent().getExtras();
        }

        initValue(bundle);
        initControl(bundle);
        initView(bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result on to the hosted fragment so it can handle the screens it started.
        fragment.ActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void initValue(Bundle bundle) {
    }

    private void initControl(Bundle bundle) {
        mNeedPaySuccess = (LinearLayout) findViewById(R.id.needpay_success_ll);
        mNoPaySuccess = (LinearLayout) findViewById(R.id.no_pay_success_ll);
        mSuccessFinishTv = findViewById(R.id.view_bid_pay_success);
        mSuccessLayout = (FrameLayout) findViewById(R.id.rl_bid_success);
        mSuccessFinishTv.setOnClickListener(onClickListener);
        mTopTitleView = (LFTitleBarView) findViewById(R.id.title_bar_house_bid);
        mTopTitleView.setTitleBarTitle("出价");
        mTopTitleView.setTitleBarOnClickListener(new LFTitleBarView.LFTitleBarOnClickListener() {
            @Override
            public void onBackClick() {
                // Reports RESULT_OK before leaving only when showSuccessContent has already run;
                // otherwise the caller's result stays unchanged.
                onBidOk(mIsPay);
                onBackPressed();
            }
        });
        // When the model says this is not the first bid, the title switches from the bid label to
        // the adjust-price label; a missing model keeps the bid label.
        HouseBidModel houseBidModel= (HouseBidModel) bundle.getSerializable(KEY_HOUSE_BID_MODEL);
        if(houseBidModel!=null){
            if(!houseBidModel.isFirstBid())
                mTopTitleView.setTitleBarTitle("调价");
        }

    }

    private void initView(Bundle bundle) {
        fragment=new HouseBidFragment();
        fragment.setArguments(bundle);
        LFFragmentOps.initFragment(getSupportFragmentManager(), fragment, HouseBidFragment.TAG, R.id.rl_bid_container);
    }

    public void showSuccessContent(boolean isPay) {
        // The flag is set for either variant, so a later title-bar back reports success whether or
        // not payment is still needed.
        mIsPay = true;
        if (isPay) {
            mNeedPaySuccess.setVisibility(View.VISIBLE);
            mNoPaySuccess.setVisibility(View.GONE);
        } else {
            mNeedPaySuccess.setVisibility(View.GONE);
            mNoPaySuccess.setVisibility(View.VISIBLE);
        }
        // isPay true shows the needs-payment panel and false shows the no-payment panel; the
        // shared container is made visible last.
        mSuccessLayout.setVisibility(View.VISIBLE);
    }


    public void onBidOk(boolean isSuccess) {
        // Only sets the result; leaving the screen is up to the caller, as in the title-bar back
        // handler.
        if (isSuccess) {
            setResult(RESULT_OK);
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Finishing from the success overlay always reports RESULT_OK before going back.
            if (v.getId() == R.id.view_bid_pay_success) {
                setResult(RESULT_OK);
                onBackPressed();
            }
        }
    };
}
