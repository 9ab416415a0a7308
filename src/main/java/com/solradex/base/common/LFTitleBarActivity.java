/*
 * Activity that builds its own layout in onCreate: a title bar on top and a container filling the
 * rest. It places the subclass's fragment in the container, or else its content view, then calls
 * afterCreate. Titles set with setTitle reach the title bar through onTitleChanged unless
 * setTitleBarTitle set one, which the flag mTitleBarTitled records.
 */
package com.solradex.base.common;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.sdk.widget.LFTitleBarView;
import com.zenrefen.sdk.WFragment;

/**
 * Activity with a title bar above one child: the fragment from setChildFragment, or else the
 * view from setChildContentView. afterCreate runs once the child is in place.
 */
public abstract class LFTitleBarActivity extends LFBaseActivity {

    private LFTitleBarView mTitleBar;
    /**
     * True after setTitleBarTitle and false again after setTitle; while true, onTitleChanged
     * leaves the bar's text alone.
     */
    private boolean mTitleBarTitled;

    /**
     * The fragment shown under the title bar, or null to use setChildContentView.
     */
    public abstract WFragment setChildFragment();

    /**
     * The view shown under the title bar when setChildFragment gives none.
     */
    public abstract View setChildContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is built in code, so subclasses supply no layout file.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mTitleBar = new LFTitleBarView(this);
        root.addView(mTitleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout container = new FrameLayout(this);
        // A fragment transaction needs the container to have an id; generateViewId gives one that
        // is unique in this process.
        container.setId(View.generateViewId());
        // Height 0 with weight 1 makes the container fill all space below the title bar.
        root.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        // When a fragment is given, setChildContentView is never called.
        WFragment fragment = setChildFragment();
        if (fragment != null) {
            // Only an LFBaseServiceFragment gets a tag, taken from getTAG; any other fragment is
            // added untagged.
            String tag = fragment instanceof LFBaseServiceFragment ? ((LFBaseServiceFragment) fragment).getTAG() : null;
            // Allowing state loss lets an activity recreated after saving its state still add the
            // child without an exception.
            getSupportFragmentManager().beginTransaction()
                    .replace(container.getId(), fragment, tag)
                    .commitAllowingStateLoss();
        } else {
            // A null view leaves the container empty.
            View child = setChildContentView();
            if (child != null) {
                container.addView(child, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        // Runs after the child is in place, so overrides can reach it; a fragment child may not be
        // attached yet because the commit is not immediate.
        afterCreate();
    }

    /**
     * Called at the end of onCreate, once the child is set.
     */
    public void afterCreate() {
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        // mTitleBar is null until onCreate builds it, so a title change before that reaches only
        // the superclass.
        super.onTitleChanged(title, color);
        // setTitle shows in the title bar; the activity label, given once the screen is created,
        // does not cover a title set meanwhile by setTitleBarTitle.
        if (mTitleBar != null && title != null && !mTitleBarTitled) {
            mTitleBar.setTitleBarTitle(title.toString());
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // Cleared before super.setTitle, whose onTitleChanged call then copies this title to the
        // bar.
        mTitleBarTitled = false;
        super.setTitle(title);
    }

    public void setTitleBarTitle(String title) {
        // Set first, so a later activity label arriving through onTitleChanged does not replace
        // this text.
        mTitleBarTitled = true;
        // Usable only after onCreate has built the title bar.
        mTitleBar.setTitleBarTitle(title);
    }

    public void setTitleBarMenu(View menu) {
        mTitleBar.setTitleBarMenu(menu);
    }
}
