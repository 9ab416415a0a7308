/*
 * Hosts the home-screen map and passes its events to whichever presenter is active. When the map
 * loads or the camera changes, the presenter gets the visible corners, the centre and the zoom;
 * marker and map taps are passed on with the current zoom. switchBusiness swaps between two
 * presenters and carries the old one's shared data into the new one. Until switchBusiness first
 * runs, mPresenter is null and the presenter-bound handlers do nothing. Presenters call back
 * through MainMapUI to draw on the map and move the camera, and notifications and detail-page
 * requests are relayed to the target fragment when it implements MainMapFragInterface.
 */
package com.solradex.user.business.home;

import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.solradex.base.common.LFBaseApplication;
import com.solradex.base.common.LFGlobalCache;
import com.solradex.base.component.map.MapAnimCallback;
import com.solradex.base.component.map.MapNotifyModel;
import com.solradex.base.component.map.MarkerCache;
import com.solradex.ops.LFUiOps;
import com.solradex.user.base.BaseMapFragment;
import com.solradex.user.bridge.iui.MainMapUI;
import com.solradex.user.bridge.presenter.MapBasePresenter;
import com.solradex.user.bridge.presenter.MapNewHousePresenter;
import com.solradex.user.bridge.presenter.MapOwnedHousePresenter;

public class MainMapFragment extends BaseMapFragment implements MainMapUI {
    /**
     * Null until switchBusiness runs, and replaced by a new instance on each real switch; the
     * event handlers below check it for null before use.
     */
    private MapBasePresenter mPresenter;

    /**
     * Set in onAttach only when the target fragment implements MainMapFragInterface; otherwise it
     * stays null and the three relay methods drop their calls.
     */
    private MainMapFragInterface mInterface;

    public interface MainMapFragInterface {
        public void updateMapNotify(int businessId, MapNotifyModel model);

        public void openMapDetailFragment(Bundle bundle);

        public void closeMapDetailFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The receiver of notifications is the fragment set as this one's target, not the host
        // activity.
        Fragment tar = getTargetFragment();

        if (tar != null && tar instanceof MainMapFragInterface) {
            mInterface = (MainMapFragInterface) tar;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (mPresenter != null) {
            // Starts the presenter for the current city; if switchBusiness has not run by this
            // point, nothing is started here.
            mPresenter.startFirstEnter(LFGlobalCache.getIns().getCurrCity());
        }
    }

    @Override
    protected void processMapLoaded() {
        // nearLeft and farRight are the bottom-left and top-right corners of the visible region,
        // which together bound the area shown.
        LatLng leftBottom = aMap.getProjection().getVisibleRegion().nearLeft;
        LatLng topRight = aMap.getProjection().getVisibleRegion().farRight;
        if (mPresenter != null) {
            // The first load sends the same data as a later camera change, so the initial view is
            // handled like any other camera move.
            mPresenter.progressMapCameraChanged(leftBottom, topRight, aMap.getCameraPosition().target, aMap.getCameraPosition().zoom);
        }
    }

    @Override
    protected void processCameraChangeStart(CameraPosition cp) {
    }

    @Override
    protected void processCameraChangeFinish(CameraPosition cp) {
    }

    @Override
    protected void processCameraChanged(CameraPosition cp) {
        LatLng leftBottom = aMap.getProjection().getVisibleRegion().nearLeft;
        LatLng topRight = aMap.getProjection().getVisibleRegion().farRight;
        if (mPresenter != null) {
            mPresenter.progressMapCameraChanged(leftBottom, topRight, cp.target, cp.zoom);
        }
    }

    @Override
    protected void processMarkerClick(Marker marker) {
        if (mPresenter != null) {
            mPresenter.processMarkerClick(marker, aMap.getCameraPosition().zoom);
        }
    }

    @Override
    protected void processMapClick() {
        if (mPresenter != null) {
            mPresenter.processMapClick();
        }
    }

    // hide control view
    float lastX;
    /**
     * lastX and lastY hold the touch-down point; isHidden records whether a hide notification was
     * sent, so hide and show are each sent at most once per gesture.
     */
    float lastY;
    boolean isHidden;

    @Override
    protected void processMapTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a gesture that actually hid the controls sends the show notification on
                // release, so a plain tap sends nothing.
                if (isHidden) {
                    if (mPresenter != null) {
                        isHidden = false;
                        mPresenter.updateMapNotify(new MapNotifyModel(MapNotifyModel.Type.SET_CONTROL_VIEW_IS_SHOW, true));
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (!isHidden) {
                    // Straight-line distance from the down point. A move of 12 px right and 16 px
                    // down gives exactly 20, which does not hide the controls; anything over 20
                    // does.
                    double length = Math.sqrt(Math.pow(event.getX() - lastX, 2) + Math.pow(event.getY() - lastY, 2));
                    if (length > 20) {
                        if (mPresenter != null) {
                            // The flag is set only when a presenter exists, so without one the
                            // distance check repeats on every move event.
                            isHidden = true;
                            mPresenter.updateMapNotify(new MapNotifyModel(MapNotifyModel.Type.SET_CONTROL_VIEW_IS_SHOW, false));
                        }
                    }
                }
                break;
        }
    }

    @Override
    public com.amap.api.maps.AMap getAMap() {
        return aMap;
    }

    @Override
    public Marker addMarker(MarkerOptions options) {
        return aMap.addMarker(options);
    }

    @Override
    public Circle addCircle(CircleOptions options) {
        return aMap.addCircle(options);
    }

    @Override
    public Polyline addPolyline(PolylineOptions options) {
        return aMap.addPolyline(options);
    }

    @Override
    public CameraPosition getMapPosition() {
        return aMap.getCameraPosition();
    }

    @Override
    public void move(CameraUpdate update, int duration, AMap.CancelableCallback callback) {
        // A duration of zero or less jumps the camera with no animation, and the callback is not
        // used.
        if (duration <= 0) {
            aMap.moveCamera(update);
        } else {
            aMap.animateCamera(update, duration, callback);
        }
    }

    @Override
    public void moveMap(double latitude, double longitude, float zoom, boolean isShowAnim) {
        // A latitude or longitude at or below zero is treated as unset, and the call does nothing.
        if (latitude <= 0 || longitude <= 0) return;
        // A zoom of zero or less keeps the current zoom, so moveMap(lat, lng, 0, true) recentres
        // without zooming.
        if (zoom <= 0) {
            zoom = aMap.getCameraPosition().zoom;
        }
        // Bearing and tilt are both set to 0, so any rotation or tilt of the map is undone by the
        // move.
        CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(latitude, longitude), zoom, 0, 0));
        move(update, isShowAnim ? 500 : 0, null);
    }

    @Override
    public int moveMarker(Marker marker, final MapAnimCallback callback) {
        if (marker == null) return 0;
        // 获取图钉最大Y坐标
        int maxY = MarkerCache.getInstance().getMapHeight() - (LFUiOps.getScreenWidth() * 9 / 16 + LFUiOps.dip2px(LFBaseApplication.getInstance(), 10));
        Point markerPoint = aMap.getProjection().toScreenLocation(marker.getPosition());
        if (markerPoint != null && markerPoint.y > maxY) {
            // Scrolling by the overshoot brings the marker up to maxY; the same pixel count is
            // returned so the caller knows how far the map moved, and 0 means it did not move.
            int toUpDistance = markerPoint.y - maxY;
            aMap.animateCamera(CameraUpdateFactory.scrollBy(0, toUpDistance), 300, callback);
            return toUpDistance;
        } else {
            // When no scroll is needed the callback finishes at once, so the caller goes on
            // without waiting for an animation.
            callback.onFinish();
            return 0;
        }
    }

    @Override
    public void updateMapNotify(int businessId, MapNotifyModel model) {
        // The presenter may hold back some notifications; those never reach the host fragment.
        if (getPresenter().isPauseShowNotify(model)) return;

        if (mInterface != null) {
            mInterface.updateMapNotify(businessId, model);
        }
    }

    @Override
    public void openMapDetailFragment(Bundle bundle) {
        if (mInterface != null) {
            mInterface.openMapDetailFragment(bundle);
        }
    }

    @Override
    public void closeMapDetailFragment() {
        if (mInterface != null) {
            mInterface.closeMapDetailFragment();
        }
    }

    /**
     * Business 0 uses MapOwnedHousePresenter and 1 uses MapNewHousePresenter. Any other id is
     * ignored, and so is a request for the business that is already active.
     */
    public void switchBusiness(int businessId) {
        if (businessId != 1 && businessId != 0) return;
        if (mPresenter != null && mPresenter instanceof MapOwnedHousePresenter && businessId == 0) return;
        if (mPresenter != null && mPresenter instanceof MapNewHousePresenter && businessId == 1) return;

        MapBasePresenter.ShareData shareData = null;
        if (mPresenter != null) {
            // Shared data is copied before destroy, so the state the two presenters have in common
            // survives the switch; on the first call shareData stays null.
            shareData = mPresenter.copyShareData();
            mPresenter.destroy();
            mPresenter = null;
        }

        if (businessId == 0) {
            mPresenter = new MapOwnedHousePresenter(this);
        } else {
            mPresenter = new MapNewHousePresenter(this);
        }
        // onActivityCreated starts a presenter only if this has already run.
        mPresenter.initPresenter(shareData);
    }

    public MapBasePresenter getPresenter() {
        return mPresenter;
    }
}
