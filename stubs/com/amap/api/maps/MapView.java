/*
 * Stand-in for the AMap 3D map SDK's com.amap.api.maps.MapView (see model.LatLng). It draws no
 * tiles: it shows each marker as its icon (a picture, or the view the app made it from) where the
 * marker's point is, draws the circles and lines, and answers the finger: a drag moves the camera,
 * a tap on a marker or on the map tells the app's listener. The map counts as loaded once it has
 * been laid out.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.OverlayHost;
import com.amap.api.maps.model.Polyline;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MapView extends FrameLayout implements OverlayHost {

    private final AMap map;
    private final Map<Marker, View> markers = new LinkedHashMap<>();
    private final List<Object> shapes = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean loaded;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new AMap(this);
        setWillNotDraw(false);
    }

    public AMap getMap() {
        return map;
    }

    /**
     * Empty, like onResume, onPause and onSaveInstanceState. The SDK's MapView needs these calls
     * to create, run, pause and save its map, while this view works without them.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        // Only a pending camera animation is dropped, and its callback hears onCancel. The SDK's
        // onDestroy also frees the map, which here stays usable afterwards.
        map.cancelAnimation();
    }

    @Override
    public void show(Marker marker, View icon) {
        View old = markers.put(marker, icon);
        if (old != null) {
            removeView(old);
        }
        if (icon.getParent() instanceof ViewGroup) {
            ((ViewGroup) icon.getParent()).removeView(icon);
        }
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void remove(Object overlay) {
        View icon = markers.remove(overlay);
        if (icon != null) {
            removeView(icon);
        }
        shapes.remove(overlay);
        invalidate();
    }

    @Override
    public void update() {
        requestLayout();
        invalidate();
    }

    void addShape(Object shape) {
        shapes.add(shape);
        invalidate();
    }

    void clear() {
        for (View icon : markers.values()) {
            removeView(icon);
        }
        markers.clear();
        shapes.clear();
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        Projection projection = map.getProjection();
        for (Map.Entry<Marker, View> entry : markers.entrySet()) {
            Marker marker = entry.getKey();
            View icon = entry.getValue();
            Point at = projection.toScreenLocation(marker.getPosition());
            int x = at.x - Math.round(marker.getAnchorU() * icon.getMeasuredWidth());
            int y = at.y - Math.round(marker.getAnchorV() * icon.getMeasuredHeight());
            icon.layout(x, y, x + icon.getMeasuredWidth(), y + icon.getMeasuredHeight());
            icon.setTranslationZ(marker.getZIndex());
        }
        if (!loaded && getWidth() > 0) {
            loaded = true;
            post(() -> {
                if (map.mapLoadedListener != null) {
                    map.mapLoadedListener.onMapLoaded();
                }
            });
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        Projection projection = map.getProjection();
        for (Object shape : shapes) {
            if (shape instanceof Circle) {
                Circle circle = (Circle) shape;
                Point centre = projection.toScreenLocation(circle.getCenter());
                float radius = (float) (circle.getRadius() / projection.metresPerPixel());
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(circle.getFillColor());
                canvas.drawCircle(centre.x, centre.y, radius, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(circle.getStrokeWidth());
                paint.setColor(circle.getStrokeColor());
                canvas.drawCircle(centre.x, centre.y, radius, paint);
            } else {
                Polyline line = (Polyline) shape;
                Path path = new Path();
                for (LatLng point : line.getPoints()) {
                    Point at = projection.toScreenLocation(point);
                    if (path.isEmpty()) {
                        path.moveTo(at.x, at.y);
                    } else {
                        path.lineTo(at.x, at.y);
                    }
                }
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(line.getWidth());
                paint.setColor(line.getColor());
                canvas.drawPath(path, paint);
            }
        }
        super.dispatchDraw(canvas);
    }

    /** The finger is the map's, also over a marker's icon. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (map.mapTouchListener != null) {
            map.mapTouchListener.onTouch(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                map.cancelAnimation();
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                dragging |= Math.hypot(event.getX() - downX, event.getY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (dragging) {
                    CameraPosition now = map.getCameraPosition();
                    LatLng target = map.getProjection().fromScreenLocation(new Point(
                            Math.round(getWidth() / 2f - event.getX() + lastX), Math.round(getHeight() / 2f - event.getY() + lastY)));
                    map.moveTo(new CameraPosition(target, now.zoom, now.tilt, now.bearing));
                    lastX = event.getX();
                    lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    map.cameraChangeFinished();
                } else {
                    tap(Math.round(event.getX()), Math.round(event.getY()));
                }
                break;
            default:
                break;
        }
        return true;
    }

    /** A tap goes to the topmost marker whose icon is under it, else to the map. */
    private void tap(int x, int y) {
        Marker hit = null;
        for (Map.Entry<Marker, View> entry : markers.entrySet()) {
            View icon = entry.getValue();
            if (x >= icon.getLeft() && x < icon.getRight() && y >= icon.getTop() && y < icon.getBottom()
                    && (hit == null || entry.getKey().getZIndex() >= hit.getZIndex())) {
                hit = entry.getKey();
            }
        }
        if (hit != null) {
            if (map.markerClickListener != null) {
                map.markerClickListener.onMarkerClick(hit);
            }
        } else if (map.mapClickListener != null) {
            map.mapClickListener.onMapClick(map.getProjection().fromScreenLocation(new Point(x, y)));
        }
    }
}
