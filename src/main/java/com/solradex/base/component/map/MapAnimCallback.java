/*
 * AMap animation callback that does nothing on finish or cancel.
 */
package com.solradex.base.component.map;

import com.amap.api.maps.AMap;

public class MapAnimCallback implements AMap.CancelableCallback {

	@Override
	public void onFinish() {

	}

	@Override
	public void onCancel() {

	}
}
