/*
 * Abstract base fragment that hosts an AMap MapView, forwards the fragment lifecycle to it and
 * turns map callbacks into abstract process hooks for subclasses. onCreateView inflates the
 * layout, creates the map view and configures its controller and listeners. The other lifecycle
 * methods use mapView without a null check, so they assume onCreateView has run. Once the map has
 * loaded, camera moves that pass LFMapOps' distance check are debounced for 500 ms before
 * processCameraChanged runs on the UI thread.
 */
package com.solradex.user.base;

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
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.base.component.map.MarkerCache;
import com.solradex.ops.LFAppConfigOps;
import com.solradex.map.ops.LFMapOps;
import com.solradex.ops.LFUiOps;
import com.solradex.user.R;

/**
 * 地图界面基类
 * 
 */
public abstract class BaseMapFragment extends LFBaseServiceFragment {
	
	protected MapView mapView;
	
	protected AMap aMap;
	
	/**
	 * Set to wall-clock milliseconds when the map finishes loading and left at 0 before that.
	 */
	protected long mapLoadedTime;
	
	/**
	 * 地图更新
	 */
	private Runnable mapServiceRunnable = new Runnable() {
		@Override
		public void run() {
			// currCamera is read when the runnable runs, so only the last position stored before
			// the delay expires is processed.
			processCameraChanged(currCamera);
		}
	};
	
	/**
	 * 当前地图中心点
	 */
	private CameraPosition currCamera;

	/**
	 * Stays false until onMapLoaded runs; camera-finish events before then never schedule the
	 * debounced update.
	 */
	private boolean isMapLoaded;
	/**
	 * Pixel thresholds for the distance check, computed on load; both are 0 until then.
	 */
	private double mMapRangeX;
	private double mMapRangeY;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// When the fragment instance outlives its view and the view is re-created, these fields
		// still point at the old map.
		if (mapView != null) {
			// The previous view's map is replaced here, so release it and its controller.
			mapView.onDestroy();
			aMap = null;
		}
		View contentView = inflater.inflate(R.layout.fragment_map_layout, container, false);
		mapView = (MapView) contentView.findViewById(R.id.map_view);
		
		// 必须要写
		mapView.onCreate(savedInstanceState);
		// 初始化地图控制器对象
		if (aMap == null) {
			// Taken from the current map view; cleared above whenever that view is replaced.
			aMap = mapView.getMap();
		}
		//隐藏默认 + -
		aMap.getUiSettings().setZoomControlsEnabled(false);
		aMap.getUiSettings().setTiltGesturesEnabled(false);
		// Tilt and rotate gestures are switched off, so users can only pan and zoom.
		aMap.getUiSettings().setRotateGesturesEnabled(false);
		//开发和测试环境下显示比例尺
		aMap.getUiSettings().setScaleControlsEnabled(LFAppConfigOps.isDev() || LFAppConfigOps.isTest());
		
		// 设置marker点击事件监听
		aMap.setOnMarkerClickListener(markerClickListener);

		// 设置地图位置改变事件监听
		aMap.setOnCameraChangeListener(cameraChangeListener);
		
		// 地图加载完成回调
        aMap.setOnMapLoadedListener(loadedListener);
        
		// The listeners are field initialisers that run at construction, so they already exist
		// when they are registered here.
		aMap.setOnMapClickListener(mapClickListener);
		aMap.setOnMapTouchListener(mapTouchListener);
		return contentView;
	}

	@Override
	public void onResume() {
		// MapView requires its host to forward these lifecycle events, each one after the
		// fragment's own super call.
		super.onResume();
		//必须要写
		mapView.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		//必须要写
		mapView.onPause();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Lets the map add its own state to the bundle that onCreateView later passes back to
		// mapView.onCreate.
		mapView.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the map held by the current view.
		mapView.onDestroy();
	}
	
	/**
	 * 添加Marker点击事件
	 */
	private AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {
		
		@Override
		public boolean onMarkerClick(Marker marker) {
			processMarkerClick(marker);
			// Returning true marks the click as consumed, so the map skips its default marker
			// handling.
			return true;
		}
	};
	
	/**
	 * 地图屏幕中心点改变时事件
	 */
	private AMap.OnCameraChangeListener cameraChangeListener = new AMap.OnCameraChangeListener() {
		
		@Override
		public void onCameraChangeFinish(CameraPosition position) {
			// Subclasses see every finish event, including those the distance check below filters
			// out.
			processCameraChangeFinish(position);
			// 更新地图当前的位置
			if (isMapLoaded && LFMapOps.checkPercent20Distance(position, aMap, mMapRangeX, mMapRangeY)){
				// Removing the pending runnable first makes this a debounce: two finishes 200 ms
				// apart leave only the later position, processed 500 ms after it.
				mapView.removeCallbacks(mapServiceRunnable);
				currCamera = position;
				mapView.postDelayed(mapServiceRunnable, 500);
			}
		}

		@Override
		public void onCameraChange(CameraPosition position) {
			// Fires while the camera is moving, before the finish callback.
			processCameraChangeStart(position);
		}
	};
	
	/**
	 * 添加OnMapLoadedListener监听
	 */
	private AMap.OnMapLoadedListener loadedListener = new AMap.OnMapLoadedListener() {
		
		@Override
		public void onMapLoaded() {
			isMapLoaded = true;
			mapLoadedTime = System.currentTimeMillis();

			// The size is read at load time, after layout; before layout getWidth and getHeight
			// return 0.
			MarkerCache.getInstance().setMapWidth(mapView.getWidth());
			MarkerCache.getInstance().setMapHeight(mapView.getHeight());
			// Example: on a 1080x1920 screen at density 3 with a 72 px status bar, 48 dp is 144
			// px, so mMapRangeX = 216 and mMapRangeY = (1920 - 144 - 72) * 0.2 = 340.8.
			mMapRangeX = LFUiOps.getScreenWidth() * 0.2;
			mMapRangeY = (LFUiOps.getScreenHeight()- LFUiOps.dip2px(BaseMapFragment.this.getActivity(),48.0f)
					- LFUiOps.getStatusBarHeight(BaseMapFragment.this.getActivity())) * 0.2;
			// The subclass hook runs last, after isMapLoaded, mapLoadedTime and the ranges are
			// set, so it can rely on them.
			processMapLoaded();
		}
	};
	
	/**
	 * 点击地图
	 */
	private AMap.OnMapClickListener mapClickListener = new AMap.OnMapClickListener() {
		
		@Override
		public void onMapClick(LatLng latLng) {
			// The tapped LatLng is dropped; subclasses learn only that a click happened.
			processMapClick();
		}
	};
	
	/**
	 * 触摸地图
	 */
	private AMap.OnMapTouchListener mapTouchListener = new AMap.OnMapTouchListener() {
		
		@Override
		public void onTouch(MotionEvent motionEvent) {
			processMapTouch(motionEvent);
		}
	};
	
	/**
	 * 处理Marker点击
	 * 
	 * @param position
	 */
	protected abstract void processMarkerClick(Marker position);
	
	/**
	 * 地图改变完成后再处理事件<br/>
	 * <注意>停止拖动事件也会触发此回调
	 * 
	 * @param position
	 */
	protected abstract void processCameraChangeFinish(CameraPosition position);
	
	/**
	 * 地图改变开始处理事件
	 * 
	 * @param position
	 */
	protected abstract void processCameraChangeStart(CameraPosition position);
	
	/**
	 * 地图已经停止移动后处理
	 * 
	 * @param position
	 */
	protected abstract void processCameraChanged(CameraPosition position);
	
	/**
	 * 地图加载完成后处理
	 */
	protected abstract void processMapLoaded();
	
	/**
	 * 处理地图点击事件
	 */
	protected abstract void processMapClick();
	
	/**
	 * 处理地图触摸事件
	 * 
	 * @param event
	 */
	protected abstract void processMapTouch(MotionEvent event);
}
