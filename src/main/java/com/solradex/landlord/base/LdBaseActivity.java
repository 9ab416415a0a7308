/*
 * Base activity on the back-stack framework; cancel forwards a request tag to the shared
 * NetworkManager so subclasses can drop pending requests.
 */
package com.solradex.landlord.base;

import com.zenrefen.network.NetworkManager;
import com.elvitor.framework.backstack.BackOpFragmentActivity;

public class LdBaseActivity extends BackOpFragmentActivity {

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 取消请求
     */
    public void cancel(Object tag) {
        NetworkManager.getInstance(getApplicationContext()).cancel(tag);
    }


}
