/*
 * Hosts InterestFragment under a title bar and provides four entry points that open it for a
 * result, one for each mode from 0 to 3. Each starter puts the mode, plus an agent id or an
 * InterestModel where it has one, into a Bundle. onCreate titles the screen from the mode and
 * passes that same Bundle to the fragment as its arguments. After a save, the fragment sets
 * RESULT_OK and finishes this activity.
 */
package com.solradex.user.business.interest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.base.util.ToastUtil;
import com.solradex.ops.LFFragmentOps;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.user.R;
import com.solradex.user.business.city.LFCityInfoHelper;

public class LFInterestActivity extends LFBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interest);
        LFTitleBarView titleBarView = (LFTitleBarView) findViewById(R.id.id_title_bar_view);
        titleBarView.setTitleBarOnClickListener(new LFTitleBarView.LFTitleBarOnClickListener() {
            @Override
            public void onBackClick() {
                LFInterestActivity.this.finish();
            }

            @Override
            public void onScrollTop() {

            }
        });
        Intent intent = getIntent();
        // Without extras the screen has no mode to work from, so it shows a toast and closes.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                //意向设置 0 默认；1 经纪人详情页进入；2 经纪人列表进入意向设置；3 悟空助手进入
                int setIntention = bundle.getInt(InterestFragment.SET_INTENTION, 0);
                // Mode 3 shares the title used for mode 0.
                if (setIntention == 1) {
                    titleBarView.setTitleBarTitle("我的购房需求");
                } else if (setIntention == 2) {
                    titleBarView.setTitleBarTitle("修改购房需求");
                } else {
                    titleBarView.setTitleBarTitle("修改购房意向");
                }

                InterestFragment interestFragment = new InterestFragment();
                // The fragment reads the mode, agent id and model from these same extras.
                interestFragment.setArguments(bundle);
                LFFragmentOps.initFragment(getSupportFragmentManager(), interestFragment,
                        InterestFragment.class.getCanonicalName(), R.id.content_wk);
                return;
            }
        }
        ToastUtil.show(this, "传参有误");
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 意向设置
     */
    public static void startResultInterestActivity(Context context, InterestModel interestModel, int requestCode) {
        Intent intent = new Intent(context, LFInterestActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(InterestFragment.SET_INTENTION, 0);
        bundle.putSerializable(InterestFragment.MODEL_DATA, interestModel);
        intent.putExtras(bundle);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * 经纪人详情页进入意向设置
     */
    public static void startMyInterestFromAgentDetail(Context context, int agentId, int requestCode) {
        Intent intent = new Intent(context, LFInterestActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(InterestFragment.SET_INTENTION, 1);
        bundle.putInt(InterestFragment.AGENT_ID, agentId);
        intent.putExtras(bundle);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * 经纪人列表进入意向设置
     */
    public static void startModifyInterestFromAgentList(Context context, InterestModel interestModel, int requestCode) {
        Intent intent = new Intent(context, LFInterestActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(InterestFragment.SET_INTENTION, 2);
        if (interestModel != null) {
            LFCityInfoHelper.getIns().updateSelected(true);
            bundle.putSerializable(InterestFragment.MODEL_DATA, interestModel);
        }
        intent.putExtras(bundle);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }


    /**
     * 经纪人悟空助手页面
     */
    public static void startModifyInterestFromWkHelp(Context context, int requestCode) {
        Intent intent = new Intent(context, LFInterestActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(InterestFragment.SET_INTENTION, 3);
        intent.putExtras(bundle);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }
}
