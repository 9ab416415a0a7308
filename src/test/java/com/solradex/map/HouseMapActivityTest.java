/*
 * Drives map search from the home screen's list pages to HouseMapActivity, and from a new house's
 * detail page to its surroundings map. It reads the map's state in two ways: as the markers held
 * by the MarkerCache singleton, each turned into a "level name" string, and as the texts of the
 * decor view. Points are found by projecting a LatLng to pixels with the map's projection, and
 * taps land five pixels above that point. The cache fills as stubs/server answers, so every marker
 * read follows a wait for a text or marker that proves the answer arrived.
 */
package com.solradex.map;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.solradex.map.business.around.LocationAroundMapActivity;
import com.solradex.map.business.base.MarkerCache;
import com.solradex.net.business.model.MarkerModel;
import com.solradex.ua.AppDriver;
import com.solradex.user.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Map search as the app opens it, against stubs/server: the districts, plates, estates and new
 * houses in view with their counts, an estate's bubble, a metro line, and the places around a new
 * house. The screen is wide so that the districts of a city are in view at its default zoom.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp")
public class HouseMapActivityTest {

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void newHouseListOpensTheMapOfTheCitysDistricts() {
        Activity map = openFromList("买新房");
        // The count label shows that the districts have loaded, but their marker texts may still
        // be drawing. So the next check retries until the first four texts are the two district
        // names and their counts.
        driver.waitUntilShown(map, "可视范围 4个楼盘");
        driver.eventually(() -> assertEquals(Arrays.asList("浦东", "2个", "徐汇", "1个"),
                AppDriver.texts(map.getWindow().getDecorView()).subList(0, 4)));
    }

    @Test
    public void homeMenuMapZoomsFromADistrictToItsNewHouses() {
        AppDriver.startedBefore();
        driver.launchApp();
        Activity home = driver.follow();
        // 南京 has new houses only: its home menu offers the map.
        Intent switchCity = driver.tapToOpen("上海");
        Activity cities = driver.start(switchCity);
        driver.tapText("南京");
        // Robolectric delivers no result on its own, so the city list's result is handed back by
        // hand to the home screen that asked. The home screen then switches to 南京.
        shadowOf(home).receiveResult(switchCity, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        Activity map = driver.start(driver.tapToOpen("地图找房"));
        driver.waitUntilShown(map, "建邺");
        // At this zoom the cache holds the single district marker. Tapping it zooms in and
        // replaces the cache with the new house's marker.
        assertEquals(Arrays.asList("0 建邺"), markers());
        driver.tapText("建邺");
        driver.waitUntil("the new houses", () -> markers().equals(Arrays.asList("1 河西金茂府")));
        driver.waitUntilShown(map, "可视范围 1个楼盘");
        // Its bubble is the new house's detail.
        tapMap(map, position("河西金茂府"));
        driver.waitUntilShown(map, "均价 52000 元/㎡");
    }

    @Test
    public void estateBubbleListsItsHousesAndOpensOne() {
        Activity map = openFromList("买二手房");
        driver.waitUntilShown(map, "可视范围 8套房源");
        driver.waitUntilShown(map, "徐汇");
        driver.tapText("徐汇");
        driver.waitUntilShown(map, "田林");
        // containsAll is used rather than equals because other markers may share the cache. On
        // failure the message is the whole list.
        assertTrue(markers().toString(), markers().containsAll(Arrays.asList("1 徐家汇", "1 田林")));
        driver.tapText("田林");
        driver.waitUntil("the estates", () -> markers().equals(Arrays.asList("2 田林十二村", "2 田林新苑")));

        tapMap(map, position("田林十二村"));
        // The price appears once the estate bubble's house list has loaded, and it is then tapped
        // to open that house.
        driver.waitUntilShown(map, "398万");
        List<String> bubble = AppDriver.texts(map.getWindow().getDecorView());
        assertTrue(bubble.toString(), bubble.containsAll(Arrays.asList("田林十二村", "2室1厅  |  58㎡  |  68621元/㎡")));
        driver.tapText("398万");
        driver.waitUntilShown(map, "唯一住房，税费低");
        assertTrue(AppDriver.texts(map.getWindow().getDecorView()).containsAll(Arrays.asList("徐汇 田林", "孙强")));
    }

    @Test
    public void metroLineShowsItsStations() {
        Activity map = openFromList("买新房");
        driver.waitUntilShown(map, "可视范围 4个楼盘");
        driver.tapText("地铁");
        driver.tapText("12号线");
        driver.tapText("不限");
        // The distance label shows that the metro sheet has loaded after the line and 不限 are
        // chosen. The station names are then read from the whole screen.
        driver.waitUntilShown(map, "500米房源");
        List<String> texts = AppDriver.texts(map.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("虹梅路", "桂林公园", "龙漕路", "龙华", "龙华中路", "12号线")));
    }

    @Test
    public void bottomBarMetroOpensTheMetroSheet() {
        Activity map = openFromList("买二手房");
        driver.waitUntilShown(map, "可视范围 8套房源");
        driver.tap(map.findViewById(R.id.map_metro));
        driver.waitForText("地铁找房");
    }

    @Test
    @Config(qualifiers = "w360dp-h4000dp")
    public void surroundingsOfANewHouseShowThePlacesNearby() {
        AppDriver.startedBefore();
        driver.launchApp();
        driver.follow();
        Activity detail = driver.start(driver.tapToOpen("前滩雅苑"));
        driver.waitForText("A户型");
        Activity around = driver.start(driver.tapToOpen(detail.findViewById(R.id.iv_map)));
        assertEquals(LocationAroundMapActivity.class, around.getClass());
        driver.tapText("学校");
        LatLng school = new LatLng(31.1598, 121.4812);
        // The places come from stubs/server; then the map ends its move.
        driver.waitUntil("the school's marker", () -> markerAt(around, school));
        // Runs the scheduler for 2000 ms so that the projection tapMap uses belongs to the settled
        // camera, not to one in mid-move.
        driver.run(2000);
        tapMap(around, school);
        driver.waitUntilShown(around, "前滩第一小学");
        assertTrue(AppDriver.texts(around.getWindow().getDecorView()).contains("耀体路180号"));
    }

    /** Opens the list of the home tab's menu item, then its map. */
    private Activity openFromList(String menuItem) {
        AppDriver.startedBefore();
        driver.launchApp();
        driver.follow();
        // The menu item itself (the home may lay a second copy of the menu over it).
        driver.tap((View) driver.waitForText(menuItem).getParent());
        Activity list = driver.follow();
        // The class check makes a tap that opened some other screen fail here, rather than in a
        // later wait.
        Activity map = driver.start(driver.tapToOpen(list.findViewById(R.id.btn_switch_map)));
        assertEquals(HouseMapActivity.class, map.getClass());
        return map;
    }

    /** The house markers on the map: "level name" each. */
    private static List<String> markers() {
        List<String> markers = new ArrayList<>();
        for (Marker marker : MarkerCache.getInstance().getHouseMarkers()) {
            // Every house marker carries its MarkerModel as its object. A marker of any other kind
            // would fail the cast and the test.
            MarkerModel model = (MarkerModel) marker.getObject();
            markers.add(model.getType() + " " + model.getValue());
        }
        return markers;
    }

    /**
     * Returns the position of the first cached marker whose value equals the name. If no marker
     * matches, the test fails with the name in the message.
     */
    private static LatLng position(String name) {
        for (Marker marker : MarkerCache.getInstance().getHouseMarkers()) {
            if (name.equals(((MarkerModel) marker.getObject()).getValue())) {
                return marker.getPosition();
            }
        }
        throw new AssertionError("no marker " + name);
    }

    /** Taps the map just above the point, where a marker's icon stands. */
    private void tapMap(Activity activity, LatLng point) {
        MapView mapView = mapView(activity.getWindow().getDecorView());
        // toScreenLocation gives pixels inside the MapView. The 5-pixel lift keeps the tap on the
        // icon, which stands above its anchor point.
        Point at = mapView.getMap().getProjection().toScreenLocation(point);
        driver.tapAt(mapView, at.x, at.y - 5);
    }

    /** Whether a marker's icon stands where tapMap taps for the point. */
    private static boolean markerAt(Activity activity, LatLng point) {
        MapView mapView = mapView(activity.getWindow().getDecorView());
        Point at = mapView.getMap().getProjection().toScreenLocation(point);
        // Only the MapView's direct children are checked, with the same 5-pixel lift as tapMap.
        // The bounds are half-open, so a point exactly on a right or bottom edge is outside.
        for (int i = 0; i < mapView.getChildCount(); i++) {
            View icon = mapView.getChildAt(i);
            if (at.x >= icon.getLeft() && at.x < icon.getRight() && at.y - 5 >= icon.getTop() && at.y - 5 < icon.getBottom()) {
                return true;
            }
        }
        return false;
    }

    /**
     * A depth-first search of the view tree that returns the first MapView in child order, or null
     * when there is none. Callers dereference the result without checking.
     */
    private static MapView mapView(View view) {
        if (view instanceof MapView) {
            return (MapView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                MapView found = mapView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
