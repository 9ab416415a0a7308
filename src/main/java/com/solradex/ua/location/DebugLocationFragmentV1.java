/*
 * Debug screen for faking the device location: the fields and checkboxes are filled from values
 * stored under fixed keys, and the buttons either save a mock location, save a forced failure,
 * wipe the mock data or just leave. Each save writes the stored keys first and then pushes the
 * same data into the map plugin from Plugs, so the two stay in step. Every exit goes through
 * finishPage, which records the not-show choice and then either opens the user home page or closes
 * the host activity.
 */
package com.solradex.ua.location;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.solradex.base.common.LFBaseFragment;
import com.solradex.base.util.ToastUtil;
import com.solradex.base.util.preference.LFSaver;
import com.solradex.plug.core.Plugs;
import com.solradex.ua.R;
import com.solradex.user.debug.MainDebugActivity;

public class DebugLocationFragmentV1 extends LFBaseFragment implements View.OnClickListener {

    private EditText provinceNameEdit;
    private EditText cityNameEdit;
    private EditText latitudeEdit;
    private EditText longitudeEdit;
    private CheckBox mockLocationBox;
    private CheckBox locationFailedBox;
    private CheckBox notShowBox;//选中，不显示，且设置模拟地址
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so its root layout params are not resolved
        // against the container.
        View rootView = View.inflate(getActivity(), R.layout.test_fragment_for_location_layout_v1, null);
        initViews(rootView);
        // This must run after initViews, because it writes into the views that initViews looks up.
        readMockLocation();
        return rootView;
    }

    private void initViews(View rootView) {

        provinceNameEdit = (EditText) rootView.findViewById(R.id.debug_edit_province);
        cityNameEdit = (EditText) rootView.findViewById(R.id.debug_edit_city_name);
        latitudeEdit = (EditText) rootView.findViewById(R.id.debug_edit_latitude);
        longitudeEdit = (EditText) rootView.findViewById(R.id.debug_edit_longitude);
        mockLocationBox = (CheckBox)rootView.findViewById(R.id.debug_check_mock_location);
        locationFailedBox = (CheckBox)rootView.findViewById(R.id.debug_check_mock_location_failed);
        rootView.findViewById(R.id.debug_btn_set_locaiton).setOnClickListener(this);
        rootView.findViewById(R.id.debug_btn_delete_locaiton).setOnClickListener(this);
        rootView.findViewById(R.id.debug_mock_location_next).setOnClickListener(this);
        notShowBox = (CheckBox) rootView.findViewById(R.id.checkbox_not_show);
    }


    private void readMockLocation() {
        // Keys that have never been saved fall back to false or an empty string, so a first visit
        // shows a blank, unchecked form.
        mockLocationBox.setChecked(LFSaver.getLocal().getBoolean("isMockLoc", false));
        locationFailedBox.setChecked(LFSaver.getLocal().getBoolean("isMockLocFailed", false));

        provinceNameEdit.setText(LFSaver.getLocal().getString("mockProvince", ""));
        cityNameEdit.setText(LFSaver.getLocal().getString("mockCity", ""));
        latitudeEdit.setText(LFSaver.getLocal().getString("mockLatitude", ""));
        longitudeEdit.setText(LFSaver.getLocal().getString("mockLongitude", ""));
        notShowBox.setChecked(LFSaver.getLocal().getBoolean("not_show_mock_location", false));
    }

    /**
     * Resets both the form and the stored keys, then clears the map plugin's mock data; it leaves
     * the not-show flag and the page as they are.
     */
    private void clearMockLocation() {
        provinceNameEdit.setText("");
        cityNameEdit.setText("");
        latitudeEdit.setText("");
        longitudeEdit.setText("");
        mockLocationBox.setChecked(false);
        locationFailedBox.setChecked(false);
        LFSaver.getLocal().commitBoolean("isMockLoc", false);
        LFSaver.getLocal().commitBoolean("isMockLocFailed", false);

        LFSaver.getLocal().commitString("mockProvince", "");
        LFSaver.getLocal().commitString("mockCity", "");
        LFSaver.getLocal().commitString("mockLatitude", "");
        LFSaver.getLocal().commitString("mockLongitude", "");
        Plugs.getInstance().createMapPlug().clearMockData();
    }

    private void setMockLocation() {
        String province = provinceNameEdit.getText().toString();
        String city = cityNameEdit.getText().toString();
        String latitudeStr = latitudeEdit.getText().toString();
        String longitudeStr = longitudeEdit.getText().toString();
        boolean isMockLocation = mockLocationBox.isChecked();
        boolean isMockLocFailed = locationFailedBox.isChecked();
        if(notShowBox.isChecked()) {
            LFSaver.getLocal().commitBoolean("not_show_mock_location", true);
        } else {
            LFSaver.getLocal().commitBoolean("not_show_mock_location", false);
        }
        // In failure mode the text fields are neither checked nor saved, and isMockLoc is stored
        // as true whatever the mock checkbox shows.
        if(isMockLocFailed) {
            LFSaver.getLocal().commitBoolean("isMockLoc", true);
            LFSaver.getLocal().commitBoolean("isMockLocFailed", true);
            Plugs.getInstance().createMapPlug().mockLocationFailed();
            finishPage();
        } else {
            // Only emptiness is checked here; Double.parseDouble below expects both coordinate
            // strings to be numbers such as "31.23" and "121.47".
            if(TextUtils.isEmpty(province)
                    || TextUtils.isEmpty(city)
                    || TextUtils.isEmpty(latitudeStr)
                    || TextUtils.isEmpty(longitudeStr)) {
                ToastUtil.show(getActivity(), "请输入定位所需的完整数据");
                return;
            }

            // isMockLoc follows the checkbox, while the failure flag is reset so an earlier
            // failure setting does not remain stored.
            LFSaver.getLocal().commitBoolean("isMockLoc", isMockLocation);
            LFSaver.getLocal().commitBoolean("isMockLocFailed", false);
            LFSaver.getLocal().commitString("mockProvince", province);
            LFSaver.getLocal().commitString("mockCity", city);
            LFSaver.getLocal().commitString("mockLatitude",latitudeStr);
            LFSaver.getLocal().commitString("mockLongitude", longitudeStr);
            Plugs.getInstance().createMapPlug().setMockLocation(province, city,
                    Double.parseDouble(latitudeStr),
                    Double.parseDouble(longitudeStr),
                    isMockLocation);
            finishPage();
        }

    }

    private void finishPage(){
        // The next button reaches this method without going through setMockLocation, so the
        // not-show choice is stored here as well.
        if(notShowBox.isChecked()) {
            LFSaver.getLocal().commitBoolean("not_show_mock_location", true);
        } else {
            LFSaver.getLocal().commitBoolean("not_show_mock_location", false);
        }
        // Inside the debug activity the page opens user home at index 1; under any other host it
        // returns RESULT_OK and finishes.
        if(getActivity() instanceof MainDebugActivity){
            Plugs.getInstance().createUserPlug().openUserHomeActivity(getActivity(), 1);
        } else {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.debug_btn_delete_locaiton) {
            clearMockLocation();
        }else if (v.getId() == R.id.debug_mock_location_next) {
            finishPage();
        }else{
            setMockLocation();
        }
    }
}
