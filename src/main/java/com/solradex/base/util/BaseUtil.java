/*
 * Builds a fallback city model with fixed values: city id 43, a fixed center coordinate, subway
 * and type flags of 1, and an empty business list.
 */
package com.solradex.base.util;

import com.solradex.base.model.CityModel;
import com.solradex.base.model.Coordinate;

import java.util.ArrayList;

public class BaseUtil {
	
	 /**
     * 获取默认城市Model
     */
    public static CityModel getDefaultCity(){
    	CityModel cityModel = new CityModel();
    	
    	cityModel.setCityId(43);
    	cityModel.setCityName("上海");
    	cityModel.setDefaultCenter(new Coordinate(31.2186053614, 121.4179720049));
    	cityModel.setHasSubway(1);
    	cityModel.setCityType(1);
    	// An empty list rather than null, so the list is never left unset.
    	cityModel.setSupportBizList(new ArrayList<>());
    	return cityModel;
    }
	
}
