/*
 * Sits between the generic map fragment and the concrete business maps. It answers MapUI queries
 * straight from the AMap instance, and forwards marker clicks, map clicks, touch hiding and camera
 * changes to whichever presenter a subclass installs with setPresenter. Requests to open or close
 * detail and chosen-list screens go to the host activity when that activity implements
 * MapBusinessInterface. Camera moves with a positive duration animate, while the rest jump. Marker
 * state lives in the MarkerCache singleton, which is cleared when the activity is created and on
 * reset.
 */
package com.solradex.map.business;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.solradex.base.common.LFApplication;
import com.solradex.base.model.Coordinate;
import com.solradex.base.util.ToastUtil;
import com.solradex.map.business.base.BaseMapFragment;
import com.solradex.map.business.base.MapAnimCallback;
import com.solradex.map.business.base.MarkerCache;
import com.solradex.map.business.iui.MapUI;
import com.solradex.map.business.presenter.MapBasePresenter;
import com.solradex.map.business.presenter.MapNewHousePresenter;
import com.solradex.map.business.presenter.MapOwnedHousePresenter;
import com.solradex.map.location.MapCamereModel;
import com.solradex.map.model.NewMapModel;
import com.solradex.map.model.OwnedMapModel;
import com.solradex.ops.LFUiOps;

/**
 * Description：新地图业务中间基类；{@link MapUI}
 */

public abstract class BusinessMapFragment extends BaseMapFragment implements MapUI {
    /**
     * Host activity callback. It stays null when the attaching context does not implement the
     * interface, and the open/close methods then do nothing.
     */
    private MapBusinessInterface mInterface;

    /**
     * Installed by subclasses. Each event-forwarding method checks it for null first, so events
     * are dropped until a presenter is set.
     */
    private MapBasePresenter mPresenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MapBusinessInterface) {
            mInterface = (MapBusinessInterface) context;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Empties the shared singleton cache before this fragment's map is used, so markers held
        // by it do not carry over.
        MarkerCache.getInstance().clearAll();
    }

    /****************************************************
     * BaseMapFragment
     *****************************************************/
    /**
     * 可优化为BaseMapFragment中缓存
     */
    @Override
    public CameraPosition getMapPosition() {
        return aMap.getCameraPosition();
    }

    @Override
    public AMap getAMap() {
        return aMap;
    }

    @Override
    public boolean isMapMoving() {
        return isMoving;
    }

    @Override
    public void move(CameraUpdate cameraUpdate, int duration, AMap.CancelableCallback callback) {
        // A zero or negative duration jumps the camera through moveCamera, and the callback is
        // never invoked in that case.
        if (duration <= 0) {
            aMap.moveCamera(cameraUpdate);
        } else {
            aMap.animateCamera(cameraUpdate, duration, callback);
        }
    }

    @Override
    public void moveMap(double lat, double lng, float zoom, boolean animate) {
        Coordinate coordinate = new Coordinate(lat, lng);
        // Out-of-range coordinates show a toast and leave the camera where it is.
        if (!coordinate.isValidCoordinate()) {
            ToastUtil.show(getContext(), "暂不支持该地图区域");
            return;
        }
        // A zoom of 0 or below keeps the present zoom. For example, moveMap(lat, lng, 0, true)
        // recenters at the current zoom with a 500 ms animation, with tilt and bearing reset to 0.
        zoom = zoom <= 0 ? aMap.getCameraPosition().zoom : zoom;
        move(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(lat, lng), zoom, 0, 0)), animate ? 500 : 0, null);
    }

    @Override
    public void openMapDetailFragment(int bizType, Bundle bundle) {
        if (mInterface != null) {
            mInterface.openMapDetailFragment(bizType, bundle);
        }
    }

    @Override
    public void closeMapDetailFragment(int bizType, boolean feedback) {
        if (mInterface != null) {
            mInterface.closeMapDetailFragment(bizType, feedback);
        }
    }

    @Override
    public void openChosenList(int bizType, Bundle bundle) {
        if (mInterface != null) {
            mInterface.openChosenList(bizType, bundle);
        }
    }

    @Override
    protected void processMarkerClick(Marker marker) {
        if (getPresenter() != null) {
            // The presenter gets the current camera zoom along with the clicked marker.
            getPresenter().processMarkerClick(marker, getMapPosition().zoom);
        }
    }

    @Override
    protected void processCameraChanged(CameraPosition cameraPosition) {
        if (getPresenter() != null) {
            // The near-left and far-right corners of the visible region bound the area handed to
            // the presenter.
            LatLng leftLowLatLng = aMap.getProjection().getVisibleRegion().nearLeft;
            LatLng rightTopLatLng = aMap.getProjection().getVisibleRegion().farRight;
            // Until the matching model's static isInit flag is set, the presenter gets loadBasic
            // with a camera snapshot instead of the regular camera-change call. Presenters of any
            // other type receive nothing here.
            if(getPresenter() instanceof MapOwnedHousePresenter){
                if(OwnedMapModel.isInit){
                    getPresenter().progressMapCameraChanged(leftLowLatLng,rightTopLatLng,cameraPosition.target,cameraPosition.zoom);
                }else {
                    MapCamereModel mapCamereModel = new MapCamereModel(leftLowLatLng, rightTopLatLng, cameraPosition.target,cameraPosition.zoom);
                    getPresenter().loadBasic(mapCamereModel);
                }
            }else if(getPresenter() instanceof MapNewHousePresenter){
                if(NewMapModel.isInit){
                    getPresenter().progressMapCameraChanged(leftLowLatLng,rightTopLatLng,cameraPosition.target,cameraPosition.zoom);
                }else {
                    MapCamereModel mapCamereModel = new MapCamereModel(leftLowLatLng, rightTopLatLng, cameraPosition.target,cameraPosition.zoom);
                    getPresenter().loadBasic(mapCamereModel);
                }
            }
        }
    }

    @Override
    protected void processMapClick() {
        if (getPresenter() != null) {
            getPresenter().processMapClick();
        }
    }

    @Override
    protected void processTouchHidden(boolean isHidden) {
        if (getPresenter() != null) {
            getPresenter().processTouchHidden(isHidden);
        }
    }

    protected MapBasePresenter getPresenter() {
        return mPresenter;
    }

    protected void setPresenter(MapBasePresenter presenter) {
        this.mPresenter = presenter;
    }

    public int scrollMarker(Marker marker, MapAnimCallback callback) {
        if (marker != null) {
            // The threshold h is the map height minus a screen-wide 16:9 panel and another 54 dp.
            // For example, a 1920 px map and a 1080 px screen at 3x density give h = 1920 - (607 +
            // 162) = 1151.
            int h = MarkerCache.getInstance().getMapHeight() - (LFUiOps.getScreenWidth() * 9 / 16 + LFUiOps.dip2px(LFApplication.getIns(), 54));
            Point point = aMap.getProjection().toScreenLocation(marker.getPosition());
            // A marker below h is scrolled up by exactly its overshoot over 300 ms, and that
            // distance is returned. Otherwise the callback finishes at once, so it must be
            // non-null here. A null marker returns 0 without touching the callback.
            if (point != null && point.y > h) {
                int mScrollHeight = point.y - h;
                aMap.animateCamera(CameraUpdateFactory.scrollBy(0, mScrollHeight), 300, callback);
                return mScrollHeight;
            } else {
                callback.onFinish();
            }
        }
        return 0;
    }

    public void reset(){
        MarkerCache.getInstance().clearAll();
        // After the cache is emptied, the camera is nudged 100 px right and down over 10 ms, so
        // the view really moves.
        move(CameraUpdateFactory.scrollBy(100,100),10,null);
    }

    @Override
    public boolean isChosenSelected() {
        // Default for business maps without a chosen toggle.
        return false;
    }

    /**
     * Implemented by the host activity and picked up in onAttach.
     */
    public interface MapBusinessInterface {
        /**
         * 打开地图详情
         *
         * @param bizType
         * @param bundle
         */
        void openMapDetailFragment(int bizType, Bundle bundle);

        /**
         * 关闭地图详情
         */
        void closeMapDetailFragment(int bizType, boolean feedback);

        /**
         * 显示精选列表
         *
         * @param bizType
         * @param bundle
         */
        void openChosenList(int bizType, Bundle bundle);
    }
}
