/*
 * Exposes the discovery module to the rest of the app through the DiscoveryPlugin interface. It
 * creates the discovery home fragment, starts the article detail and column screens, and passes on
 * requests to show a particular page of a home fragment, chosen by position or by column name.
 */
package com.solradex.discovery;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.solradex.plug.core.plugin.DiscoveryPlugin;

/**
 * 发现模块的服务
 */
public class DiscoveryService implements DiscoveryPlugin {
    /**
     * The module needs no setup, so initialization does nothing.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public Fragment getDiscoveryFragment() {
        return new DiscoveryHomeFragment();
    }

    /**
     * 发现二级界面
     */
    @Override
    public void startDiscoveryDetailActivity(Context context, long articleId) {
        context.startActivity(DiscoveryDetailActivity.newIntent(context, articleId));
    }

    /**
     * 打开专栏列表界面
     */
    @Override
    public void startDiscoveryColumnActivity(Context context, String columnTitle, long columnId) {
        Intent intent = new Intent(context,DiscoveryColumnActivity.class);
        // The column id and title travel as the extras "column_id" and "column_title", so the
        // receiving screen has to read them under the same keys.
        intent.putExtra("column_id",columnId);
        intent.putExtra("column_title",columnTitle);
        context.startActivity(intent);
    }

    /**
     * 跳转发现相应的Fragment
     * @param discoveryHomeFragment  发现主界面
     */
    @Override
    public void startAppointFragment(Fragment discoveryHomeFragment, long position) {
        // A null fragment, or a fragment of any other type, is ignored without error.
        if (discoveryHomeFragment != null) {
            if (discoveryHomeFragment instanceof DiscoveryHomeFragment) {
                ((DiscoveryHomeFragment) discoveryHomeFragment).startAppointFragment(position);
            }
        }
    }

    @Override
    public void startAppointFragment(Fragment discoveryHomeFragment, String columnName) {
        // Same filtering as the position variant; only the page is chosen by column name here.
        if (discoveryHomeFragment != null) {
            if (discoveryHomeFragment instanceof DiscoveryHomeFragment) {
                ((DiscoveryHomeFragment) discoveryHomeFragment).startAppointFragment(columnName);
            }
        }
    }
}
