/*
 * Turns a home-page operation entry into navigation and builds the list of operation entries shown
 * on the home page. gotoActivity picks the entry's URL, parses it into the shared uri field, and
 * either opens it as a web page or switches on its integer t query parameter to start a list,
 * detail or discovery screen. The detail starters and parameter readers all read that stored uri,
 * so they see the values from the most recent gotoActivity call. getAllData and getDefaultData pad
 * server entries up to four and give each a numbered drawable by position.
 */
package com.solradex.user.business.evoker;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.solradex.net.business.response.ownedhouse.HomeOperationBean;
import com.solradex.plug.core.Plugs;
import com.solradex.user.business.agent.AgentListActivity;
import com.solradex.user.business.detail.newhouse.NewHouseDetailActivity;
import com.solradex.user.business.detail.ownhouse.HouseDetailActivity;
import com.solradex.user.business.detail.rent.RentHouseDetailActivity;
import com.solradex.user.business.houselist.NewHouseListActivity;
import com.solradex.user.business.houselist.OwnedHouseListActivity;
import com.solradex.user.business.houselist.rent.RentListActivity;

import java.util.ArrayList;

public class HomeOperationAction {
    /**
     * Values of the t query parameter. 0 to 3 match the t values written by getDefaultData. The
     * round hundreds select list screens, and the hundreds plus one select detail screens.
     */
    private final int TYPE_TOUTIAO = 0;
    private final int TYPE_TUSHUO = 1;
    private final int TYPE_YUANWEI = 2;
    private final int TYPE_AGENT_LIST = 3;

    private final int TYPE_OWN_HOUSE = 100;
    private final int TYPE_RENT_HOUSE = 200;
    private final int TYPE_NEW_HOUSE = 300;

    private final int TYPE_DETAIL_OWN = 101;
    private final int TYPE_DETAIL_RENT = 201;
    private final int TYPE_DETAIL_NEW = 301;


    /**
     * Set by gotoActivity and read through getUri by every parameter reader. It is null until the
     * first gotoActivity call, and until then the int and long readers return their defaults.
     */
    private Uri uri;
    Context mContext;

    public HomeOperationAction(Context context) {
        mContext = context;
    }

    public void gotoActivity(HomeOperationBean bannerBean) {
        String url = getUrl(bannerBean);
        uri = Uri.parse(url);
        // Any scheme containing http, so both http and https, opens the web page, and other
        // schemes are routed by t. A missing or unparsable t reads as 0 and opens the first
        // discovery column. A t outside the listed cases starts nothing.
        if (uri.getScheme() != null && uri.getScheme().contains("http")) {
            gotoH5(bannerBean);
        } else {
            switch (getIntParameter("t", 0)) {
                case TYPE_TOUTIAO:
                    gotoDiscovery("头条");
                    break;
                case TYPE_TUSHUO:
                    gotoDiscovery("图说");
                    break;
                case TYPE_YUANWEI:
                    gotoDiscovery("原味");
                    break;
                case TYPE_AGENT_LIST:
                    gotoAgentListActivity();
                    break;
                case TYPE_OWN_HOUSE:
                    gotoOwnedHouse();
                    break;
                case TYPE_RENT_HOUSE:
                    gotoRentHouseList();
                    break;
                case TYPE_NEW_HOUSE:
                    gotoNewHouseList();
                    break;
                case TYPE_DETAIL_OWN:
                    startOwnedHouseDetailActivity();
                    break;
                case TYPE_DETAIL_RENT:
                    startRentHouseDetailActivity();
                    break;
                case TYPE_DETAIL_NEW:
                    startNewHouseDetailActivity();
                    break;
            }
        }
    }

    private String getUrl(HomeOperationBean bannerBean) {
        return TextUtils.isEmpty(bannerBean.getUrl()) ? bannerBean.getDefaultUrl() : bannerBean.getUrl();
    }

    public void startOwnedHouseDetailActivity() {
        Intent intent = new Intent(mContext, HouseDetailActivity.class);
        Bundle bundle = new Bundle();
        // houseId is parsed as an int and widened to long, and a missing or non-numeric id gives
        // 0. The house type is fixed at 1 here, unlike owned-house list rows, which pass the
        // item's own type.
        bundle.putLong("key_house_id", getIntParameter("houseId", 0));
        bundle.putInt("system_house_type", 1);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    public void startRentHouseDetailActivity() {
        Intent intent = new Intent(mContext, RentHouseDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("key_house_id", getIntParameter("houseId", 0));
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    public void startNewHouseDetailActivity() {
        Intent intent = new Intent(mContext, NewHouseDetailActivity.class);
        Bundle bundle = new Bundle();
        // The new-house screen takes the id as an int under its own key, not as a long under
        // key_house_id.
        bundle.putInt("key_for_new_house_detail", getIntParameter("houseId", 0));
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    private void gotoOwnedHouse() {
        mContext.startActivity(OwnedHouseListActivity.newEnterFromIntent
                (mContext, 0));
    }

    private void gotoNewHouseList() {
        mContext.startActivity(NewHouseListActivity.newEnterFromIntent
                (mContext, 0));
    }

    private void gotoRentHouseList() {
        mContext.startActivity(RentListActivity.newEnterIntent(mContext));
    }

    public void gotoH5(HomeOperationBean bannerBean) {
        Plugs.getInstance().createH5Plug().openHomeOperationH5Activity(mContext, 0, bannerBean);
    }

    public void gotoDiscovery(String columnName) {
        Intent intent = new Intent();
        // The column name travels as extras on an Intent with no target, and the user plug opens
        // its home screen with those extras.
        intent.putExtra("ACTION_KEY", 3);
        intent.putExtra("columnName", columnName);
        Plugs.getInstance().createUserPlug().openUserHomeActivity(mContext, intent);
    }

    public void gotoAgentListActivity() {
        AgentListActivity.startAgentListActivity(mContext);
    }

    public ArrayList<HomeOperationBean> getDefaultData(int size) {
        ArrayList<HomeOperationBean> list = new ArrayList<>();
        // Creates entries only for positions from size up to 3, so size 0 gives four entries and
        // size 4 or more gives none. Entry i gets drawable number i + 1 and a URL whose t is i.
        // For example, i = 3 yields bg_home_yyw_4 and t = 3, which gotoActivity routes to the
        // agent list.
        for (int i = size; i < 4; i++) {
            HomeOperationBean bannerBean = new HomeOperationBean();
            bannerBean.setResId(getResId(i + 1));
            bannerBean.setUrl("wkzf://ad_banner/parameter?t=" + i);
            list.add(bannerBean);
        }
        return list;
    }

    public ArrayList<HomeOperationBean> getAllData(ArrayList<HomeOperationBean> list) {
        if (list == null) {
            return getDefaultData(0);
        } else {
            // Short lists are padded. With two server entries, those two get drawables 1 and 2,
            // and getDefaultData(2) appends entries for t = 2 and t = 3 with drawables 3 and 4.
            // The passed list itself is modified and returned.
            if (list.size() < 4) {
                ArrayList<HomeOperationBean> defaultRes = getDefaultRes(list);
                defaultRes.addAll(getDefaultData(defaultRes.size()));
                return defaultRes;
            }
            // Four or more entries are kept as they are apart from their drawable ids, so a fifth
            // entry asks for drawable number 5.
            return getDefaultRes(list);
        }
    }

    private ArrayList<HomeOperationBean> getDefaultRes(ArrayList<HomeOperationBean> list) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setResId(getResId(i + 1));
        }
        return list;
    }

    private int getResId(int num) {
        // Returns 0 when no drawable with that name exists in the "com.solradex.ua" package.
        return mContext.getResources().getIdentifier("bg_home_yyw_" + num, "drawable", "com.solradex.ua");
    }

    int getIntParameter(@NonNull String key, int defaultValue) {
        if (getUri() == null) {
            return defaultValue;
        }
        String queryParameter = getUri().getQueryParameter(key);
        if (!TextUtils.isEmpty(queryParameter)) {
            try {
                // A value that is not a valid int, including one outside int range, is logged and
                // the default is returned.
                defaultValue = Integer.parseInt(queryParameter);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    long getLongParameter(@NonNull String key, long defaultValue) {
        if (getUri() == null) {
            return defaultValue;
        }
        String queryParameter = getUri().getQueryParameter(key);
        if (!TextUtils.isEmpty(queryParameter)) {
            try {
                defaultValue = Long.parseLong(queryParameter);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    String getStringParameter(@NonNull String key, String defaultValue) {
        if (getUri() == null) {
            return defaultValue;
        }
        // Returns whatever the URI holds for the key, so the default applies only when no uri has
        // been stored.
        return getUri().getQueryParameter(key);
    }

    public Uri getUri() {
        return uri;
    }
}
