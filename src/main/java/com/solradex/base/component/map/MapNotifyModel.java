/*
 * Message object passed between map components: a Type tag plus one untyped payload. Each typed
 * getter calls getObject with its class and returns the payload only when it is an instance of
 * that class, null otherwise. Each typed setter overwrites the same payload field. The nested
 * classes are the payload shapes, and sender and receiver must agree on which one goes with each
 * Type.
 */
package com.solradex.base.component.map;

import com.amap.api.maps.model.LatLng;
import com.solradex.base.component.location.LFLocationModel;
import com.solradex.base.model.CityModel;
import com.solradex.base.model.user.MetroStationModel;
import com.solradex.base.model.user.TotalMetroModel;

import java.util.List;

public class MapNotifyModel {

	private Type type;

	/**
	 * Holds a single payload, so setting a Result replaces an earlier Suggestion or any other
	 * payload.
	 */
	private Object object;

	public MapNotifyModel(Type type) {
		this.type = type;
	}

	public MapNotifyModel(Type type, Object object) {
		this.type = type;
		this.object = object;
	}

	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}

	public void setObject(Object object) {
		this.object = object;
	}

	public <T> T getObject(Class<T> paramClass) {
		// isInstance guards the unchecked cast, so a null or mismatched payload yields null
		// instead of a ClassCastException; a model built with a Result returns null from
		// getLevel().
		if (paramClass.isInstance(object)) {
			return (T) object;
		}
		return null;
	}


	public Result getResult() {
		return getObject(Result.class);
	}

	public void setResult(Result result) {
		this.object = result;
	}

	public Suggestion getSuggestion() {
		return getObject(Suggestion.class);
	}

	public void setSuggestion(Suggestion suggestion) {
		this.object = suggestion;
	}

	public LEVEL getLevel() {
		return getObject(LEVEL.class);
	}

	public void setLevel(LEVEL level) {
		this.object = level;
	}

	public Location getLocation() {
		return getObject(Location.class);
	}

	public void setLocation(Location location) {
		this.object = location;
	}

	public SwitchCity getCity() {
		return getObject(SwitchCity.class);
	}

	public void setCity(SwitchCity city) {
		this.object = city;
	}

	public MetroListShow getMetroListShow() {
		return getObject(MetroListShow.class);
	}

	public void setMetroListShow(MetroListShow metroListShow) {
		this.object = metroListShow;
	}

	public enum Type {

		/**
		 * 设置下一步：（大框框）缩放地图 > 获取坐标点对应的数据
		 */
		START,

		/**
		 * 服务异常
		 */
		SERVICE_ERROR,

		/**
		 * 智能建议的具体数据
		 * > 根据 SuggestInterface 延时设置 (缩放地图 > 获取坐标点对应的数据)
		 */
		SUGGESTION,

		/**
		 * 无须智能建议的具体数据
		 * > 根据 MapControlViewObservable 更新对应的数据
		 */
		NO_SUGGESTION,

		/**
		 * 数据处理完成
		 * > 不同数据，采取相应的优化方式
		 */
		RESULT,

		/**
		 * 地图缩放级别数据更新
		 */
		LEVEL,

		SET_CONTROL_VIEW_IS_SHOW,
		METRO_LIST_SHOW,
		METRO_STATION_LIST_SHOW,
		SHOW_METRO_CONTROL,
		HIDE_METRO_CONTROL_AND_LIST,

		/**
		 * 定位成功
		 */
		LOCATION,
		/**
		 * 切换城市
		 */
		SWITCH_CITY,

		/**
		 * 切换商圈
		 */
		SWITCH_BUSINESS,

		/**
		 * 切换地铁站(From Map)
		 */
		SWITCH_METRO_STATION

	}

	/**
	 * Count payload read by getResult.
	 */
	public static class Result {

		int count;

		public Result(int _count) {
			this.count = _count;
		}

		public int getCount() {
			return count;
		}
	}


	/**
	 * Suggestion payload: a target coordinate, a distance, and a callback that the receiver
	 * invokes with a lower-left corner and a zoom level.
	 */
	public static class Suggestion {

		LatLng latLng;
		float distance;

		SuggestInterface mInterface;

		public Suggestion(LatLng latLng, float distance, SuggestInterface _interface) {
			this.latLng = latLng;
			this.distance = distance;
			this.mInterface = _interface;
		}

		public interface SuggestInterface {
			void onMoveSuggest(double leftBottomLat, double leftBottomLng, float level);
		}

		public LatLng getLatLng() {
			return latLng;
		}

		public float getDistance() {
			return distance;
		}

		public SuggestInterface getInterface() {
			return mInterface;
		}
	}


	/**
	 * Zoom-level payload; getCount returns the level as a float, not a count.
	 */
	public static class LEVEL {

		float level;

		public LEVEL(float level) {
			this.level = level;
		}

		public float getCount() {
			return level;
		}
	}


	/**
	 * Location payload holding a success flag and the model exactly as the sender passed them.
	 */
	public static class Location {

		boolean isSuccess;
		LFLocationModel locationModel;

		public Location(boolean isSuccess, LFLocationModel locationModel) {
			this.isSuccess = isSuccess;
			this.locationModel = locationModel;
		}

		public boolean isSuccess() {
			return isSuccess;
		}

		public LFLocationModel getLocationModel() {
			return locationModel;
		}

	}


	/**
	 * City switch payload: whether the city is supported, the city, and how the switch happened.
	 */
	public static class SwitchCity {

		boolean isSupport;
		CityModel cityModel;
		/**
		 * Inside SwitchCity, Type resolves to the nested enum below, not to the outer
		 * MapNotifyModel.Type.
		 */
		Type type;

		public enum Type {
			NONE,
			MANUAL, // 手动切换
			LOCATION, // 定位切换
			MOVE
		}

		public SwitchCity(boolean isSupport, CityModel cityModel, Type type) {
			this.isSupport = isSupport;
			this.cityModel = cityModel;
			this.type = type;
		}

		public CityModel getCityModel() {
			return cityModel;
		}

		public boolean isSupport() {
			return isSupport;
		}

		public Type getType() {
			return type;
		}
	}


	/**
	 * 地铁站发生改变，类型
	 */
	public enum SwitchStationType {
		ERROR,
		NONE_UP,            // 自动跳转上一站
		NONE_DOWN,        // 自动跳转下一站
		NONE_SELECTED    // 自动跳转的目标站为已选中，故不跳转
	}


	/**
	 * Station payload holding the current station and its list; the outer class has no typed
	 * getter for it, so receivers call getObject(MetroStationShow.class).
	 */
	public static class MetroStationShow {
		int step;    // 站的数量=10 x step
		MetroStationModel station;
		List<MetroStationModel> stations;

		public MetroStationShow(int step, MetroStationModel station, List<MetroStationModel> stations) {
			this.step = step;
			this.station = station;
			this.stations = stations;
		}

		public int getStep() {
			return step;
		}

		public MetroStationModel getStation() {
			return station;
		}

		public List<MetroStationModel> getStations() {
			return stations;
		}
	}


	/**
	 * Metro line payload read by getMetroListShow.
	 */
	public static class MetroListShow {

		List<TotalMetroModel> metroData;

		public MetroListShow(List<TotalMetroModel> metroData) {
			this.metroData = metroData;
		}

		public List<TotalMetroModel> getMetroData() {
			return metroData;
		}
	}
}
