/*
 * Base fragment for record tabs that remembers the selected tab, 0 to 2 with owned records by
 * default, and offers an empty refreshFragment hook.
 */
package com.solradex.user.business.record;

import com.solradex.net.business.base.LFBaseServiceFragment;

public class RecordBaseFragment extends LFBaseServiceFragment {

    public static final int OWNED_RECORD = 0;
    public static final int NEW_RECORD = 1;
    public static final int COLLECT_RECORD = 2;
    protected int mCurrentSelectFragment = OWNED_RECORD;   // 当前选中的tab对应的fragment

    public void setCurrentSelectFragment(int index) {
        mCurrentSelectFragment = index;
    }

    public void refreshFragment() {
    }
}
