/*
 * Plain holder for one filter tab: a tag, a default title, an enabled flag and the fragment that
 * shows the tab's options. FilterTabView shows select ahead of the fragment's selected title. The
 * constructor leaves select null until it is assigned directly.
 */
package com.solradex.business.filter.model;

import com.solradex.business.filter.FilterBaseFragment;

public class TabInfo {
    public String tag;
    public String title;
    public String select;
    public boolean enable;
    public FilterBaseFragment fragment;

    public TabInfo(String tag, String title, boolean enable, FilterBaseFragment fragment) {
        this.tag = tag;
        this.title = title;
        this.enable = enable;
        this.fragment = fragment;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public String getSelect() {
        return select;
    }

    public boolean isEnable() { return enable; }

    public FilterBaseFragment getFragment() {
        return fragment;
    }
}
