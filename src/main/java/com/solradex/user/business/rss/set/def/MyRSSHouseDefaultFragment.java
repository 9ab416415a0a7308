package com.solradex.user.business.rss.set.def;

import com.solradex.net.business.base.LFBaseServiceFragment;

/**
 * The house tab's empty state. Houses are not subscribed from here (the tab has no add button),
 * so unlike the area and estate defaults it holds no form.
 */
public class MyRSSHouseDefaultFragment extends LFBaseServiceFragment {
    public MyRSSHouseDefaultFragment() {
    }
}
