/*
 * Stand-in for the AMap 3D map SDK's com.amap.api.maps.AMap (see model.LatLng): the camera of a
 * map view, the markers, circles and lines on it and the listeners of the app. A move of the
 * camera takes effect at once (moveCamera) or when its animation time is over (animateCamera);
 * either way the camera listener hears the new position.
 */
package com.amap.api.maps;

import android.view.MotionEvent;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

public final class AMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    /** The zooms the map's tiles come in. */
    private static final float MIN_ZOOM = 3;
    private static final float MAX_ZOOM = 20;

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    /** Where a new map looks: the centre of Beijing. */
    private CameraPosition camera = new CameraPosition(new LatLng(39.924216, 116.3978653), 10, 0, 0);
    private Runnable animation;
    private CancelableCallback animationCallback;

    OnMarkerClickListener markerClickListener;
    private OnCameraChangeListener cameraChangeListener;
    OnMapLoadedListener mapLoadedListener;
    OnMapClickListener mapClickListener;
    OnMapTouchListener mapTouchListener;

    AMap(MapView view) {
        this.view = view;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(view, camera);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public float getScalePerPixel() {
        return getProjection().metresPerPixel();
    }

    public void moveCamera(CameraUpdate update) {
        cancelAnimation();
        moveTo(update.move.from(getProjection(), camera));
        cameraChangeFinished();
    }

    public void animateCamera(CameraUpdate update, long duration, final CancelableCallback callback) {
        cancelAnimation();
        final CameraPosition target = update.move.from(getProjection(), camera);
        animationCallback = callback;
        // Jumps to the target once, when the time is up, with a single onCameraChange. The SDK
        // instead moves the camera step by step and reports each step to the listener.
        animation = () -> {
            animation = null;
            animationCallback = null;
            moveTo(target);
            cameraChangeFinished();
            if (callback != null) {
                callback.onFinish();
            }
        };
        view.postDelayed(animation, duration);
    }

    /** Puts the camera there; the listener hears the change (and its end from cameraChangeFinished). */
    void moveTo(CameraPosition position) {
        camera = new CameraPosition(position.target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, position.zoom)),
                position.tilt, position.bearing);
        view.update();
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
        }
    }

    void cameraChangeFinished() {
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    void cancelAnimation() {
        if (animation != null) {
            view.removeCallbacks(animation);
            animation = null;
            CancelableCallback callback = animationCallback;
            animationCallback = null;
            if (callback != null) {
                callback.onCancel();
            }
        }
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker(options, view);
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options, view);
        view.addShape(circle);
        return circle;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline line = new Polyline(options, view);
        view.addShape(line);
        return line;
    }

    /** Takes every marker, circle and line off the map. */
    public void clear() {
        view.clear();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mapTouchListener = listener;
    }
}
