/*
 * Hosts an AMap MapView inside a fragment and turns the map's raw callbacks into process* hooks
 * for subclasses. onCreateView builds a fresh MapView, switches off the zoom, tilt, rotate and
 * scale controls, and registers the five listeners held in fields; the lifecycle overrides then
 * forward resume, pause, save and destroy to that view. Once the map reports it has loaded, the
 * fragment records the view size and a 20% range. From then on, finished camera moves that pass
 * the range check are debounced by 500 ms before processCameraChanged runs. Touch events are
 * tracked to tell subclasses when a drag starts and ends.
 */
package com.solradex.map.business.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.solradex.map.ops.LFMapOps;
import com.solradex.net.business.base.LFBaseServiceFragment;

/**
 * Description: 地图base fragment
 */
public abstract class BaseMapFragment extends LFBaseServiceFragment {

    /**
     * Replaced on every onCreateView call; aMap below is always the map of the current view.
     */
    protected MapView mapView;
    protected AMap aMap;

    // 地图加载完成后的时间标志
    protected long mapLoadedTime;
    /**
     * Horizontal and vertical ranges, each 20% of the map view size, passed to the camera-finish
     * check; e.g. a 1080 x 1920 view gives 216 and 384.
     */
    private double mMapRangeX;
    private double mMapRangeY;

    /**
     * Camera of the latest qualifying finished move, read when the delayed runnable fires.
     */
    private CameraPosition currCamera;
    /**
     * True from the first ACTION_MOVE of a gesture until the following ACTION_UP or ACTION_CANCEL.
     */
    protected boolean isMoving;
    /**
     * Coordinates of the last ACTION_DOWN, used to measure how far the first move went.
     */
    float lastX, lastY;

    /**
     * Gates camera-change delivery; set in onMapLoaded and cleared in onDestroy, so a camera
     * callback arriving later posts nothing.
     */
    private boolean isMapLoaded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mapView != null) {
            // The previous view's map is replaced here, so it is released.
            mapView.onDestroy();
        }
        // The map view is built from the inflater's context and ignores container; subclasses can
        // wrap it through the onCreateView(View) hook.
        mapView = new MapView(inflater.getContext());
        mapView.onCreate(savedInstanceState);

        // Settings and listeners below are applied to the map of the view just created, so each
        // recreation sets them again.
        aMap = mapView.getMap();
        // 不显示缩放按钮
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // 不允许倾斜地图
        aMap.getUiSettings().setTiltGesturesEnabled(false);
        // 不允许旋转地图
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        // 不显示地图比例尺
        aMap.getUiSettings().setScaleControlsEnabled(false);

        aMap.setOnMarkerClickListener(markerClickListener);
        aMap.setOnCameraChangeListener(cameraChangeListener);
        aMap.setOnMapLoadedListener(loadedListener);
        aMap.setOnMapClickListener(mapClickListener);
        aMap.setOnMapTouchListener(mapTouchListener);

        return onCreateView(mapView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each lifecycle callback is forwarded to the MapView, which needs these calls to manage
        // its rendering.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared before the view is destroyed, so any camera-finish callback arriving afterwards
        // skips the delayed post.
        isMapLoaded = false;
        mapView.onDestroy();
    }

    /**
     * Hook for subclasses to place the map in their own layout; the default returns the map view
     * itself.
     */
    protected View onCreateView(View mapView) {
        return mapView;
    }


    ///////////////////////////////
    ///////// Listeners ///////////
    ///////////////////////////////

    /**
     * 地图加载的处理函数
     */
    protected abstract void processMapLoaded();

    /**
     * Runs 500 ms after the last qualifying camera finish and hands the stored camera to the
     * subclass.
     */
    private Runnable mapServiceRunnable = new Runnable() {
        @Override
        public void run() {
            processCameraChanged(currCamera);
        }
    };

    /**
     * AMap callbacks listeners
     */
    private AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            processMarkerClick(marker);
            // Returning true marks the click as handled here, so AMap does not apply its own
            // marker-click behaviour.
            return true;
        }
    };

    private AMap.OnCameraChangeListener cameraChangeListener = new AMap.OnCameraChangeListener() {
        @Override
        public void onCameraChange(CameraPosition cameraPosition) {
            processCameraChangeStart(cameraPosition);
        }

        @Override
        public void onCameraChangeFinish(CameraPosition cameraPosition) {
            processCameraChangeFinish(cameraPosition);
            // A subclass is notified only after load and only when the range check with the 20%
            // values passes; moves that fail the check never reach processCameraChanged.
            if (isMapLoaded && LFMapOps.checkPercent20Distance(aMap, mMapRangeX, mMapRangeY)) {
                // Removing the pending runnable before reposting debounces: moves finishing within
                // 500 ms of each other yield one processCameraChanged call with the latest camera.
                mapView.removeCallbacks(mapServiceRunnable);
                BaseMapFragment.this.currCamera = cameraPosition;
                mapView.postDelayed(mapServiceRunnable, 500);
            }
        }
    };

    private AMap.OnMapLoadedListener loadedListener = new AMap.OnMapLoadedListener() {
        @Override
        public void onMapLoaded() {
            isMapLoaded = true;
            mapLoadedTime = System.currentTimeMillis();
            // Shares the loaded map size with MarkerCache, and derives the 20% ranges from the
            // same width and height.
            MarkerCache.getInstance().setMapWidthHeight(mapView.getWidth(), mapView.getHeight());
            mMapRangeX = mapView.getWidth() * 0.2;
            mMapRangeY = mapView.getHeight() * 0.2;
            // The subclass hook runs last, after the load flag and ranges are set.
            processMapLoaded();
        }
    };

    private AMap.OnMapClickListener mapClickListener = new AMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {
            processMapClick();
        }
    };

    private AMap.OnMapTouchListener mapTouchListener = new AMap.OnMapTouchListener() {
        @Override
        public void onTouch(MotionEvent motionEvent) {
            // Subclasses see every touch event before the drag tracking below.
            processTouch(motionEvent);
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    lastX = motionEvent.getX();
                    lastY = motionEvent.getY();
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    // Distance is checked only on the first move of a gesture, because isMoving is
                    // already true for later moves. E.g. a first move 12 px right and 16 px down
                    // gives 20, which is not above 20, so false is never sent for that gesture.
                    if (!isMoving) {
                        isMoving = true;
                        double moveDistance = Math.sqrt((Math.pow(motionEvent.getX() - lastX, 2) + (Math.pow(motionEvent.getY() - lastY, 2))));
                        if (moveDistance > 20) {
                            processTouchHidden(false);
                        }
                    }
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    // processTouchHidden(true) is sent for any gesture that moved, even one whose
                    // first move stayed within 20 px and so never sent false.
                    if (isMoving) {
                        isMoving = false;
                        processTouchHidden(true);
                    }
                    break;
                }
            }
        }
    };

    /**
     * 监听用户触摸地图
     *
     * @param motionEvent 事件参数
     */
    protected void processTouch(MotionEvent motionEvent) {

    }

    /**
     * 用户拖动地图开始与结束时调用
     */
    protected abstract void processTouchHidden(boolean isShow);

    /**
     * map click
     */
    protected abstract void processMapClick();

    /**
     * marker click
     */
    protected abstract void processMarkerClick(Marker marker);

    /**
     * camera position has been start
     */
    protected void processCameraChangeStart(CameraPosition cameraPosition) {
    }

    /**
     * camera position has been change
     */
    protected abstract void processCameraChanged(CameraPosition cameraPosition);

    /**
     * camera position has been finished
     */
    protected void processCameraChangeFinish(CameraPosition cameraPosition) {
    }
}
