package com.solradex.net.business.base;

import android.content.res.Configuration;
import android.os.Bundle;

import com.solradex.base.common.LFBaseFragment;

/**
 * Fragment with a presenter: initPresenter runs in onCreate, initLoadData once the activity is
 * created. Its requests are cancelled on destroy (LFBaseFragment).
 */
public class LFBaseServiceFragment extends LFBaseFragment {

    private String TAG;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initLoadData();
    }

    /**
     * Creates the presenter; called from onCreate, before the view exists.
     */
    protected void initPresenter() {
    }

    /**
     * Starts the first loads; called from onActivityCreated, after the view exists.
     */
    protected void initLoadData() {
    }

    /**
     * The tag this fragment is added under by its host (see LFTitleBarActivity).
     */
    public void setTAG(String tag) {
        TAG = tag;
    }

    public String getTAG() {
        return TAG;
    }

    public boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
