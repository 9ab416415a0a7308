/*
 * Callback for a new-house map search that keeps the near-left corner, camera target and zoom the
 * request was built for. On success it logs when isHere reports that the camera no longer matches.
 * Here getTarget and getZoom return the stored fields, so a subclass must override them with live
 * camera readings for the check to see any movement.
 */
package com.solradex.map.business.callback;

import com.amap.api.maps.model.LatLng;
import com.zenrefen.library.component.logger.Logger;
import com.solradex.net.business.response.SearchMapNewHouseResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.OnServiceListener;

public class NewMapLoadListener extends OnServiceListener<SearchMapNewHouseResponse> {
    private LatLng target;
    private float zoom;
    private LatLng nearLeft;

    protected NewMapLoadListener(LatLng nearLeft, LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
        this.nearLeft = nearLeft;
    }

    @Override
    public void onServiceSuccess(SearchMapNewHouseResponse response, String callFrom) {
        //搜索期间地图已挪动时记录日志
        if (!isHere()) {
            Logger.e("地图挪动了，所以重新加载数据");
        }
    }

    @Override
    public void onServiceFail(LFServiceError error, String callFrom) {
        super.onServiceFail(error, callFrom);
    }

    public boolean isHere() {
        // Zoom uses exact float equality, so even a tiny zoom change counts as moved. A null
        // stored target always counts as moved.
        return target != null && target.equals(getTarget()) && zoom == getZoom();
    }

    public LatLng getTarget() {
        return target;
    }

    public float getZoom() {
        return zoom;
    }

    protected LatLng getNearLeft() {
        return nearLeft;
    }
}
