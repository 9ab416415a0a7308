/*
 * Shows a map screen built on SellHouseMapFragment, and only when the launching Intent carries
 * extras, which become that fragment's arguments. The map fragment fills R.id.main_fragment.
 * Detail panels for business types 0, 1 and 4 are stacked in R.id.bumble_fragment under tags from
 * getBumbleTag. The map fragment calls back through the MapBusinessInterface and
 * SUserBubbleInterface methods to open, reload or close those panels and to move its marker. The
 * activity routes back presses, activity results and unread-message events to whichever of these
 * fragments exist.
 */
package com.solradex.map;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.solradex.base.common.LFCallActivity;
import com.solradex.base.util.ToastUtil;
import com.solradex.business.city.LFCity;
import com.solradex.map.business.BusinessMapFragment;
import com.solradex.map.business.SellHouseMapFragment;
import com.solradex.map.business.base.MapAnimCallback;
import com.solradex.map.business.base.MarkerCache;
import com.solradex.map.model.MapParam;
import com.solradex.net.business.model.LFImMessage;
import com.solradex.net.business.model.SysMsgModel;
import com.solradex.ops.LFFragmentOps;
import com.solradex.plug.core.Plugs;
import com.solradex.plug.core.listener.SUserBubbleInterface;
import com.solradex.plug.core.listener.SUserMoveCallback;
import com.solradex.tool.SystemUtil;

public class HouseMapActivity extends LFCallActivity implements BusinessMapFragment.MapBusinessInterface, SUserBubbleInterface {

    private static final String MAP_FRAGMENT_TAG = "msp_business";
    /**
     * Stays null when onCreate finds no extras, and finish() then runs anyway, so every use below
     * checks for null first.
     */
    private SellHouseMapFragment mMapFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.map_activity_user_fragment);

        if (getIntent().getExtras() != null) {
            // After the activity is recreated, the fragment manager still holds the fragment under
            // MAP_FRAGMENT_TAG, so it is reused instead of adding a second copy. Only a newly
            // built fragment gets the Intent extras as its arguments.
            Fragment mapF = getSupportFragmentManager()
                    .findFragmentByTag(MAP_FRAGMENT_TAG);
            if (mapF != null && (mapF instanceof SellHouseMapFragment)) {
                mMapFragment = (SellHouseMapFragment) mapF;
            } else {
                mMapFragment = new SellHouseMapFragment();
                Bundle params = getIntent().getExtras();
                mMapFragment.setArguments(params);
            }
            LFFragmentOps.initFragment(getSupportFragmentManager(),
                    mMapFragment, MAP_FRAGMENT_TAG, R.id.main_fragment);
            // Only this path turns it on; without extras the activity finishes without enabling
            // it.
            setEventBusEnable(true);
        } else {
            // 没有参数不进入页面
            ToastUtil.show(this, "请传递bundle参数");
            // finish() runs here with mMapFragment still null, which the finish override allows
            // for.
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on by hand to the map fragment and to each detail panel of type 0, 1
        // or 4 that is present; a type with no fragment under its tag is skipped.
        if (mMapFragment != null) {
            mMapFragment.onActivityResult(requestCode, resultCode, data);
        }
        FragmentManager fm = getSupportFragmentManager();
        Fragment bumbleA;
        bumbleA = fm.findFragmentByTag(getBumbleTag(0));
        if (bumbleA != null) {
            bumbleA.onActivityResult(requestCode, resultCode, data);
        }
        bumbleA = fm.findFragmentByTag(getBumbleTag(1));
        if (bumbleA != null) {
            bumbleA.onActivityResult(requestCode, resultCode, data);
        }
        bumbleA = fm.findFragmentByTag(getBumbleTag(4));
        if (bumbleA != null) {
            bumbleA.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment bumble;
        // Order matters here. An open detail panel is closed first, checking types 0, 1 and 4 and
        // closing only the first one found on each press. Next an open filter view is closed. Only
        // when neither applies does the default back handling run.
        bumble = fm.findFragmentByTag(getBumbleTag(0));
        if (bumble != null) {
            MapInterface.executeCloseByMapDetailFragment(bumble, 0, true);
            return;
        }
        bumble = fm.findFragmentByTag(getBumbleTag(1));
        if (bumble != null) {
            MapInterface.executeCloseByMapDetailFragment(bumble, 1, true);
            return;
        }
        bumble = fm.findFragmentByTag(getBumbleTag(4));
        if (bumble != null) {
            MapInterface.executeCloseByMapDetailFragment(bumble, 4, true);
            return;
        }
        if (mMapFragment != null) {
            // closeFilterView returns true when it used up the press, which stops the activity
            // from also closing.
            if (mMapFragment.closeFilterView()) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void finish() {
        if (mMapFragment != null) {
            // The map state is reset and the keyboard hidden before every finish, including the
            // early finish from onCreate.
            mMapFragment.reset();
        }
        SystemUtil.hideSoftInput(this);
        super.finish();
    }

    @Override
    public void openChosenList(int bizType, Bundle bundle) {
        Plugs.getInstance().createUserPlug().openMapChosenList(this, bundle);
    }

    @Override
    public void openMapDetailFragment(int fromType, Bundle bundle) {
        // A null bundle opens nothing.
        if (bundle != null) {
            // isFromSource is 0 when the map fragment's source is 1, and 1 otherwise, including
            // when there is no map fragment.
            if (mMapFragment != null && mMapFragment.getSource() == 1) {
                bundle.putInt("isFromSource", 0);
            } else {
                bundle.putInt("isFromSource", 1);
            }
            Fragment bumble = getSupportFragmentManager().findFragmentByTag(
                    getBumbleTag(fromType));
            // Each fromType has one panel. An existing panel under the same tag is reloaded with
            // the new bundle and kept. Otherwise a new one is created and added without animation
            // to R.id.bumble_fragment.
            if (bumble == null) {
                bumble = MapInterface.getMapDetailFragment(fromType, getBumbleTag(fromType), bundle);
            } else {
                MapInterface.executeReloadDataByMapDetailFragment(bumble, fromType, bundle);
                return;
            }
            LFFragmentOps.addFragmentNoAnim(getSupportFragmentManager(), bumble, getBumbleTag(fromType), R.id.bumble_fragment);
        }
    }

    @Override
    public void closeMapDetailFragment(int fromType, boolean anim) {
        FragmentManager fm = getSupportFragmentManager();
        // Closes every existing panel of type 0, 1 and 4, each with animation on.
        Fragment bumble = fm.findFragmentByTag(getBumbleTag(0));
        if (bumble != null) {
            MapInterface.executeCloseByMapDetailFragment(bumble, 0, true);
        }

        bumble = fm.findFragmentByTag(getBumbleTag(1));
        if (bumble != null) {
            MapInterface.executeCloseByMapDetailFragment(bumble, 1, true);
        }
        bumble = fm.findFragmentByTag(getBumbleTag(4));
        if (bumble != null) {
            MapInterface.executeCloseByMapDetailFragment(bumble, 4, true);
        }
    }

    @Override
    public void resetMarkerToOrigin() {
        if (mMapFragment != null) {
            mMapFragment.resetMarker();
        }
    }

    @Override
    public void moveMarkerToMapDetailTop(final SUserMoveCallback callback) {
        if (mMapFragment != null) {
            // Scrolls the marker held in MarkerCache and relays the end of the animation to the
            // caller's callback; with no map fragment the callback is never invoked.
            mMapFragment.scrollMarker(MarkerCache.getInstance()
                            .getCurrentMarker(),
                    new MapAnimCallback() {
                        @Override
                        public void onFinish() {
                            callback.onFinish();
                        }
                    });
        }
    }

    /**
     * System-message and IM-message events both only refresh the map's unread indicator.
     */
    public void onEventMainThread(SysMsgModel event) {
        if (mMapFragment != null) {
            mMapFragment.setUnReadMsg();
        }
    }

    public void onEventMainThread(LFImMessage event) {
        if (mMapFragment != null) {
            mMapFragment.setUnReadMsg();
        }
    }

    private String getBumbleTag(int bizType) {
        // Open, reload, close, back and result routing all share this tag, so they find the same
        // fragment; for example, type 4 gives "map_bumble_4".
        return String.valueOf("map_bumble_" + bizType);
    }

    private static int count;

    private void mockOpen() {
        Bundle bundle = new Bundle();
        if (count % 3 == 0) {
            MapParam model = new MapParam.Builder()
                    .setBusiness(0)
                    .setFrom(0)
                    .setType(0)
                    .setId(LFCity.getNowCityId())
                    .build();
            bundle.putParcelable("key", model);
        }
        if (count % 3 == 1) {
            MapParam model = new MapParam.Builder()
                    .setBusiness(0)
                    .setFrom(0)
                    .setType(1)
                    .setId(13)
                    .build();
            bundle.putParcelable("key", model);
        }
        if (count % 3 == 2) {
            MapParam model = new MapParam.Builder()
                    .setBusiness(0)
                    .setFrom(0)
                    .setType(5)
                    .setId(12880)
                    .setLat(31.220958)
                    .setLng(121.438194)
                    .build();
            bundle.putParcelable("key", model);
        }
        count++;
        getIntent().putExtras(bundle);
    }
}
