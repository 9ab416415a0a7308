/*
 * Implements H5Plugin by starting H5Activity with a Param parcelled under "H5_OPEN_PARAM" and a
 * page alias under "h5_alias", or by building an H5Fragment from the same kind of bundle. Aliases
 * come either from getPageName(hType) or from fixed strings. openCommon and openADBanner only
 * delegate to other methods here, so their pages match those methods' settings. Most entry points
 * call ctx.startActivity without FLAG_ACTIVITY_NEW_TASK, so ctx is expected to be an Activity
 * context.
 */
package com.solradex.h5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.solradex.h5.base.H5Activity;
import com.solradex.h5.base.H5Fragment;
import com.solradex.h5.business.model.Param;
import com.solradex.h5.hybrid.SimplePageLoadingListener;
import com.solradex.net.business.response.ownedhouse.HomeOperationBean;
import com.solradex.plug.core.listener.H5Listener;
import com.solradex.plug.core.plugin.H5Plugin;

public class H5Service implements H5Plugin {

    /**
     * Nothing to set up, so the other methods do not depend on init having been called.
     */
    @Override
    public void init(Context app) {

    }

    @Override
    public void startWuKongSelected(Context ctx, String url) {
        // Uses a fixed title with no overlay and the fixed alias "1097" regardless of url.
        Intent intent = new Intent(ctx, H5Activity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("H5_OPEN_PARAM",
                new Param.Builder().setTitle("悟空小秘书").setUrl(url).isOverTitle(false)
                        .setStyle(0).setType(1).build());
        bundle.putString("h5_alias", "1097");
        intent.putExtras(bundle);
        ctx.startActivity(intent);
    }

    @Override
    public void openCommonH5Activity(Activity act, int requestCode, int hType, String title, String url) {
        Intent intent = new Intent(act, H5Activity.class);
        Bundle bundle = new Bundle();
        // isOverTitle is true only when title is null or empty (TextUtils.isEmpty treats both as
        // empty), so a title of "" gives an overlaid title bar.
        bundle.putParcelable("H5_OPEN_PARAM",
                new Param.Builder()
                        .setTitle(title)
                        .setUrl(url)
                        .isOverTitle(TextUtils.isEmpty(title))
                        .setStyle(0)
                        .setType(1)
                        .build());
        // getPageName returns "" for an unmapped hType, so such pages carry an empty alias.
        bundle.putString("h5_alias", getPageName(hType));
        intent.putExtras(bundle);
        // The H5 page's result comes back to act's onActivityResult with this requestCode.
        act.startActivityForResult(intent, requestCode);
    }

    @Override
    public void openWhiteCommonH5Activity(Context ctx, int hType, String title, String url) {
        // Builds the same Param as openCommonH5Activity, but starts the page without waiting for a
        // result.
        Intent intent = new Intent(ctx, H5Activity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("H5_OPEN_PARAM",
                new Param.Builder()
                        .setTitle(title)
                        .setUrl(url)
                        .isOverTitle(TextUtils.isEmpty(title))
                        .setStyle(0)
                        .setType(1)
                        .build());
        bundle.putString("h5_alias", getPageName(hType));
        intent.putExtras(bundle);
        ctx.startActivity(intent);
    }

    @Override
    public void openCommon(Context ctx, String title, String url) {
        // The alias comes from getPageName(TYPE_EXTERNAL_OPEN). That constant comes from the
        // H5Plugin interface, so the alias is empty unless its value is one of the mapped cases.
        openWhiteCommonH5Activity(ctx, TYPE_EXTERNAL_OPEN, title, url);
    }

    @Override
    public void openADBanner(Context ctx, String title, String url) {
        // Banners take the find-ad path, so they get refresh, screen rotation and the alias
        // "1082".
        openFindAdActivity(ctx, title, url);
    }

    @Override
    public void openHomeOperationH5Activity(Context ctx, int hType, HomeOperationBean bean) {
        Intent intent = new Intent(ctx, H5Activity.class);
        Bundle bundle = new Bundle();
        // bean must be non-null because its getters are called directly; an empty or null url
        // falls back to getDefaultUrl().
        String url = bean.getUrl();
        if (TextUtils.isEmpty(url)) {
            url = bean.getDefaultUrl();
        }

        // The title is always blank with the overlay on, and the share flag and share texts are
        // copied from bean.
        bundle.putParcelable("H5_OPEN_PARAM",
                new Param.Builder()
                        .setTitle("")
                        .setUrl(url)
                        .isOverTitle(true)
                        .setStyle(0)
                        .setType(1)
                        .setIsShare(bean.isShare)
                        .setShareTitle(bean.getShareTitle())
                        .setShareContent(bean.getShareContent())
                        .setShareImageUrl(bean.getShareImageUrl())
                        .build());
        bundle.putString("h5_alias", getPageName(hType));
        intent.putExtras(bundle);
        ctx.startActivity(intent);
    }

    @Override
    public void openFindAdActivity(Context ctx, String title, String url) {
        Intent intent = new Intent(ctx, H5Activity.class);
        Bundle bundle = new Bundle();
        // Only this page and the banner path enable refresh and screen rotation.
        bundle.putParcelable("H5_OPEN_PARAM",
                new Param.Builder()
                        .setTitle(title)
                        .setUrl(url)
                        .isOverTitle(TextUtils.isEmpty(title))
                        .setRefresh(true)
                        .setRotateScreen(true)
                        .setStyle(0)
                        .setType(1)
                        .build());
        bundle.putString("h5_alias", "1082");
        // The boolean "h5_url" extra is set only on this path.
        bundle.putBoolean("h5_url", true);
        intent.putExtras(bundle);
        ctx.startActivity(intent);
    }

    @Override
    public Fragment getH5Fragment(Context ctx, String url, H5Listener l) {
        // Type 3 marks an embedded page, unlike the type 1 used for activities, and this bundle
        // carries no h5_alias.
        Bundle bundle = new Bundle();
        bundle.putParcelable("H5_OPEN_PARAM",
                new Param.Builder()
                        .setTitle("")
                        .setUrl(url)
                        .isOverTitle(true)
                        .setRefresh(false)
                        .setRotateScreen(false)
                        .setStyle(0)
                        .setType(3)
                        .build());
        H5Fragment h5Fragment = H5Fragment.getIns(bundle);
        // Wraps the caller's H5Listener so that the fragment's page-load events reach l.
        h5Fragment.setPageLoadListener(new SimplePageLoadingListener(l));
        return h5Fragment;
    }

    @Override
    public void H5FragmentLoad(Context ctx, Fragment fragment, String url) {
        // A null fragment or a fragment of another type is ignored without error, so reload
        // happens only on fragments created by getH5Fragment or other H5Fragment instances.
        if (fragment != null && (fragment instanceof H5Fragment)) {
            H5Fragment h5Fragment = (H5Fragment) fragment;
            h5Fragment.reload(url);
        }
    }

    /**
     * Maps an H5 page type to the page alias used for statistics.
     */
    private String getPageName(int hType) {
        // Any hType without a case keeps the empty default; for example, hType 2 yields "". Type
        // 14 shares "1082" with openFindAdActivity.
        String pageName = "";
        switch (hType) {
            case 1:
                pageName = "1081";
                break;
            case 3:
                pageName = "1087";
                break;
            case 10:
                pageName = "1223";
                break;
            case 13:
                pageName = "1083";
                break;
            case 14:
                pageName = "1082";
                break;
        }
        return pageName;
    }
}
