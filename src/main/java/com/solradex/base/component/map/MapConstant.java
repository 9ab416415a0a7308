/*
 * Zoom-level bounds for each map tier, plus marker type codes. Adjacent tiers share a bound: the
 * district maximum 13 is the plate minimum, and the plate maximum 16 is the plot minimum.
 */
package com.solradex.base.component.map;

public interface MapConstant {
	
	/*区*/
	int LEVEL_DISTRICT_MIN = 10;
	int LEVEL_DISTRICT_MAX = 13;
	int LEVEL_DISTRICT_DEFAULT = 12;
	/*版块*/
	int LEVEL_PLAT_MIN = LEVEL_DISTRICT_MAX;
	int LEVEL_PLAT_MAX = 16;
	/**
	 * Integer division: (16 + 13) / 2 = 14.
	 */
	int LEVEL_PLAT_DEFAULT = (LEVEL_PLAT_MAX + LEVEL_PLAT_MIN) / 2;
	/*小区*/
	int LEVEL_PLOT_MIN = LEVEL_PLAT_MAX;
	int LEVEL_PLOT_DEFAULT = 17;
	/*城市*/
	int LEVEL_CITY_MAX = 10;
	int LEVEL_CITY_DEFAULT = 5;
	
	/*地铁站及以下*/
	int LEVEL_METRO_STATION = 16;
	
	int MARKER_TYPE_DISTRICT = 0;
	int MARKER_TYPE_PLATE = 1;
	int MARKER_TYPE_PLOT = 2;
	int MARKER_TYPE_CITY = 3;
}
