/*
 * Debug screen for a map view with three buttons: one reloads the map, one moves its camera to a
 * fixed coordinate, and one drops a marker at that same coordinate. onCreate must run first,
 * because it wires the buttons to this activity's onClick and looks up the map view that every
 * branch uses. A toast reports when the map finishes loading.
 */
package com.solradex.user.debug;

import android.os.Bundle;
import android.view.View;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.base.component.map.google.GoogleMapView;
import com.solradex.base.util.ToastUtil;
import com.solradex.user.R;

/**
 * 谷歌地图调试界面
 */
public class DebugGoogleMapActivity extends LFBaseActivity implements View.OnClickListener {

    GoogleMapView googleMapView;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn1) {
            googleMapView.reload();
        }

        if (id == R.id.btn2) {
            googleMapView.moveCamera(32.102208, 118.925946, 8, true);
        }

        if (id == R.id.btn3) {
            // Each press passes the same key, coordinates, label and number, so repeated presses
            // send identical marker requests.
            googleMapView.addMarker("key", 32.102208, 118.925946, "长宁", 2345, GoogleMapView.MarkerType.LOCATION);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_google_map);
        findViewById(R.id.btn1).setOnClickListener(this);
        findViewById(R.id.btn2).setOnClickListener(this);
        findViewById(R.id.btn3).setOnClickListener(this);
        findViewById(R.id.btn4).setOnClickListener(this);

        googleMapView = (GoogleMapView) findViewById(R.id.googlemap);
        // The listener is given the loaded latitude, longitude and zoom, but it ignores them and
        // shows a fixed toast.
        googleMapView.setLoadFinishListener(new GoogleMapView.OnLoadFinishListener() {
            @Override
            public void onMapLoadFinish(double lat, double lng, int zoom) {
                ToastUtil.show(DebugGoogleMapActivity.this, "map load finish");
            }
        });
    }

}
