/*
 * Debug activity that reuses an existing layout and opens DebugSettingFragment as its first page
 * through LdPageJumpBuilder on the support fragment manager.
 */
package com.solradex.landlord.business.debug;

import android.os.Bundle;

import com.elvitor.framework.util.GeneratedClassUtils;
import com.solradex.landlord.R;
import com.solradex.landlord.base.LdBaseActivity;
import com.solradex.landlord.base.LdBaseFragment;
import com.solradex.landlord.base.LdBaseFragmentV2;
import com.solradex.landlord.manager.LdPageJumpBuilder;

/*
 * 调试模式,包含服务器设置等
 */
public class LdDebugActivity extends LdBaseActivity
{
    private final static String TAG = LdDebugActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ld_activity_housephoto);// 使用已有的布局 ld_activity_housephoto
        LdPageJumpBuilder jumpBuilder = new LdPageJumpBuilder();
        LdBaseFragment fragment = GeneratedClassUtils.getInstance(DebugSettingFragment.class);
        // The back operation is set to null before the fragment is shown.
        fragment.setBackOp(null);
        jumpBuilder.setPage(fragment).setManager(getSupportFragmentManager()).create().jump(LdBaseFragmentV2.SHOW_ADD_HIDE);
    }

}
