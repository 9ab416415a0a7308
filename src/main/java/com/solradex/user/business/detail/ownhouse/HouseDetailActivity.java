/*
 * Hosts HouseDetailFragment, passing it the launching intent's extras as arguments, and forwards
 * back-key handling and activity results to it. On back press, if the fragment reports a collect
 * change, the house id is put back into the intent and returned with RESULT_OK. On SDK levels
 * above 21 the enter transition is postponed during creation.
 */
package com.solradex.user.business.detail.ownhouse;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import com.solradex.base.common.LFCallActivity;
import com.solradex.ops.LFFragmentOps;
import com.solradex.user.R;

public class HouseDetailActivity extends LFCallActivity {

    public static final String KEY_HOUSE_ID = "key_house_id";
    public final static String KEY_STORE_ID = "key_store_id";//门店id
    public final static String KEY_SYSTEM_HOUSE_TYPE = "key_system_house_type";//系统房源类型
    /**
     * 是否隐藏在线咨询按钮
     */
    public final static String KEY_IS_HIDE_ONLINE_CONSULT = "is_hide_online_consult";
    // 经纪人type
    public static final String KEY_AGENT_TYPE = "agent_type";
    // 经纪人ID
    public static final String KEY_AGENT_ID = "agent_id";

    /**
     * Each code sets bit 15 plus a small offset, so the values are 32770, 32771 and 32772.
     */
    public static final int REQUEST_CODE_TO_COMMENT_LIST = 1 << 15 | 2;
    public static final int REQUEST_CODE_TO_ADD_COMMENT = 1 << 15 | 3;
    public static final int REQUEST_CODE_TO_LOGIN_FROM_DETAIL_COUSULT = 1 << 15 | 4;

    //    detail fragment
    private HouseDetailFragment detailFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_detail_layout);

        if (Build.VERSION.SDK_INT > 21)
            postponeEnterTransition();
        // getExtras returns null when the intent carries no extras, so the fragment can receive
        // null arguments.
        Bundle bundle = new Bundle();
        if (getIntent() != null) {
            bundle = getIntent().getExtras();
        }

//        detail fragment
        detailFragment = new HouseDetailFragment();
        detailFragment.setArguments(bundle);
        LFFragmentOps.initFragment(getSupportFragmentManager(), detailFragment, "DETAIL", R.id.detail_fragment_container);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // detailFragment is created in onCreate, so this relies on onCreate having run.
        if (detailFragment.isCollectChange()) {
            //添加
            getIntent().putExtra(KEY_HOUSE_ID, getHouseId());
            //返回值
            setResult(RESULT_OK, getIntent());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            finishAfterTransition();
        else finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is offered to the fragment first. Returning true stops default handling, so
        // onBackPressed does not run for that press.
        if (keyCode == KeyEvent.KEYCODE_BACK && detailFragment.isConsumptionGoBack()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded, including those for the request codes above, after the
        // superclass has handled it.
        detailFragment.ActivityResult(requestCode, resultCode, data);
    }

    private int getHouseId() {
        // The id is read as a long with a default of -1 and narrowed to int, so a missing key
        // gives -1. getExtras must be non-null here.
        return (int) getIntent().getExtras().getLong(KEY_HOUSE_ID, -1);
    }
}
